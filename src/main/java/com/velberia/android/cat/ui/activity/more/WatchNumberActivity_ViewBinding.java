/*
 * Connects WatchNumberActivity's annotated fields and its click method to the views of a given
 * source view. The constructor looks up each required view, casts it and stores it on the target.
 * The back image and the copy button get debounced listeners that both call onViewClicked. unbind
 * reverses this: it clears the fields and detaches the listeners. A second call throws.
 */
package com.velberia.android.cat.ui.activity.more;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class WatchNumberActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; a null value marks the bindings as already
     * cleared.
     */
    private WatchNumberActivity target;

    /**
     * The two clickable views are kept here so unbind can remove their listeners after the
     * target's fields are cleared.
     */
    private View actionbarLeftImgView;

    private View copyButtonView;

    @UiThread
    public WatchNumberActivity_ViewBinding(final WatchNumberActivity target, View source) {
        this.target = target;

        View view;
        // The description text is used in the error raised when the layout has no view with this
        // id.
        view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
        target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
        actionbarLeftImgView = view;
        // The debouncing listener drops clicks that come right after another one, so a double tap
        // on copy runs onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
        target.numberView = Utils.findRequiredViewAsType(source, R.id.number, "field 'numberView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.copy_button, "field 'copyButton' and method 'onViewClicked'");
        target.copyButton = Utils.castView(view, R.id.copy_button, "field 'copyButton'", Button.class);
        copyButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.createTimeTxt = Utils.findRequiredViewAsType(source, R.id.create_time_txt, "field 'createTimeTxt'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WatchNumberActivity target = this.target;
        // Calling unbind twice throws here, because the target was nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.actionbarLeftImg = null;
        target.actionbarTitle = null;
        target.numberView = null;
        target.copyButton = null;
        target.createTimeTxt = null;

        // Detaching the listeners releases the target captured in them. Only then are the saved
        // views dropped.
        actionbarLeftImgView.setOnClickListener(null);
        actionbarLeftImgView = null;
        copyButtonView.setOnClickListener(null);
        copyButtonView = null;
    }
}
