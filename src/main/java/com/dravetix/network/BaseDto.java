package com.dravetix.network;

/**
 * 请求参数基类
 */
public class BaseDto {
}
