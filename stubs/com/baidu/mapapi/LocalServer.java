// Not in Baidu's SDK: how these stand-ins reach the local place/panorama server (stubs/backend) instead of Baidu's.
package com.baidu.mapapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class LocalServer {
    private static Context appContext;

    public static void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /**
     * 系统属性 api.base.url 优先，否则读清单 meta-data API_BASE_URL
     */
    public static String baseUrl() throws IOException {
        String base = System.getProperty("api.base.url");
        if (base == null || base.isEmpty()) {
            if (appContext == null) {
                throw new IOException("no context: SDKInitializer.initialize not called");
            }
            try {
                Bundle meta = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(),
                        PackageManager.GET_META_DATA).metaData;
                base = meta == null ? null : meta.getString("API_BASE_URL");
            } catch (PackageManager.NameNotFoundException e) {
                throw new IOException(e);
            }
            if (base == null) {
                throw new IOException("meta-data API_BASE_URL missing");
            }
        }
        return base.endsWith("/") ? base : base + "/";
    }

    /**
     * 阻塞的 GET，返回响应正文；pathAndQuery 不带开头的 /
     */
    public static String get(String pathAndQuery) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(baseUrl() + pathAndQuery).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            if (conn.getResponseCode() != 200) {
                throw new IOException("HTTP " + conn.getResponseCode() + " for " + pathAndQuery);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            conn.disconnect();
        }
    }
}
