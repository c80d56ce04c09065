/*
 * Shows short toasts through a stored Context, so callers need no Context of their own.
 */
package com.alritro.sldjf.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局Toast工具，init在Application中调用一次
 */
public class ToastUtils {
    private static Context context;

    public static void init(Context ctx) {
        // Storing the application context keeps no Activity alive in this static field.
        context = ctx.getApplicationContext();
    }

    public static void show(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
