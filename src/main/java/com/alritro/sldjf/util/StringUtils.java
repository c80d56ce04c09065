/*
 * Converts between a delimited string and a list of strings around a given separator.
 */
package com.alritro.sldjf.util;

import android.text.TextUtils;

import java.util.List;
import java.util.regex.Pattern;

/**
 * 字符串与列表互转（按分隔符拆分 / 拼接）
 */
public class StringUtils {

    public static String[] convertStrToArray(String str, String separator) {
        // Pattern.quote makes the separator literal, so "." or "|" split on that character rather
        // than acting as regex syntax.
        return str.split(Pattern.quote(separator));
    }

    public static String converToString(List<String> list, String separator) {
        return TextUtils.join(separator, list);
    }
}
