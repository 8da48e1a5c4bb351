package com.lanrera.zxbook.common.network;

/**
 * The server's answer: code 2000 is success, any other an error told by message.
 */
public class HttpResultBean<T> {
    private int code;
    private String message;
    private T value;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getValue() {
        return value;
    }
}
