/*
 * Holds a result code and a message; success() compares the code with SUCCESS, so every other
 * code, 900 included, counts as failure.
 */
package com.dravetix.network;

/**
 * 接口返回：code为0表示成功，900表示登录失效
 */
public class ApiResponse {
    public static final int SUCCESS = 0;
    public static final int TOKEN_EXPIRED = 900;

    int code;
    String message;

    public boolean success() {
        return code == SUCCESS;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
