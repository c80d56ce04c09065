/*
 * Fetches panorama and street-view pages off the main thread and returns them through EventBus.
 * Each call builds a PanoramasDto, calls CommonApiService synchronously on the network executor,
 * and fills the caller's BaseMessageEvent with the success flag and the raw response. It then
 * posts that same event object, so subscribers tell requests apart by the event they passed in.
 */
package com.alritro.sldjf.server;

import com.alritro.sldjf.event.BaseMessageEvent;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.DataResponse;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.PagedList;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.PanoramasDto;
import com.dravetix.network.common.vo.Panorama;
import com.dravetix.network.common.vo.StreetView;

import org.greenrobot.eventbus.EventBus;

public class StreetViewDataUtils {

    public static void getPanoramas(String name, boolean forceRefresh, int pageIndex, int pageSize, BaseMessageEvent messageEvent){
        // The request blocks, so it runs on the network IO executor; the event is posted from that
        // thread and subscribers choose their own delivery thread. If the call throws, nothing is
        // posted.
        AppExecutors.runNetworkIO(() -> {
            PanoramasDto dto = new PanoramasDto(name, forceRefresh, pageIndex, pageSize);
            DataResponse<PagedList<Panorama>> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .getPanoramas(dto);
            // The event instance is changed in place, so reusing one event object for two
            // overlapping requests lets the later response overwrite the earlier one.
            messageEvent.success = response.success();
            messageEvent.response = response;
            EventBus.getDefault().post(messageEvent);
        });
    }

    public static void getStreetList(String city, boolean forceRefresh, int pageIndex, int pageSize , BaseMessageEvent messageEvent){
        AppExecutors.runNetworkIO(() -> {
            // The street list uses the same PanoramasDto shape, with the city in the first, name
            // slot.
            PanoramasDto dto = new PanoramasDto(city, forceRefresh, pageIndex, pageSize);
            DataResponse<PagedList<StreetView>> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .getStreetList(dto);
            messageEvent.success = response.success();
            messageEvent.response = response;
            EventBus.getDefault().post(messageEvent);
        });
    }

}
