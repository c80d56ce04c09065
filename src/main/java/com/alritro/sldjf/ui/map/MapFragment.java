/*
 * The satellite map screen with a paid zoom limit, location tracking and entry points to search
 * and street-view lists. initViewObservable sets up the map, hides its built-in controls and
 * starts location only if permission was already granted. Otherwise the location and search
 * buttons go through getLocation: a GPS prompt, then the permission request, and then the button's
 * own action. The location listener writes each valid fix into MyApplication.MY_LOCATION and
 * CacheConfig, and the first fix centres the camera. When a paying-tier user without MAP_VR access
 * zooms past 17, the map is pulled back to 15 and ZoomVipDialog appears.
 */
package com.alritro.sldjf.ui.map;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.ZoomControls;

import androidx.annotation.Nullable;

import com.baidu.lbsapi.BMapManager;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.blankj.utilcode.util.LogUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseFragment;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.databinding.FragmentMapBinding;
import com.alritro.sldjf.dialog.DialogTextViewBuilder;
import com.alritro.sldjf.login.ZoomVipDialog;
import com.alritro.sldjf.ui.map.interacter.CacheConfig;
import com.alritro.sldjf.ui.map.model.SearchType;
import com.alritro.sldjf.ui.street.StreetViewListActivity;
import com.alritro.sldjf.util.MapConfig;
import com.alritro.sldjf.util.MapUtils;
import com.alritro.sldjf.util.PermissionUtil;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.constants.FeatureEnum;

public class MapFragment extends BaseFragment<FragmentMapBinding, MapViewModel> implements View.OnClickListener {

    public static final int REQUEST_SEARCH = 999;
    private final int REQUEST_GPS_CODE = 2002;
    private BaiduMap mBaiduMap;
    private LocationClient mLocClient;

    private ZoomVipDialog zoomVipDialog;
    /**
     * Cleared after the first valid fix, so later fixes move the location marker but never the
     * camera.
     */
    private boolean isFirstLocation = true;

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_map;
    }

    @Override
    protected void initData() {
        super.initData();
        viewBinding.ivZoomIn.setOnClickListener(this);
        viewBinding.ivZoomOut.setOnClickListener(this);
        viewBinding.btnLocation.setOnClickListener(this);
        viewBinding.searchCard.setOnClickListener(this);
        viewBinding.ivMapType.setOnClickListener(this);
        rootView.findViewById(R.id.domestic_street_layout).setOnClickListener(this);
        rootView.findViewById(R.id.global_street_layout).setOnClickListener(this);
        // The street-view entry block is shown only when CacheUtils.isNeedPay() is true.
        viewBinding.llVista.setVisibility(CacheUtils.isNeedPay() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initViewObservable() {
        initMap();
        mapConfig();
        initPanorama();
        // Without permission, location waits until a button press runs getLocation, or until
        // onActivityResult sees the permission result.
        if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
            initLocation();
        }
    }

    @Override
    public void onResume() {
        // The map view gets its lifecycle calls before super, both here and in onPause.
        viewBinding.map.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        viewBinding.map.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        viewBinding.map.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroyView() {
        // Clearing mLocClient lets initLocation build a fresh client if the view is recreated.
        if (mLocClient != null) {
            mLocClient.stop();
            mLocClient = null;
        }
        mBaiduMap.setMyLocationEnabled(false);
        viewBinding.map.onDestroy();
        if (zoomVipDialog != null && zoomVipDialog.isShowing()) {
            zoomVipDialog.dismiss();
        }
        super.onDestroyView();
    }

    /**
     * Holds the pending button action across the GPS settings round trip, so onActivityResult can
     * continue it with requestLocationPermission.
     */
    private PermissionUtil.OnGrantedListener listener;

    private void getLocation(PermissionUtil.OnGrantedListener listener) {
        this.listener = listener;
        // Below API 23 the GPS check is skipped and permission is requested at once. When GPS is
        // off, the prompt either opens location settings or, on cancel, drops the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !isOpenGPS(context)) {
            new DialogTextViewBuilder.Builder(context, "提示", "您的GPS未打开，某些功能不能使用，请打开GPS", "打开")
                    .twoButton("取消")
                    .listener(new DialogTextViewBuilder.DialogOnClickListener() {
                        @Override
                        public void oneClick() {
                            startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), REQUEST_GPS_CODE);
                        }

                        @Override
                        public void twoClick() {

                        }
                    })
                    .build(false);
        } else {
            requestLocationPermission(listener);
        }
    }

    private void gotoSearch() {
        Bundle type = new Bundle();
        // The search screen is told to search cities and who opened it; its result comes back
        // under REQUEST_SEARCH.
        type.putSerializable("type", SearchType.CITY);
        type.putString("from", "MainActivity");
        Intent intent = new Intent(rootView.getContext(), SearchActivity.class);
        intent.putExtras(type);
        startActivityForResult(intent, REQUEST_SEARCH);
    }

    private void initMap() {
        viewBinding.tvMapGaodeNo.setVisibility(MapConfig.isGaodeMapEnabled() ? View.VISIBLE : View.GONE);
        viewBinding.tvMapGaodeNo.setText(MapUtils.getGaodeName(context));
        mBaiduMap = viewBinding.map.getMap();
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setIndoorEnable(false);
        // The map starts in satellite mode; ivMapType later switches it by subtracting one from
        // the current type.
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_SATELLITE);
        mBaiduMap.getUiSettings().setCompassEnabled(false);
        mBaiduMap.setOnMapStatusChangeListener(listent);
    }

    BaiduMap.OnMapStatusChangeListener listent = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {

        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            LogUtils.d("map.zoom = " + mapStatus.zoom);
            // The limit applies only after a gesture or animation ends above level 17, for example
            // 17.5; the map then animates to 15 and shows the prompt. A NumberFormatException from
            // the CacheUtils checks is printed, and the zoom stays where it is.
            if (mapStatus.zoom > 17.0f) {
                try {
                    if (CacheUtils.isNeedPay() && !CacheUtils.canUse(FeatureEnum.MAP_VR)) {
                        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomTo(15.0f));
                        showZoomDialog();
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private void showZoomDialog() {
        // One dialog is built per fragment, using the map view's context, and reused. The
        // isShowing check stops a second show while it is already open.
        if (null == zoomVipDialog) {
            zoomVipDialog = new ZoomVipDialog(viewBinding.map.getContext());
        }
        if (zoomVipDialog.isShowing()) {
            return;
        }
        zoomVipDialog.show();
    }

    private void initPanorama() {
        try {
            // The panorama manager is initialised with the application context and an empty
            // callback; any exception is printed and the map still works.
            BMapManager bm = new BMapManager(context.getApplicationContext());
            bm.init(i -> {
            });
        } catch (Exception ce) {
            ce.printStackTrace();
        }
    }

    public static boolean isOpenGPS(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider is checked, so network-only location still counts as off.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    public void setMapType(int index) {
        this.mBaiduMap.setMapType(index);
    }

    /**
     * 地图放大一级
     */
    public void zoomIn() {
        float maxZoomLevel = mBaiduMap.getMaxZoomLevel();
        float currentZoomLevel = mBaiduMap.getMapStatus().zoom;
        // The zoom animates only while below the map's maximum; at the maximum the tap does
        // nothing. zoomOut mirrors this at the minimum.
        if (maxZoomLevel > currentZoomLevel) {
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomIn());
        }
    }

    /**
     * 地图缩小一级
     */
    public void zoomOut() {
        float minZoomLevel = mBaiduMap.getMinZoomLevel();
        float currentZoomLevel = mBaiduMap.getMapStatus().zoom;
        if (minZoomLevel < currentZoomLevel)
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.zoomOut());
    }

    private void mapConfig() {
        // The child at index 1 of the map view is hidden only if it is an ImageView or
        // ZoomControls; then the zoom controls are turned off, since this layout has its own zoom
        // buttons.
        View child = viewBinding.map.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }

        viewBinding.map.showZoomControls(false);
    }

    public void initLocation() {
        // Running this more than once keeps a single client, so repeated permission callbacks
        // cannot start a second one.
        if (mLocClient != null) {
            return;
        }
        try {
            mLocClient = new LocationClient(context.getApplicationContext());
        } catch (Exception e) {
            // A constructor failure is rethrown unchecked, so the fragment fails rather than
            // running without a client.
            throw new RuntimeException(e);
        }
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(
                LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度

        option.setCoorType("bd09ll");
        //设置返回经纬度坐标类型为百度经纬度坐标

        option.setOpenGps(true);//设置开启gps定位

        option.setScanSpan(600000000);
        //设置发起定位请求的间隔

        option.setIsNeedAltitude(true);
        //设置需要海拔信息
        option.setIsNeedAddress(true);//设置需要地址描述

        option.setLocationNotify(true);
        //设置卫星定位有效时输出卫星定位结果

        option.setNeedDeviceDirect(true);
        //设置需要设备方向结果

        mLocClient.setLocOption(option);
        mLocClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Every fix goes through showLocation, which filters out invalid coordinates.
                LogUtils.d("MapFragment", location.getAddress().address + "");
                showLocation(location);
            }
        });//注册监听函数
        mLocClient.start();

    }

    private void showLocation(BDLocation location) {
        if (location == null) {
            return;
        }
        double longitude = location.getLongitude();
        double latitude = location.getLatitude();
        // A latitude or longitude of exactly 0 or Double.MIN_VALUE is taken as no fix. For
        // example, a result of (0, 0) shows the toast and leaves the shared location unchanged.
        if (latitude == 0 || longitude == 0 || latitude == Double.MIN_VALUE || longitude == Double.MIN_VALUE) {
            Toast.makeText(rootView.getContext(), "无法获取到位置信息，请检查网络或定位是否打开", Toast.LENGTH_SHORT).show();
            return;
        }
        // These shared fields are read elsewhere, for example by requestLocation, and CacheConfig
        // keeps the city and coordinates for later use.
        MyApplication.MY_LOCATION.setLongitude(longitude);
        MyApplication.MY_LOCATION.setLatitude(latitude);
        MyApplication.MY_LOCATION.setName("我的位置");
        MyApplication.MY_LOCATION.setCity(location.getCity());
        CacheConfig.setCity(location.getCity());
        CacheConfig.setLatitude(latitude);
        CacheConfig.setLongitude(longitude);
        // All overlays are cleared before the new location marker is set.
        mBaiduMap.clear();//清除覆盖物
        MyLocationData locData = new MyLocationData.Builder()
                .latitude(location.getLatitude())
                .longitude(location.getLongitude())
                .accuracy(location.getRadius())
                .build();
        mBaiduMap.setMyLocationData(locData);

        if (isFirstLocation) {
            requestLocation();
            isFirstLocation = false;
        }

    }

    private void requestLocation() {
        // Recentering needs a non-zero stored latitude, so before the first valid fix the location
        // button has no effect. The camera moves to the fix at zoom 14.
        if (MyApplication.MY_LOCATION != null && MyApplication.MY_LOCATION.getLatitude() != 0) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(
                    new LatLng(MyApplication.MY_LOCATION.getLatitude(),
                            MyApplication.MY_LOCATION.getLongitude()));
            builder.zoom(14);
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
        }

    }

    private void requestLocationPermission(PermissionUtil.OnGrantedListener listener) {
        PermissionUtil.requestFragmentPermission(this,
                PermissionUtil.locationPermissionDescribe,
                PermissionUtil.locationPermission,
                new PermissionUtil.OnGrantedListener() {
                    @Override
                    public void onConsent() {
                        // initLocation runs before the caller's callback, so the client exists
                        // when the follow-up action runs.
                        initLocation();
                        listener.onConsent();
                    }

                    @Override
                    public void onReject() {
                        listener.onReject();
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After the settings screen returns, the permission request continues only if GPS is now
        // on. The permission branch starts location once every location permission is granted.
        if (requestCode == REQUEST_GPS_CODE) {
            if (isOpenGPS(context)) {
                requestLocationPermission(listener);
            }
        } else if (requestCode == PermissionUtil.PERMISSION_REQUEST_CODE) {
            if (PermissionUtil.isAllAccredit(context, PermissionUtil.locationPermission)) {
                initLocation();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivZoomIn:
                zoomIn();
                break;
            case R.id.ivZoomOut:
                zoomOut();
                break;
            case R.id.btn_location:
                getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        requestLocation();
                    }
                });
                break;
            case R.id.searchCard:
                getLocation(new PermissionUtil.OnGrantedListenerRealize() {
                    @Override
                    public void onConsent() {
                        super.onConsent();
                        gotoSearch();
                    }
                });
                break;
            case R.id.ivMapType:
                // One is subtracted from the current type, and any result at or below 0 becomes 2.
                // For example, 2 becomes 1 and 1 becomes 2, so the button switches between those
                // two types.
                int mapType = (mBaiduMap.getMapType() - 1);
                setMapType(mapType > 0 ? mapType : 2);
                break;
            case R.id.domestic_street_layout:
                StreetViewListActivity.startMe(getActivity(), StreetViewListActivity.TYPE_DOMESTIC);
                break;
            case R.id.global_street_layout:
                StreetViewListActivity.startMe(getActivity(), StreetViewListActivity.TYPE_GLOBAL);
                break;
            default:
                break;
        }

    }

}
