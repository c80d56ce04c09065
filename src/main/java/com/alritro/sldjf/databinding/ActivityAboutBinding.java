// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

/**
 * Holds direct references to the seven views of activity_about (six by id plus the root). It has
 * no variables or expressions, so a rebind only clears its dirty flag.
 */
public class ActivityAboutBinding extends ViewDataBinding {

    /**
     * Maps each view id to its slot in the array built by mapBindings. Slot 0 is reserved for the
     * root, so ids start at 1 and the array size passed below is 6 + 1 = 7.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.ivIcon, 2);
        sViewsWithIds.put(R.id.tvAppName, 3);
        sViewsWithIds.put(R.id.tvAppVersion, 4);
        sViewsWithIds.put(R.id.tvQQ, 5);
        sViewsWithIds.put(R.id.adLinearLayout, 6);
    }
    // views
    public final androidx.appcompat.widget.Toolbar toolbar;
    public final android.widget.ImageView ivIcon;
    public final android.widget.TextView tvAppName;
    public final android.widget.TextView tvAppVersion;
    public final android.widget.TextView tvQQ;
    public final android.widget.LinearLayout adLinearLayout;
    private final android.widget.LinearLayout mboundView0;

    public ActivityAboutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }

    /**
     * Casts each slot to the widget type the layout declares. If the XML changes a view's type or
     * the root stops being a LinearLayout, construction fails with a ClassCastException.
     */
    private ActivityAboutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.ivIcon = (android.widget.ImageView) bindings[2];
        this.tvAppName = (android.widget.TextView) bindings[3];
        this.tvAppVersion = (android.widget.TextView) bindings[4];
        this.tvQQ = (android.widget.TextView) bindings[5];
        this.adLinearLayout = (android.widget.LinearLayout) bindings[6];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The root's "layout/activity_about_0" tag is cleared once the views are mapped, and
        // setRootTag then attaches this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single dirty bit and asks for a rebind. The constructor calls this, so
            // hasPendingBindings stays true until executeBindings next runs.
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
        synchronized (this) {
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static ActivityAboutBinding bind(View view) {
        if (!"layout/activity_about_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityAboutBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
