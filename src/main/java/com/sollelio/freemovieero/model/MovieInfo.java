/*
 * Holds one film entry as Gson reads it from the service's JSON. Each field is bound to a JSON key
 * by @SerializedName and marked @Expose, so the entry is still filled in when Gson is set to
 * exclude fields without that annotation. It is Serializable, so a whole entry can be written out
 * as one object.
 */
package com.sollelio.freemovieero.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MovieInfo implements Serializable {
    /**
     * A missing "id" key leaves this primitive at 0, so 0 cannot be told apart from an absent id.
     */
    @SerializedName("id")
    @Expose
    private long id;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("shortDesc")
    @Expose
    private String shortDesc;
    @SerializedName("longDesc")
    @Expose
    private String longDesc;
    /**
     * The JSON key is "featureUrl" while the Java field and its accessors say thumbUrl; renaming
     * either side breaks the mapping.
     */
    @SerializedName("featureUrl")
    @Expose
    private String thumbUrl;
    @SerializedName("filmUrl")
    @Expose
    private String filmUrl;
    /**
     * A Boolean wrapper, so it stays null when the key is absent; getIsYoutubeUrl returns that
     * null unchanged, and unboxing it in a condition would throw.
     */
    @SerializedName("isYoutubeUrl")
    @Expose
    private Boolean isYoutubeUrl;
    /**
     * The key "IMDb" is case-sensitive in Gson and must match the JSON exactly.
     */
    @SerializedName("IMDb")
    @Expose
    private String iMDb;
    @SerializedName("time")
    @Expose
    private String time;
    @SerializedName("thumb_one")
    @Expose
    private String thumbOne;
    @SerializedName("thumb_two")
    @Expose
    private String thumbTwo;
    /**
     * Like isYoutubeUrl, this can be null, and getIsFeature does no null check, unlike getVip.
     */
    @SerializedName("isFeature")
    @Expose
    private Boolean isFeature;
    @SerializedName("category")
    @Expose
    private String category;
    /**
     * A primitive int, so an absent or null "rate" reads as 0.
     */
    @SerializedName("rate")
    @Expose
    private int rate;
    @SerializedName("timeUpdate")
    @Expose
    private String timeUpdate;
    /**
     * The view count is kept as a String, so any arithmetic on it needs parsing first.
     */
    @SerializedName("viewed")
    @Expose
    private String viewed;
    /**
     * vip and time have getters but no setters, so only Gson fills them. A missing vip reads as
     * false.
     */
    @SerializedName("vip")
    @Expose
    private Boolean vip;

    public Boolean getVip() {
        return vip != null && vip;
    }

    public String getTime() {
        return time;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public void setShortDesc(String shortDesc) {
        this.shortDesc = shortDesc;
    }

    public String getLongDesc() {
        return longDesc;
    }

    public void setLongDesc(String longDesc) {
        this.longDesc = longDesc;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getFilmUrl() {
        return filmUrl;
    }

    public void setFilmUrl(String filmUrl) {
        this.filmUrl = filmUrl;
    }

    public Boolean getIsYoutubeUrl() {
        return isYoutubeUrl;
    }

    public void setIsYoutubeUrl(Boolean isYoutubeUrl) {
        this.isYoutubeUrl = isYoutubeUrl;
    }

    public String getIMDb() {
        return iMDb;
    }

    public void setIMDb(String iMDb) {
        this.iMDb = iMDb;
    }

    public String getThumbOne() {
        return thumbOne;
    }

    public void setThumbOne(String thumbOne) {
        this.thumbOne = thumbOne;
    }

    public String getThumbTwo() {
        return thumbTwo;
    }

    public void setThumbTwo(String thumbTwo) {
        this.thumbTwo = thumbTwo;
    }

    public Boolean getIsFeature() {
        return isFeature;
    }

    public void setIsFeature(Boolean isFeature) {
        this.isFeature = isFeature;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public int getRate() {
        return rate;
    }

    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getTimeUpdate() {
        return timeUpdate;
    }

    public void setTimeUpdate(String timeUpdate) {
        this.timeUpdate = timeUpdate;
    }

    public String getViewed() {
        return viewed;
    }

    public void setViewed(String viewed) {
        this.viewed = viewed;
    }

}
