/*
 * OkHttp interceptor that throws NoConnectivityException when FunctionUtils reports no network,
 * otherwise forwarding an unchanged copy of the request.
 */
package com.sollelio.freemovieero.api.okhttpclient;

import com.sollelio.freemovieero.common.FunctionUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkConnectionInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The check runs before proceed, so offline calls never reach the socket.
        if (!FunctionUtils.isNetwordConnected()) {
            throw new NoConnectivityException("No internet connection");
        }
        Request.Builder builder = chain.request().newBuilder();
        return chain.proceed(builder.build());
    }
}
