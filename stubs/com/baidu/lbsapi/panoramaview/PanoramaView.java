// Stand-in for Baidu panorama SDK's PanoramaView: a plain view that asks the local server whether a panorama exists.
package com.baidu.lbsapi.panoramaview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.baidu.mapapi.LocalServer;

import org.json.JSONObject;

/**
 * A blank view that draws nothing, unlike Baidu's, which displays the panorama; it only reports
 * through the listener whether the server has one within 500 m.
 */
public class PanoramaView extends View {
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    public enum ImageDefinition {
        ImageDefinitionMiddle
    }

    private volatile PanoramaViewListener listener;

    public PanoramaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LocalServer.remember(context);
    }

    /**
     * The level is ignored here, unlike Baidu's view, which loads its images at the chosen
     * definition.
     */
    public void setPanoramaImageLevel(ImageDefinition level) {
    }

    public void setPanoramaViewListener(PanoramaViewListener listener) {
        this.listener = listener;
    }

    /**
     * 百度坐标（BD-09）。换回 GCJ-02 后在后台线程查询，在该线程回调 onLoadPanoramaEnd（服务端 JSON）或 onLoadPanoramaError
     */
    public void setPanorama(double lng, double lat) {
        double x = lng - 0.0065, y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        String query = "panorama/nearby?lat=" + z * Math.sin(theta) + "&lng=" + z * Math.cos(theta);
        listener.onLoadPanoramaBegin();
        new Thread(() -> {
            String body = null, error;
            try {
                body = LocalServer.get(query);
                error = new JSONObject(body).optInt("status", -1) == 0 ? null : "no panorama within 500 m";
            } catch (Exception e) {
                error = String.valueOf(e.getMessage());
            }
            PanoramaViewListener l = listener; // destroy() 之后不再回调
            if (l == null) {
                return;
            }
            if (error == null) {
                l.onLoadPanoramaEnd(body);
            } else {
                l.onLoadPanoramaError(error);
            }
        }, "PanoramaView").start();
    }

    public void destroy() {
        listener = null;
    }
}
