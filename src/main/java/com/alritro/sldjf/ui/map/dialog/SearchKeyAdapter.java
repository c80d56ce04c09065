/*
 * RecyclerView adapter that renders keyword strings as tappable cells with a colored icon and
 * matching text color. Position is the only link between a keyword, its icon in resIds and its
 * color in colorIds, so the keyword list must line up with both arrays. Taps report only the
 * position through OnItemListener, and callers map it back to the keyword.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.listener.OnItemListener;

import java.util.List;

public class SearchKeyAdapter extends BaseRecyclerAdapter<String> {
    /**
     * resIds and colorIds hold twelve entries each, and position indexes both. A list longer than
     * twelve throws on the thirteenth item.
     */
    private int[] resIds = new int[]{R.drawable.ic_restaurant_menu, R.drawable.ic_search_see, R.drawable.ic_search_hotel, R.drawable.ic_search_hospital, R.drawable.ic_search_convenience_store, R.drawable.ic_search_mall, R.drawable.ic_search_grocery_store, R.drawable.ic_search_parking_black, R.drawable.ic_search_gas_station, R.drawable.ic_search_bus, R.drawable.ic_search_subway, R.drawable.ic_search_movies};
    private int[] colorIds = new int[]{R.color.search1, R.color.search2, R.color.search3, R.color.search4, R.color.search5, R.color.search6, R.color.search7, R.color.search8, R.color.search9, R.color.search10, R.color.search11, R.color.search12};
    private OnItemListener onItemListener;

    public SearchKeyAdapter(Context context, List<String> list) {
        super(context, list);
    }

    public SearchKeyAdapter setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
        return this;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The handler captures the bind-time position, and the listener is read only when the cell
        // is tapped.
        holder.getItemView().setOnClickListener(v -> {
            if (onItemListener != null) {
                onItemListener.onItemClick(position);
            }
        });
        TextView view = ViewHolder.get(holder.getItemView(), R.id.text_keyword);
        view.setText(getList().get(position));
        // For position 2, the third keyword gets ic_search_hotel and color search3.
        Drawable drawable = getContext().getResources().getDrawable(resIds[position]);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; with empty bounds the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(drawable, null, null, null);
        view.setTextColor(getContext().getResources().getColor(colorIds[position]));
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_search_key, parent, false);
        return new ViewHolder(inflate);
    }
}
