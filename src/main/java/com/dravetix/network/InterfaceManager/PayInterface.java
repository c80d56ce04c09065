/*
 * Product and order calls for screens. Each method runs its request as a task handed to
 * AppExecutors.runNetworkIO and reports back only through EventBus, since both return void.
 * getProductList posts a plain ArrayList of products. pay creates an order and hands it to PayDao,
 * which starts the payment and posts the PayEvent, so PayDao must already hold the activity or the
 * WeChat API before pay is called.
 */
package com.dravetix.network.InterfaceManager;

import android.app.Activity;

import com.dravetix.network.AppExecutors;
import com.dravetix.network.BaseDto;
import com.dravetix.network.DataResponse;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.PayDao;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.CreateOrderDto;
import com.dravetix.network.common.vo.OrderVO;
import com.dravetix.network.common.vo.ProductVO;
import com.dravetix.network.constants.PayTypeEnum;
import com.dravetix.network.event.PayEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品与支付相关的方法
 */
public class PayInterface {

    /**
     * 商品列表以ArrayList<ProductVO>发出，失败时为空列表
     */
    public static void getProductList() {
        AppExecutors.runNetworkIO(() -> {
            // The proxy call blocks until a response exists; it is not null, because
            // HttpUtils.call substitutes a code -1 response when the request fails.
            DataResponse<List<ProductVO>> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .products(new BaseDto());
            // A fresh list is posted even on failure, so subscribers always get an event and never
            // a null.
            ArrayList<ProductVO> list = new ArrayList<>();
            if (response.success() && response.getData() != null) {
                list.addAll(response.getData());
            }
            // EventBus matches on the event class, so any other ArrayList posted on the default
            // bus reaches the same subscribers.
            EventBus.getDefault().post(list);
        });
    }

    /**
     * 下单并交给PayDao支付(PayDao须已持有页面)，结果以PayEvent发出；subject、body为空时用商品名
     */
    public static void pay(Activity activity, ProductVO product, PayTypeEnum payType, String subject, String body) {
        AppExecutors.runNetworkIO(() -> {
            DataResponse<OrderVO> response = HttpUtils.getInstance().getService(CommonApiService.class)
                    .createOrder(new CreateOrderDto(product.getId(), payType, subject, body));
            if (response.success() && response.getData() != null) {
                // PayDao.pay runs on this same task thread, blocks while the SDK works, and posts
                // the outcome itself.
                PayDao.getInstance().pay(payType, response.getData());
            } else if (900 != response.getCode()) {
                EventBus.getDefault().post(new PayEvent().setSucceed(false).setMsg(response.getMessage()));
            }
        });
    }
}
