/*
 * Collects a phone number and feedback text, checks them when the commit button is tapped, and
 * then runs a simulated submit. Taps go through onClick, which stops at the first failed check.
 * Only when every check passes does commitInfo start a timer that later closes the screen. The
 * timer is kept in mTimer so onDestroy can stop it, and the ad container is handed to adControl on
 * every resume.
 */
package com.alritro.sldjf.ui.me;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.snackbar.Snackbar;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.BaseActivity;
import com.alritro.sldjf.databinding.ActivityFeedbackBinding;
import com.alritro.sldjf.util.AppValidationMgr;

public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, FeedbackModel> implements View.OnClickListener {

    /**
     * Holds the timer started by the most recent valid commit; it stays null until the first one.
     */
    private CountDownTimer mTimer;

    @Override
    protected int initContentView(Bundle savedInstanceState) {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        viewBinding.btCommit.setOnClickListener(this);
    }

    @Override
    public void initViewObservable() {
        super.initViewObservable();
        showBack();
        setTitle("投诉意见");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btCommit) {
            // Checks run in a fixed order: empty phone, bad phone format, then empty remark. Each
            // failure returns at once, so only one message shows. Text is trimmed first, so input
            // of only spaces counts as empty.
            if (TextUtils.isEmpty(viewBinding.etPhone.getEditableText().toString().trim())) {
                // An empty error string marks the field as in error, while the Snackbar carries
                // the actual message.
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (!AppValidationMgr.isPhone(viewBinding.etPhone.getEditableText().toString().trim())) {
                viewBinding.etPhone.setError("");
                Snackbar.make(viewBinding.etPhone, "请输入正确的手机号码", Snackbar.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(viewBinding.etRemark.getEditableText().toString().trim())) {
                Snackbar.make(viewBinding.etRemark, "请输入反馈内容", Snackbar.LENGTH_SHORT).show();
                return;
            }
            commitInfo();
        }
    }

    @Override
    public boolean isUserADControl() {
        return true;
    }

    /**
     * Nothing is sent anywhere: the progress shows for two seconds, then the success toast appears
     * and the screen closes; leaving the screen first cancels it.
     */
    private void commitInfo() {
        showProgress();
        mTimer = new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                hideProgress();
                Toast.makeText(FeedbackActivity.this, "提交成功，谢谢您的反馈！", Toast.LENGTH_SHORT).show();
                finish();
            }
        };
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        adControl.C(viewBinding.adLinearLayout, this);
    }
}
