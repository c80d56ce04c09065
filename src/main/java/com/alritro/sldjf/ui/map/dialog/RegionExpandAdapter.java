/*
 * Expandable-list adapter over region entries. Each region is a group labelled by getName, and its
 * getChild list supplies the child rows. Group and child rows both reuse Android's built-in
 * one-line layouts and tint their text with black_light. Child access and counts treat a null
 * adapter list or null child list as having no children.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.model.RegionBean;

import java.util.List;

public class RegionExpandAdapter extends BaseExpandableAdapter<RegionBean> {

    public RegionExpandAdapter(Context context, List<RegionBean> list) {
        super(context, list);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null rather than throwing when either the adapter list or this group's child
        // list is missing. An index outside the child list still throws.
        if (getList() != null && getList().get(groupPosition).getChild() != null) {
            return getList().get(groupPosition).getChild().get(childPosition);
        }
        return null;
    }


    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids equal their position inside the group, so two groups share the same child ids.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView text1 = ViewHolder.get(convertView, android.R.id.text1);
        // 字的颜色
        text1.setTextColor(convertView.getContext().getResources().getColor(R.color.black_light));
        // There is no null check here; the widget only asks for children below getChildrenCount,
        // which is 0 when the child list is null.
        text1.setText(getList().get(groupPosition).getChild().get(childPosition));
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Returning 0 for a missing child list is what keeps getChildView from being called for
        // that group.
        if (getList() != null && getList().get(groupPosition).getChild() != null) {
            return getList().get(groupPosition).getChild().size();
        }
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getInflater().inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        }
        TextView text1 = ViewHolder.get(convertView, android.R.id.text1);
        text1.setTextColor(convertView.getContext().getResources().getColor(R.color.black_light));
        // The group title is the region's name; expand state is not reflected in the label.
        text1.setText(getList().get(groupPosition).getName());
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
