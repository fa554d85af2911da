/*
 * Gson model of one VIP mission. BecomeVipActivity shows name and content in its list, and
 * BecomeVipViewModel sends all three fields back when the mission is tapped.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MissionVip {
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("missionType")
    @Expose
    private String missionType;

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getMissionType() {
        return missionType;
    }
}
