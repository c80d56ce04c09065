// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

public class FragmentPoiStreetViewBinding extends ViewDataBinding {

    /**
     * Eleven ids in slots 1 to 11, leaving slot 0 for the root FrameLayout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.ivBack, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.ivMapType, 4);
        sViewsWithIds.put(R.id.ivZoomIn, 5);
        sViewsWithIds.put(R.id.ivZoomOut, 6);
        sViewsWithIds.put(R.id.panoramaInclude, 7);
        sViewsWithIds.put(R.id.btn_location, 8);
        sViewsWithIds.put(R.id.tvStreetAddress, 9);
        sViewsWithIds.put(R.id.tvMapGaodeNo, 10);
        sViewsWithIds.put(R.id.cardGoThere, 11);
    }
    // views
    public final com.baidu.mapapi.map.MapView map;
    public final android.widget.ImageView ivBack;
    public final android.widget.TextView title;
    public final android.widget.ImageView ivMapType;
    public final android.widget.ImageView ivZoomIn;
    public final android.widget.ImageView ivZoomOut;
    /**
     * Typed as plain View, so any view class under panoramaInclude passes the cast.
     */
    public final android.view.View panoramaInclude;
    public final android.widget.ImageView btnLocation;
    public final android.widget.TextView tvStreetAddress;
    public final android.widget.TextView tvMapGaodeNo;
    public final androidx.cardview.widget.CardView cardGoThere;
    private final android.widget.FrameLayout mboundView0;

    public FragmentPoiStreetViewBinding(DataBindingComponent bindingComponent, View root) {
        // 12 entries: eleven mapped ids plus the root, matching the highest index 11 plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentPoiStreetViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A view of another type under any of these ids throws ClassCastException during
        // construction.
        this.map = (com.baidu.mapapi.map.MapView) bindings[1];
        this.ivBack = (android.widget.ImageView) bindings[2];
        this.title = (android.widget.TextView) bindings[3];
        this.ivMapType = (android.widget.ImageView) bindings[4];
        this.ivZoomIn = (android.widget.ImageView) bindings[5];
        this.ivZoomOut = (android.widget.ImageView) bindings[6];
        this.panoramaInclude = (android.view.View) bindings[7];
        this.btnLocation = (android.widget.ImageView) bindings[8];
        this.tvStreetAddress = (android.widget.TextView) bindings[9];
        this.tvMapGaodeNo = (android.widget.TextView) bindings[10];
        this.cardGoThere = (androidx.cardview.widget.CardView) bindings[11];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the root's layout marker tag after mapping.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial flag with 1 and queues a rebind, so a fresh binding
        // reports a pending pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0 is used; there are no variables or expressions to track separately.
            mDirtyFlags = 0x1L;
        }
        // The rebind is scheduled, not run, so the flag stays set until executeBindings executes.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Synchronized read pairs with the synchronized writes in invalidateAll and
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is treated as set and the value ignored, since the layout declares no
        // variables.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observable fields registered, there is never a change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Resetting to 0 is all the pass does; afterwards hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentPoiStreetViewBinding bind(View view) {
        // A missing or foreign tag means the view is not this layout's root, so bind throws rather
        // than building a binding on some other layout's view.
        if (!"layout/fragment_poi_street_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentPoiStreetViewBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
