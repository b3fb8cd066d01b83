/*
 * A horizontal track with a square block that the user can drag. onTouchEvent moves the block's
 * left edge, blockX, and onDraw paints both the track and the block from it. On release the view
 * reports through OnUnLockListener whether the block reached the end. A failed drag puts the block
 * back at the start, while a successful one leaves it at the end until reset is called.
 */
package com.velberia.android.cat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/** A track with a block: dragging the block to the far end unlocks, letting go earlier resets it. */
public class SlideUnlockView extends View {
    private final Paint track = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint block = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Left edge of the block in pixels, from 0 up to width minus height.
     */
    private float blockX;
    private boolean dragging;
    private OnUnLockListener listener;

    public interface OnUnLockListener {
        void onUnLock(boolean isUnLock);
    }

    public SlideUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        track.setColor(0x66FFFFFF);
        block.setColor(0xFF2B6FD6);
        // At least 48 dp high; the block is as wide as the view is high.
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setOnUnLockListener(OnUnLockListener listener) {
        this.listener = listener;
    }

    public void reset() {
        blockX = 0;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The block is height pixels wide, so its left edge can travel at most width minus height.
        float max = getWidth() - getHeight();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // A drag counts only if the press lands inside the block; presses elsewhere are
            // swallowed without moving it.
            dragging = event.getX() >= blockX && event.getX() <= blockX + getHeight();
        }
        if (!dragging) return true;
        // Centres the block under the finger and clamps it to the range 0 to max.
        blockX = Math.max(0, Math.min(max, event.getX() - getHeight() / 2f));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // The block must reach 90% of the travel. For example, width 500 and height 50 give
            // max 450 and a threshold of 405. A view no wider than it is high never unlocks.
            boolean unlocked = max > 0 && blockX >= max * 0.9f;
            if (!unlocked) blockX = 0;
            if (listener != null) listener.onUnLock(unlocked);
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRect(0, 0, getWidth(), getHeight(), track);
        canvas.drawRect(blockX, 0, blockX + getHeight(), getHeight(), block);
    }
}
