/*
 * Event that carries a list of PoiBean results on top of the base payload.
 */
package com.alritro.sldjf.event;

import com.alritro.sldjf.ui.map.model.PoiBean;

import java.util.List;

public class SearchBaiduPoiEvent extends BaseMessageEvent {
    private List<PoiBean> list;

    public List<PoiBean> getList() {
        return list;
    }

    /**
     * Returns this so the setter can be chained.
     */
    public SearchBaiduPoiEvent setList(List<PoiBean> list) {
        this.list = list;
        return this;
    }
}
