package com.dravetix.network.event;

/**
 * 登录失效(接口返回900)时发出
 */
public class TokenEvent {
}
