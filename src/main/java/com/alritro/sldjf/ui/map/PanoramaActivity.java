/*
 * Shows a street-view panorama for one coordinate passed in through the intent. startIntent puts
 * the point in the "latLng" extra. initView reads it back, finds the panorama view, sets middle
 * image quality and registers this activity as its listener. It then calls showPanoramaView to
 * convert the point and load it. The activity receives the load callbacks itself, shows or hides
 * the view on success or error, and destroys the view when it is closed.
 */
package com.alritro.sldjf.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.lbsapi.BMapManager;
import com.baidu.lbsapi.panoramaview.PanoramaView;
import com.baidu.lbsapi.panoramaview.PanoramaViewListener;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityPanoramaBinding;

public class PanoramaActivity extends BaseActivity<ActivityPanoramaBinding, PoiStreetviewViewModel> implements PanoramaViewListener {

    private PanoramaView mPanoramaView;


    /**
     * Converts mLatlng from the COMMON coordinate type and passes the result to setPanorama, which
     * takes longitude before latitude. This relies on initView having already read mLatlng from
     * the intent.
     */
    private void showPanoramaView() {
        CoordinateConverter converter = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(mLatlng);
        LatLng desLatLng = converter.convert();

        mPanoramaView.setPanorama(desLatLng.longitude, desLatLng.latitude);
        // 设置PanoramaView是否显示
        mPanoramaView.setVisibility(View.VISIBLE);
    }




    /**
     * This is the only place the extra is written, so its key must match the one initView reads.
     */
    public static void startIntent(Activity activity, LatLng latLng) {
        Intent intent = new Intent(activity, PanoramaActivity.class);
        intent.putExtra("latLng", latLng);
        activity.startActivity(intent);
    }


    private LatLng mLatlng;

    @Override
    public void initView() {
        showBack();
        setTitle("街景");
        if (getIntent() != null) {
            mLatlng = getIntent().getParcelableExtra("latLng");
        }

        // 获取PanoramaView
        mPanoramaView = findViewById(R.id.panorama);
        // 设置全景图清晰度
        mPanoramaView.setPanoramaImageLevel(PanoramaView.ImageDefinition.ImageDefinitionMiddle);

        // 设置PanoramaView事件监听
        mPanoramaView.setPanoramaViewListener(this);

        //设置全景数据
        showPanoramaView();
    }

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_panorama;
    }

    /**
     * The map manager is created and initialised before super.onCreate, ahead of whatever the base
     * class does with the layout. The init callback ignores the value it receives.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 鉴权初始化
        BMapManager mMapManager = new BMapManager(getApplicationContext());
        mMapManager.init(i -> {
        });
        super.onCreate(savedInstanceState);
    }

    /**
     * The panorama view is destroyed before super.onDestroy. The null check covers an exit that
     * happens before initView has found the view.
     */
    @Override
    protected void onDestroy() {
        if (mPanoramaView != null) {
            // 退出时销毁mPanoramaView
            mPanoramaView.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onMessage(String s, int i) {

    }

    @Override
    public void onLoadPanoramaBegin() {
    }

    @Override
    public void onLoadPanoramaEnd(String s) {
        // runOnUiThread makes the visibility change on the main thread, whatever thread the
        // callback arrives on. The error callback below does the same to hide the view.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPanoramaView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void onLoadPanoramaError(String s) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPanoramaView.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDescriptionLoadEnd(String s) {

    }

    @Override
    public void onMoveStart() {
    }

    @Override
    public void onMoveEnd() {
    }

    @Override
    public void onCustomMarkerClick(String s) {

    }
}
