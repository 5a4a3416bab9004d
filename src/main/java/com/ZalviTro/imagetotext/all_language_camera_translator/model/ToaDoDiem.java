/*
 * Integer point filled by Gson; @Expose keeps both fields when Gson is set to use only exposed
 * fields.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One vertex of a GiaTriHinh polygon. Gson fills it from the JSON keys "x" and "y".
 */
public class ToaDoDiem {
    @Expose
    @SerializedName("x")
    public int x;
    @Expose
    @SerializedName("y")
    public int y;
}
