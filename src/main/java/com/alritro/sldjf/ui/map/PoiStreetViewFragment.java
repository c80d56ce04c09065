/*
 * Shows one point of interest on a satellite map with a marker, a name and address card, and a
 * street-view preview. Tapping the preview opens PanoramaActivity. newInstance supplies a PoiBean,
 * whose coordinates initBundle copies into mLat and mLng. initViewObservable fills the texts, sets
 * up the map through initLocationSdk and moveMapCamera, then calls requestPanorama.
 * requestPanorama looks up a panorama on a network thread and posts a PanoramaEvent, which
 * panoramaEvent receives on the main thread to show the preview and load its image. Deep zoom and
 * opening the panorama are gated by CacheUtils membership checks, and a VIP dialog is shown when
 * they fail.
 */
package com.alritro.sldjf.ui.map;

import android.app.Dialog;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.model.BaiduPanoData;
import com.baidu.lbsapi.panoramaview.PanoramaRequest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseFragment;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.databinding.FragmentPoiStreetViewBinding;
import com.alritro.sldjf.event.PanoramaEvent;
import com.alritro.sldjf.login.VipDialog;
import com.alritro.sldjf.login.ZoomVipDialog;
import com.alritro.sldjf.ui.map.listener.MyOrientationListener;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.util.MapConfig;
import com.alritro.sldjf.util.MapUtils;
import com.alritro.sldjf.wiget.MapTipsDialog;
import com.dravetix.network.AppExecutors;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.constants.FeatureEnum;
import com.dravetix.network.util.PublicUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PoiStreetViewFragment extends BaseFragment<FragmentPoiStreetViewBinding, PoiStreetviewViewModel> implements MyOrientationListener.OnOrientationListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private PoiBean poiBean;
    /**
     * Only the first moveMapCamera call sets a zoom level, and that call clears this flag.
     */
    private boolean isFirstLoc = true; // 是否首次定位

    private ZoomVipDialog zoomVipDialog;

    public void initMap() {
    }

    /**
     * Does nothing for a failed lookup, because panoramaEvent has already hidden the preview. The
     * hasOnClickListeners check attaches the click listener only once, however many events arrive.
     */
    private void addInfoWindow(PanoramaEvent event) {
        if (event.success) {
            if (!viewBinding.panoramaInclude.hasOnClickListeners()) {
                viewBinding.panoramaInclude.setOnClickListener(this);
            }

            ImageView ivStreetView = viewBinding.panoramaInclude.findViewById(R.id.ivStreetView);
            TextView title = viewBinding.panoramaInclude.findViewById(R.id.title);
            title.setText(poiBean.getName());

            // The template asks for a 512 by 256 static panorama with a 180-degree view. Its
            // location slot takes longitude then latitude, filled from mLng and mLat. The key and
            // signature come from manifest metadata, followed by the package name.
            String streetUrl = "http://api.map.baidu.com/panorama/v2?ak=%s&width=512&height=256&location=%s,%s&fov=180&mcode=%s;%s";
            String formatUrl = String.format(streetUrl,
                    PublicUtil.metadata(getContext(), "com.baidu.lbsapi.API_KEY"),
                    mLng,
                    mLat,
                    PublicUtil.metadata(getContext(), "baidu_mcode"),
                    MyApplication.getContext().getPackageName());



            // When the lookup returned a panorama id, it is appended to pin the image to that
            // panorama. With an empty id, only the location is sent.
            if (!TextUtils.isEmpty(event.result)) {
                formatUrl += "&panoid=" + event.result;
            }
            LogUtils.d("formatUrl = " + formatUrl);
            // 展示
            Glide.with(rootView)
                    .load(formatUrl)
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.weixing_icon)
                            .error(R.drawable.weixing_icon)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                    )
                    .into(ivStreetView);
        }
    }

    /**
     * 隐藏地图自带的控件
     */
    private void configMap() {
        // Hides the map's child at index 1 only when it is an image or a zoom control, and leaves
        // any other child alone. onResume runs this again each time.
        View child = viewBinding.map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        viewBinding.map.showZoomControls(false);
    }


    /**
     * Both values are stored as fragment arguments, so they are kept when the system recreates the
     * fragment.
     */
    public static PoiStreetViewFragment newInstance(PoiBean poiBean, boolean isAMapLatLng) {
        PoiStreetViewFragment fragment = new PoiStreetViewFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("poiBean", poiBean);
        bundle.putBoolean("isAMapLatLng", isAMapLatLng);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * ThreadMode.MAIN delivers the event on the main thread even though requestPanorama posts it
     * from a network thread, so views can be changed here. The preview is VISIBLE only for a found
     * panorama and GONE otherwise.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void panoramaEvent(PanoramaEvent event) {
        viewBinding.panoramaInclude.setVisibility(event.success ? View.VISIBLE : View.GONE);
        addInfoWindow(event);
    }




    /**
     * 初始化获取街景信息
     */
    private void requestPanorama() {

        // The lookup returns its data synchronously, so it runs on the network executor. Its
        // result is posted as an event rather than returned. The fragment must therefore be
        // registered on EventBus before this runs, or the post reaches no subscriber.
        AppExecutors.runNetworkIO(new Runnable() {
            @Override
            public void run() {
                LogUtils.d("mLnt = " + mLng + ", mLat = " + mLat);
                BaiduPanoData baiduPano = PanoramaRequest.getInstance(MyApplication.getContext()).getPanoramaInfoByLatLon(mLng, mLat);
                if (baiduPano.hasStreetPano()) {
                    LogUtils.d("有街景 = " + baiduPano.toString());
                } else {
                    LogUtils.d("无街景");
                }
                PanoramaEvent event = new PanoramaEvent();
                // success and the panorama id come from the same lookup result. addInfoWindow uses
                // the id only when it is non-empty.
                event.success = baiduPano.hasStreetPano();
                event.result = baiduPano.getPid();
                EventBus.getDefault().post(event);
            }
        });
    }


    @Override
    protected void initBundle(Bundle bundle) {
        super.initBundle(bundle);
        if (getArguments() != null) {
            poiBean = getArguments().getParcelable("poiBean");
        }
        if (poiBean != null) {
            mLat = poiBean.getLatitude();
            mLng = poiBean.getLongitude();

            // A zero latitude or longitude is treated as no location. An alert is shown whose two
            // buttons both do nothing, the zero values stay in mLat and mLng, and the fragment
            // carries on.
            if (mLat == 0 || mLng == 0) {
                showAlertDialog("", "抱歉，没有查到该位置的地理信息", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
            }
        }
    }

    @Override
    protected void initData() {
        // This registration lets panoramaEvent receive the lookup result, and onDestroy undoes it.
        // mBaiduMap is set here, and initLocationSdk and moveMapCamera use it without a null
        // check.
        EventBus.getDefault().register(this);
        mBaiduMap = viewBinding.map.getMap();
        viewBinding.ivBack.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.cardGoThere.setOnClickListener(this);//点击到这去
        viewBinding.ivMapType.setOnClickListener(this);//地图类型切换
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.tvMapGaodeNo.setVisibility(MapConfig.isGaodeMapEnabled() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(MapUtils.getGaodeName(context));
    }


    private double mLat, mLng;
    private BaiduMap mBaiduMap;
    private MyOrientationListener myOrientationListener;//定位方向监听
    private int mXDirection = -1;

    private void setCacheMapStatus() {

    }


    /**
     * Creates myOrientationListener, which onPause and onResume use without a null check, so those
     * methods rely on this having run. The map starts in satellite mode with the zoom-limit
     * listener attached, and moveMapCamera then places the marker.
     */
    public void initLocationSdk() {
        myOrientationListener = new MyOrientationListener(getActivity());
        myOrientationListener.setOnOrientationListener(this);

        viewBinding.map.showZoomControls(false);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        mBaiduMap.setOnMapStatusChangeListener(listent);
        // NORMAL mode with direction enabled and no custom icon, so the heading set in
        // onOrientationChanged is drawn on the location marker.
        MyLocationConfiguration configuration = new MyLocationConfiguration(
                MyLocationConfiguration.LocationMode.NORMAL, true, null);
        mBaiduMap.setMyLocationConfiguration(configuration);

        // 检查GPS是否开启
        try {
            LocationManager locationManager = (LocationManager) getContext().getSystemService(android.content.Context.LOCATION_SERVICE);
            if (locationManager != null) {
                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //初始化移动图标
        moveMapCamera(poiBean);

    }


    @Override
    protected void initViewObservable() {
        // The texts are filled only when the arguments held a PoiBean. initLocationSdk and
        // requestPanorama run either way, using whatever mLat and mLng hold.
        if (poiBean != null) {
            viewBinding.title.setText(poiBean.getName());
            viewBinding.tvStreetAddress.setText(poiBean.getAddress());
        }
        initLocationSdk();

        //请求全景
        requestPanorama();

    }

    //移动图标
    public void moveMapCamera(PoiBean poiBean) {
        // A null poiBean leaves the map unchanged.
        if (poiBean != null) {
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker2);
            // The overlays are cleared before the marker is added. Each call therefore leaves a
            // single marker, however often requestLoc re-centres the map.
            MarkerOptions option = new MarkerOptions()
                    .position(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()))
                    .icon(bitmap);
            //先清除图层
            mBaiduMap.clear();
            // 添加覆盖物
            mBaiduMap.addOverlay(option);

            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(new LatLng(poiBean.getLatitude(), poiBean.getLongitude()));

            // Zoom is set only on the first call: 8 for a world point, 13 otherwise. After that
            // isFirstLoc is false, and later calls only move the camera target.
            if (isFirstLoc) {
                if (poiBean.isWorld()) {
                    builder.zoom(8f);
                } else {
                    builder.zoom(13f);
                }
                isFirstLoc = false;
            }
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory
                    .newMapStatus(builder.build()));
        }
    }

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_poi_street_view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                getActivity().finish();
                break;
            case R.id.cardGoThere:
                MapTipsDialog tipsDialog = new MapTipsDialog(getActivity());
                tipsDialog.setPoiBean(poiBean)
                        .show();
                break;
            case R.id.btn_location:
                requestLoc();
                break;
            case R.id.ivMapType:
                // Steps the map type down and wraps at zero. Type 2 becomes 1, and 1 drops to 0
                // and wraps to 2, so repeated taps alternate between those two. Satellite is set
                // as the starting type in initLocationSdk.
                int type = mBaiduMap.getMapType();
                type--;
                if (type <= 0) {
                    type = 2;
                }

                mBaiduMap.setMapType(type);
                break;
            case R.id.ivZoomIn:
                zoomIn();
                break;

            case R.id.ivZoomOut:
                zoomOut();
                break;

            case R.id.panoramaInclude:
                // The panorama opens when MAP_VR is usable or no payment is required at all.
                // Otherwise a VIP dialog is shown, and its dismiss listener does nothing.
                if (CacheUtils.canUse(FeatureEnum.MAP_VR) || !CacheUtils.isNeedPay()) {

                    //坐标转换
                    CoordinateConverter converter = new CoordinateConverter();
                    converter.from(CoordinateConverter.CoordType.COMMON);
                    // sourceLatLng待转换坐标
                    converter.coord(new LatLng(mLat, mLng));
                    LatLng desLatLng = converter.convert();
                    // The conversion only checks the point; PanoramaActivity converts COMMON to BD09
                    // itself, so the unconverted point is passed on. A null result shows a toast instead
                    // of opening the street view.
                    if (desLatLng != null) {
                        PanoramaActivity.startIntent(getActivity(), new LatLng(mLat, mLng));
                    } else {
                        ToastUtils.showShort("坐标转换失败");
                    }
                } else {
                    Dialog dialog = new VipDialog(getActivity());
                    dialog.setOnDismissListener(dialogInterface -> {

                    });
                    dialog.show();
                }
                break;
        }
    }


    /**
     * 放大级别
     */
    public void zoomIn() {
        // The zoom-in step is skipped once the current zoom reaches the map's maximum. For
        // example, at a maximum of 21 with the zoom at 21, nothing animates.
        if (mBaiduMap.getMaxZoomLevel() > mBaiduMap.getMapStatus().zoom) {
            MapStatusUpdate update = MapStatusUpdateFactory.zoomIn();
            mBaiduMap.animateMapStatus(update);
        }
    }

    /**
     * 缩小级别
     */
    public void zoomOut() {
        // Mirrors zoomIn at the lower end: a zoom already at the map's minimum is left unchanged.
        if (mBaiduMap.getMinZoomLevel() < mBaiduMap.getMapStatus().zoom) {
            MapStatusUpdate update = MapStatusUpdateFactory.zoomOut();
            mBaiduMap.animateMapStatus(update);
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // As in PanoramaActivity, the map manager is initialised before super.onCreate, and the
        // init callback ignores its result.
        BMapManager mMapManager = new BMapManager(getContext().getApplicationContext());
        mMapManager.init(i -> {
        });
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // Unregistering stops later panorama events from reaching this fragment. The VIP dialog is
        // dismissed if it is showing, so no dialog window outlives the fragment. The map view's
        // own onDestroy releases its resources.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (zoomVipDialog != null && zoomVipDialog.isShowing()) {
            zoomVipDialog.dismiss();
        }
        if (viewBinding.map != null) {
            viewBinding.map.onDestroy();
        }
    }

    @Override
    public void onOrientationChanged(float x) {
        // Rebuilds the location data with the new heading and copies latitude, longitude and
        // accuracy from the current data. Nothing happens until some location data exists.
        mXDirection = (int) x;
        if (mBaiduMap != null && mBaiduMap.getLocationData() != null) {
            MyLocationData locationData = new MyLocationData.Builder()
                    .direction(x)
                    .latitude(mBaiduMap.getLocationData().latitude)
                    .longitude(mBaiduMap.getLocationData().longitude)
                    .accuracy(mBaiduMap.getLocationData().accuracy)
                    .build();
            mBaiduMap.setMyLocationData(locationData);
        }
    }

    @Override
    public void onPause() {


        // The map view's pause is paired with onResume. The location layer and the orientation
        // sensor stop while the fragment is paused and restart on resume.
        viewBinding.map.onPause();

        mBaiduMap.setMyLocationEnabled(false);
        myOrientationListener.stop();
        super.onPause();
    }

    @Override
    public void onResume() {
        viewBinding.map.onResume();

        mBaiduMap.setMyLocationEnabled(true);
        // configMap runs again on every resume to hide the map's built-in control.
        configMap();

        // 开启方向传感器
        myOrientationListener.start();
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Lets the map view save its own state alongside the fragment's state.
        viewBinding.map.onSaveInstanceState(outState);
    }


    /**
     * 点击定位
     */
    public void requestLoc() {

        // With a PoiBean, this re-centres on the point. Because isFirstLoc is already false, the
        // current zoom is kept.
        if (poiBean != null) {
            moveMapCamera(poiBean);
        } else {
            initMap();
        }

    }


    /**
     * 非会员放大超过17级时回退到14级并提示开通会员
     */
    BaiduMap.OnMapStatusChangeListener listent = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // Above zoom 17, a user who must pay and lacks MAP_VR is sent back to 14 and shown the
            // VIP dialog. For example, finishing at 17.5 animates to 14.0, and that animation
            // ending at 14 fails this check, so it does not repeat. Members and users who need not
            // pay keep any zoom.
            if (mapStatus.zoom > 17.0f) {
                try {
                    if (CacheUtils.isNeedPay()) {
                        if (!CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(14.0f));
                            showZoomDialog();
                        }
                    }

                } catch (NumberFormatException e) {
                }
            }

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }
    };

    // 显示vip对话框
    private void showZoomDialog() {
        // The dialog is created once with the map view's context and then reused. The isShowing
        // check stops a second show when several zoom gestures finish in a row.
        if (zoomVipDialog == null) {
            zoomVipDialog = new ZoomVipDialog(viewBinding.map.getContext());
        }

        if (zoomVipDialog.isShowing()) {
            return;
        }
        zoomVipDialog.show();

    }

}
