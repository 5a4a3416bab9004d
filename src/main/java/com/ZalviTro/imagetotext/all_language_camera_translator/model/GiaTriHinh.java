/*
 * Gson model holding a list of ToaDoDiem values under the JSON key "vertices". @Expose marks the
 * field for Gson setups that only handle exposed fields.
 */
package com.ZalviTro.imagetotext.all_language_camera_translator.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GiaTriHinh {
    @Expose
    @SerializedName("vertices")
    public List<ToaDoDiem> vertices;

    public GiaTriHinh(List<ToaDoDiem> vertices) {
        this.vertices = vertices;
    }

    public List<ToaDoDiem> getVertices() {
        return vertices;
    }

    public void setVertices(List<ToaDoDiem> vertices) {
        this.vertices = vertices;
    }
}
