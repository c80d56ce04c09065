/*
 * Callback contract for reporting messages, empty data, hints, coded results and closing.
 */
package com.alritro.sldjf.ui.map.listener;

public interface OnBaseListener {

    void onMessage(String message);

    void onNoData(String message);

    void onShowData(String hint);

    void onResult(int code, String message);

    void close();
}
