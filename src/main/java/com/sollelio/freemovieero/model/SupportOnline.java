/*
 * Gson model of the support contacts. The JSON key for the WhatsApp value is "whatApp", and any
 * field missing from the reply stays null.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SupportOnline {
    @SerializedName("facebook")
    @Expose
    private String facebook;
    @SerializedName("telegram")
    @Expose
    private String telegram;
    @SerializedName("whatApp")
    @Expose
    private String whatApp;
    @SerializedName("line")
    @Expose
    private String line;

    public String getFacebook() {
        return facebook;
    }

    public String getTelegram() {
        return telegram;
    }

    public String getWhatApp() {
        return whatApp;
    }

    public String getLine() {
        return line;
    }
}
