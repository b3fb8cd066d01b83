/*
 * Wires the splash screen activity's views to its fields and click handlers when constructed, and
 * undoes that wiring in unbind. The constructor finds each required view in the source hierarchy
 * and assigns it to the target. It also keeps a private reference to each clickable view so that
 * unbind can later detach its listener. unbind may run only once after construction, and a second
 * call throws.
 */
package com.velberia.android.cat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class SplashScreenActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by unbind, so a null value marks the bindings as already released.
     */
    private SplashScreenActivity target;

    private View viewImageView;

    private View viewSkipButton;

    @UiThread
    public SplashScreenActivity_ViewBinding(final SplashScreenActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the layout lacks this id, and the quoted text names the field and method in
        // that error.
        view = Utils.findRequiredView(source, R.id.imageView, "field 'imageView' and method 'onImageViewClicked'");
        target.imageView = Utils.castView(view, R.id.imageView, "field 'imageView'", ImageView.class);
        viewImageView = view;
        // The Butter Knife debouncing listener filters out rapid repeat clicks before forwarding
        // to the activity's handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onImageViewClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'onSkipButtonClicked'");
        target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", TextView.class);
        viewSkipButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onSkipButtonClicked();
            }
        });
        // The mask needs only a field, so no listener and no stored view are kept for it.
        target.imageMask = Utils.findRequiredViewAsType(source, R.id.imageMask, "field 'imageMask'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashScreenActivity target = this.target;
        // Guards against a second unbind, when the view references below are already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the target's fields and detaching the listeners, each of which captures target,
        // drops the references between the activity and its views.
        target.imageView = null;
        target.skipButton = null;
        target.imageMask = null;

        viewImageView.setOnClickListener(null);
        viewImageView = null;
        viewSkipButton.setOnClickListener(null);
        viewSkipButton = null;
    }
}
