/*
 * Builds Retrofit instances for the app's HTTP services and offers helpers for failures and
 * logout. getInstanceNormal, getClient and getClientNoJson each build a fresh OkHttpClient and
 * Retrofit on every call; they differ in converter and interceptor. Only getClient and
 * getClientNoJson also store their result in the static retrofit field. httpException turns a
 * message into a synthetic HTTP 400 HttpException whose body is BaseMsgResponse JSON. logout
 * broadcasts a LogoutEvent over the default EventBus.
 */
package com.sollelio.freemovieero.api;

import com.sollelio.freemovieero.api.okhttpclient.NetworkConnectionInterceptor;
import com.sollelio.freemovieero.model.BaseMsgResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitClient {

    /**
     * Created by getInstance on its first call; since the constructor is private, getInstance is
     * the only way to obtain an instance.
     */
    private static RetrofitClient instance = null;
    /**
     * Holds whichever Retrofit getClient or getClientNoJson built last; getInstanceNormal does not
     * touch it.
     */
    private static Retrofit retrofit = null;

    public static RetrofitClient getInstance() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    private RetrofitClient() {
    }

    public static Retrofit getInstanceNormal(String BASE_URL) {
        GsonBuilder builder = new GsonBuilder();
        builder.setLenient();
        builder.excludeFieldsWithoutExposeAnnotation();
        Gson mGson = builder.create();
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create(mGson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(new OkHttpClient.Builder().addInterceptor(new NetworkConnectionInterceptor()).build())
                .build();
    }

    /**
     * Default Gson converter, so every model field is mapped, and no interceptor is added.
     */
    public static Retrofit getClient(String BASE_URL) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        return retrofit;
    }

    /**
     * The scalars converter reads bodies only as String, primitives or their boxed types, not as
     * JSON models.
     */
    public static Retrofit getClientNoJson(String BASE_URL) {
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(ScalarsConverterFactory.create())
                .build();
        return retrofit;
    }

    /**
     * Posts a new LogoutEvent to the default EventBus; only subscribers registered at that moment
     * receive it.
     */
    public static void logout() {
        EventBus.getDefault().post(new LogoutEvent());
    }

    public static class LogoutEvent {
    }

    /**
     * Wraps msg with code "400" in a BaseMsgResponse and serializes it as the 400 body, so a local
     * failure reaches callers as an ordinary HttpException.
     */
    public static HttpException httpException(String msg) {
        BaseMsgResponse msgResponse = new BaseMsgResponse();
        msgResponse.setMsg(msg);
        msgResponse.setCode("400");
        return new HttpException(
                Response.error(
                        400,
                        ResponseBody.create(
                                MediaType.parse("application/json"),
                                new Gson().toJson(msgResponse)
                        )
                )
        );
    }

    /**
     * Serializes the given response as is; the HTTP status stays 400 whatever code field it holds.
     */
    public static HttpException httpException(BaseMsgResponse msgResponse) {
        return new HttpException(
                Response.error(
                        400,
                        ResponseBody.create(
                                MediaType.parse("application/json"),
                                new Gson().toJson(msgResponse)
                        )
                )
        );
    }

    /**
     * Any exception thrown during serialization yields an empty string instead of propagating.
     */
    public static String convertDataToJson(Object objectData) {
        try {
            return new Gson().toJson(objectData);
        } catch (Exception e) {
            return "";

        }
    }

}
