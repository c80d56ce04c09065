// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

public class ActivityStreetViewListBinding extends ViewDataBinding {

    /**
     * Gives each view id its slot in the array from mapBindings: toolbar 1 and listStreet 2, with
     * slot 0 left for the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.list_street, 2);
    }
    // views
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Cast to the app's own LoadMoreListView, so the view under this id must be that class or a
     * subclass, or construction fails with ClassCastException.
     */
    public final com.alritro.sldjf.wiget.LoadMoreListView listStreet;
    private final android.widget.LinearLayout mboundView0;

    public ActivityStreetViewListBinding(DataBindingComponent bindingComponent, View root) {
        // Array size 3 covers the root slot plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private ActivityStreetViewListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.listStreet = (com.alritro.sldjf.wiget.LoadMoreListView) bindings[2];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the dirty flag to 1 and queues a rebind; since the field initializer has already
        // run, this overwrites its all-ones value.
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
        synchronized (this) {
            // True from construction or any invalidateAll until executeBindings has reset the flag
            // to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables exist in this layout, so any id is reported as set and the object is
        // ignored.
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

    public static ActivityStreetViewListBinding bind(View view) {
        // Rejects views whose tag is not this layout's root tag, including an untagged view, by
        // throwing a RuntimeException.
        if (!"layout/activity_street_view_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityStreetViewListBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
