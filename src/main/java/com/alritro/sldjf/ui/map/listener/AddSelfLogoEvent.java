/*
 * Carries a page type, ROUTE_PAGE or NAVIGATION_PAGE, as an event; setPageType returns the same
 * instance so calls can be chained.
 */
package com.alritro.sldjf.ui.map.listener;

public class AddSelfLogoEvent {
    public static final int ROUTE_PAGE = 1;
    public static final int NAVIGATION_PAGE = 2;
    private int pageType;

    public AddSelfLogoEvent(int pageType) {
        this.pageType = pageType;
    }

    public int getPageType() {
        return pageType;
    }

    public AddSelfLogoEvent setPageType(int pageType) {
        this.pageType = pageType;
        return this;
    }
}
