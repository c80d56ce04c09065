// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

public class FragmentMeBinding extends ViewDataBinding {

    /**
     * Fourteen ids occupy slots 1 to 14; the root ScrollView takes slot 0.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvUserName, 1);
        sViewsWithIds.put(R.id.tvID, 2);
        sViewsWithIds.put(R.id.tvUserType, 3);
        sViewsWithIds.put(R.id.rlVipContainer, 4);
        sViewsWithIds.put(R.id.tvVipDes, 5);
        sViewsWithIds.put(R.id.llVip1, 6);
        sViewsWithIds.put(R.id.llVip2, 7);
        sViewsWithIds.put(R.id.llFeedback, 8);
        sViewsWithIds.put(R.id.llShare, 9);
        sViewsWithIds.put(R.id.llUserAgreement, 10);
        sViewsWithIds.put(R.id.llPrivacy, 11);
        sViewsWithIds.put(R.id.llAbout, 12);
        sViewsWithIds.put(R.id.llDeleteAccount, 13);
        sViewsWithIds.put(R.id.llExit, 14);
    }
    // views
    public final android.widget.TextView tvUserName;
    public final android.widget.TextView tvID;
    public final android.widget.TextView tvUserType;
    public final android.widget.RelativeLayout rlVipContainer;
    public final android.widget.TextView tvVipDes;
    public final android.widget.LinearLayout llVip1;
    public final android.widget.LinearLayout llVip2;
    public final android.widget.LinearLayout llFeedback;
    public final android.widget.LinearLayout llShare;
    public final android.widget.LinearLayout llUserAgreement;
    public final android.widget.LinearLayout llPrivacy;
    public final android.widget.LinearLayout llAbout;
    public final android.widget.LinearLayout llDeleteAccount;
    public final android.widget.LinearLayout llExit;
    /**
     * Root ScrollView, kept private because only the constructor touches it, to clear its tag.
     */
    private final android.widget.ScrollView mboundView0;

    public FragmentMeBinding(DataBindingComponent bindingComponent, View root) {
        // 15 slots: the root plus fourteen ids, the largest index being 14.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, null, sViewsWithIds));
    }

    private FragmentMeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Registers zero observable fields; onFieldChange below has none to report and returns
        // false.
        super(bindingComponent, root, 0);
        // This and each cast below assume the layout's view at that id has the declared type; a
        // mismatch throws ClassCastException here, at construction.
        this.tvUserName = (android.widget.TextView) bindings[1];
        this.tvID = (android.widget.TextView) bindings[2];
        this.tvUserType = (android.widget.TextView) bindings[3];
        this.rlVipContainer = (android.widget.RelativeLayout) bindings[4];
        this.tvVipDes = (android.widget.TextView) bindings[5];
        this.llVip1 = (android.widget.LinearLayout) bindings[6];
        this.llVip2 = (android.widget.LinearLayout) bindings[7];
        this.llFeedback = (android.widget.LinearLayout) bindings[8];
        this.llShare = (android.widget.LinearLayout) bindings[9];
        this.llUserAgreement = (android.widget.LinearLayout) bindings[10];
        this.llPrivacy = (android.widget.LinearLayout) bindings[11];
        this.llAbout = (android.widget.LinearLayout) bindings[12];
        this.llDeleteAccount = (android.widget.LinearLayout) bindings[13];
        this.llExit = (android.widget.LinearLayout) bindings[14];
        // Slot 0 is filled by mapBindings with the root view itself rather than through
        // sViewsWithIds.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Leaves the flag at 1 and queues a pass; until that pass runs, hasPendingBindings returns
        // true.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces whatever value the flag had, including the all-ones starting value, with
            // the single bit this layout uses.
            mDirtyFlags = 0x1L;
        }
        // Queues executeBindings for later rather than calling it directly.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending; 0 is only set by executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No layout variables, so the call always succeeds and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is bound, so no field change ever marks the binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the entire pass because this layout sets no view values.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentMeBinding bind(View view) {
        // Checks the root tag first, so binding the wrong layout's view fails fast with a
        // RuntimeException naming the tag found.
        if (!"layout/fragment_me_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMeBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
