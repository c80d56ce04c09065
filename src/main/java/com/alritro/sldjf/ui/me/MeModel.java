package com.alritro.sldjf.ui.me;

import androidx.lifecycle.ViewModel;

/**
 * “我的”页的ViewModel，页面不读写数据
 */
public class MeModel extends ViewModel {
}
