/*
 * Hosts PoiStreetViewFragment for one point of interest. startIntent starts this activity for a
 * result, passing a PoiBean and a coordinate flag. initView reads both back and puts a fragment
 * built from them into lay_content.
 */
package com.alritro.sldjf.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityPoiStreetviewBinding;
import com.alritro.sldjf.ui.map.model.PoiBean;

public class PoiStreetViewActivity extends BaseActivity<ActivityPoiStreetviewBinding, PoiStreetviewViewModel> {

    private PoiStreetViewFragment mAmapFragment;
    private PoiBean mPoi;


    /**
     * The request code the calling activity receives back in onActivityResult.
     */
    public static final int REQUEST_SETTING_HOME = 0x7c;

    public static void startIntent(Activity activity, PoiBean poiBean, boolean isAMapLatLng) {
        Intent intent = new Intent(activity, PoiStreetViewActivity.class);
        intent.putExtra("poiBean", poiBean);
        intent.putExtra("isAMapLatLng", isAMapLatLng);
        activity.startActivityForResult(intent, REQUEST_SETTING_HOME);
    }


    /**
     * Returns null when there is no intent, so callers must check for it.
     */
    public Bundle getExtras() {
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        return extras;
    }


    @Override
    protected void initView() {
        // The flag defaults to true both when the intent is null and when the extra is missing.
        // mPoi stays null if no "poiBean" extra was put.
        boolean isAMapLatLng = true;
        Intent intent = getIntent();
        if (intent != null) {
            mPoi = getIntent().getParcelableExtra("poiBean");
            isAMapLatLng = getIntent().getBooleanExtra("isAMapLatLng", true);
        }
        mAmapFragment = PoiStreetViewFragment.newInstance(mPoi, isAMapLatLng);
        getSupportFragmentManager().beginTransaction().replace(R.id.lay_content, mAmapFragment).commit();
    }


    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_poi_streetview;
    }
}
