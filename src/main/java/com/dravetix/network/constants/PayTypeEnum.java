/*
 * Payment channel; PayDao treats ALIPAY_APP on its own and handles every other value as WeChat.
 */
package com.dravetix.network.constants;

public enum PayTypeEnum {
    ALIPAY_APP, WXPAY_APP
}
