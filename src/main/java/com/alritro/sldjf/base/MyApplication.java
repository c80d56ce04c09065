/*
 * Sets up process-wide state for the application. attachBaseContext installs MultiDex. onCreate
 * stores the static instance, creates an empty MY_LOCATION, initializes the preference, cache and
 * toast utilities, and replaces the StrictMode VM policy. The analytics, crash-report and map SDKs
 * are not started in onCreate; initSDK must be called separately and starts them in that order.
 * getContext returns null until onCreate has run.
 */
package com.alritro.sldjf.base;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import androidx.multidex.MultiDex;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.util.ToastUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.NetApplication;
import com.dravetix.network.util.PublicUtil;
import com.dravetix.network.util.SharePreferenceUtils;

/**
 * App
 */
public class MyApplication extends NetApplication {

    private static MyApplication appContext;
    public static PoiBean MY_LOCATION;

    public static MyApplication getContext() {
        return appContext;
    }

    private static void initMap(Context appContext) {
        // Privacy consent is recorded before initialize is called.
        SDKInitializer.setAgreePrivacy(appContext, true);

        // If the first initialize throws, it is tried exactly once more; a second failure
        // propagates out of initMap and initSDK.
        try {
            SDKInitializer.initialize(appContext);
        } catch (Exception e) {
            e.printStackTrace();
            SDKInitializer.initialize(appContext);

        }
        // 设置百度地图的坐标类型
        SDKInitializer.setCoordType(CoordType.BD09LL);
        // 设置定位sdk前是否通过接口方式获取用户隐私授权信息 true:是，false：否
        LocationClient.setAgreePrivacy(true);
    }

    public static void initSDK(final Context appContext) {
        //友盟统计
        initUmeng(appContext);

        //腾讯错误上报
        CrashReport.initCrashReport(appContext, "YOUR_BUGLY_APP_ID", false);

        //地图SDK初始化
        initMap(appContext);
    }

    /**
     * 友盟初始化
     *
     * @param appContext
     */
    private static void initUmeng(Context appContext) {
        // The channel value is used as a meta-data key for the third argument. For example,
        // UMENG_CHANNEL = "360" makes it look up the key "c360", while any other value v looks up
        // key v itself.
        String metadata = PublicUtil.metadata(appContext, "UMENG_CHANNEL");
        String channel = "360".equals(metadata) ? "c360" : metadata;
        UMConfigure.init(appContext, PublicUtil.metadata(appContext, "UMENG_APPKEY"), PublicUtil.metadata(appContext, channel), UMConfigure.DEVICE_TYPE_PHONE, null);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // This must run right after the base context is attached and before classes from secondary
        // dex files are loaded.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        // A public mutable shared location, empty until other code fills it.
        MY_LOCATION = new PoiBean();

        // SharePreference配置
        SharePreferenceUtils.initSharePreference(MyApplication.this);
        // BaseActivity.tokenEvent reads cached credentials through CacheUtils, so this must be set
        // up before any activity runs.
        CacheUtils.init(this);

        //Toast工具初始化
        ToastUtils.init(this);

        //fileUri
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // Android N is the first level where the file URI exposure check exists.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

}
