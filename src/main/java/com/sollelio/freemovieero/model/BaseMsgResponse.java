package com.sollelio.freemovieero.model;

/**
 * A displayable message and its code, filled from an error reply or set by NetworkUtil.
 */
public class BaseMsgResponse {
    private String msg;
    private String code;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
