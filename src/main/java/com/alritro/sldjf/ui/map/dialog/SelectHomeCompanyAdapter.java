/*
 * RecyclerView adapter for a result list whose action button changes with the mode given to
 * setType. In SELECT_SEARCH the button reads 到这去 and a distance is shown from mNearby or, failing
 * that, from MyApplication.MY_LOCATION. In SELECT_HOME or SELECT_COMPANY it reads 设为家 or 设为公司 and
 * the distance is hidden. Bus and subway line items never show the button or a distance. Row taps
 * go to onClickPoi and button taps to onClickNavigation of the single registered listener, which
 * may be null.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.TypePoi;

import java.util.List;

public class SelectHomeCompanyAdapter extends RecyclerView.Adapter<SelectHomeCompanyAdapter.SearchResultViewHolder> {
    /**
     * Mode values for setType; any other value hides the distance and leaves the button text as it
     * was.
     */
    public static final int SELECT_SEARCH       = 1;
    public static final int SELECT_HOME         = 2;
    public static final int SELECT_COMPANY      = 3;
    private List<PoiBean> list;
    private Context context;
    private PoiBean mNearby;

    public List<PoiBean> getList() {
        return list;
    }

    /**
     * With no list held yet, the argument is adopted by reference. Otherwise the held list is
     * cleared and refilled, so the same instance is kept and a null argument just empties it.
     * Nothing here triggers a redraw, so callers still have to notify the adapter.
     */
    public void setList(List<PoiBean> list) {
        if (this.list == null) {
            this.list = list;
        } else {
            this.list.clear();
            if (list != null) {
                this.list.addAll(list);
            }
        }
    }

    private OnSelectSearchResultListener onSelectSearchResultListener;
    /**
     * Search mode is the default until setType changes it.
     */
    private int type = SELECT_SEARCH;

    public SelectHomeCompanyAdapter(Context context, List<PoiBean> list, PoiBean nearby) {
        this.context = context;
        this.list = list;
        mNearby = nearby;
    }
    public void setOnSelectSearchResultListener(OnSelectSearchResultListener listener) {
        this.onSelectSearchResultListener = listener;
    }

    /**
     * Returns this so it can be chained after the constructor.
     */
    public SelectHomeCompanyAdapter setType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public SearchResultViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_search_result_main, parent, false);
        SearchResultViewHolder holder = new SearchResultViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(SearchResultViewHolder holder, int position) {
        final PoiBean poi = getList().get(position);
        holder.textName.setText(poi.getName());
        // A null or empty address hides the field rather than leaving a blank line.
        if (poi.getAddress() != null && !poi.getAddress().isEmpty()) {
            holder.textAddress.setVisibility(View.VISIBLE);
            holder.textAddress.setText(poi.getAddress());
        } else {
            holder.textAddress.setVisibility(View.GONE);
        }
        if (type == SELECT_SEARCH) {
            holder.btnGoHere.setText("到这去");
            if (mNearby != null &&
                    (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                // The cast truncates meters to an int. A value of 0 hides the label, and values of
                // 1000 or more show whole kilometers, e.g. 1999 gives "[1公里]".
                int dis = (int) DistanceUtil.getDistance(
                        new LatLng(mNearby.getLatitude(), mNearby.getLongitude()),
                        new LatLng(poi.getLatitude(), poi.getLongitude()));
                holder.textInfo.setVisibility(View.VISIBLE);
                if (1000 > dis && dis > 0) {
                    holder.textInfo.setText("[" + dis + "米]");
                } else if (1000 <= dis) {
                    holder.textInfo.setText("[" + dis / 1000 + "公里]");
                } else {
                    holder.textInfo.setVisibility(View.GONE);
                }
            } else if (MyApplication.MY_LOCATION != null &&
                    (poi.getTypePoi() != TypePoi.BUS_LINE && poi.getTypePoi() != TypePoi.SUBWAY_LINE)) {
                int dis = (int) DistanceUtil.getDistance(
                        new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()),
                        new LatLng(poi.getLatitude(), poi.getLongitude()));
                holder.textInfo.setVisibility(View.VISIBLE);
                if (1000 > dis && dis > 0) {
                    // This branch prefixes 距离您, e.g. "距离您[350米]".
                    holder.textInfo.setText("距离您[" + dis + "米]");
                } else if (1000 <= dis) {
                    holder.textInfo.setText("距离您[" + dis / 1000 + "公里]");
                } else {
                    holder.textInfo.setVisibility(View.GONE);
                }
            } else {
                holder.textInfo.setVisibility(View.GONE);
            }
        } else {
            if (type == SELECT_HOME) {
                holder.btnGoHere.setText("设为家");
            } else if (type == SELECT_COMPANY) {
                holder.btnGoHere.setText("设为公司");
            }
            holder.textInfo.setVisibility(View.GONE);
        }
        // A fresh click listener is set on each bind because a recycled holder would otherwise
        // keep one that captured an earlier poi.
        if (poi.getTypePoi() == TypePoi.BUS_LINE || poi.getTypePoi() == TypePoi.SUBWAY_LINE) {
            holder.btnGoHere.setVisibility(View.GONE);
        } else {
            holder.btnGoHere.setVisibility(View.VISIBLE);
            holder.btnGoHere.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onSelectSearchResultListener != null) {
                        onSelectSearchResultListener.onClickNavigation(poi);
                    }
                }
            });
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at click time, so a listener set after binding still
                // receives clicks.
                if (onSelectSearchResultListener != null) {
                    onSelectSearchResultListener.onClickPoi(position, poi);
                }
            }
        });
    }

    public class SearchResultViewHolder extends RecyclerView.ViewHolder {

        TextView textName;
        TextView textAddress;
        TextView textInfo;
        TextView btnGoHere;

        public SearchResultViewHolder(View itemView) {
            super(itemView);
            textName = itemView.findViewById(R.id.text_name);
            textAddress = itemView.findViewById(R.id.text_address);
            textInfo = itemView.findViewById(R.id.text_info);
            // The action button is found under R.id.llDelete and assigned as a TextView, so that
            // view in the layout must be a TextView or a subclass of it.
            btnGoHere = itemView.findViewById(R.id.llDelete);
        }
    }

    public interface OnSelectSearchResultListener {
        void onClickPoi(int position, PoiBean poi);
        void onClickNavigation(PoiBean poi);
    }

    public OnSelectSearchResultListener getOnSelectSearchResultListener() {
        return onSelectSearchResultListener;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
