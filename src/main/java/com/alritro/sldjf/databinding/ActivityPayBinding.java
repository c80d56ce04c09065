// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

/**
 * Holds the seven id-bearing views of activity_pay (a back icon, two RecyclerViews, a price
 * TextView and three Buttons) plus its LinearLayout root, without variables or expressions.
 */
public class ActivityPayBinding extends ViewDataBinding {

    /**
     * Indices 1 to 7 follow the order of the fields below and index 0 is the root, so mapBindings
     * gets a size of 8. A new id needs the next index and a larger size.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.recyclerCard, 2);
        sViewsWithIds.put(R.id.recycler, 3);
        sViewsWithIds.put(R.id.tvPriceAverage, 4);
        sViewsWithIds.put(R.id.btAliyPay, 5);
        sViewsWithIds.put(R.id.btWechatPay, 6);
        sViewsWithIds.put(R.id.btMergeFeature, 7);
    }
    // views
    public final android.widget.ImageView ivBack;
    public final androidx.recyclerview.widget.RecyclerView recyclerCard;
    public final androidx.recyclerview.widget.RecyclerView recycler;
    public final android.widget.TextView tvPriceAverage;
    public final android.widget.Button btAliyPay;
    public final android.widget.Button btWechatPay;
    public final android.widget.Button btMergeFeature;
    private final android.widget.LinearLayout mboundView0;

    public ActivityPayBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private ActivityPayBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (android.widget.ImageView) bindings[1];
        // recyclerCard and recycler are separate slots 2 and 3, and each must be a RecyclerView in
        // the layout or this cast throws ClassCastException.
        this.recyclerCard = (androidx.recyclerview.widget.RecyclerView) bindings[2];
        this.recycler = (androidx.recyclerview.widget.RecyclerView) bindings[3];
        this.tvPriceAverage = (android.widget.TextView) bindings[4];
        this.btAliyPay = (android.widget.Button) bindings[5];
        this.btWechatPay = (android.widget.Button) bindings[6];
        this.btMergeFeature = (android.widget.Button) bindings[7];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the "layout/activity_pay_0" tag from the root once every slot is read;
        // setRootTag then stores this binding on the root.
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
     * Use this only on an activity_pay root whose tag is still "layout/activity_pay_0"; anything
     * else throws a RuntimeException naming the tag found.
     */
    public static ActivityPayBinding bind(View view) {
        if (!"layout/activity_pay_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPayBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
