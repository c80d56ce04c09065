/*
 * Singleton that sends asynchronous GET requests with OkHttp and reports the outcome by posting
 * the caller's event on the default EventBus. doGet builds a request with an empty header set and
 * enqueues it on a client with 40-second timeouts. The callback fills in the event before posting
 * it. The event is posted on success, on a non-2xx status and on failure, so subscribers tell
 * these cases apart through its success flag.
 */
package com.alritro.sldjf.util;

import com.google.gson.Gson;
import com.alritro.sldjf.event.BaseMessageEvent;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * @explain：这是网络请求的管理类
 */
public class HttpManager {

    private Gson gson;
    /**
     * Value is in seconds and is used for all three timeouts in getOkHttpClient.
     */
    private static final long TIME_OUT = 40;
    //上传文件超时时间
    private static final long UPLOAD_FILE_TIME_OUT = 2;

    private static class HttpClientHolder {
        /**
         * The holder class is loaded on the first getInstance call, so the single instance is
         * created lazily and class initialization makes that creation thread-safe.
         */
        private static HttpManager mHttpClient = new HttpManager();
    }

    private HttpManager() {
        gson = new Gson();
    }

    private Headers getHeaders() {
        Headers.Builder builder = new Headers.Builder();
        return builder.build();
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
     * A new client is built on every call, so each doGet runs on its own client.
     */
    private OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        okHttpClient.connectTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.readTimeout(TIME_OUT, TimeUnit.SECONDS);
        okHttpClient.writeTimeout(TIME_OUT, TimeUnit.SECONDS);
        return okHttpClient.build();
    }

    private OkHttpClient getUploadFileOkHttpClient() {
        OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();
        // Units here are minutes, so each timeout is 2 minutes.
        okHttpClient.connectTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        okHttpClient.readTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        okHttpClient.writeTimeout(UPLOAD_FILE_TIME_OUT, TimeUnit.MINUTES);
        return okHttpClient.build();
    }


    /////////////////////////////////////////////////////////////////////
    ///////////////////////////Get请求///////////////////////////////////
    /////////////////////////////////////////////////////////////////////

    public void doGet(String url, final BaseMessageEvent event) {
        Request request = new Request.Builder()
                .url(url)
                .headers(getHeaders())
                .build();

        getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                onError();
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // For a non-2xx status, result and success are left untouched before the event
                    // is posted.
                    if (response.isSuccessful()) {
                        String result = response.body().string();//返回String结果
                        event.result = result;
                        event.success = true;
                    }
                    response.close();
                    EventBus.getDefault().post(event);
                } catch (Exception e) {
                    // An exception while reading the body also posts the event without setting
                    // success.
                    onError();
                }
            }

            // The failure path posts the same unmodified event, so failures still reach
            // subscribers.
            private void onError() {
                EventBus.getDefault().post(event);
            }

        });
    }
}
