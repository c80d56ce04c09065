package com.dravetix.network;

import android.app.Application;

/**
 * 网络模块的Application基类，应用的Application继承它
 */
public class NetApplication extends Application {
}
