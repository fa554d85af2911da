/*
 * Turns failures from Retrofit and OkHttp calls into a pair of an error category and a
 * BaseMsgResponse carrying a user-facing message and, where known, the HTTP status as a string.
 * processError is the entry point for any Throwable: it picks the category by exception type and
 * status code and, for HTTP errors, calls getErrorBody to read the server's JSON error body.
 * handleResponseError performs the same body parsing for a Response that arrived without an
 * exception. Both parsers keep only the first message of BaseMsgError and fall back to the status
 * and exception or response message when the body is missing or unreadable.
 */
package com.sollelio.freemovieero.base;

import android.util.Pair;

import com.sollelio.freemovieero.api.RefreshTokenExpired;
import com.sollelio.freemovieero.model.BaseMsgError;
import com.sollelio.freemovieero.model.BaseMsgResponse;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Objects;

import okhttp3.ResponseBody;

import retrofit2.HttpException;
import retrofit2.Response;

public final class NetworkUtil {

    /**
     * error must be non-null: a null passes every instanceof test and the final branch calls
     * getMessage on it.
     */
    public static Pair<NETWORK_ERROR, BaseMsgResponse> processError(Throwable error) {

        if ((error instanceof HttpException)) {
            HttpException response = (HttpException) error;
            int code = response.code();
            // The error body is read for every HTTP status, including 401, 990 and 403, whose
            // cases below build their own response and discard it; an OkHttp body can be consumed
            // only once.
            BaseMsgResponse errorBody = getErrorBody(response);
            switch (code) {
                case 401:
                // Both 401 and 990 map to REFRESH_TOKEN_EXPIRED with a fixed message and no code
                // set.
                case 990:
                    BaseMsgResponse baseMsgResponse = new BaseMsgResponse();
                    baseMsgResponse.setMsg("The login session has expired. Please login again.");
                    return Pair.create(NETWORK_ERROR.REFRESH_TOKEN_EXPIRED, baseMsgResponse);
                case 403:
                    BaseMsgResponse baseMsgResponseNPerm = new BaseMsgResponse();
                    baseMsgResponseNPerm.setMsg("The directory is read-only");
                    return Pair.create(NETWORK_ERROR.NOT_PERMISSION, baseMsgResponseNPerm);
                default:
                    // Example: 503 keeps the parsed code from errorBody but replaces its message
                    // with the generic server text, while 404 keeps the server's own message.
                    if (code >= 500 && code < 600) {
                        errorBody.setMsg("An error occurred from the server!");
                        return Pair.create(NETWORK_ERROR.HTTP_SERVER, errorBody);
                    } else if (code >= 400 && code < 500) {
                        return Pair.create(NETWORK_ERROR.HTTP_CLIENT, errorBody);
                    } else {
                        // Statuses outside 400-599 other than 990, for example 302 or 600, are
                        // still reported as HTTP_CLIENT, using the exception message and the raw
                        // code.
                        BaseMsgResponse baseMsgResponseClient = new BaseMsgResponse();
                        baseMsgResponseClient.setMsg(error.getMessage());
                        baseMsgResponseClient.setCode(String.valueOf(code));
                        return Pair.create(NETWORK_ERROR.HTTP_CLIENT, baseMsgResponseClient);
                    }
            }
        } else if ((error instanceof SocketTimeoutException)) {
            BaseMsgResponse baseMsgResponse = new BaseMsgResponse();
            baseMsgResponse.setMsg("An error occurred from the server!");
            return Pair.create(NETWORK_ERROR.SOCKET_TIMEOUT, baseMsgResponse);
        } else if (error instanceof IOException) {
            BaseMsgResponse baseMsgIOResponse = new BaseMsgResponse();
            baseMsgIOResponse.setMsg(error instanceof UnknownHostException ? "No internet connection!" : error.getMessage());
            return Pair.create(NETWORK_ERROR.IO, baseMsgIOResponse);
        } else if (error instanceof RuntimeException && error.getCause() instanceof UnknownHostException) {
            BaseMsgResponse baseMsgIOResponse = new BaseMsgResponse();
            baseMsgIOResponse.setMsg("No internet connection!");
            return Pair.create(NETWORK_ERROR.IO, baseMsgIOResponse);
        } else if (error instanceof RefreshTokenExpired) {
            BaseMsgResponse baseMsgExpired = new BaseMsgResponse();
            baseMsgExpired.setMsg(Objects.toString(error.getMessage(), "The login session has expired. Please login again."));
            return Pair.create(NETWORK_ERROR.REFRESH_TOKEN_EXPIRED, baseMsgExpired);
        } else {
            BaseMsgResponse baseMsgResponseUnKnow = new BaseMsgResponse();

            baseMsgResponseUnKnow.setMsg(Objects.toString(error.getMessage(), "An unknown error!"));
            return Pair.create(NETWORK_ERROR.UN_EXPECTED, baseMsgResponseUnKnow);
        }
    }

    /**
     * Builds a BaseMsgResponse from the HTTP error body; when there is no Response or no body, the
     * code is the status and the message is the exception message or "An unknown error!".
     */
    public static BaseMsgResponse getErrorBody(HttpException exception) {
        Response<?> response = exception.response();
        BaseMsgResponse returnData = new BaseMsgResponse();
        if (response != null) {
            ResponseBody body = response.errorBody();
            if (body != null) {
                try {
                    GsonBuilder builder = new GsonBuilder();
                    builder.setLenient();
                    BaseMsgError msgError;
                    // string() reads the whole body and closes it, so json is the only copy left
                    // for parsing.
                    String json = body.string();
                    try {
                        msgError = builder.create().fromJson(json, BaseMsgError.class);
                    } catch (Exception e) {
                        msgError = builder.create().fromJson(json, BaseMsgError.class);
                        returnData.setMsg(Objects.toString(msgError.getErrorMessages().get(0), Objects.requireNonNull(exception.getMessage())));
                        returnData.setCode(String.valueOf(exception.code()));
                    }
                    String msg = msgError.getErrorMessages().get(0);
                    // Long messages are cut to the first 499 characters: a 600-character message
                    // becomes 499 characters, while one of exactly 500 is kept whole.
                    if (msg.length() > 500) {
                        msg = msg.substring(0, 499);
                    }
                    returnData.setMsg(msg);
                    returnData.setCode(String.valueOf(exception.code()));
                    return returnData;
                } catch (Exception e) {
                    BaseMsgResponse defaultMsg = new BaseMsgResponse();
                    try {
                        defaultMsg.setCode(String.valueOf(exception.code()));
                        defaultMsg.setMsg(exception.getMessage());
                    } catch (Exception f) {
                        defaultMsg.setCode(String.valueOf(exception.code()));
                        defaultMsg.setMsg(Objects.toString(exception.getMessage(), "An unknown error!"));
                    }
                    return defaultMsg;
                }
            } else {
                BaseMsgResponse defaultMsg = new BaseMsgResponse();
                defaultMsg.setCode(String.valueOf(exception.code()));
                defaultMsg.setMsg(Objects.toString(exception.getMessage(), "An unknown error!"));
                return defaultMsg;
            }
        } else {
            BaseMsgResponse defaultMsg = new BaseMsgResponse();
            defaultMsg.setCode(String.valueOf(exception.code()));
            defaultMsg.setMsg(Objects.toString(exception.getMessage(), "An unknown error!"));
            return defaultMsg;
        }
    }

    /**
     * Same parsing as getErrorBody for a Response received without an exception; response must be
     * non-null, and the fallback message is the HTTP reason phrase from response.message().
     */
    public static BaseMsgResponse handleResponseError(Response<Void> response) {
        BaseMsgResponse returnData = new BaseMsgResponse();
        ResponseBody body = response.errorBody();
        if (body != null) {
            try {
                GsonBuilder builder = new GsonBuilder();
                builder.setLenient();
                BaseMsgError msgError;
                String json = body.string();
                try {
                    msgError = builder.create().fromJson(json, BaseMsgError.class);
                } catch (Exception e) {
                    msgError = builder.create().fromJson(json, BaseMsgError.class);
                    returnData.setMsg(Objects.toString(msgError.getErrorMessages().get(0), Objects.requireNonNull(response.message())));
                    returnData.setCode(String.valueOf(response.code()));
                }
                String msg = msgError.getErrorMessages().get(0);
                if (msg.length() > 500) {
                    msg = msg.substring(0, 499);
                }
                returnData.setMsg(msg);
                returnData.setCode(String.valueOf(response.code()));
                return returnData;
            } catch (Exception e) {
                try {
                    returnData.setCode(String.valueOf(response.code()));
                    returnData.setMsg(response.message());
                } catch (Exception f) {
                    returnData.setCode(String.valueOf(response.code()));
                    returnData.setMsg(Objects.toString(response.message(), "An unknown error!"));
                }
                return returnData;
            }
        } else {
            BaseMsgResponse defaultMsg = new BaseMsgResponse();
            defaultMsg.setCode(String.valueOf(response.code()));
            defaultMsg.setMsg(Objects.toString(response.message(), "An unknown error!"));
            return defaultMsg;
        }
    }

    /**
     * Error categories used as the first element of the pairs built by processError.
     */
    public enum NETWORK_ERROR {
        HTTP_CLIENT,
        HTTP_UNAUTHORIZED,
        SOCKET_TIMEOUT,
        IO,
        UN_EXPECTED,
        HTTP_SERVER,
        REFRESH_TOKEN_EXPIRED,
        NOT_PERMISSION
    }
}
