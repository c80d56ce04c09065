/*
 * Shows a RecyclerView of images whose data are drawable resource ids. setDatas replaces the
 * adapter's own list and refreshes everything, and each bound row sets its ImageView from the id
 * at that position.
 */
package com.alritro.sldjf.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.sldjf.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 支付页顶部的会员权益卡片，数据为图片资源id
 */
public class PayCardAdapter extends RecyclerView.Adapter<PayCardAdapter.ViewHolder> {
    private Context context;
    /**
     * The adapter's own list: setDatas copies the caller's elements, so later changes to the
     * caller's list show only after another setDatas call.
     */
    private List<Integer> datas = new ArrayList<>();

    public PayCardAdapter(Context context) {
        this.context = context;
    }

    public void setDatas(List<Integer> list) {
        // Clearing before addAll makes setDatas a replacement rather than an append.
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve, but attachToRoot is false
        // because RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pay_card, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.ivCard.setImageResource(datas.get(position));
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCard;

        ViewHolder(View itemView) {
            super(itemView);
            ivCard = itemView.findViewById(R.id.ivCard);
        }
    }
}
