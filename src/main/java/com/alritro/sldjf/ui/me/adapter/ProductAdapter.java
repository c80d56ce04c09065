/*
 * Shows purchasable products as single-choice rows. setDatas replaces the list; onBindViewHolder
 * fills in the name and price and highlights the row whose object is checkedProduct. Clicking a
 * row makes it the checked product, redraws every row and reports it through
 * OnProductItemListener. Row names come from the product's first feature via getName.
 */
package com.alritro.sldjf.ui.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.sldjf.R;
import com.dravetix.network.common.vo.ProductFeatureVO;
import com.dravetix.network.common.vo.ProductVO;

import java.util.ArrayList;
import java.util.List;

/**
 * 会员商品列表，单选：点中的商品为checkedProduct并回调onItem
 */
public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder> {
    private Context context;
    private List<ProductVO> datas = new ArrayList<>();
    /**
     * Compared by reference in onBindViewHolder, so a ProductVO that is not one of the objects in
     * datas never shows as checked, even if its content matches.
     */
    private ProductVO checkedProduct;
    private OnProductItemListener onProductItemListener;

    public ProductAdapter(Context context) {
        this.context = context;
    }

    public interface OnProductItemListener {
        void onItem(ProductVO data);
    }

    public void setOnProductItemListener(OnProductItemListener onProductItemListener) {
        this.onProductItemListener = onProductItemListener;
    }

    public void setDatas(List<ProductVO> list) {
        datas.clear();
        datas.addAll(list);
        notifyDataSetChanged();
    }

    public ProductVO getCheckedProduct() {
        return checkedProduct;
    }

    public void setCheckedProduct(ProductVO checkedProduct) {
        this.checkedProduct = checkedProduct;
        // A full refresh is used because both the previously checked row and the new one must be
        // rebound to swap their backgrounds.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_product, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductVO data = datas.get(position);
        holder.tvName.setText(getName(data));
        // A null price shows an empty string; toPlainString keeps the amount out of exponent
        // notation, so it prints as digits after ¥.
        holder.tvPrice.setText(data.getPrice() == null ? "" : "¥" + data.getPrice().toPlainString());
        boolean checked = data == checkedProduct;
        // setSelected lets state-based drawables react, while the explicit background colour marks
        // the choice either way.
        holder.itemView.setSelected(checked);
        holder.itemView.setBackgroundColor(checked ? 0xFFFFE0B2 : 0xFFFFFFFF);
        // The listener is reattached on every bind, so the captured data always belongs to the
        // row's current position after recycling.
        holder.itemView.setOnClickListener(v -> {
            setCheckedProduct(data);
            onProductItemListener.onItem(data);
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * 商品名称由第一个权益得出：限次数为“N次”，限时长为“N天/个月/年”，否则“永久”
     */
    private static String getName(ProductVO data) {
        if (data.getProductFeatures() == null || data.getProductFeatures().isEmpty()) {
            return "";
        }
        ProductFeatureVO feature = data.getProductFeatures().get(0);
        // An amount limit takes precedence over a time limit: a first feature limited by amount 3
        // is named 3次 even if it also expires.
        if (feature.isLimitAmount()) {
            return feature.getAmount() + "次";
        }
        // Example: unit MONTH with length 6 gives 6个月; a time limit with a null unit, or a unit
        // not listed in the switch, falls through to 永久.
        if (feature.isLimitExpireTime() && feature.getExpireUnit() != null) {
            switch (feature.getExpireUnit()) {
                case DAY:
                    return feature.getExpireLength() + "天";
                case MONTH:
                    return feature.getExpireLength() + "个月";
                case YEAR:
                    return feature.getExpireLength() + "年";
            }
        }
        return "永久";
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvPrice;

        ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tvName);
            tvPrice = itemView.findViewById(R.id.tvPrice);
        }
    }
}
