/*
 * Holds a list of message strings and an untyped errors object, readable only through getters.
 */
package com.sollelio.freemovieero.model;

import java.util.List;

public class BaseMsgError {
    private List<String> errorMessages;
    private Object errors;

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public Object getErrors() {
        return errors;
    }
}
