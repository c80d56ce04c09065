/*
 * Sends sign-up and password-change requests on the network executor and reports the outcome as an
 * event on the default EventBus; neither method touches CacheUtils.
 */
package com.dravetix.network.InterfaceManager;

import com.dravetix.network.ApiResponse;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.ChangePasswordDto;
import com.dravetix.network.common.dto.RegisterUserDto;
import com.dravetix.network.event.RegisterEvent;
import com.dravetix.network.event.ResetPasswordEvent;

import org.greenrobot.eventbus.EventBus;

public class RegisterInterface {

    public static void loadRegister(String user, String pass) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .register(new RegisterUserDto(user, pass));
            if (response.success()){
                EventBus.getDefault().post(new RegisterEvent().setSucceed(response.success()));
            }else {
                // Failures with TOKEN_EXPIRED are swallowed; any other failure posts a
                // RegisterEvent carrying the server message and code so the caller can tell errors
                // apart.
                if (ApiResponse.TOKEN_EXPIRED != response.getCode()){
                    EventBus.getDefault().post(new RegisterEvent().setSucceed(response.success()).setMsg(response.getMessage()).setCode(response.getCode()));
                }
            }
        });
    }

    public static void resetPassword(String name, String phone, String pass, String code) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .changePassword(new ChangePasswordDto(name, phone, pass, code));
            if (response.success()){
                EventBus.getDefault().post(new ResetPasswordEvent().setSucceed(true));
            }else {
                // Only a success flag is sent, without message or code, and a TOKEN_EXPIRED
                // failure posts nothing, so subscribers receive no event in that case.
                if (ApiResponse.TOKEN_EXPIRED != response.getCode()){
                    EventBus.getDefault().post(new ResetPasswordEvent().setSucceed(false));
                }
            }
        });
    }
}
