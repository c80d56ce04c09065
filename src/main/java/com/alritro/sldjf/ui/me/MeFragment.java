/*
 * Builds the "me" tab, where the shown account state and several menu taps depend on whether a
 * user name is cached. A user counts as logged in when CacheUtils.getUserPassword() returns a
 * non-empty user name. That test gates the VIP, delete-account, logout and name taps.
 * resetUserData redraws the name, the ID label and the VIP texts from the cache. It runs on every
 * resume and from the login, delete-account and logout callbacks, so the header follows changes
 * made in dialogs or in other screens.
 */
package com.alritro.sldjf.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseFragment;
import com.alritro.sldjf.databinding.FragmentMeBinding;
import com.alritro.sldjf.login.LayoutDialog;
import com.alritro.sldjf.login.LoginDialog;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.common.vo.LoginVO;
import com.dravetix.network.constants.FeatureEnum;

public class MeFragment extends BaseFragment<FragmentMeBinding, MeModel> implements View.OnClickListener {

    @Override
    public int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        super.initData();
        // Every listed view shares this fragment as its listener, so a view added to the layout
        // needs a line here and a case in onClick.
        viewBinding.llFeedback.setOnClickListener(this);
        viewBinding.llDeleteAccount.setOnClickListener(this);
        viewBinding.llExit.setOnClickListener(this);
        viewBinding.llPrivacy.setOnClickListener(this);
        viewBinding.llUserAgreement.setOnClickListener(this);
        viewBinding.llShare.setOnClickListener(this);
        viewBinding.llAbout.setOnClickListener(this);
        viewBinding.llVip1.setOnClickListener(this);
        viewBinding.llVip2.setOnClickListener(this);
        viewBinding.rlVipContainer.setOnClickListener(this);
        viewBinding.tvUserName.setOnClickListener(this);
    }

    @Override
    protected void initViewObservable() {
        LogUtils.d("initView");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llFeedback:
                startActivity(new Intent(rootView.getContext(), FeedbackActivity.class));
                break;
            case R.id.rlVipContainer:
            case R.id.llVip1:
            case R.id.llVip2:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    // When logged out, PayActivity is opened from the login listener rather than
                    // at once, so it opens only if the dialog calls that listener.
                    new LoginDialog(rootView.getContext()).setLoginListener(() -> openActivity(PayActivity.class)).show();
                } else {
                    openActivity(PayActivity.class);
                }
                break;
            case R.id.llDeleteAccount:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    new LayoutDialog(rootView.getContext()).setLoginListener(() -> resetUserData())
                            .show();
                }
                break;
            case R.id.llExit:
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
                } else {
                    // On confirm, logout writes empty strings as name and password and replaces
                    // the login data with a fresh LoginVO before redrawing. The negative button
                    // does nothing.
                    showAlertDialog("退出提示", "是否退出账号登录", (dialog, which) -> {
                        CacheUtils.setUserNamePassword("", "");
                        CacheUtils.setLoginData(new LoginVO());
                        resetUserData();
                    }, (dialog, which) -> {
                    });

                }
                break;
            // Tapping the name does nothing once logged in. After a login, the listener redraws
            // the header.
            case R.id.tvUserName:
                //未登录则登录
                if (TextUtils.isEmpty(CacheUtils.getUserPassword().getUserName())) {
                    new LoginDialog(rootView.getContext()).setLoginListener(() -> resetUserData())
                            .show();
                }
                break;
            case R.id.llUserAgreement:
                //用户协议
                UserAgreementActivity.startIntent(getContext(), 1);
                break;
            case R.id.llPrivacy:
                //隐私政策
                UserAgreementActivity.startIntent(getContext(), 2);
                break;
            case R.id.llShare:
                //应用分享
                openActivity(ShareActivity.class);
                break;
            case R.id.llAbout:
                //关于
                openActivity(AboutActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resetUserData();
    }

    private void resetUserData() {
        String name = CacheUtils.getUserPassword().getUserName();
        viewBinding.tvUserName.setText(TextUtils.isEmpty(name) ? "去登录" : name);
        // Only the "ID：" prefix is set, and only when a name exists.
        viewBinding.tvID.setText(TextUtils.isEmpty(name) ? "" : "ID：");
        // Both VIP texts follow CacheUtils.canUse(FeatureEnum.MAP_VR) alone and do not depend on
        // whether a name is cached.
        viewBinding.tvVipDes.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "已是解锁会员" : "立即解锁会员");
        viewBinding.tvUserType.setText(CacheUtils.canUse(FeatureEnum.MAP_VR) ? "VIP用户" : "普通用户");
        // LoginInterface.loadConfigs() runs only while logged out, so it is called again on each
        // resume until a name is cached.
        if (TextUtils.isEmpty(name)) {
            LoginInterface.loadConfigs();
        }
    }
}
