/*
 * IOException subtype with a message, thrown by the interceptor when offline.
 */
package com.sollelio.freemovieero.api.okhttpclient;

import java.io.IOException;

public class NoConnectivityException extends IOException {
    public NoConnectivityException(String message) {
        super(message);
    }
}
