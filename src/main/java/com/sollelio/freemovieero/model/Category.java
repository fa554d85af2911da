/*
 * Gson model of a category; only its name is read from the JSON.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Category {
    @SerializedName("name")
    @Expose
    private String name;

    public String getName() {
        return name;
    }
}
