/*
 * Base event payload: a network response, success flag and result string.
 */
package com.alritro.sldjf.event;

import com.dravetix.network.DataResponse;

public class BaseMessageEvent {
    public DataResponse response;
    public boolean success;
    public String result;//后台返回数据
}
