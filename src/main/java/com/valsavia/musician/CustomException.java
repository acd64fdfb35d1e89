package com.valsavia.musician;

/**
 * A failed reply of the API server (code and msg), also posted on the EventBus: 900 ends the
 * session, 205 selects tab 1.
 */
public class CustomException extends RuntimeException {
    public int code;
    public String msg;

    public CustomException(String msg) {
        this(-1, msg);
    }

    public CustomException(int code) {
        this(code, null);
    }

    public CustomException(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }
}
