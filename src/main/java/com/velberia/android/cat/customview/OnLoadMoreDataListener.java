/*
 * Scroll listener that calls onLoadMore with the item count when a downward scroll leaves the last
 * adapter position visible.
 */
package com.velberia.android.cat.customview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Calls onLoadMore with the item count once a downward scroll shows the list's last item. */
public abstract class OnLoadMoreDataListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public OnLoadMoreDataListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int total = layoutManager.getItemCount();
        // dy > 0 ignores upward scrolls and layout passes, and total > 0 skips empty lists. For
        // example, with 20 items it fires when position 19 is visible. It fires again on every
        // further downward scroll while that item stays in view.
        if (dy > 0 && total > 0 && layoutManager.findLastVisibleItemPosition() == total - 1) {
            onLoadMore(total);
        }
    }

    public abstract void onLoadMore(int totalItemCount);
}
