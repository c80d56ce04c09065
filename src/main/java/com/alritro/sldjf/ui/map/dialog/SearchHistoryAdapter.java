/*
 * List adapter for search history strings, each row showing the entry and a delete icon. Tapping
 * the icon hands that entry to the registered listener. Changing the list afterwards is the
 * caller's job through the base setters.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alritro.sldjf.R;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<String> {
    private OnSearchHistoryDeleteListener onSearchHistoryDeleteListener;

    public SearchHistoryAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_history, parent, false);
        }

        TextView textView = ViewHolder.get(convertView, R.id.text_start);
        ImageView imgClose = ViewHolder.get(convertView, R.id.btn_close);
        // Rows are reused, so the text and click handler are set again on every call rather than
        // only when the row is inflated.
        textView.setText(getList().get(position));
        // A new handler is attached each bind so it captures this call's position instead of the
        // row's earlier one.
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSearchHistoryDeleteListener != null) {
                    // The entry is read from the list when clicked. If the list changed since
                    // binding, this sends whatever now sits at the captured position.
                    onSearchHistoryDeleteListener.onSearchHistoryDelete(getList().get(position));
                }
            }
        });
        return convertView;
    }

    public interface OnSearchHistoryDeleteListener {
        /**
         * 删除历史数据
         *
         * @param history
         */
        void onSearchHistoryDelete(String history);
    }

    public void setOnSearchHistoryDeleteListener(OnSearchHistoryDeleteListener listener) {
        this.onSearchHistoryDeleteListener = listener;
    }
}
