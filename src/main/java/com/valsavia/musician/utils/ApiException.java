package com.valsavia.musician.utils;

/**
 * An error of the API carrying its code, the key of ToastUtil's error texts.
 */
public class ApiException extends Exception {
    private final String errorCode;

    public ApiException(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
