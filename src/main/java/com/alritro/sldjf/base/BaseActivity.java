/*
 * Serves as the base for data-binding activities. onCreate first applies the window transition
 * chosen by setTransitionType, then inflates the layout from initContentView. It then runs
 * initParam, initViewDataBinding, initData, initViewObservable, optional AdControl creation and
 * initView in that order, so each later hook already sees context, viewBinding and viewModel set.
 * The activity is registered on the default EventBus from onStart until onDestroy, and onDestroy
 * also drops the shared progress dialog and releases any AdControl. It also carries helpers for a
 * single reusable progress dialog, CommonDialog alerts, the toolbar title, back navigation and
 * starting activities with scene transitions.
 */
package com.alritro.sldjf.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.Transition;
import android.transition.TransitionInflater;
import android.view.Window;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.dialog.CommonDialog;
import com.dravetix.network.CacheUtils;
import com.dravetix.network.InterfaceManager.LoginInterface;
import com.dravetix.network.common.vo.UserPassword;
import com.dravetix.network.event.TokenEvent;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import m2.AdControl;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseActivity<V extends ViewDataBinding, VM extends ViewModel> extends AppCompatActivity {

    /**
     * The two request codes, 3020 and 3021, differ so that a subclass can tell the two permission
     * results apart.
     */
    protected static final int PERMISSION_REQ_CONNECT_WIFI = 3020;
    protected static final int PERMISSION_REQ_CREATE_HOTSPOT = 3021;

    /**
     * 广告控制类
     */
    public AdControl adControl;
    /**
     * 加载进度条
     */
    private ProgressDialog loadingDialog;

    /**
     * 步入/步出的动画类型
     */
    private int transitionType = 2;
    /**
     * These values are compared with setTransitionType's result in onCreate. NOT_TRANS (-1) skips
     * all window transition setup, and any value not listed here falls back to the slide
     * transition.
     */
    public int SLIDE_TRANS = 1;
    public int FADE_TRANS = 2;
    public int EXPLODE_TRANS = 3;
    public int NOT_TRANS = -1;
    /**
     * 全局上下文
     */
    public Context context;
    /**
     * 布局View
     */
    public V viewBinding;
    /**
     * 视图模式
     */
    public VM viewModel;

    /**
     * BR的ID
     */
    private int viewModelId;

    /**
     * 获取布局id
     *
     * @return 资源布局id
     */
    protected abstract int initContentView(Bundle savedInstanceState);

    /**
     * 初始化不能使用DataBinding的模式，提供给子类来重写
     */
    protected void initView() {

    }

    /**
     * 初始布局的MVVM(使用MVVM模式调用).其他模式(MVC/MVP),重写改方法
     */
    public void initViewDataBinding(Bundle savedInstanceState) {
        // initVariableId returns 0 and is private, so setVariable below always binds under id 0.
        viewModelId = initVariableId();    // BR的ID
        viewModel = initViewModel();        // 自定义ViewModel
        if (viewModel == null) {
            Class modelClass;
            // For a subclass declared as MainActivity extends BaseActivity<ActivityMainBinding,
            // MainViewModel>, argument [1] is MainViewModel. If the runtime class's direct
            // superclass is not parameterized, as with a subclass of such a subclass, plain
            // ViewModel is used instead.
            Type type = getClass().getGenericSuperclass();
            if (type instanceof ParameterizedType) {
                modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
            } else {
                modelClass = ViewModel.class;
            }
            // The provider is scoped to this activity, so a configuration change returns the same
            // view model instance rather than a new one.
            viewModel = (VM) new ViewModelProvider(this).get(modelClass);
        }
        //绑定ViewModel
        {
            // This throws if setContentView gave no binding, for example when the layout has no
            // data-binding root. setVariable itself only returns false when the layout declares no
            // variable with this id.
            Objects.requireNonNull(viewBinding).setVariable(viewModelId, viewModel);
        }
    }

    /**
     * 初始化ViewModel,如果需要使用ViewModel则重写此方法
     *
     * @return 继承ViewModel的自定义ViewModel
     */
    public VM initViewModel() {
        return null;
    }

    /**
     * 初始化ViewModel的变量id
     *
     * @return BR的id
     */
    private int initVariableId() {
        return 0;
    }

    /**
     * 初始化通用数据，提供给子类重写来控制,运行位置：onCreate
     */
    public void initData() {

    }

    /**
     * 视图与业务数据绑定前的操作
     */
    public void initParam() {
    }

    /**
     * Activity跳转的转场动画类型
     *
     * @return type
     */
    public int setTransitionType() {
        return FADE_TRANS;
    }

    /**
     * 解析Transaction动画的类型，再请求各自想要的效果
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this block has to run
        // before setContentView below.
        transitionType = setTransitionType();
        if (NOT_TRANS != transitionType) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);
                Transition transition;

                if (transitionType == SLIDE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                } else if (transitionType == FADE_TRANS) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.fade);
                } else if (EXPLODE_TRANS == transitionType) {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.explode);
                } else {
                    transition = TransitionInflater.from(this).inflateTransition(R.transition.slide);
                }
                // One transition object serves for exit, enter and reenter, so leaving and
                // returning animate the same way.
                getWindow().setExitTransition(transition);
                getWindow().setEnterTransition(transition);
                getWindow().setReenterTransition(transition);
            }
        }
        super.onCreate(savedInstanceState);
        androidx.appcompat.app.AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // viewBinding is assigned here, before every initialization hook, so subclasses may use it
        // in all of them.
        viewBinding = DataBindingUtil.setContentView(this, initContentView(savedInstanceState));

        // Removes the saved fragment-state key from the bundle before initViewDataBinding receives
        // it.
        if (savedInstanceState != null) {
            savedInstanceState.remove("androidx.fragment.app.Fragment");
        }
        context = this;
        initParam();                //初始化参数在初始化布局的前面
        initViewDataBinding(savedInstanceState);

        this.initData();            //初始化数据
        this.initViewObservable();  //初始化ViewModel的监听

        // The AdControl exists only when a subclass returns true from isUserADControl. It is
        // created after initData and initViewObservable, so those hooks still see null, while
        // initView runs after it and can use it.
        if (isUserADControl()) {
            adControl = new AdControl();
        }

        initView();
    }


    /**
     * 初始化ViewModel的监听
     */
    public void initViewObservable() {
        //注册view事件的相关回调
    }

    @Override
    protected void onStart() {
        super.onStart();
        // tokenEvent only hears the event bus while the activity is registered on it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Setting the field to null after dismissing makes the next showProgress build a new dialog.
     */
    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    protected void hideProgress() {
        // 隐藏加载对话框
        ProgressDialog dialog = loadingDialog;
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    protected void showProgress() {
        showProgress("", "\u52a0\u8f7d\u4e2d...", false);
    }

    /**
     * One dialog is reused for every call, and its title, message and cancelable flag are updated
     * even while it is already showing. show is skipped while the activity is finishing, since its
     * window may already be going away.
     */
    protected synchronized void showProgress(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            if (!isFinishing()) {
                loadingDialog.show();
            }
        }
    }

    /**
     * Runs on the main thread for each TokenEvent. With a non-empty cached user name, the first
     * two events each call registerLogin with the cached credentials (failCount goes 0 to 1, then
     * 1 to 2); the third and later events only show the toast. The toast appears on every event,
     * whether or not a retry happened.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void tokenEvent(TokenEvent event) {
        UserPassword userPassword = CacheUtils.getUserPassword();
        String userName = userPassword.getUserName();
        if (!TextUtils.isEmpty(userName) && failCount < 2) {
            failCount++;
            LoginInterface.registerLogin(userName, userPassword.getPassword());
        }
        Toast.makeText(this, "\u767b\u5f55\u5931\u6548\uff0c\u8bf7\u8fd4\u56de\u91cd\u65b0\u64cd\u4f5c\uff01", Toast.LENGTH_SHORT).show();
    }

    /**
     * A per-instance count that is not reset anywhere in this class, so each activity allows at
     * most two login retries in its lifetime.
     */
    int failCount;

    /**
     * A button label is set only when its listener is non-null. The listeners are invoked with a
     * null dialog and which = 0, so they must not rely on either argument.
     */
    protected void showAlertDialog(String title, String message, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        CommonDialog alertDialog = new CommonDialog(this);
        alertDialog.setDesMessage(message);
        if (null != okListener) {
            alertDialog.setOkButtonText("\u786e\u5b9a");
        }
        if (null != cancelListener) {
            alertDialog.setCancelButtonText("\u53d6\u6d88");
        }
        alertDialog.setOnClickListener(new CommonDialog.OnClickListener() {
            @Override
            public void onOk() {
                if (null != okListener) {
                    okListener.onClick(null, 0);
                }
            }

            @Override
            public void onCancel() {
                if (null != cancelListener) {
                    cancelListener.onClick(null, 0);
                }
            }
        });
        alertDialog.show();
    }


    /**
     * Subclasses return true here to get an AdControl created in onCreate and released in
     * onDestroy.
     */
    public boolean isUserADControl() {
        return false;
    }

    /**
     * Dismisses the dialog and unregisters from EventBus, which pairs with the registration in
     * onStart.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != adControl) {
            adControl.release();
        }
    }

    /**
     * If the layout contains a view with id toolbar, the title is mirrored onto it as well as onto
     * the window.
     */
    @Override
    public void setTitle(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
        super.setTitle(title);
    }

    /**
     * 无参跳转页面
     *
     * @param cls Class
     */
    public void openActivity(Class<?> cls) {
        openActivity(cls, null, true);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        openActivity(cls, bundle, true);
    }

    /**
     * A scene transition is used only on API 21 and above when isTransition is true, which both
     * shorter overloads pass. That bundle is what makes the window transitions set up in onCreate
     * actually play.
     */
    public void openActivity(Class<?> cls, Bundle bundle, boolean isTransition) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(this).toBundle());
        } else {
            startActivity(intent);
        }
    }

    /**
     * The toolbar becomes the support action bar only if none is set yet. Its navigation click
     * then triggers onBackPressed.
     */
    public void showBack() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (getSupportActionBar() == null) {
                setSupportActionBar(toolbar);
            }
            toolbar.setNavigationOnClickListener(view -> onBackPressed());
        }
    }
}
