/*
 * Shows a QR code for the configured app download URL and shares the app when the share button is
 * tapped. The QR content falls back to the app name when no app_download_url is configured.
 * shareApp reads the same setting to choose between sending the APK file and sending the download
 * URL.
 */
package com.alritro.sldjf.ui.me;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityShareBinding;
import com.alritro.sldjf.util.ShareFileUtils;
import com.alritro.sldjf.util.ZxingUtils;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.util.PublicUtil;

/**
 * 邀请分享界面
 */

public class ShareActivity extends BaseActivity<ActivityShareBinding, FeedbackModel> implements View.OnClickListener {
    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_share;
    }

    @Override
    protected void initView() {
        showBack();
        setTitle("邀请分享");
        viewBinding.btShare.setOnClickListener(this);
        // The QR bitmap is generated at a size of 120 × 120 dp, converted to pixels by PublicUtil.dip2Px.
        viewBinding.imageView.setImageBitmap(ZxingUtils.createQRImage(CacheUtils.getLoginData().getConfig("app_download_url", PublicUtil.getAppName(this)), PublicUtil.dip2Px(this, 120), PublicUtil.dip2Px(this, 120), null));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btShare) {
            shareApp();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        adControl.C(viewBinding.adLinearLayout, this);
    }

    /**
     * Returning true opts this screen into the base activity's ad handling; onResume passes the ad
     * container to adControl on each resume.
     */
    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * 邀请用户下载app
     */
    private void shareApp() {
        // A missing or empty app_download_url sends the APK file; otherwise the download URL is
        // shared.
        if (TextUtils.isEmpty(CacheUtils.getLoginData().getConfig("app_download_url", ""))) {
            ShareFileUtils.shareApkFile(this);
        } else {
            ShareFileUtils.shareDownloadUrl(this);
        }
    }
}
