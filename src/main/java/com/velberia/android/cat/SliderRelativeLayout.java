/*
 * Adds nothing to SliderRelativeLayoutBase: it passes through the three standard view
 * constructors, including the AttributeSet ones that layout inflation calls.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.util.AttributeSet;

import com.prirelix.android.token.SliderRelativeLayoutBase;

public class SliderRelativeLayout extends SliderRelativeLayoutBase {

    public SliderRelativeLayout(Context context) {
        super(context);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderRelativeLayout(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

}
