/*
 * A checked exception that carries only a message to its caller.
 */
package com.sollelio.freemovieero.api;

public class RefreshTokenExpired extends Exception {
    public RefreshTokenExpired(String message) {
        super(message);
    }
}
