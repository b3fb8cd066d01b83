/*
 * Scroll listener that, on every onScrolled callback, adds up the heights of the children the
 * layout manager currently has attached and passes the total to onLoadFinish.
 */
package com.velberia.android.cat.customview;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/** Reports the height of the list's content after each scroll or layout pass. */
public abstract class OnLoadFinishListener extends RecyclerView.OnScrollListener {
    private final LinearLayoutManager layoutManager;

    public OnLoadFinishListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int height = 0;
        // Only attached children are counted, not the whole adapter; for example, three children
        // of 100 px each give 300.
        for (int i = 0; i < layoutManager.getChildCount(); i++) {
            height += layoutManager.getChildAt(i).getHeight();
        }
        onLoadFinish(height);
    }

    /**
     * Despite the parameter name, the value is the summed child height, not a scroll offset.
     */
    public abstract void onLoadFinish(int scrolledY);
}
