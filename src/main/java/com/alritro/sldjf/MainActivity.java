/*
 * Hosts two fragments under a bottom navigation bar and gates SDK start-up on a stored consent
 * flag. initView reads the flag first: when it is "1" the SDK starts at once. Otherwise
 * FirstProtocolDialog is shown; its consent callback stores "1" and starts the SDK, and its reject
 * callback finishes the activity. Map and me fragments are added once and switched by hide/show
 * with a lifecycle cap, so only the visible one is resumed. WelecomeInterface.newDeviceUser is
 * called at the end of initView whatever the flag holds.
 */
package com.alritro.sldjf;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Lifecycle;

import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.databinding.ActivityMainBinding;
import com.alritro.sldjf.dialog.FirstProtocolDialog;
import com.alritro.sldjf.ui.map.MapFragment;
import com.alritro.sldjf.ui.me.FeedbackModel;
import com.alritro.sldjf.ui.me.MeFragment;
import com.dravetix.network.InterfaceManager.WelecomeInterface;
import com.dravetix.network.util.SharePreferenceUtils;

/**
 * 启动页：底部导航切换地图和我的；首次启动弹出用户协议，同意后记住并初始化SDK，不同意则退出
 */
public class MainActivity extends BaseActivity<ActivityMainBinding, FeedbackModel> {
    /**
     * 是否已同意用户协议和隐私政策，同意后存"1"
     */
    public static final String KEY_AGREE_PROTOCOL = "agree_protocol";

    private Fragment mapFragment;
    private Fragment meFragment;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        // A missing key reads as the empty default, which is treated the same as not agreed.
        boolean agreed = "1".equals(SharePreferenceUtils.get(KEY_AGREE_PROTOCOL, ""));
        if (agreed) {
            MyApplication.initSDK(getApplicationContext());
        }

        // 两个页面只添加一次，切换时显示/隐藏，各自保留状态；只有显示的页面处于resume，切回时刷新
        FragmentManager fm = getSupportFragmentManager();
        // Looking up by tag first lets a recreated activity reuse the fragments the manager
        // restored instead of adding a second pair.
        mapFragment = fm.findFragmentByTag("map");
        meFragment = fm.findFragmentByTag("me");
        if (mapFragment == null || meFragment == null) {
            mapFragment = new MapFragment();
            meFragment = new MeFragment();
            // The me fragment starts hidden and capped at STARTED, so at first only the map
            // fragment reaches RESUMED.
            fm.beginTransaction()
                    .add(R.id.container, mapFragment, "map")
                    .add(R.id.container, meFragment, "me")
                    .hide(meFragment)
                    .setMaxLifecycle(meFragment, Lifecycle.State.STARTED)
                    .commit();
        }
        viewBinding.bottomNav.setOnItemSelectedListener(item -> {
            // Any item other than navigation_map selects the me fragment.
            Fragment shown = item.getItemId() == R.id.navigation_map ? mapFragment : meFragment;
            Fragment hidden = shown == mapFragment ? meFragment : mapFragment;
            fm.beginTransaction()
                    .hide(hidden).setMaxLifecycle(hidden, Lifecycle.State.STARTED)
                    .show(shown).setMaxLifecycle(shown, Lifecycle.State.RESUMED)
                    .commit();
            return true;
        });

        if (!agreed) {
            new FirstProtocolDialog(this).setListener(new FirstProtocolDialog.ProtocolClickListener() {
                @Override
                public void onConsent() {
                    SharePreferenceUtils.put(KEY_AGREE_PROTOCOL, "1");
                    MyApplication.initSDK(getApplicationContext());
                }

                @Override
                public void onReject() {
                    finish();
                }
            }).show();
        }

        WelecomeInterface.newDeviceUser();
    }
}
