/*
 * Binds search-result rows in a list, showing each PoiBean's name, a row of chips and a distance
 * label. getView inflates a row or reuses one, fills the chip container through addRouteView, then
 * picks the point to measure distance from. That point is the mNearby POI when one was given,
 * otherwise MyApplication.MY_LOCATION. No label shows when neither exists or when the item is a
 * bus or subway line. Distances under 1000 print in 米, and larger ones print as whole 公里.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.alritro.sldjf.R;
import com.alritro.sldjf.base.MyApplication;
import com.alritro.sldjf.ui.map.model.PoiBean;
import com.alritro.sldjf.ui.map.model.TypePoi;
import com.alritro.sldjf.wiget.WarpLinearLayout;
import com.dravetix.network.util.PublicUtil;

import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<PoiBean> {

    /**
     * Point that distances are measured from; when null the adapter falls back to the app's stored
     * current location.
     */
    private PoiBean mNearby;
    private boolean mIsShowOption;

    public SearchResultAdapter(Context context, List<PoiBean> list, boolean isShowOption, PoiBean mNearby) {
        super(context, list);
        mIsShowOption = isShowOption;
        this.mNearby = mNearby;
    }

    /**
     * Rebuilds viewGroup's children from scratch on every bind. Clearing first matters because
     * rows are recycled and would otherwise keep the previous item's chips. A POI that is not a
     * station gets one chip holding its name, while bus and subway stations get one blue chip per
     * ';'-separated entry of the address. For example, "1路;2路" gives two chips.
     */
    private void addRouteView(Context context, ViewGroup viewGroup, PoiBean poiBean){
        if (poiBean == null){
            return;
        }
        TypePoi type = poiBean.getTypePoi();
        viewGroup.removeAllViews();
        if (type != TypePoi.BUS_STATION && type != TypePoi.SUBWAY_STATION){
            TextView textView = new TextView(context);
            textView.setPadding(
                    PublicUtil.dip2Px(context, 4),
                    PublicUtil.dip2Px(context, 2),
                    PublicUtil.dip2Px(context, 4),
                    PublicUtil.dip2Px(context, 2)
            );
            textView.setText(poiBean.getName());
            textView.setTextSize(PublicUtil.dip2Px(context, 4));
            textView.setTextColor(context.getResources().getColor(R.color.white));
            textView.setMaxLines(1);
            textView.setGravity(Gravity.CENTER);
            viewGroup.addView(textView);
        }else {
            // For stations the address field carries the ';'-joined list, so a null address throws
            // here.
            String[] names = poiBean.getAddress().split(";");
            for (int i = 0; i < names.length; i++) {
                TextView textView = new TextView(context);
                textView.setPadding(
                        PublicUtil.dip2Px(context, 4),
                        PublicUtil.dip2Px(context, 2),
                        PublicUtil.dip2Px(context, 4),
                        PublicUtil.dip2Px(context, 2)
                );
                textView.setText(names[i]);
                textView.setTextSize(PublicUtil.dip2Px(context, 4));
                textView.setMaxLines(1);
                textView.setGravity(Gravity.CENTER);
                textView.setTextColor(context.getResources().getColor(R.color.white));
                textView.setBackground(context.getResources().getDrawable(R.drawable.blue_selector));
                viewGroup.addView(textView);
            }
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(R.layout.item_search_result, parent, false);
        }
        WarpLinearLayout llRoute = ViewHolder.get(convertView, R.id.oneLineContainer);
        TextView tvName = ViewHolder.get(convertView, R.id.text_name);
        TextView tvInfo = ViewHolder.get(convertView, R.id.text_info);
        final PoiBean bean = getList().get(position);
        tvName.setText(bean.getName());

        addRouteView(context, llRoute, bean);

        if (mNearby != null &&
                (bean.getTypePoi() != TypePoi.BUS_LINE && bean.getTypePoi() != TypePoi.SUBWAY_LINE)) {
            // DistanceUtil returns meters as a double, and the cast truncates it, so 999.7 becomes
            // 999.
            int dis = (int) DistanceUtil.getDistance(
                    new LatLng(mNearby.getLatitude(), mNearby.getLongitude()),
                    new LatLng(bean.getLatitude(), bean.getLongitude()));
            tvInfo.setVisibility(View.VISIBLE);
            // A distance of exactly 0 hides the label. Kilometers use integer division, so 2500
            // shows "[2公里]" while 999 shows "[999米]".
            if (1000 > dis && dis > 0) {
                tvInfo.setText("[" + dis + "米]");
            } else if (1000 <= dis) {
                tvInfo.setText("[" + dis / 1000 + "公里]");
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        } else if (MyApplication.MY_LOCATION != null &&
                (bean.getTypePoi() != TypePoi.BUS_LINE && bean.getTypePoi() != TypePoi.SUBWAY_LINE)) {
            // The current-location path uses the same thresholds but no brackets, e.g. "350米" or
            // "3公里".
            int dis = (int)DistanceUtil.getDistance(
                    new LatLng(MyApplication.MY_LOCATION.getLatitude(), MyApplication.MY_LOCATION.getLongitude()),
                    new LatLng(bean.getLatitude(), bean.getLongitude()));
            tvInfo.setVisibility(View.VISIBLE);
            if (1000 > dis && dis > 0) {
                tvInfo.setText(dis + "米");
            } else if (1000 <= dis) {
                tvInfo.setText(dis / 1000 + "公里");
            } else {
                tvInfo.setVisibility(View.GONE);
            }
        } else {
            tvInfo.setVisibility(View.GONE);
        }

        return convertView;
    }
}
