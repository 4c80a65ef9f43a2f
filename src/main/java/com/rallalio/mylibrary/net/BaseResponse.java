package com.rallalio.mylibrary.net;

/**
 * The server's envelope: code 200 means success and data holds the payload; otherwise msg says why.
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public boolean isSuccess() {
        return code == 200;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
