/*
 * Shows the app's about screen: name, launcher icon, a fixed version label and a customer-service
 * QQ line, with a back button and title set while the view is built. Each time the screen resumes
 * it hands its adLinearLayout container and itself to adControl. The home/up menu item is sent to
 * the normal back handling.
 */
package com.alritro.sldjf.ui.me;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;

import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityAboutBinding;
import com.dravetix.network.util.PublicUtil;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, FeedbackModel> {

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        showBack();
        initTitle();
        viewBinding.tvAppName.setText(PublicUtil.getAppName(this));
        ImageView ivIcon = (ImageView) findViewById(R.id.ivIcon);
        ivIcon.setImageResource(PublicUtil.getAppInfo(context).applicationInfo.icon);
        // The version label is literal text and is not read from the package.
        viewBinding.tvAppVersion.setText("v10.0");
        viewBinding.tvQQ.setText("客服QQ："+PublicUtil.metadata(this,"KEFU_QQ"));
    }

    private void initTitle() {
        String title = "关于";
        setTitle(title);
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.C(viewBinding.adLinearLayout, this);
    }
}
