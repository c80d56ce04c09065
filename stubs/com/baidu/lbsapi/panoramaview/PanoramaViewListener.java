// Stand-in for Baidu panorama SDK's PanoramaViewListener: panorama loading and interaction callbacks.
package com.baidu.lbsapi.panoramaview;

public interface PanoramaViewListener {
    void onMessage(String msg, int type);

    void onLoadPanoramaBegin();

    void onLoadPanoramaEnd(String json);

    void onLoadPanoramaError(String error);

    void onDescriptionLoadEnd(String json);

    void onMoveStart();

    void onMoveEnd();

    void onCustomMarkerClick(String key);
}
