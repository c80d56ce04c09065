// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

public class FragmentMapBinding extends ViewDataBinding {

    /**
     * Ten ids mapped to slots 1 to 10; slot 0 is the root FrameLayout, so mapBindings is asked for
     * 11 entries.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map, 1);
        sViewsWithIds.put(R.id.searchCard, 2);
        sViewsWithIds.put(R.id.ivMapType, 3);
        sViewsWithIds.put(R.id.ivZoomIn, 4);
        sViewsWithIds.put(R.id.ivZoomOut, 5);
        sViewsWithIds.put(R.id.btn_location, 6);
        sViewsWithIds.put(R.id.tvMapGaodeNo, 7);
        sViewsWithIds.put(R.id.llVista, 8);
        sViewsWithIds.put(R.id.domestic_street_layout, 9);
        sViewsWithIds.put(R.id.global_street_layout, 10);
    }
    // views
    public final com.baidu.mapapi.map.MapView map;
    public final androidx.cardview.widget.CardView searchCard;
    public final android.widget.ImageView ivMapType;
    public final android.widget.ImageView ivZoomIn;
    public final android.widget.ImageView ivZoomOut;
    public final android.widget.ImageView btnLocation;
    public final android.widget.TextView tvMapGaodeNo;
    public final android.widget.LinearLayout llVista;
    /**
     * Held as plain View, so the cast accepts whatever view type the layout puts under this id.
     */
    public final android.view.View domesticStreetLayout;
    /**
     * Same plain View typing as domesticStreetLayout.
     */
    public final android.view.View globalStreetLayout;
    private final android.widget.FrameLayout mboundView0;

    public FragmentMapBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the highest slot index, 10, plus one, so every entry in sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }

    private FragmentMapBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 passed up is the number of observable fields this binding watches; none are
        // watched here, matching onFieldChange returning false.
        super(bindingComponent, root, 0);
        this.map = (com.baidu.mapapi.map.MapView) bindings[1];
        this.searchCard = (androidx.cardview.widget.CardView) bindings[2];
        this.ivMapType = (android.widget.ImageView) bindings[3];
        this.ivZoomIn = (android.widget.ImageView) bindings[4];
        this.ivZoomOut = (android.widget.ImageView) bindings[5];
        this.btnLocation = (android.widget.ImageView) bindings[6];
        this.tvMapGaodeNo = (android.widget.TextView) bindings[7];
        this.llVista = (android.widget.LinearLayout) bindings[8];
        this.domesticStreetLayout = (android.view.View) bindings[9];
        this.globalStreetLayout = (android.view.View) bindings[10];
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the marker tag on the root FrameLayout once mapping is done.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // One bit is enough: there are no expressions, so any nonzero value only means a pass
            // is due.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                // Reads the flag under the lock so it sees writes from invalidateAll and
                // executeBindings on other threads.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Every id is reported as handled and the value discarded, as the layout has no variables.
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
            // The whole pass is this reset, since no view in this layout takes a bound value.
            mDirtyFlags = 0;
        }
        // batch finished
    }

    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public static FragmentMapBinding bind(View view) {
        // Only a view tagged with this layout's root tag is accepted; anything else, null
        // included, throws with the tag in the message.
        if (!"layout/fragment_map_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMapBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
