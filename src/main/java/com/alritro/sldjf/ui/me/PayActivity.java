/*
 * Shows the purchasable membership products and payment buttons, starts an Alipay or WeChat
 * payment for the checked product, then polls the server until the order settles. initView
 * registers with EventBus, sets which payment buttons are visible from the login config, and
 * requests the product list. The list arrives through VipBus, which preselects the middle product
 * and shows its per-day price. A successful PayEvent starts a background thread that checks the
 * order status every three seconds while it is pending, refreshes the cached user features once it
 * is paid, and posts a PayResultEvent that payResultEvent handles on the main thread. The
 * shouldLoading flag is shared between that thread and the activity.
 */
package com.alritro.sldjf.ui.me;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.NetworkUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityPayBinding;
import com.alritro.sldjf.login.MergeFeatureDialog;
import com.alritro.sldjf.ui.map.dialog.CommonDialog;
import com.alritro.sldjf.ui.me.adapter.PayCardAdapter;
import com.alritro.sldjf.ui.me.adapter.ProductAdapter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dravetix.network.BaseDto;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.DataResponse;
import com.dravetix.network.HttpUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.InterfaceManager.PayInterface;
import com.dravetix.network.Linq;
import com.dravetix.network.PayDao;
import com.dravetix.network.TimeUnitEnum;
import com.dravetix.network.common.CommonApiService;
import com.dravetix.network.common.dto.OrderStatusDto;
import com.dravetix.network.common.vo.LoginVO;
import com.dravetix.network.common.vo.OrderVO;
import com.dravetix.network.common.vo.ProductVO;
import com.dravetix.network.common.vo.UserFeatureVO;
import com.dravetix.network.constants.FeatureEnum;
import com.dravetix.network.constants.PayTypeEnum;
import com.dravetix.network.event.AutoLoginEvent;
import com.dravetix.network.event.PayEvent;
import com.dravetix.network.event.PayResultEvent;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements IWXAPIEventHandler so that api.handleIntent can take this activity as its handler;
 * both callbacks are left empty.
 */
public class PayActivity extends BaseActivity<ActivityPayBinding, FeedbackModel> implements View.OnClickListener, IWXAPIEventHandler {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_pay;
    }

    /**
     * WeChat API instance created in initWechatPay and handed to PayDao in payVip, so
     * initWechatPay must run before any payment is started.
     */
    private IWXAPI api;
    /**
     * Holds the product list and the checked product; it is created in initRecyclerView, which
     * initView calls before getRootVipList, so VipBus finds it set.
     */
    private ProductAdapter productAdapter;

    @Override
    protected void initView() {
        showBack();
        // Registration happens before getRootVipList so that the product list event is received;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        setTitle("支付");
        viewBinding.btMergeFeature.setOnClickListener(this);
        viewBinding.btMergeFeature.setVisibility(View.GONE);
        viewBinding.btAliyPay.setOnClickListener(this);
        viewBinding.btWechatPay.setOnClickListener(this);
        viewBinding.ivBack.setOnClickListener(this);

        initWechatPay();
        initCheckState();
        initRecyclerView();
        initRecyclerCardView();
        // Shows the progress indicator, which VipBus hides once the list or a failure arrives.
        getRootVipList();

        // A user who can already use MAP_VR is warned before buying again; the dialog gets an
        // empty cancel label and a single confirm label.
        if (CacheUtils.canUse(FeatureEnum.MAP_VR)) {
            CommonDialog commonDialog = new CommonDialog(this);
            commonDialog.setDesMessage("当前已是VIP，请谨慎购买。")
                    .setOkButtonText("知道了").setCancelButtonText("").show();
        }
    }

    private void initCheckState() {
        // True when no wxappId is configured, and in that case WeChat pay stays hidden whether or
        // not WeChat is installed.
        boolean useWxPay = TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("wxappId", ""));
        boolean disableAliPay = CacheUtils.getLoginData().getConfigBoolean("disableAlipay", false);

        // Both buttons start hidden and are shown only by the checks below; for example,
        // disableAlipay false plus a configured wxappId and an installed WeChat shows both.
        viewBinding.btAliyPay.setVisibility(View.GONE);
        viewBinding.btWechatPay.setVisibility(View.GONE);
        //支付宝
        if (!disableAliPay) {
            viewBinding.btAliyPay.setVisibility(View.VISIBLE);
        }

        //微信
        if (!useWxPay && isWxInstall()) {
            viewBinding.btWechatPay.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 支付宝是否安装
     */
    public boolean isAlipayInstall() {
        // Asks the package manager which activity handles the alipays scheme URI; a null
        // ComponentName means no installed app resolves it.
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = intent.resolveActivity(getPackageManager());
        return componentName != null;
    }

    /**
     * 是否安装微信
     */
    public boolean isWxInstall() {
        // Builds a separate API instance with the same configured app id only to ask whether
        // WeChat is installed; the api field is not touched.
        IWXAPI mApi = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        return mApi.isWXAppInstalled();
    }

    /**
     * 初始化微信支付
     */
    private void initWechatPay() {
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(this, CacheUtils.getLoginData().getConfig("wxappId", ""));
        // Passes the launching intent with this activity as the handler; onReq and onResp below
        // ignore whatever it delivers.
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheUtils.getLoginData().getConfig("wxappId", ""));
    }

    /**
     * 初始化Recyclerview1
     */
    private void initRecyclerCardView() {
        PayCardAdapter adapter = new PayCardAdapter(this);

        // Five fixed card images shown in a horizontal strip; they come from resources, not from
        // the server.
        List<Integer> cardDatas = new ArrayList<>();
        cardDatas.add(R.drawable.pay_item_card);
        cardDatas.add(R.drawable.pay_item_card2);
        cardDatas.add(R.drawable.pay_item_card3);
        cardDatas.add(R.drawable.pay_item_card4);
        cardDatas.add(R.drawable.pay_item_card5);

        adapter.setDatas(cardDatas);
        viewBinding.recyclerCard.setAdapter(adapter);
        viewBinding.recyclerCard.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 初始化Recyclerview
     */
    private void initRecyclerView() {
        productAdapter = new ProductAdapter(this);
        // Tapping a product refreshes the per-day price text, but only when that product has a
        // price.
        productAdapter.setOnProductItemListener(new ProductAdapter.OnProductItemListener() {
            @Override
            public void onItem(ProductVO data) {
                if (data.getPrice() != null) {
                    processPriceAverage(data);
                }
            }
        });
        viewBinding.recycler.setAdapter(productAdapter);
        viewBinding.recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * 计算价格平均数
     */
    private void processPriceAverage(ProductVO data) {
        if (data != null && data.getPrice() != null) {
            // Each product feature is mapped to a per-day price string with two decimals, and the
            // string that first() yields is shown below.
            String averagePrice = Linq.of(data.getProductFeatures())
                    .map(productFeature -> {
                        StringBuilder price = new StringBuilder();
                        // 0.01 is the value returned when none of the branches below returns.
                        price.append("0.01");
                        int day = 0;
                        if (productFeature.isLimitAmount()) { //限制次数
                            // Count-limited features treat each use as 30 days: a price of 60 with
                            // amount 2 gives 60 / 60 = 1.00.
                            double result = data.getPrice().doubleValue() / (productFeature.getAmount() * 30);
                            DecimalFormat df = new DecimalFormat("0.00");
                            return df.format(result);
                        } else if (productFeature.isLimitExpireTime()) { //限制时长
                            TimeUnitEnum timeUnitEnum = productFeature.getExpireUnit();
                            // Converts the duration to days, using 30-day months and 365-day
                            // years; for example, 1 YEAR at a price of 365 gives 365 / 365 = 1.00.
                            switch (timeUnitEnum) {
                                case DAY:
                                    day = productFeature.getExpireLength();
                                    break;
                                case MONTH:
                                    day = productFeature.getExpireLength() * 30;
                                    break;
                                case YEAR:
                                    day = productFeature.getExpireLength() * 365;
                                    break;
                            }
                            double result = data.getPrice().doubleValue() / day;
                            DecimalFormat df = new DecimalFormat("0.00");
                            return df.format(result);
                        } else if (!productFeature.isLimitAmount() && !productFeature.isLimitExpireTime()) { //无限制
                            // Unlimited features are spread over 20 years, or 7300 days: a price
                            // of 73 gives 0.01.
                            double result = data.getPrice().doubleValue() / (20*365);
                            DecimalFormat df = new DecimalFormat("0.00");
                            return df.format(result);
                        }

                        return price.toString();
                    }).first();

            viewBinding.tvPriceAverage.setText("*平均每天最多" + averagePrice + "元/天");

        }
    }

    /**
     * 获取会员类型数据
     */
    private void getRootVipList() {
        showProgress();
        // Nothing is returned here; the list is handled when VipBus receives an
        // ArrayList<ProductVO> event.
        PayInterface.getProductList();
    }

    /**
     * 选择微信、支付宝支付
     */
    private void payVip(PayTypeEnum pte) {
        // Stops with a toast when offline, before PayDao or the server are touched.
        if (!NetworkUtils.isConnected()) {
            Toast.makeText(this, "请连接网络", Toast.LENGTH_SHORT).show();
            return;
        }

        // PayDao gets this activity and the WeChat API before paying; onDestroy clears the
        // activity again.
        PayDao.getInstance().setActivity(this).setApi(api);
        ProductVO productVO = productAdapter.getCheckedProduct();
        if (productAdapter == null || productVO == null) {
            Toast.makeText(this, "请选择商品", Toast.LENGTH_SHORT).show();
        } else {
            // The outcome comes back through payEvent when a PayEvent is posted.
            PayInterface.pay(this, productVO, pte, "", "");
        }
    }

    /**
     * Only replaces the adapter data; the checked product is set separately in VipBus.
     */
    private void setData(List<ProductVO> result) {
        if (productAdapter != null) {
            productAdapter.setDatas(result);
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {

    }

    /**
     * 数据列表的事件通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VipBus(ArrayList<ProductVO> list) {
        // A null or empty list counts as a load failure and offers a retry, unless the activity is
        // already finishing.
        if (list != null && list.size() > 0) {
            // Preselects the middle product: 5 items pick index 2, and 4 items also pick index 2.
            productAdapter.setCheckedProduct(list.get(list.size() / 2));
            ProductVO checkProduct = productAdapter.getCheckedProduct();
            checkProduct.setChecked(true);
            // The per-day text is computed for the preselected product before the list is handed
            // to the adapter.
            processPriceAverage(checkProduct);
            setData(list);
        } else {
            if (!isFinishing()) {
                showGetDataFail();
            }
        }
        // Progress is hidden on both the success and the failure path.
        hideProgress();
    }

    private void showGetDataFail() {
        final AlertDialog dialog;
        // Back can still cancel this dialog but touching outside cannot; Retry shows progress and
        // requests the list again.
        dialog = new AlertDialog.Builder(this).setTitle("提示")
                .setMessage("初始化数据失败，请重试！")
                .setCancelable(true)
                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        getRootVipList();
                    }
                })
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 支付事件
     *
     * @param event 支付成功或者失败，
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEvent event) {
        // Success only means the payment call returned; the order itself is confirmed by polling
        // getOrderStatus with the order number.
        if (event.isSucceed()) {
            getOrderStatus(event.getOrderNo());
        } else {
            Toast.makeText(this, "" + event.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        // Clears PayDao's activity reference before destruction, and unregisters so that no
        // further events reach this activity.
        PayDao.getInstance().setActivity(null);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button closes the screen, the same as ivBack.
        if (android.R.id.home == id) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void getOrderStatus(String orderNo) {
        // Progress stays visible until payResultEvent hides it.
        showProgress();
        // Set before the thread starts so that the loop condition is true on its first check.
        shouldLoading.set(true);
        // The service calls return their DataResponse directly, so they run on this thread rather
        // than the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CommonApiService service = HttpUtils.getInstance().getService(CommonApiService.class);
                // Loops until a terminal status clears the flag; a response that is not successful
                // leaves the flag set, so the request is sent again.
                while (shouldLoading.get()) {
                    DataResponse<OrderVO> res = service.orderStatus(new OrderStatusDto(orderNo));
                    OrderVO orderVO = res.getData();
                    if (res.success()) {
                        switch (orderVO.getPayStatus()) {
                            case PAID://已支付
                                // Cleared before the features are fetched, so the loop ends after
                                // this pass whatever the feature call returns.
                                shouldLoading.set(false);
                                DataResponse<List<UserFeatureVO>> response = service.userFeatures(new BaseDto());
                                if (response.success()) {
                                    //修改权限
                                    LoginVO vo = CacheUtils.getLoginData();
                                    // Replaces the cached user features with the server's list and
                                    // writes the login data back.
                                    vo.setUserFeatures(response.getData());
                                    CacheUtils.setLoginData(vo);
                                    // Posted from the polling thread; payResultEvent receives it
                                    // on the main thread because it subscribes with
                                    // ThreadMode.MAIN.
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(true));
                                } else {
                                    EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("支付成功,获取信息出错,请重启软件"));
                                }
                                break;
                            case REFUNDED: //已退款
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("已退款"));
                                break;
                            case CLOSED:// 已关闭
                                shouldLoading.set(false);
                                EventBus.getDefault().post(new PayResultEvent().setSuccess(false).setResult("交易已关闭"));
                                break;
                            // A pending order is checked again after three seconds; an interrupt
                            // is only logged and polling goes on.
                            case PENDING://待支付
                                // 延时
                                try {
                                    Thread.sleep(3000);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            }
        }).start();

    }

    /**
     * Shared between the main thread, which sets it, and the polling thread, which reads and
     * clears it.
     */
    private AtomicBoolean shouldLoading = new AtomicBoolean();

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payResultEvent(PayResultEvent event) {
        hideProgress();
        if (event != null) {
            if (event.isSuccess()) {
                showPaySuccessDialog();
            } else {
                Toast.makeText(this, "" + event.getResult(), Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(this, "数据同步失败，请重新登录或联系客服", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPaySuccessDialog() {
        // Not cancelable, so the user has to press OK, which resets the login date, reports
        // RESULT_OK to the caller and closes the screen.
        new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("支付成功")
                .setCancelable(false)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                LoginInterface.resetLoginDate();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginEvent(AutoLoginEvent event) {
        hideProgress();
        if (event != null && event.isSuccess()) {
            // After a successful auto login the product list is requested again; a failed login
            // closes the screen.
            PayInterface.getProductList();
        } else {
            Toast.makeText(this, "登录失败，请退出重新进入！", Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * 单击控件的处理
     */
    @Override
    public void onClick(View view) {
        // Each payment button maps to its app payment type; the merge dialog closes this screen
        // when its listener reports success.
        switch (view.getId()) {
            case R.id.btWechatPay:
                payVip(PayTypeEnum.WXPAY_APP);
                break;
            case R.id.ivBack:
                finish();
                break;
            case R.id.btAliyPay:
                payVip(PayTypeEnum.ALIPAY_APP);
                break;
            case R.id.btMergeFeature: {
                MergeFeatureDialog dialog = new MergeFeatureDialog(this);
                dialog.setLoginListener(() -> {
                    Toast.makeText(this, "恢复会员成功", Toast.LENGTH_SHORT).show();
                    finish();
                }).show();
                break;
            }
        }
    }

}
