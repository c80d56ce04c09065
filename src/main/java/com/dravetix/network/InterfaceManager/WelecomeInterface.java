/*
 * Reports a new device to the server on the network executor; the response is discarded and no
 * event or cache update follows, so callers never learn the outcome.
 */
package com.dravetix.network.InterfaceManager;

import com.dravetix.network.AppExecutors;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.ApplicationDto;

public class WelecomeInterface {
    public static void newDeviceUser() {
        AppExecutors.runNetworkIO(() -> {
            HttpUtils.getInstance().getService(CommonApiService.class).newDeviceUser(new ApplicationDto());
        });

    }
}
