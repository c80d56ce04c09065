/*
 * Input validation; its one check tests the whole string against an 11-digit number pattern.
 */
package com.alritro.sldjf.util;

/**
 * 输入校验
 */
public class AppValidationMgr {

    /**
     * 是否为大陆手机号：1开头，第二位3-9，共11位数字
     */
    public static boolean isPhone(String phone) {
        return phone.matches("^1[3-9]\\d{9}$");
    }
}
