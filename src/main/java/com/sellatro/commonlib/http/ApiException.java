package com.sellatro.commonlib.http;

/** an error the server or the decoding reports, with the text shown to the user */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
