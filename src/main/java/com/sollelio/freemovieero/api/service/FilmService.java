/*
 * Declares one remote endpoint family for Retrofit: every method POSTs to the relative path
 * {id}/exec, fills that segment from its first argument and passes an operation name in the type
 * query parameter. All calls therefore share one URL path and differ only in their parameters.
 * Most data travels in the query string; login and registerVIP alone put password in a
 * form-encoded body. The logging calls append the same device fields: phoneName, ipV4, ipMac,
 * factory, os, deviceId and tokenId. Each method returns an RxJava Observable that runs the
 * request when subscribed.
 */
package com.sollelio.freemovieero.api.service;

import com.sollelio.freemovieero.model.Category;
import com.sollelio.freemovieero.model.Comment;
import com.sollelio.freemovieero.model.ConfigPayPal;
import com.sollelio.freemovieero.model.Login;
import com.sollelio.freemovieero.model.MissionVip;
import com.sollelio.freemovieero.model.MovieInfo;
import com.sollelio.freemovieero.model.Register;
import com.sollelio.freemovieero.model.SupportOnline;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface FilmService {


    /**
     * Fetches comments for one film and category. The arguments come in the order maxResult then
     * start, the reverse of loadMovie, so positional calls must follow this signature.
     */
    @POST("{id}/exec")
    Observable<List<Comment>> getComment(@Path("id")
                                                 String id, @Query("type") String type,
                                                        @Query("maxResult") int maxResult,
                                                        @Query("start") int start,
                                                        @Query("filmId") String fimId,
                                                        @Query("category") String category);
    @POST("{id}/exec")
    Observable<JsonObject> saveComment(@Path("id") String id, @Query("type") String type,
                                             @Query("name") String name,
                                             @Query("content") String content,
                                             @Query("filmId") String fimId,
                                             @Query("category") String category,
                                             @Query("phoneName") String phoneName,
                                             @Query("ipV4") String ipV4,
                                             @Query("ipMac") String ipMac,
                                             @Query("factory") String factory,
                                             @Query("os") String os,
                                             @Query("deviceId") String deviceId,
                                             @Query("tokenId") String tokenId);


    /**
     * Reports a link with its film and category names and the device fields; the raw JsonObject
     * reply is left for the caller to parse.
     */
    @POST("{id}/exec")
    Observable<JsonObject> saveErrorLink(@Path("id") String id, @Query("type") String type,
                                         @Query("link") String link,
                                         @Query("filmName") String filmName,
                                         @Query("categoryName") String categoryName,
                                         @Query("phoneName") String phoneName,
                                         @Query("ipV4") String ipV4,
                                         @Query("ipMac") String ipMac,
                                         @Query("factory") String factory,
                                         @Query("os") String os,
                                         @Query("deviceId") String deviceId,
                                         @Query("tokenId") String tokenId);


    /**
     * Records a named click with film and category names and the device fields, using the same
     * query layout as saveErrorLink.
     */
    @POST("{id}/exec")
    Observable<JsonObject> saveClick(@Path("id") String id, @Query("type") String type,
                                           @Query("clickName") String clickName,
                                           @Query("filmName") String filmName,
                                           @Query("categoryName") String categoryName,
                                           @Query("phoneName") String phoneName,
                                           @Query("ipV4") String ipV4,
                                           @Query("ipMac") String ipMac,
                                           @Query("factory") String factory,
                                           @Query("os") String os,
                                           @Query("deviceId") String deviceId,
                                           @Query("tokenId") String tokenId);

    /**
     * Takes only the path id and type and expects a JSON array mapped to MissionVip objects.
     */
    @POST("{id}/exec")
    Observable<List<MissionVip>> getMission(@Path("id") String id, @Query("type") String type);

    /**
     * Same device fields as the other log calls, plus name, content and missionType.
     */
    @POST("{id}/exec")
    Observable<JsonObject> saveLogMission(@Path("id") String id, @Query("type") String type,
                                        @Query("name") String name,
                                        @Query("content") String content,
                                        @Query("missionType") String missionType,
                                        @Query("phoneName") String phoneName,
                                        @Query("ipV4") String ipV4,
                                        @Query("ipMac") String ipMac,
                                        @Query("factory") String factory,
                                        @Query("os") String os,
                                        @Query("deviceId") String deviceId,
                                        @Query("tokenId") String tokenId);


    @FormUrlEncoded
    @POST("{id}/exec")
    Observable<Login> login(@Path("id") String id, @Query("type") String type,
                                 @Query("username") String userName,
                                 @Field("password") String password);


    /**
     * Sends username, fullname and the device fields as query parameters and answers with a raw
     * JsonObject.
     */
    @POST("{id}/exec")
    Observable<JsonObject> saveLogLogin(@Path("id") String id, @Query("type") String type,
                                        @Query("username") String userName,
                                        @Query("password") String password,
                                        @Query("fullname") String fullname,
                                        @Query("phoneName") String phoneName,
                                        @Query("ipV4") String ipV4,
                                        @Query("ipMac") String ipMac,
                                        @Query("factory") String factory,
                                        @Query("os") String os,
                                        @Query("deviceId") String deviceId,
                                        @Query("tokenId") String tokenId);


    /**
     * As in login, only password goes in the form body; username, fullname and the device fields
     * go in the query, and the reply is mapped to Register.
     */
    @FormUrlEncoded
    @POST("{id}/exec")
    Observable<Register> registerVIP(@Path("id") String id, @Query("type") String type,
                                 @Query("username") String userName,
                                 @Field("password") String password,
                                 @Query("fullname") String fullname,
                                 @Query("phoneName") String phoneName,
                                 @Query("ipV4") String ipV4,
                                 @Query("ipMac") String ipMac,
                                 @Query("factory") String factory,
                                 @Query("os") String os,
                                 @Query("deviceId") String deviceId,
                                 @Query("tokenId") String tokenId);


    /**
     * Returns a single ConfigPayPal object rather than a list.
     */
    @POST("{id}/exec")
    Observable<ConfigPayPal> getConfigPaPal(@Path("id") String id, @Query("type") String type);


    /**
     * transitionDetail, serviceName and amount are all strings, so the caller formats the amount
     * before the call.
     */
    @POST("{id}/exec")
    Observable<JsonObject> saveTransitionPayPal(@Path("id") String id, @Query("type") String type,
                                                @Query("transitionDetail") String transitionDetail,
                                                @Query("serviceName") String serviceName,
                                                @Query("amount") String amount,
                                                @Query("phoneName") String phoneName,
                                                @Query("ipV4") String ipV4,
                                                @Query("ipMac") String ipMac,
                                                @Query("factory") String factory,
                                                @Query("os") String os,
                                                @Query("deviceId") String deviceId,
                                                @Query("tokenId") String tokenId);


    /**
     * keyWord is sent as the keyword query value; Retrofit URL-encodes it, so spaces and symbols
     * arrive escaped.
     */
    @POST("{id}/exec")
    Observable<List<MovieInfo>> searchMovie(@Path("id") String id, @Query("type") String type,
                                            @Query("keyword") String keyWord);

    /**
     * Here start comes before maxResult; both ints are always sent, since primitives cannot be
     * null.
     */
    @POST("{id}/exec")
    Observable<List<MovieInfo>> loadMovie(@Path("id") String id,
                                              @Query("type") String type,
                                              @Query("start") int start,
                                              @Query("maxResult") int maxResult);



    /**
     * Returns the same MovieInfo list shape as loadMovie, but takes only a maxResult cap and no
     * start.
     */
    @POST("{id}/exec")
    Observable<List<MovieInfo>> loadFeatureMovie(@Path("id") String id,
                                                  @Query("type") String type,
                                                  @Query("maxResult") int maxResult);


    /**
     * The path id and the query id are distinct: the first fills the {id} segment, the second
     * appends id=idFilm, e.g. idFilm 42 adds id=42.
     */
    @POST("{id}/exec")
    Observable<JsonObject> countViewed(@Path("id") String id, @Query("type") String type,
                                         @Query("id") long idFilm);

    /**
     * Expects a single SupportOnline object.
     */
    @POST("{id}/exec")
    Observable<SupportOnline> getSupport(@Path("id") String id, @Query("type") String type);


    /**
     * Maps the reply to a list of Category objects.
     */
    @POST("{id}/exec")
    Observable<List<Category>> getConfig(@Path("id") String id, @Query("type") String type);


    /**
     * Takes no paging or size argument, only the path id and type.
     */
    @POST("{id}/exec")
    Observable<List<MovieInfo>> loadTopMovie(@Path("id") String id,
                                          @Query("type") String type);

}
