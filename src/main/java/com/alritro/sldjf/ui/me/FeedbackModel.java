package com.alritro.sldjf.ui.me;

import androidx.lifecycle.ViewModel;

/**
 * 反馈、关于、分享、支付页、主页和街景列表共用的ViewModel，页面不读写数据
 */
public class FeedbackModel extends ViewModel {
}
