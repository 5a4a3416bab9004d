/*
 * Gson model pairing a text description with its bounding shape, filled from the JSON keys
 * "description" and "boundingPoly".
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Point {

	/**
	 * boundingPoly is a GiaTriHinh, so its vertices list sits one level inside this object.
	 */
	@Expose
	@SerializedName("boundingPoly")
	public GiaTriHinh boundingPoly;
	@Expose
	@SerializedName("description")
	public String description;

	public Point(String description, GiaTriHinh boundingPoly) {
		this.description = description;
		this.boundingPoly = boundingPoly;
	}

	public GiaTriHinh getBoundingPoly() {
		return boundingPoly;
	}

	public String getDescription() {
		return description;
	}

	public void setBoundingPoly(GiaTriHinh boundingPoly) {
		this.boundingPoly = boundingPoly;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
