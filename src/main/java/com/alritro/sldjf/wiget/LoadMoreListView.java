/*
 * Watches its own scroll callbacks. When the last item is on screen, it turns canLoad off and
 * calls the listener once; the caller re-arms it with setCanLoad after data arrives.
 */
package com.alritro.sldjf.wiget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 滑到底部时加载更多的 ListView。触发一次后关闭加载，调用方拿到数据后用 setCanLoad(true) 重新打开。
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {
    private boolean canLoad = true;
    private OnLoadMoreListener onLoadMoreListener;

    public LoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The list registers itself as its scroll listener, so a later setOnScrollListener call by
        // a caller would replace this and stop load-more.
        setOnScrollListener(this);
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // 最后一项已可见即到底
        if (canLoad && onLoadMoreListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // Cleared before calling out, so scroll events during the load don't fire again.
            // Example: first 15, visible 5, total 20 meets 20 >= 20. The totalItemCount > 0 check
            // keeps an empty list from firing.
            canLoad = false;
            onLoadMoreListener.onLoadMore();
        }
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
