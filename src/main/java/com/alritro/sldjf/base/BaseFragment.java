/*
 * Serves as the fragment counterpart of BaseActivity. onCreateView inflates the layout only once
 * and keeps it in rootView; later calls detach that cached view from its old parent and return it
 * again. As a result, the binding, view model and AdControl are created only on the first
 * inflation. onViewCreated runs initBundle, initData and initViewObservable every time the view is
 * handed out, and onDestroy dismisses the progress dialog and releases the AdControl. There is no
 * EventBus registration or window transition setup here.
 */
package com.alritro.sldjf.base;

import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.alritro.sldjf.ui.map.dialog.CommonDialog;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

import m2.AdControl;

public abstract class BaseFragment<V extends ViewDataBinding, VM extends ViewModel> extends Fragment {

    protected static final int PERMISSION_REQ_CONNECT_WIFI = 3020;
    protected static final int PERMISSION_REQ_CREATE_HOTSPOT = 3021;

    /**
     * 全局上下文
     */
    public Context context;
    /**
     * 布局
     */
    public V viewBinding;

    /**
     * 视图模型
     */
    public VM viewModel;

    public View rootView;

    /**
     * 广告控制类
     */
    public AdControl adControl;

    /**
     * 加载对话框
     */
    private ProgressDialog loadingDialog;

    /**
     * BR的Id
     */
    private int viewModelId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is taken from the host at onCreate time and stays null if no host is attached.
        context = getContext();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A view that still has a parent cannot be added to a new container, so the cached root is
        // detached before being returned again.
        if (rootView != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            // Passing attachToRoot = false means the container only supplies layout parameters;
            // the fragment manager attaches the returned view itself.
            rootView = inflater.inflate(initContentView(inflater, container, savedInstanceState), container, false);
            //绑定布局
            viewBinding = DataBindingUtil.bind(rootView);
            viewModelId = initVariableId();
            viewModel = initViewModel();
            if (viewModel == null) {
                Class modelClass;
                Type type = getClass().getGenericSuperclass();
                if (type instanceof ParameterizedType) {
                    // Like the activity version, argument [1] of the direct generic superclass
                    // gives the view model class. Here the provider is scoped to this fragment, so
                    // the instance is not shared with the host activity.
                    modelClass = (Class) ((ParameterizedType) type).getActualTypeArguments()[1];
                } else {
                    modelClass = ViewModel.class;
                }
                viewModel = (VM) new ViewModelProvider(this).get(modelClass);
            }
            //绑定ViewModel
            {
                Objects.requireNonNull(viewBinding).setVariable(viewModelId, viewModel);
            }

            if (isUserADControl()) {
                adControl = new AdControl();
            }
        }

        // The binding's root is the same view as rootView, so cached and fresh calls return the
        // same object.
        return viewBinding.getRoot();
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

    protected void destroyProgress() {
        hideProgress();
        loadingDialog = null;
    }

    /**
     * Runs when the fragment itself is destroyed, not only its view, so the cached rootView and
     * the AdControl live across view recreation. Nulling adControl prevents a second release.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyProgress();
        if (adControl != null) {
            adControl.release();
            adControl = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initBundle(savedInstanceState);
        this.initData();
        this.initViewObservable();
    }


    /*-------------------------------------------分割线-------------------------------------------*/

    /**
     * 初始化布局
     *
     * @return 资源布局id
     */
    public abstract int initContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    /**
     * 初始化 ViewModel
     *
     * @return 返回继承ViewModel的自定义ViewModel
     */
    private VM initViewModel() {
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
     * 初始化通用数据
     */
    protected void initData() {
    }

    /**
     * 初始化参数
     */
    protected void initBundle(Bundle savedInstanceState) {
    }


    /**
     * 初始化 ViewModel view
     */
    protected abstract void initViewObservable();

    public boolean isUserADControl() {
        return false;
    }


    protected void showAlertDialog(String title, String message, final DialogInterface.OnClickListener okListener, final DialogInterface.OnClickListener cancelListener) {
        CommonDialog alertDialog = new CommonDialog(getActivity());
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

    protected void showProgress() {
        showProgress("", "\u52a0\u8f7d\u4e2d...", false);
    }

    /**
     * rootView supplies the dialog's context, so this may only be called after onCreateView has
     * inflated it; before that, rootView is null.
     */
    protected synchronized void showProgress(String title, String message, boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(rootView.getContext());
        }

        loadingDialog.setTitle(title);
        loadingDialog.setMessage(message);
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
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
     * getActivity supplies both the Intent context and the transition source, so the fragment must
     * be attached when this is called.
     */
    public void openActivity(Class<?> cls, Bundle bundle, boolean isTransition) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isTransition) {
            startActivity(intent, ActivityOptions.makeSceneTransitionAnimation(getActivity()).toBundle());
        } else {
            startActivity(intent);
        }
    }
}
