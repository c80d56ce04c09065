/*
 * Keeps the context and the caller's list for RecyclerView adapters, reports the item count from
 * that list, and gives a ViewHolder whose get delegates to BaseListAdapter.ViewHolder.get;
 * subclasses create and bind the holders.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView 适配器基类：持有 context 与列表（null 视为空）。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<T> list;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // Stored without copying, so edits the caller makes to the list, or through getList,
        // change what the adapter shows once the caller notifies it.
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public List<T> getList() {
        return list;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        public View getItemView() {
            return itemView;
        }

        /**
         * 子 View 缓存在行 View 的 tag 中，每个 id 只查找一次（同 BaseListAdapter）
         */
        public static <V extends View> V get(View view, int id) {
            return BaseListAdapter.ViewHolder.get(view, id);
        }
    }
}
