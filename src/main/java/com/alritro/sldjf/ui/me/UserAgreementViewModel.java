package com.alritro.sldjf.ui.me;

import androidx.lifecycle.ViewModel;

/**
 * 用户协议页的ViewModel，页面不读写数据
 */
public class UserAgreementViewModel extends ViewModel {
}
