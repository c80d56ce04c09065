/*
 * Supplies group count, group lookup and group ids from the held list, using the position itself
 * as the id, and leaves every child method and all views to subclasses; getInflater builds an
 * inflater from the stored context on each call.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseExpandableListAdapter;

import java.util.List;

/**
 * 两级列表适配器基类：组为列表中的元素（null 视为空），子项由子类给出。
 */
public abstract class BaseExpandableAdapter<T> extends BaseExpandableListAdapter {

    private Context context;
    private List<T> list;

    public BaseExpandableAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    public List<T> getList() {
        return list;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        // With a non-null list, an out-of-range position throws from list.get rather than
        // returning null.
        return list == null ? null : list.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    protected static class ViewHolder extends BaseListAdapter.ViewHolder {
    }
}
