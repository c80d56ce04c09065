// Stand-in for RxPermissions (RxJava 2): requests permissions through the activity's result registry.
package com.tbruyelle.rxpermissions2;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.Observable;

public class RxPermissions {
    private static final AtomicInteger NEXT_KEY = new AtomicInteger();

    private final Fragment fragment;
    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.fragment = null;
        this.activity = activity;
    }

    public RxPermissions(Fragment fragment) {
        this.fragment = fragment;
        this.activity = null;
    }

    /**
     * 订阅时（主线程）发起系统权限请求，发出一个合并的 Permission（全部允许才算允许，任一可再次询问即可再次询问），然后结束
     */
    public Observable<Permission> requestEachCombined(String... permissions) {
        // An empty list is not rejected here, while RxPermissions throws IllegalArgumentException
        // when given no permission.
        return Observable.create(emitter -> {
            FragmentActivity host = activity != null ? activity : fragment.requireActivity();
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            launcher.set(host.getActivityResultRegistry().register("rxpermissions#" + NEXT_KEY.incrementAndGet(),
                    new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                        launcher.get().unregister();
                        boolean granted = true;
                        boolean rationale = false;
                        for (String name : permissions) {
                            boolean one = Boolean.TRUE.equals(result.get(name));
                            granted &= one;
                            rationale |= !one && ActivityCompat.shouldShowRequestPermissionRationale(host, name);
                        }
                        emitter.onNext(new Permission(granted, rationale));
                        emitter.onComplete();
                    }));
            launcher.get().launch(permissions);
        });
    }
}
