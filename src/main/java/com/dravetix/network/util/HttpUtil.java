/*
 * Performs one blocking HttpURLConnection exchange. It sets the timeouts, an optional token header
 * and a JSON body, throws IOException for a status outside 200 to 299, and reads the whole reply
 * as UTF-8 text. The finally block disconnects on every path, including the error throw.
 */
package com.dravetix.network.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 阻塞式HTTP请求，只能在子线程调用
 */
public class HttpUtil {

    /**
     * GET请求，返回响应文本；连接失败或状态码不是2xx时抛出IOException
     */
    public static String getJson(String url) throws IOException {
        return request(url, "GET", null, null);
    }

    /**
     * 发送请求并返回响应文本，body不为空时以JSON发送
     */
    public static String request(String url, String method, String body, String token) throws IOException {
        // The URL is not checked here; a malformed one throws MalformedURLException, which is an
        // IOException.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 seconds to connect and 15 seconds per read; going over either throws
            // SocketTimeoutException, also an IOException.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod(method);
            if (token != null) {
                // The token travels in a header named token, not Authorization; a null token sends
                // no header.
                connection.setRequestProperty("token", token);
            }
            if (body != null) {
                // Output must be enabled before getOutputStream, otherwise the body cannot be
                // written.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                // The body is written before getResponseCode, which sends the request; the bytes
                // are UTF-8 to match the declared charset.
                connection.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            // For example 404 or 500 throws with the status and URL, so callers never get an error
            // page as text.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                // Copies in 4 KB chunks until read returns -1, so replies of any length are
                // collected in full.
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                // Decoding once after every byte has arrived keeps a multi-byte character from
                // being split across chunks.
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
