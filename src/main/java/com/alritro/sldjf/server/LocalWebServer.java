/*
 * An embedded NanoHTTPD server on port 9997 that serves files from the app's assets folder. The
 * request path without its leading slash is the asset name, "/" maps to index.html, and the
 * content type is picked by substring.
 */
package com.alritro.sldjf.server;

import android.content.res.AssetManager;

import com.alritro.sldjf.base.MyApplication;

import java.io.InputStream;

import fi.iki.elonen.NanoHTTPD;

public class LocalWebServer extends NanoHTTPD {
    private static final int PORT = 9997;

    public LocalWebServer() {
        super(PORT);
    }

    @Override
    public Response serve(IHTTPSession session) {
        String uri = session.getUri();
        String path = uri.substring(1);
        if (uri.equals("/")) {
            path = "index.html";
        }
        String type;
        // The checks use contains and run in order, so "/a.css.html" is served as text/css. Any
        // name without .css, .htm or .ico, such as "/app.js" or "/logo.png", gets
        // application/javascript.
        if (path.contains(".css")) {
            type = "text/css";
        } else if (path.contains(".html") || path.contains(".htm")) {
            type = "text/html";
        } else if (path.contains(".ico")) {
            type = "image/x-icon";
        } else {
            type = "application/javascript";
        }
        try {
            AssetManager asset = MyApplication.getContext().getAssets();
            InputStream inputStream = asset.open(path);
            return newChunkedResponse(Response.Status.OK, type, inputStream);
        } catch (Exception e) {
            System.out.println("---------error:" + e);
            return newFixedLengthResponse(Response.Status.NOT_FOUND, MIME_PLAINTEXT, "Failed Html");
        }
    }
}
