/*
 * One shared Gson instance, which Gson allows across threads, behind static helpers; fromJson
 * takes a Type so generic targets keep their type arguments.
 */
package com.dravetix.network.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class GsonUtil {
    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }
}
