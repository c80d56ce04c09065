/*
 * Request body whose constructor reads the saved device id, creating and storing a random UUID the
 * first time, so later instances reuse the same id.
 */
package com.dravetix.network.common.dto;

import com.dravetix.network.BaseDto;
import com.dravetix.network.util.SharePreferenceUtils;

import java.util.UUID;

/**
 * 设备信息：首次使用时生成并保存设备号
 */
public class ApplicationDto extends BaseDto {
    private String deviceId;

    public ApplicationDto() {
        // Requires SharePreferenceUtils.initSharePreference to have run first, since get uses its
        // static preferences.
        deviceId = SharePreferenceUtils.get("device_id", "");
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString();
            SharePreferenceUtils.put("device_id", deviceId);
        }
    }
}
