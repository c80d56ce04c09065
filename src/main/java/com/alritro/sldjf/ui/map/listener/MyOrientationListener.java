/*
 * Passes the device heading from the orientation sensor to one OnOrientationListener, skipping
 * changes of a degree or less. start registers for the default TYPE_ORIENTATION sensor at UI rate
 * and stop unregisters; the callback must be set before events arrive, since onSensorChanged calls
 * it directly.
 */
package com.alritro.sldjf.ui.map.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 方向传感器监听：把设备朝向（0-360 度，正北为 0）回调给 OnOrientationListener。
 */
public class MyOrientationListener implements SensorEventListener {
    private final Context context;
    private SensorManager sensorManager;
    private OnOrientationListener onOrientationListener;
    /**
     * Starts at 0, so a first reading of 0.8 is dropped while 1.5 is sent and becomes the new
     * lastX.
     */
    private float lastX;

    public MyOrientationListener(Context context) {
        this.context = context;
    }

    /**
     * 开始监听；设备没有方向传感器时什么也不做
     */
    @SuppressWarnings("deprecation")
    public void start() {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        if (sensorManager != null) {
            Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
            if (sensor != null) {
                sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
            }
        }
    }

    public void stop() {
        // Null when start has not run or found no sensor service, so stop then does nothing.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // values[0] is the heading; a jump across north, such as 359.5 to 0.3, differs by 359.2
        // and is reported.
        float x = event.values[0];
        // 变化超过 1 度才回调，避免频繁刷新
        if (Math.abs(x - lastX) > 1.0) {
            lastX = x;
            onOrientationListener.onOrientationChanged(x);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    public void setOnOrientationListener(OnOrientationListener onOrientationListener) {
        this.onOrientationListener = onOrientationListener;
    }

    public interface OnOrientationListener {
        void onOrientationChanged(float x);
    }
}
