/*
 * IOException subtype carrying only a message, so interceptor code may throw it.
 */
package com.sollelio.freemovieero.api.okhttpclient;

import java.io.IOException;

public class TokenExpired extends IOException {
    public TokenExpired(String message) {
        super(message);
    }
}
