/*
 * Runs account calls against CommonApiService off the caller's thread: each static method hands a
 * task to AppExecutors.runNetworkIO, sends the request through the HttpUtils singleton, updates
 * the login snapshot and saved credentials held by CacheUtils, and in most cases reports back by
 * posting an event on the default EventBus. Callers get no return value, so screens learn the
 * outcome only by subscribing to those events. Login data is shared state: several methods read
 * the cached LoginVO, change one part of it and write it back, while failed logins replace it with
 * an empty LoginVO.
 */
package com.dravetix.network.InterfaceManager;

import com.dravetix.network.ApiResponse;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.BaseDto;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.DataResponse;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.DeleteUserBySelfDto;
import com.dravetix.network.common.dto.MergeFeatureFromOrderDto;
import com.dravetix.network.common.dto.RegisterUserDto;
import com.dravetix.network.common.vo.LoginVO;
import com.dravetix.network.common.vo.UserFeatureVO;
import com.dravetix.network.event.AutoLoginEvent;
import com.dravetix.network.event.DeleteUserEvent;
import com.dravetix.network.event.MergeFeatureEvent;
import com.dravetix.network.event.RegisterLoginEvent;
import com.dravetix.network.event.ResetLoginEvent;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * <p>登录相关的一些方法<p/>
 *
 */
public class LoginInterface {

    public static void addOldVip() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                ApiResponse apiResponse = HttpUtils.getInstance().getService(CommonApiService.class).addOldVip(new BaseDto());
                // Only a success starts the refresh; resetLoginDate schedules its own separate
                // network task instead of running inline, and its result arrives later as a
                // ResetLoginEvent, while a failed call here posts nothing at all.
                if (apiResponse.success()) {
                    //成功后刷新会员信息
                    resetLoginDate();
                }
            }
        });
    }

    public static void Login(String phoneNumber, String password) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .login(new RegisterUserDto(phoneNumber, password));
            if (response.success()){
                CacheUtils.setLoginData(response.getData());
                CacheUtils.setUserNamePassword(phoneNumber, password);
                EventBus.getDefault().post(new AutoLoginEvent().setSuccess(response.success()));
            }else {
                // On failure both saved credentials become empty strings and the login snapshot is
                // replaced by a new LoginVO, so no earlier session data survives a rejected login;
                // the event then carries the server message.
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(new LoginVO());
                EventBus.getDefault().post(new AutoLoginEvent().setSuccess(response.success()).setMsg(response.getMessage()));
            }
        });
    }

    public static void loadConfigs() {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<Map<String, String>> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .configs(new BaseDto());
            // Configs are merged into the cached LoginVO instead of replacing it, which keeps user
            // features and other login fields; a failed call or a null map leaves the cache
            // untouched, and no event is posted in any case.
            if (response.success() && response.getData() != null){
                //保存配置
                LoginVO loginVO = CacheUtils.getLoginData();
                loginVO.setConfigs(response.getData());
                CacheUtils.setLoginData(loginVO);
            }
        });
    }

    public static void resetLoginDate() {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                DataResponse<List<UserFeatureVO>> response = HttpUtils.getInstance().getService(CommonApiService.class)
                        .userFeatures(new BaseDto());
                if (response.success()){
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setUserFeatures(response.getData());
                    CacheUtils.setLoginData(loginVO);
                }
                // The event is posted whether or not the call succeeded, so subscribers must check
                // the success flag; on failure the cached features stay as they were.
                EventBus.getDefault().post(new ResetLoginEvent().setSuccess(response.success()));
            }
        });

    }

    /**
     * 注销用户
     */
    public static void layoutAccount(String user) {
        AppExecutors.runNetworkIO(() -> {
            ApiResponse response = HttpUtils.getInstance().getService(CommonApiService.class).deleteUserBySelf(new DeleteUserBySelfDto(user));
            if (response.success()){
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(new LoginVO());
                EventBus.getDefault().post(new DeleteUserEvent().setSuccess(response.success()));
            }else {
                // A failure with TOKEN_EXPIRED posts no DeleteUserEvent, and on every failure the
                // cached login data and credentials are left as they were.
                if (ApiResponse.TOKEN_EXPIRED != response.getCode()){
                    EventBus.getDefault().post(new DeleteUserEvent().setSuccess(response.success()).setMsg(response.getMessage()));
                }
            }
        });
    }

    public static void mergeFeatureFromOrder(String orderNo) {
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                MergeFeatureFromOrderDto dto = new MergeFeatureFromOrderDto(orderNo);
                // As in resetLoginDate, the returned list replaces the cached user features
                // wholesale, and the event carries the server message in both outcomes.
                DataResponse<List<UserFeatureVO>> response = HttpUtils.getInstance().getService(CommonApiService.class).mergeFeatureFromOrder(dto);
                if (response.success()){
                    LoginVO loginVO = CacheUtils.getLoginData();
                    loginVO.setUserFeatures(response.getData());
                    CacheUtils.setLoginData(loginVO);
                }
                EventBus.getDefault().post(new MergeFeatureEvent().setSuccess(response.success()).setMsg(response.getMessage()));
            }
        });
    }

    public static void registerLogin2(String username, String pass) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class).registerLogin(new RegisterUserDto(username, pass));
            if (response.success()){
                CacheUtils.setLoginData(response.getData());
                CacheUtils.setUserNamePassword(username, pass);
            }else {
                // Unlike registerLogin, a failure clears only the saved credentials and keeps the
                // cached login data; a RegisterLoginEvent is posted in both cases.
                CacheUtils.setUserNamePassword("", "");
            }
            EventBus.getDefault().post(new RegisterLoginEvent().setSuccess(response.success()).setMsg(response.getMessage()));
        });
    }

    public static void registerLogin(String username, String pass) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<LoginVO> response = HttpUtils.getInstance().getService(CommonApiService.class).registerLogin(new RegisterUserDto(username, pass));
            if (response.success()){
                CacheUtils.setLoginData(response.getData());
                CacheUtils.setUserNamePassword(username, pass);
                // Same cache handling as Login but against the registerLogin endpoint, and it
                // posts AutoLoginEvent too, so subscribers cannot tell which of the two methods
                // produced the event.
                EventBus.getDefault().post(new AutoLoginEvent().setSuccess(response.success()));
            }else {
                CacheUtils.setUserNamePassword("", "");
                CacheUtils.setLoginData(new LoginVO());
                EventBus.getDefault().post(new AutoLoginEvent().setSuccess(response.success()).setMsg(response.getMessage()));
            }
        });
    }
}
