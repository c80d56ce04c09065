/*
 * Runtime permission flow built on RxPermissions, with one variant for a Fragment and one for a
 * FragmentActivity. On API 23 and above, onConsent runs at once if every requested permission is
 * already granted. Otherwise an explanation dialog appears, and its confirm button starts one
 * combined request. The result maps to three cases: granted, denied but askable again, or denied
 * permanently. The last case opens a second dialog that can launch the app's system settings page
 * with PERMISSION_REQUEST_CODE.
 */
package com.alritro.sldjf.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alritro.sldjf.dialog.DialogTextViewBuilder;
import com.tbruyelle.rxpermissions2.RxPermissions;

/**
 * 功能描述：权限的请求工具类，使用RxPermissions框架完成
 */

public class PermissionUtil {

    /**
     * Coarse and fine location together, for the permissions argument of the request methods;
     * locationPermissionDescribe is the matching name shown in the dialogs.
     */
    public static String[] locationPermission = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    public static String locationPermissionDescribe = "定位权限";

    /**
     * Request code used when opening settings, so callers can match it in onActivityResult and
     * check the permissions again.
     */
    public final static int PERMISSION_REQUEST_CODE = 9001;

    /****
     *
     * 是否需要做适配，魔改系统对权限有特殊管理
     *
     * **/
    public static boolean isDeepCustomizationSystem() {
        String AndroidO_0 = "oppo";
        String AndroidO_1 = "vivo";
        String phoneBrand = android.os.Build.BRAND;
        // True only on pre-Oreo devices whose BRAND equals either string, ignoring case: API 25
        // with a matching brand gives true, while API 26 gives false whatever the brand.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.O && (phoneBrand.equalsIgnoreCase(AndroidO_0) || phoneBrand.equalsIgnoreCase(AndroidO_1));
    }


    /***
     * 跳转去设置界面
     */
    public static void goActivityIntentSetting(FragmentActivity activity, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI points at this app's own details page in system settings.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        try {
            // If settings cannot be opened, the exception is printed and nothing else happens, so
            // no result comes back for this request code.
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /***
     * 跳转去设置界面
     */
    public static void goFragmentIntentSetting(Fragment fragment, int requestCode) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // getContext() is null when the fragment is not attached, so this must run while it is
        // attached.
        Uri uri = Uri.fromParts("package", fragment.getContext().getPackageName(), null);
        intent.setData(uri);
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 单个授权验证
     */
    public static boolean isAccredit(Context context, String permission) {
        // The check uses the application context, so it reflects the app-wide grant state.
        return ContextCompat.checkSelfPermission(context.getApplicationContext(), permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 多个授权验证
     */
    public static boolean isAllAccredit(Context context, String[] permissions) {
        // Stops at the first permission not granted; an empty array returns true.
        for (String permission : permissions) {
            if (!isAccredit(context, permission)) {
                return false;
            }

        }
        return true;
    }

    /***
     *
     *
     * @param permissionName  权限名称
     * @param permissions   某个权限需要的多个权限 例如 定位需要网络、WIFI定位、GPS定位
     * @param onGrantedListener   授权回调
     */
    public static void requestFragmentPermission(Fragment fragment, String permissionName, String[] permissions, OnGrantedListener onGrantedListener) {
        // This context serves both the grant check and the dialogs, so the fragment must be
        // attached when this runs.
        Context context = fragment.getContext();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {/**小于6.0的系统直接返回同意**/
            if (isAllAccredit(context, permissions)) {
                onGrantedListener.onConsent();
            } else {
                new DialogTextViewBuilder.Builder(context, "权限请求", "当前功能需要用到" + permissionName + "，请打开该权限，否则无法正常使用。", "授权")
                        .twoButton("取消").listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        // requestEachCombined emits one merged result: granted only if every
                        // permission was granted, and shouldShowRequestPermissionRationale true if
                        // any denied permission can still be asked again.
                        new RxPermissions(fragment).requestEachCombined(permissions).subscribe(permission -> {
                            if (permission.granted) {  // 允许权限，granted = true
                                onGrantedListener.onConsent();
                            } else if (permission.shouldShowRequestPermissionRationale) {   // 请求时点击了拒绝，仍可再次询问
                                ToastUtils.show("授权失败");
                                onGrantedListener.onReject();
                            } else {  // 权限为请求拒绝，需要自己手动开权限。请求时点击了再也不询问和 系统设置中修改了权限
                                // In the fragment variant the permanently denied case only shows
                                // the settings dialog; onReject is not called in this branch.
                                new DialogTextViewBuilder.Builder(context, "权限手动设置", "请在权限设置中授予\"" + permissionName + "\"，否则该功能无法使用", "去设置").twoButton("取消").listener(new DialogTextViewBuilder.ListenerRealize() {
                                    @Override
                                    public void oneClick() {
                                        goFragmentIntentSetting(fragment, PERMISSION_REQUEST_CODE);
                                    }
                                }).build(false);
                            }
                        }, e -> e.printStackTrace());
                    }
                }).build(false);

            }
        } else {
            onGrantedListener.onConsent();
        }
    }


    public static void requestPermission(FragmentActivity fragmentActivity, String permissionName, String[] permissions, OnGrantedListener onGrantedListener) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {/**小于6.0的系统直接返回同意**/
            if (isAllAccredit(fragmentActivity, permissions)) {
                onGrantedListener.onConsent();
            } else {
                new DialogTextViewBuilder.Builder(fragmentActivity, "权限请求", "当前功能需要用到" + permissionName + "，请打开该权限，否则无法正常使用。", "授权")
                        .twoButton("取消").listener(new DialogTextViewBuilder.ListenerRealize() {
                    @Override
                    public void oneClick() {
                        new RxPermissions(fragmentActivity).requestEachCombined(permissions).subscribe(permission -> {
                            if (permission.granted) {  // 允许权限，granted = true
                                onGrantedListener.onConsent();
                            } else if (permission.shouldShowRequestPermissionRationale) {  // 请求时点击了拒绝，仍可再次询问
                                ToastUtils.show("授权失败");
                                onGrantedListener.onReject();
                            } else {  // 权限为请求拒绝，需要自己手动开权限。请求时点击了再也不询问和 系统设置中修改了权限
                                // Here onReject runs before the settings dialog opens, so the
                                // caller hears of the denial even if the user later grants the
                                // permission in settings.
                                onGrantedListener.onReject();
                                new DialogTextViewBuilder.Builder(fragmentActivity, "权限手动设置", "请在权限设置中授予\"" + permissionName + "\"，否则该功能无法使用", "去设置").twoButton("取消").listener(new DialogTextViewBuilder.ListenerRealize() {
                                    @Override
                                    public void oneClick() {
                                        goActivityIntentSetting(fragmentActivity, PERMISSION_REQUEST_CODE);
                                    }
                                }).build(false);
                            }
                        }, e -> e.printStackTrace());
                    }
                }).build(false);

            }
        } else {
            onGrantedListener.onConsent();
        }
    }


    /**
     * 权限申请结果监听
     */
    public interface OnGrantedListener {
        void onConsent();

        void onReject();
    }


    /**
     * No-op listener to subclass when only one of the two callbacks is needed.
     */
    public static class OnGrantedListenerRealize implements OnGrantedListener {

        @Override
        public void onConsent() {

        }

        @Override
        public void onReject() {

        }
    }
}
