// Stand-in for Baidu map SDK's SDKInitializer: checks privacy consent and remembers the context for the stand-ins.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static boolean agreePrivacy;

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * 未同意隐私政策时拒绝初始化
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("privacy not agreed: call setAgreePrivacy(ctx, true) first");
        }
        LocalServer.remember(context);
    }

    /**
     * 不做换算：替身们只有一套坐标（places.json 的 GCJ-02），见 README
     */
    public static void setCoordType(CoordType type) {
    }
}
