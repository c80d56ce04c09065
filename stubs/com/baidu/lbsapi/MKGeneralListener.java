// Stand-in for Baidu panorama SDK's MKGeneralListener: hears the key-check result of BMapManager.init.
package com.baidu.lbsapi;

public interface MKGeneralListener {
    void onGetPermissionState(int state);
}
