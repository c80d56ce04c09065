/*
 * Extends ApiResponse with a typed payload that Gson fills using the calling method's generic
 * return type.
 */
package com.dravetix.network;

/**
 * 带数据的接口返回
 */
public class DataResponse<T> extends ApiResponse {
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
