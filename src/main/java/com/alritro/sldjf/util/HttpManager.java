package com.alritro.sldjf.util;

import com.google.gson.e_2;
import com.alritro.sldjf.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.a0_2;
import okhttp3.d_2;
import okhttp3.r_2;
import okhttp3.w_2;
import okhttp3.y_2;

import z3.c_2;

/**
 * @explain：这是网络请求的管理类
 */
public class HttpManager {

    private e_2 gson;
    /**
     * Read timeout in seconds for ordinary requests.
     */
    private static final long TIME_OUT = 40;
    //上传文件超时时间
    private static final long UPLOAD_FILE_TIME_OUT = 2;

    private static class HttpClientHolder {
        private static HttpManager mHttpClient = new HttpManager();
    }

    private HttpManager() {
        gson = new e_2();
    }

    private r_2 getHeaders() {
        r_2.a_2 builder = new r_2.a_2();
        return builder.e();
    }

    /**
     * Get the singleton instance of HttpManager
     *
     * @return HttpManager
     */
    public static HttpManager getInstance() {
        return HttpClientHolder.mHttpClient;
    }

    /**
     * A new client is built on every call, so no connection pool or settings are shared between
     * requests.
     */
    private w_2 getOkHttpClient() {
        w_2.b_2 okHttpClient = new w_2.b_2();
        okHttpClient.d(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.k(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.m(TIME_OUT, TimeUnit.SECONDS);
        return okHttpClient.c();
    }

    /**
     * Same as the ordinary client, but with all three timeouts measured in minutes.
     */
    private w_2 getUploadFileOkHttpClient() {
        w_2.b_2 okHttpClient = new w_2.b_2();
        okHttpClient.d(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        okHttpClient.k(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        okHttpClient.m(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        return okHttpClient.c();
    }


    /////////////////////////////////////////////////////////////////////
    ///////////////////////////Get请求///////////////////////////////////
    /////////////////////////////////////////////////////////////////////

    public void doGet(String url, final BaseMessageEvent event) {
        y_2 request = new y_2.a_2()
                .j(url)
                .e(getHeaders())
                .b();

        // The callback runs on a background thread. The event is posted there whether the request
        // succeeds or fails.
        getOkHttpClient().a(request).V(new okhttp3.e_2() {
            @Override
            public void onFailure(d_2 call, IOException e) {
                onError();
            }

            @Override
            public void onResponse(d_2 call, a0_2 response) {
                try {
                    // A non-success HTTP status still posts the event, but leaves result and
                    // success unchanged, so receivers must check success.
                    if (response.D()) {
                        String result = response.a().string();//返回String结果
                        event.result = result;
                        event.success = true;
                    }
                    c_2.c().l(event);
                } catch (Exception e) {
                    // If reading the body throws, the event is posted a second time only when
                    // posting itself failed; otherwise the single post above stands.
                    onError();
                }
            }

            private void onError() {
                c_2.c().l(event);
            }

        });
    }
}
