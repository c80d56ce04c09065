/*
 * Opens the system share chooser, either with this app's installed APK as a file stream or with a
 * text message carrying the configured download link.
 */
package com.alritro.sldjf.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dravetix.network.CacheUtils;
import com.dravetix.network.util.PublicUtil;

import java.io.File;

/**
 * 系统分享
 */
public class ShareFileUtils {

    /**
     * 分享本应用的安装包（MyApplication已放开file://的检查）
     */
    public static void shareApkFile(Context context) {
        File apk = new File(context.getApplicationInfo().sourceDir);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/vnd.android.package-archive");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(apk));
        context.startActivity(Intent.createChooser(intent, "分享"));
    }

    /**
     * 分享配置中的下载地址app_download_url
     */
    public static void shareDownloadUrl(Context context) {
        // A missing config entry yields an empty link, so the text still ends with 下载地址： followed
        // by nothing.
        String url = CacheUtils.getLoginData().getConfig("app_download_url", "");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The app name goes into both the subject and the text, so targets that ignore the subject
        // still show it.
        intent.putExtra(Intent.EXTRA_SUBJECT, PublicUtil.getAppName(context));
        intent.putExtra(Intent.EXTRA_TEXT, PublicUtil.getAppName(context) + "下载地址：" + url);
        context.startActivity(Intent.createChooser(intent, "分享"));
    }
}
