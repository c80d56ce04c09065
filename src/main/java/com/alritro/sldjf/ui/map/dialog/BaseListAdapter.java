/*
 * List-backed adapter base for ListView-style widgets, leaving only getView to subclasses. Counts,
 * items and ids all come from one held list, which may be null and then reads as empty. The nested
 * ViewHolder caches child lookups on each row view, so recycled rows skip repeated findViewById
 * calls.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    public Context context;
    private List<T> list;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * With no list held, the given list object itself is adopted and later appends modify it.
     * Otherwise its items are appended to the held list.
     */
    public void addList(List<T> list) {
        if (this.list == null) this.list = list;
        else this.list.addAll(list);
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int position) {
        // A null list yields null. With a list present, a position outside 0 to size minus 1
        // throws from list.get.
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so after the list changes the same id can refer to a different
        // item.
        return position;
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Copies into the existing list instead of replacing it, so callers keeping a reference from
     * getList see the new contents; a null argument just empties it, and the held list itself is
     * kept as it is.
     */
    public void setList(List<T> list) {
        if (this.list == null || this.list == list) this.list = list;
        else {
            this.list.clear();
            if (list != null) this.list.addAll(list);
        }
    }

    public void setList(List<T> list, boolean isNewList) {
        // true swaps in the caller's list object directly; false copies it into the held list
        // through the one-argument setList.
        if (isNewList) this.list = list;
        else setList(list);
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    protected static class ViewHolder {
        @SuppressWarnings("unchecked")
        public static <T extends View> T get(View view, int id) {
            // The row's tag must be null or a SparseArray set by this method, otherwise the cast
            // fails; a tag set elsewhere would break lookups.
            SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                view.setTag(viewHolder);
            }
            // The first call for an id runs findViewById and stores the result, and later calls on
            // the same row return the cached view. A lookup that found null is stored as null and
            // retried next time.
            View childView = viewHolder.get(id);
            if (childView == null) {
                childView = view.findViewById(id);
                viewHolder.put(id, childView);
            }
            return (T) childView;
        }
    }
}
