/*
 * Wraps a Retrofit FilmService in a lazily built singleton and turns each app request into an
 * RxJava Observable. Endpoint ids come from two places: the ConfigUrl that RealmHelper returns
 * when the instance is built, or a url the caller passes in, with a literal default used when that
 * value is null. Listing, search and comment reads return lists of model objects. Logging methods
 * (clicks, broken links, registration, login logs, comments, payments, missions) first gather
 * device details from DeviceInfo and send them with the event. Most calls subscribe on the IO
 * scheduler, so callers only choose where results are observed.
 */
package com.sollelio.freemovieero.model;

import android.content.Context;
import android.util.Log;

import com.sollelio.freemovieero.api.RetrofitClient;
import com.sollelio.freemovieero.api.service.FilmService;
import com.sollelio.freemovieero.common.DeviceInfo;
import com.sollelio.freemovieero.common.RealmHelper;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class FilmRepository {
    private FilmService filmService;
    private static FilmRepository filmRepository;
    /**
     * Read once, when the singleton is first built, and kept for the repository's life; every
     * genre, search and feature endpoint below is taken from this same object.
     */
    private ConfigUrl configUrl = RealmHelper.getInstance().getBaseUrl();
    public ConfigUrl getConfigUrl() {
        return configUrl;
    }
    private FilmRepository(){
        Log.d("ABCDE","Base ur "+ configUrl.getBaseUrl());

        try {
            // If building the client from the stored base URL throws, the catch builds the service
            // against a fixed base URL instead, so construction still produces a usable
            // filmService in that case.
            this.filmService = RetrofitClient.getInstanceNormal(configUrl.getBaseUrl()).create(FilmService.class);
        }catch (Exception e){
            this.filmService = RetrofitClient.getInstanceNormal("https://script.google.com/macros/s/").create(FilmService.class);
            e.printStackTrace();
        }

    }


    /**
     * Built on the first call and reused after that, so every caller shares one filmService and
     * one configUrl.
     */
    public static FilmRepository getInstance(){
        if (filmRepository == null){
            filmRepository = new FilmRepository();
        }
        return filmRepository;
    }

    /**
     * The five genre and web listing methods differ only in which ConfigUrl endpoint they pass;
     * each sends action "getList" with the caller's page and limit. subscribeOn(Schedulers.io())
     * makes the network call run on the IO pool once something subscribes.
     */
    public Observable<List<MovieInfo>> getMovieClassic(int page, int limit){
        String endPointClassic = configUrl.getEndPointClassic();

        return filmService.loadMovie(endPointClassic, "getList",page,limit).subscribeOn(Schedulers.io());

    }

    public Observable<List<MovieInfo>> getMovieAction(int page, int limit){

        String endPointAction = configUrl.getEndPointAction();
        return filmService.loadMovie(endPointAction, "getList",page,limit).subscribeOn(Schedulers.io());

    }

    public Observable<List<MovieInfo>> getMovieRomance(int page, int limit){

        String endPointRomantic = configUrl.getEndPointRomantic();

        return filmService.loadMovie(endPointRomantic, "getList",page,limit).subscribeOn(Schedulers.io());
    }

    public Observable<List<MovieInfo>> getMovieOther(int page, int limit){

        String endPointOther = configUrl.getEndPointOther();

        return filmService.loadMovie(endPointOther, "getList",page,limit).subscribeOn(Schedulers.io());
    }
    public Observable<List<MovieInfo>> getListMovieOfWeb(int page, int limit){

        String endPointWebMovie = configUrl.getEndPointWebMovie();

        return filmService.loadMovie(endPointWebMovie, "getList",page,limit).subscribeOn(Schedulers.io());
    }

    public Observable<List<MovieInfo>> searchMovie(String nameMovie){
        // When ConfigUrl has no search endpoint, the literal default id is used so the request
        // still has a path segment.
        String endPointSearch = configUrl.getEndPointSearch() == null? "YOUR_SEARCH_SCRIPT_ID" : configUrl.getEndPointSearch();
        return filmService.searchMovie(endPointSearch, "search",nameMovie).subscribeOn(Schedulers.io());
    }

    /**
     * Reuses the search endpoint with action "feature" and a fixed count of 10. Unlike the listing
     * methods it sets no subscribeOn, so the request runs on whatever scheduler the caller
     * subscribes or schedules it on.
     */
    public Observable<List<MovieInfo>> loadFeatureMovie(){
        String endPointSearch = configUrl.getEndPointSearch() == null? "YOUR_SEARCH_SCRIPT_ID" : configUrl.getEndPointSearch();
        return filmService.loadFeatureMovie(endPointSearch, "feature",10);
    }

    /**
     * Passes url and action through unchanged and also sets no scheduler, so the caller must
     * supply subscribeOn.
     */
    public Observable<List<MovieInfo>> loadTopMovie(String url, String action){
        return filmService.loadTopMovie(url, action);
    }
    /**
     * Sends action "updateView" with the movie id; the reply is kept as a raw JsonObject rather
     * than a model class.
     */
    public Observable<JsonObject> updateViewed(String url, long idMovie){
        return filmService.countViewed(url,"updateView",idMovie).subscribeOn(Schedulers.io());
    }

    public Observable<List<MovieInfo>> loadCategory(String url,String action, int page ){
        // The page size is fixed at 20; page is the position of the first item, counting from 1.
        return filmService.loadMovie(url, action, page, 20).subscribeOn(Schedulers.io());
    }

    /**
     * This and the other config-backed methods below fall back to the literal config id when url
     * is null, so a missing url still yields a request rather than a null path.
     */
    public  Observable<List<Category>> getConfig(String url, String key){

        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;

        return filmService.getConfig(endpointParent, key).subscribeOn(Schedulers.io());
    }
    /**
     * The six DeviceInfo lookups run immediately on the calling thread when this method is called,
     * not on the IO pool, because they happen before the Observable is built. Only the network
     * request itself moves to Schedulers.io().
     */
    public  Observable<JsonObject> saveClick(Context context,String url, String type, String clickName, String filmName, String categoryName, String tokenId ){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
         String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        // Despite its name, deviceName holds the DEVICE_SYSTEM_VERSION value, and that value is
        // what goes into the deviceName slot of every logging request.
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);


        return filmService.saveClick(endpointParent, type,clickName,filmName,categoryName, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());
    }
    /**
     * Same device-detail gathering as saveClick; the reported link takes the place of the click
     * name in the request.
     */
    public  Observable<JsonObject> saveErrorLink(Context context,String url, String type, String link, String filmName, String categoryName, String tokenId ){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        return filmService.saveErrorLink(endpointParent, type,link,filmName,categoryName, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());
    }
    /**
     * Sends username, password and fullname together with the same device details; the reply is
     * parsed into a Register object, not a JsonObject.
     */
    public  Observable<Register> registerVIP(Context context,String url, String type, String username, String password, String fullname, String tokenId ){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        return filmService.registerVIP(endpointParent, type, username,password,fullname, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());
    }

    /**
     * Same null-url fallback as getConfig; only the parsed result type differs between this and
     * getSupportOnline.
     */
    public Observable<ConfigPayPal> getConfigPayPal(String url, String key){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        return filmService.getConfigPaPal(endpointParent, key).subscribeOn(Schedulers.io());
    }
    public Observable<SupportOnline> getSupportOnline(String url, String key){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;

        return filmService.getSupport(endpointParent, key).subscribeOn(Schedulers.io());
    }
    public Observable<JsonObject> saveLogLogin(Context context,String url, String type, String username, String password, String fullname, String tokenId ) {
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID" : url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        // The user's password is not forwarded; an empty string fills its slot in the request.
        return filmService.saveLogLogin(endpointParent,type,username,"",fullname, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());

    }
    public Observable<Login> login(String url,String type, String username, String password){

        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID" : url;

        // Unlike saveLogLogin, this call does send the password, in the form body, not the URL.
        return filmService.login(endpointParent, type, username, password).subscribeOn(Schedulers.io());
    }

    /**
     * The action is fixed to "saveComment" here, whereas the other logging methods take it from
     * the caller's type argument.
     */
    public Observable<JsonObject> saveComment(Context context,String url, String name, String content, String filmId, String category, String tokenId ){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        return filmService.saveComment(endpointParent,"saveComment", name, content,filmId,category, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());
    }


    public Observable<List<Comment>> getComment(String url, int page, String filmId, String category){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID" : url;
        // Requests comments 20 at a time for the given film and category; page is passed through
        // unchanged.
        return filmService.getComment(endpointParent, "getComment",20, page, filmId, category ).subscribeOn(Schedulers.io());

    }


    /**
     * The transition detail, service name and amount are forwarded as strings exactly as the
     * caller gives them; no parsing or checking happens here.
     */
    public Observable<JsonObject> saveTransitionDetail(Context context,String url, String type, String transitionDetail, String serviceName, String amount, String tokenId ) {
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID" : url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        return filmService.saveTransitionPayPal(endpointParent,type,transitionDetail,serviceName,amount, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());

    }
    public Observable<List<MissionVip>> getMission(String url, String key){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        return filmService.getMission(endpointParent, key).subscribeOn(Schedulers.io());
    }


    /**
     * Sends the mission name, content and type with the same device details as the other logging
     * calls.
     */
    public  Observable<JsonObject> saveLogMission(Context context,String url, String type, String name, String content, String missionType, String tokenId ){
        String endpointParent = url == null ? "YOUR_CONFIG_SCRIPT_ID": url;
        String deviceModel = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_HARDWARE_MODEL);
        String deviceIp = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_IP_ADDRESS_IPV4);
        String deviceMac = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MAC_ADDRESS);
        String deviceManufacture = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_MANUFACTURE);
        String deviceName = DeviceInfo.getDeviceInfo(context, DeviceInfo.Device.DEVICE_SYSTEM_VERSION);
        String deviceId = DeviceInfo.getDeviceId(context);
        return filmService.saveLogMission(endpointParent, type,name,content,missionType, deviceModel, deviceIp, deviceMac,deviceManufacture,deviceName,deviceId,tokenId).subscribeOn(Schedulers.io());
    }
}
