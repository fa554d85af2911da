/*
 * Persists one set of settings through Realm: a run of strings, one integer code and several
 * boolean switches, each kept in its own column of the ConfigUrl table. Apart from id, every field
 * is a plain value with a getter and setter, and no method computes or checks anything. On an
 * instance managed by a realm, Realm routes these accessors to the database. A newly constructed
 * instance behaves as an ordinary object until it is copied into a realm.
 */
package com.sollelio.freemovieero.model;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Realm needs a no-argument constructor to build instances, and this class gets Java's implicit
 * one because it declares no constructor.
 */
public class ConfigUrl extends RealmObject {
    /**
     * Realm treats id as the unique key. Inserting a second object with an existing id through
     * copyToRealm throws, while copyToRealmOrUpdate overwrites that row. Because id defaults to 0,
     * objects that never call setId all share key 0.
     */
    @PrimaryKey
    private int id;
    private boolean showAds;
    /**
     * Reads 0 until set, because an int column in Realm cannot hold null.
     */
    private int updateCode;
    /**
     * String columns are nullable in Realm, so this field and each string field below reads back
     * null until a setter stores a value.
     */
    private String interAds;
    private String bannerId;
    private String nativeAds;
    private String titleApp;
    private boolean isReview;
    private boolean isMaintain;
    private String packageId;
    /**
     * Kept as its own column; no method here joins it with any of the endPoint fields.
     */
    private String baseUrl;
    private String endPointAction;
    private String endPointClassic;
    private String endPointRomantic;
    private String endPointOther;
    private String endPointConfig;
    private String endPointSearch;
    private String endPointWebMovie;
    private String urlWebMovie;
    private String jsClickShowAd;
    private String jsHideAds;
    private boolean changeTextAds;
    private String notifyAds;
    private String rewardedAds;
    private String jsBonus;
    /**
     * Adding, removing or renaming a field changes the stored schema, so Realm will not open an
     * existing database with the old schema unless a migration covers the change or the realm
     * configuration allows otherwise.
     */
    private String videoDefault;

    public String getVideoDefault() {
        return videoDefault;
    }

    public void setVideoDefault(String videoDefault) {
        this.videoDefault = videoDefault;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public boolean isChangeTextAds() {
        return changeTextAds;
    }

    public void setChangeTextAds(boolean changeTextAds) {
        this.changeTextAds = changeTextAds;
    }

    public String getNotifyAds() {
        return notifyAds;
    }

    public String getRewardedAds() {
        return rewardedAds;
    }

    public String getJsBonus() {
        return jsBonus;
    }

    public void setRewardedAds(String rewardedAds) {
        this.rewardedAds = rewardedAds;
    }

    public void setJsBonus(String jsBonus) {
        this.jsBonus = jsBonus;
    }

    public void setNotifyAds(String notifyAds) {
        this.notifyAds = notifyAds;
    }

    public String getJsClickShowAd() {
        return jsClickShowAd;
    }

    public void setJsClickShowAd(String jsClickShowAd) {
        this.jsClickShowAd = jsClickShowAd;
    }

    public String getEndPointWebMovie() {
        return endPointWebMovie;
    }

    public void setEndPointWebMovie(String endPointWebMovie) {
        this.endPointWebMovie = endPointWebMovie;
    }

    public String getJsHideAds() {
        return jsHideAds;
    }

    public void setJsHideAds(String jsHideAds) {
        this.jsHideAds = jsHideAds;
    }

    public boolean isMaintain() {
        return isMaintain;
    }

    public String getUrlWebMovie() {
        return urlWebMovie;
    }

    public void setUrlWebMovie(String urlWebMovie) {
        this.urlWebMovie = urlWebMovie;
    }

    public void setMaintain(boolean maintain) {
        isMaintain = maintain;
    }

    public boolean isReview() {
        return isReview;
    }

    public void setReview(boolean review) {
        isReview = review;
    }

    public String getTitleApp() {
        return titleApp;
    }

    public void setTitleApp(String titleApp) {
        this.titleApp = titleApp;
    }

    public String getNativeAds() {
        return nativeAds;
    }

    public void setNativeAds(String nativeAds) {
        this.nativeAds = nativeAds;
    }

    public String getBannerId() {
        return bannerId;
    }

    public void setBannerId(String bannerId) {
        this.bannerId = bannerId;
    }

    public String getInterAds() {
        return interAds;
    }

    public void setInterAds(String interAds) {
        this.interAds = interAds;
    }

    public boolean isShowAds() {
        return showAds;
    }

    public void setShowAds(boolean showAds) {
        this.showAds = showAds;
    }

    public String getEndPointConfig() {
        return endPointConfig;
    }

    public void setEndPointConfig(String endPointConfig) {
        this.endPointConfig = endPointConfig;
    }

    public int getUpdateCode() {
        return updateCode;
    }

    /**
     * On a managed instance, calling this or any other setter outside a write transaction throws
     * IllegalStateException.
     */
    public void setUpdateCode(int updateCode) {
        this.updateCode = updateCode;
    }

    public String getEndPointSearch() {
        return endPointSearch;
    }

    public void setEndPointSearch(String endPointSearch) {
        this.endPointSearch = endPointSearch;
    }

    public int getId() {
        return id;
    }

    /**
     * Once the object is managed by a realm, Realm refuses changes to its primary key, so id must
     * be set before the instance is copied in.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getEndPointClassic() {
        return endPointClassic;
    }

    public void setEndPointClassic(String endPointClassic) {
        this.endPointClassic = endPointClassic;
    }

    public String getEndPointAction() {
        return endPointAction;
    }

    public void setEndPointAction(String endPointAction) {
        this.endPointAction = endPointAction;
    }

    public String getEndPointRomantic() {
        return endPointRomantic;
    }

    public void setEndPointRomantic(String endPointRomantic) {
        this.endPointRomantic = endPointRomantic;
    }

    public String getEndPointOther() {
        return endPointOther;
    }

    public void setEndPointOther(String endPointOther) {
        this.endPointOther = endPointOther;
    }
}
