// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

public class ActivityUserAgreementBinding extends ViewDataBinding {

    /**
     * Slot table for mapBindings: toolbar 1, webView 2, adLinearLayout 3; slot 0 holds the root
     * LinearLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.webView, 2);
        sViewsWithIds.put(R.id.adLinearLayout, 3);
    }
    // views
    public final androidx.appcompat.widget.Toolbar toolbar;
    /**
     * Typed as FrameLayout, so the view with id webView must be a FrameLayout or a subclass, or
     * the constructor's cast throws ClassCastException.
     */
    public final android.widget.FrameLayout webView;
    public final android.widget.LinearLayout adLinearLayout;
    private final android.widget.LinearLayout mboundView0;

    public ActivityUserAgreementBinding(DataBindingComponent bindingComponent, View root) {
        // Asks for 4 slots: the root plus the three ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }

    private ActivityUserAgreementBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.toolbar = (androidx.appcompat.widget.Toolbar) bindings[1];
        this.webView = (android.widget.FrameLayout) bindings[2];
        this.adLinearLayout = (android.widget.LinearLayout) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's plain tag, which held the layout's marker string that bind() checks.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves mDirtyFlags at 1 with a rebind queued, so the first executeBindings pass runs
        // even though it has nothing to set.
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
            if (mDirtyFlags != 0) {
                // Read under the same lock that invalidateAll and executeBindings use to write the
                // flag.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any variable id and ignores the value, since the layout has none to set.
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

    public static ActivityUserAgreementBinding bind(View view) {
        // Guards against binding a view from a different layout: any tag other than this layout's
        // root tag throws.
        if (!"layout/activity_user_agreement_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityUserAgreementBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
