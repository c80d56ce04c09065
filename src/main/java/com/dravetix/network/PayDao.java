/*
 * Holds the activity and WeChat API that payment needs, set through chained setters on the shared
 * instance, and turns an OrderVO into an SDK payment. pay either blocks on the Alipay SDK or sends
 * a WeChat request, then posts one PayEvent with the order number and outcome.
 */
package com.dravetix.network;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;
import com.dravetix.network.common.vo.OrderVO;
import com.dravetix.network.constants.PayTypeEnum;
import com.dravetix.network.event.PayEvent;
import com.dravetix.network.util.GsonUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 拉起支付宝/微信支付；拉起成功后发出带订单号的PayEvent，由页面轮询订单状态
 */
public class PayDao {
    private static final PayDao INSTANCE = new PayDao();

    /**
     * Needed only for Alipay; set it before pay is called.
     */
    private Activity activity;
    /**
     * Needed only for WeChat; when it is null, a WeChat payment is reported as failed.
     */
    private IWXAPI api;

    public static PayDao getInstance() {
        return INSTANCE;
    }

    public PayDao setActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public PayDao setApi(IWXAPI api) {
        this.api = api;
        return this;
    }

    /**
     * 阻塞调用，须在子线程执行
     */
    public void pay(PayTypeEnum payType, OrderVO order) {
        PayEvent event = new PayEvent().setOrderNo(order.getOrderNo());
        if (payType == PayTypeEnum.ALIPAY_APP) {
            // Read once into a local so a concurrent setActivity cannot change it mid-call; with
            // no activity the method returns before posting anything.
            Activity current = activity;
            if (current == null) {
                return;
            }
            // payV2 blocks until the Alipay flow ends and returns its outcome as a string map.
            Map<String, String> result = new PayTask(current).payV2(order.getPayInfo(), true);
            String status = result.get("resultStatus");
            // Only "9000" counts as paid; "6001" gets the cancel message, and any other or missing
            // status gets the generic failure.
            if ("9000".equals(status)) {
                event.setSucceed(true);
            } else {
                event.setSucceed(false).setMsg("6001".equals(status) ? "支付已取消" : "支付失败");
            }
        } else {
            // payInfo为微信PayReq各字段的JSON
            PayReq req = GsonUtil.fromJson(order.getPayInfo(), PayReq.class);
            // Success here only means sendReq handed the request over and returned true.
            boolean sent = api != null && api.sendReq(req);
            event.setSucceed(sent).setMsg(sent ? null : "微信支付失败");
        }
        EventBus.getDefault().post(event);
    }
}
