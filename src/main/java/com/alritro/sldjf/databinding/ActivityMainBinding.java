// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

/**
 * Exposes the FrameLayout that MainActivity fills with its fragments and the BottomNavigationView
 * that switches them. The root must be a LinearLayout, as the cast of slot 0 requires.
 */
public class ActivityMainBinding extends ViewDataBinding {

    /**
     * Two ids plus the root in slot 0 give the array size of 3 passed to mapBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.bottomNav, 2);
    }
    // views
    public final android.widget.FrameLayout container;
    public final com.google.android.material.bottomnavigation.BottomNavigationView bottomNav;
    private final android.widget.LinearLayout mboundView0;

    public ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.container = (android.widget.FrameLayout) bindings[1];
        this.bottomNav = (com.google.android.material.bottomnavigation.BottomNavigationView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The "layout/activity_main_0" tag is cleared here, so the root no longer carries it after
        // construction.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit is set; right after construction that is bit
        // 0x1, set by invalidateAll.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Only a root tagged "layout/activity_main_0" is accepted; a view already passed to the
     * constructor has lost that tag.
     */
    public static ActivityMainBinding bind(View view) {
        if (!"layout/activity_main_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityMainBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
