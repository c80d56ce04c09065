// Stand-in for Baidu panorama SDK's BMapManager: no key check; remembers the context for the local server.
package com.baidu.lbsapi;

import android.content.Context;

import com.baidu.mapapi.LocalServer;

public class BMapManager {

    public BMapManager(Context context) {
        LocalServer.remember(context);
    }

    /**
     * 不做鉴权，直接回调 0（通过）
     */
    public boolean init(MKGeneralListener listener) {
        listener.onGetPermissionState(0);
        return true;
    }
}
