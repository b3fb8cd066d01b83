/*
 * A horizontal row of TextView tabs linked to a ViewPager. setTabItemTitles builds the tabs and
 * setViewPager wires tap-to-page plus page-change callbacks into select. select recolours the tabs
 * and stores the current index, which onDraw uses to draw an underline below that tab. Call
 * setmWidth and the style setters before setTabItemTitles, and setTabItemTitles before
 * setViewPager.
 */
package com.velberia.android.cat.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.util.List;

/** A row of tab titles over a ViewPager: a tap turns the page, the current tab is underlined. */
public class ViewPagerIndicator extends LinearLayout {
    private int visibleTabCount = 1;
    private int colorTextNormal = 0xFF888888;
    private int colorTextHighlight = 0xFFFFFFFF;
    private float textSize = 14.0F;
    /**
     * Total width shared by the visible tabs; it stays 0 until setmWidth is called, which would
     * make every tab zero wide.
     */
    private int width;
    private int current;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ViewPagerIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default, so this is required for the underline to appear.
        setWillNotDraw(false);
        paint.setStrokeWidth(4 * context.getResources().getDisplayMetrics().density);
    }

    public void setmWidth(int width) {
        this.width = width;
    }

    public void setVisibleTabCount(int count) {
        // Clamped to at least 1 so the tab-width division in setTabItemTitles cannot divide by
        // zero.
        visibleTabCount = Math.max(1, count);
    }

    public void setCOLOR_TEXT_NORMAL(int color) {
        colorTextNormal = color;
    }

    public void setCOLOR_TEXT_HIGHLIGHTCOLOR(int color) {
        colorTextHighlight = color;
    }

    public void setTextSize(float size) {
        textSize = size;
    }

    public void setIndicatorColor(int color) {
        paint.setColor(color);
    }

    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (String title : titles) {
            TextView tab = new TextView(getContext());
            tab.setText(title);
            tab.setTextSize(textSize);
            tab.setGravity(Gravity.CENTER);
            // Each tab is width divided by visibleTabCount; for example, 1080 / 3 gives 360 px per
            // tab. Only the text size is fixed here, while colours are set later by select.
            addView(tab, new LayoutParams(width / visibleTabCount, LayoutParams.MATCH_PARENT));
        }
    }

    public void setViewPager(final ViewPager viewPager, int position) {
        // Click listeners attach only to tabs that exist now, so titles must be set before this
        // call.
        for (int i = 0; i < getChildCount(); i++) {
            final int page = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
        }
        // Each call adds another listener to the pager; the earlier ones are not removed.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                select(page);
            }
        });
        viewPager.setCurrentItem(position);
        // ViewPager does not report a page that is already current, so select is called directly
        // to colour the first tab.
        select(position);
    }

    private void select(int page) {
        current = page;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == page ? colorTextHighlight : colorTextNormal);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View tab = getChildAt(current);
        if (tab != null) {
            // Moves the line up by half its stroke so the full thickness stays inside the view.
            float y = getHeight() - paint.getStrokeWidth() / 2;
            // Spans the middle half of the tab; for example, a 360 px tab at left 360 is
            // underlined from 450 to 630.
            canvas.drawLine(tab.getLeft() + tab.getWidth() / 4f, y, tab.getRight() - tab.getWidth() / 4f, y, paint);
        }
    }
}
