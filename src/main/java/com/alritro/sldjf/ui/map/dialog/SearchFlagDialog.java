/*
 * Centered dialog that shows the current city from CacheConfig and a four-column grid of search
 * keywords read from the tips string array. Tapping a keyword sends that string to the registered
 * OnChangeCityListener and closes the dialog; the close icon only dismisses. The listener is read
 * at click time, so it can be set after construction through the chained setter.
 */
package com.alritro.sldjf.ui.map.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alritro.sldjf.R;
import com.alritro.sldjf.ui.map.interacter.CacheConfig;

import java.util.Arrays;

public class SearchFlagDialog extends BaseDialog implements View.OnClickListener{
    private Context context;
    private RecyclerView gridRecycler;
    private OnChangeCityListener onChangeCityListener;

    public SearchFlagDialog(@NonNull Context context) {
        // BaseDialog keeps its own context copy; this class also stores it because init needs it
        // before returning.
        super(context, R.style.dialogTheme);
        this.context = context;
        init();
    }

    private void init() {
        setContentView(R.layout.dialog_search_flag);
        Window window = getWindow();
        WindowManager.LayoutParams attributes = null;
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            attributes = window.getAttributes();
        }
        if (attributes != null) {
            // The context is cast to Activity to read display metrics, so this dialog must be
            // created with an Activity. Width becomes 90% of widthPixels.
            DisplayMetrics dm = new DisplayMetrics();
            ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            attributes.width = (int) (dm.widthPixels * 0.9);
            window.setAttributes(attributes);
        }
        // The grid must be found before initData, which attaches the adapter to it.
        gridRecycler = findViewById(R.id.grid_hot);
        ((TextView)findViewById(R.id.tvCityName)).setText(CacheConfig.getCity2());
        findViewById(R.id.ivClose).setOnClickListener(this);
        initData();
    }

    private void initData() {
        // Keywords come straight from the resource array, and SearchKeyAdapter pairs each position
        // with an icon and color by index.
        SearchKeyAdapter adapter = new SearchKeyAdapter(context, Arrays.asList(context.getResources().getStringArray(R.array.tips)));
        // Four columns, so twelve keywords fill three rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context,4);
        gridRecycler.setLayoutManager(gridLayoutManager);
        gridRecycler.setAdapter(adapter);
        gridRecycler.setVisibility(View.VISIBLE);
        // The tapped position is mapped back to its keyword through the adapter's list before the
        // dialog closes.
        adapter.setOnItemListener(position -> {
            setCity(adapter.getList().get(position));
            dismiss();
        });
    }

    private void setCity(String city) {
        // With no listener set, a tap still dismisses but the choice is dropped.
        if (onChangeCityListener != null) {
            onChangeCityListener.onChangeCity(city);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivClose) {
            dismiss();
        }
    }

    public interface OnChangeCityListener {
        /**
         * 选择城市
         * @param city
         */
        void onChangeCity(String city);
    }

    public SearchFlagDialog setOnChangeCityListener(OnChangeCityListener onChangeCityListener) {
        this.onChangeCityListener = onChangeCityListener;
        return this;
    }

}
