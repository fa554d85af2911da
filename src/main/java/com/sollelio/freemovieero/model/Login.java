/*
 * Gson model of a login reply; a missing success key leaves it false, and a missing fullname
 * leaves it null.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Login {
    @SerializedName("success")
    @Expose
    private boolean success;
    @SerializedName("fullname")
    @Expose
    private String fullname;

    public boolean getSuccess() {
        return success;
    }

    public String getFullname() {
        return fullname;
    }
}
