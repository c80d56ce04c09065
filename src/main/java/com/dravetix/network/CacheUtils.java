/*
 * Stores credentials and the login payload through SharePreferenceUtils and answers access
 * questions from that payload. getLoginData parses the stored JSON on each call and never returns
 * null: it falls back to an empty LoginVO, which isNeedPay, canUse and other callers rely on.
 */
package com.dravetix.network;

import android.content.Context;

import com.dravetix.network.common.vo.LoginVO;
import com.dravetix.network.common.vo.UserFeatureVO;
import com.dravetix.network.common.vo.UserPassword;
import com.dravetix.network.constants.FeatureEnum;
import com.dravetix.network.util.GsonUtil;
import com.dravetix.network.util.SharePreferenceUtils;

/**
 * 缓存用户名、密码和登录数据(SharePreferenceUtils须先初始化)
 */
public class CacheUtils {
    private static final String USER_NAME = "cache_user_name";
    private static final String PASSWORD = "cache_password";
    private static final String LOGIN_DATA = "cache_login_data";

    static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static UserPassword getUserPassword() {
        // Missing entries read as empty strings, so the returned UserPassword is always built.
        return new UserPassword(SharePreferenceUtils.get(USER_NAME, ""), SharePreferenceUtils.get(PASSWORD, ""));
    }

    public static void setUserNamePassword(String userName, String password) {
        SharePreferenceUtils.put(USER_NAME, userName);
        SharePreferenceUtils.put(PASSWORD, password);
    }

    public static LoginVO getLoginData() {
        String json = SharePreferenceUtils.get(LOGIN_DATA, "");
        // An empty string means nothing was stored, so parsing is skipped.
        LoginVO loginVO = json.isEmpty() ? null : GsonUtil.fromJson(json, LoginVO.class);
        return loginVO == null ? new LoginVO() : loginVO;
    }

    public static void setLoginData(LoginVO loginVO) {
        SharePreferenceUtils.put(LOGIN_DATA, GsonUtil.toJson(loginVO));
    }

    /**
     * 后台配置needPay为true时需要付费；配置未取到时按需要付费处理
     */
    public static boolean isNeedPay() {
        return getLoginData().getConfigBoolean("needPay", true);
    }

    /**
     * 用户有该功能，且未过期(限时长时)、有剩余次数(限次数时)
     */
    public static boolean canUse(FeatureEnum feature) {
        // Example: a time-limited entry whose expireTime has passed fails, while an entry limited
        // only by amount with 2 left passes. Any one matching entry is enough to return true.
        long now = System.currentTimeMillis();
        // The login data is read again on each call, so a newly stored login takes effect at once.
        for (UserFeatureVO vo : getLoginData().getUserFeatures()) {
            if (vo.getFeature() == feature
                    && (!vo.isLimitExpireTime() || vo.getExpireTime() > now)
                    && (!vo.isLimitAmount() || vo.getAmount() > 0)) {
                return true;
            }
        }
        return false;
    }
}
