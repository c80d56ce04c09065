/*
 * Groups empty BaseMessageEvent subtypes as nested static classes; each adds no fields, so
 * subscribers tell these messages apart only by their class.
 */
package com.alritro.sldjf.event;

public class StreetMessageEvent {
    public static class BaiduLocationMessageEvent extends BaseMessageEvent {
    }

    /**
     * 街景列表
     */
    public static class StreetViewListMessageEvent extends BaseMessageEvent {
    }

    /**
     * 全景列表
     */
    public static class PanoramaListMessageEvent extends BaseMessageEvent {
    }

    /**
     * 境内要素列表
     */
    public static class SearchDomesticListMessageEvent extends BaseMessageEvent {
    }

    /**
     * 境外要素列表
     */
    public static class SearchOverseasListMessageEvent extends BaseMessageEvent {
    }
}
