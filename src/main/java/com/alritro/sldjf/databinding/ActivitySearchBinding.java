// Written in the form the data binding compiler generates.
package com.alritro.sldjf.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.alritro.sldjf.R;

/**
 * Gives typed fields for the thirteen views of activity_search: twelve found by id, including the
 * LoadMoreListView for results and the ListView for history, and the LinearLayout root. It has no
 * variables, so binding work never touches the views.
 */
public class ActivitySearchBinding extends ViewDataBinding {

    /**
     * Ids take slots 1 to 12 in the order shown and the root takes slot 0, so mapBindings receives
     * 13. A view added to the layout needs slot 13 and a size of 14.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivBack, 1);
        sViewsWithIds.put(R.id.tvChange, 2);
        sViewsWithIds.put(R.id.editSearch, 3);
        sViewsWithIds.put(R.id.tvSearch, 4);
        sViewsWithIds.put(R.id.list_result, 5);
        sViewsWithIds.put(R.id.llHistoryContainer, 6);
        sViewsWithIds.put(R.id.llHistory, 7);
        sViewsWithIds.put(R.id.ivDeleteAll, 8);
        sViewsWithIds.put(R.id.list_history, 9);
        sViewsWithIds.put(R.id.tvClearAll, 10);
        sViewsWithIds.put(R.id.tvEmpty, 11);
        sViewsWithIds.put(R.id.adLinearLayout, 12);
    }
    // views
    public final android.widget.ImageView ivBack;
    public final android.widget.TextView tvChange;
    public final android.widget.EditText editSearch;
    public final android.widget.TextView tvSearch;
    /**
     * listResult is typed as com.alritro.sldjf.wiget.LoadMoreListView, so R.id.list_result in the
     * layout must be that class or a subclass, while list_history only needs to be a ListView.
     */
    public final com.alritro.sldjf.wiget.LoadMoreListView listResult;
    /**
     * llHistoryContainer and llHistory are two distinct LinearLayouts in slots 6 and 7, with the
     * delete icon, history list and clear text in slots 8 to 10 after them.
     */
    public final android.widget.LinearLayout llHistoryContainer;
    public final android.widget.LinearLayout llHistory;
    public final android.widget.ImageView ivDeleteAll;
    public final android.widget.ListView listHistory;
    public final android.widget.TextView tvClearAll;
    public final android.widget.TextView tvEmpty;
    public final android.widget.LinearLayout adLinearLayout;
    private final android.widget.LinearLayout mboundView0;

    public ActivitySearchBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
    }

    private ActivitySearchBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.ivBack = (android.widget.ImageView) bindings[1];
        this.tvChange = (android.widget.TextView) bindings[2];
        this.editSearch = (android.widget.EditText) bindings[3];
        this.tvSearch = (android.widget.TextView) bindings[4];
        this.listResult = (com.alritro.sldjf.wiget.LoadMoreListView) bindings[5];
        this.llHistoryContainer = (android.widget.LinearLayout) bindings[6];
        this.llHistory = (android.widget.LinearLayout) bindings[7];
        this.ivDeleteAll = (android.widget.ImageView) bindings[8];
        this.listHistory = (android.widget.ListView) bindings[9];
        this.tvClearAll = (android.widget.TextView) bindings[10];
        this.tvEmpty = (android.widget.TextView) bindings[11];
        this.adLinearLayout = (android.widget.LinearLayout) bindings[12];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the "layout/activity_search_0" tag on the root only after all casts succeed; if
        // any cast throws, the tag is left in place.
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
        // Synchronizes on this binding, the same lock invalidateAll and executeBindings use, so
        // the check sees the flag as last written by either.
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
     * Entry point for a root inflated elsewhere: verifies the "layout/activity_search_0" tag and
     * throws a RuntimeException otherwise. It builds the binding with DataBindingUtil's default
     * component.
     */
    public static ActivitySearchBinding bind(View view) {
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivitySearchBinding(DataBindingUtil.getDefaultComponent(), view);
    }
}
