/*
 * Keeps the activity's content view sized to the window area the soft keyboard leaves visible. The
 * constructor registers a global-layout listener on the first child of android.R.id.content. On
 * each layout pass, updateLayoutHeight shrinks that child to the visible height while the keyboard
 * is judged open, and restores the full root height otherwise.
 */
package com.velberia.android.cat.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 根据软键盘的打开与关闭调整内容高度，避免输入框被遮挡
 */
public class AndroidBugWorkaround {
    private FrameLayout.LayoutParams contentLayoutParams;
    private int lastVisibleHeight;
    private View contentView;

    /**
     * Call after the content view is set, because the content frame's first child must exist and
     * carry FrameLayout.LayoutParams.
     */
    public AndroidBugWorkaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        contentLayoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        AndroidBugWorkaroundLayoutListener listener = new AndroidBugWorkaroundLayoutListener();
        listener.workaround = this;
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /**
     * 获得可见区域高度
     * @return 可见区域高度
     */
    private int measureVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        return r.bottom - r.top;
    }

    final void updateLayoutHeight() {
        int newVisibleHeight = measureVisibleHeight();
        // requestLayout below triggers another layout pass, and skipping unchanged heights stops
        // that from looping; because lastVisibleHeight starts at 0, the first pass always resizes.
        if (newVisibleHeight != lastVisibleHeight) {
            int fullHeight = contentView.getRootView().getHeight();
            int keyboardHeight = fullHeight - newVisibleHeight;
            // The keyboard counts as open when it hides over a quarter of the root: with a root of
            // 2000, visible 1200 gives 800 > 500 and height 1200, while visible 1900 gives 100 and
            // height 2000.
            if (keyboardHeight > (fullHeight/4)) {
                // 键盘被打开了, 留出键盘部分高度
                contentLayoutParams.height = fullHeight - keyboardHeight;
            } else {
                // 键盘被关闭了
                contentLayoutParams.height = fullHeight;
            }
            contentView.requestLayout();
            lastVisibleHeight = newVisibleHeight;
        }
    }
}
