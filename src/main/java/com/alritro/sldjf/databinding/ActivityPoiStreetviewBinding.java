// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

/**
 * Wraps activity_poi_streetview, whose root is a FrameLayout holding one id-bearing FrameLayout,
 * lay_content; there are no variables.
 */
public class ActivityPoiStreetviewBinding extends ViewDataBinding {

    /**
     * A single id in slot 1 plus the root in slot 0 gives mapBindings a size of 2.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.lay_content, 1);
    }
    // views
    public final android.widget.FrameLayout layContent;
    private final android.widget.FrameLayout mboundView0;

    public ActivityPoiStreetviewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private ActivityPoiStreetviewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // The id lay_content becomes the field layContent. Both it and the root in slot 0 must be
        // FrameLayouts, unlike the LinearLayout roots of the other bindings here.
        this.layContent = (android.widget.FrameLayout) bindings[1];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The value 0x1 is the only dirty bit this binding uses; any nonzero value counts as
            // pending.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
        // Nothing is bound, so executing pending bindings only resets the flag, ending the pending
        // state that began in the constructor.
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * The tag must equal "layout/activity_poi_streetview_0" exactly; a null or other tag throws
     * before a binding is created.
     */
    public static ActivityPoiStreetviewBinding bind(View view) {
        if (!"layout/activity_poi_streetview_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPoiStreetviewBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
