/*
 * Builder collects texts, click listeners and views that the caller has already inflated. create
 * then writes the texts into those views, wires each button's click to the new dialog and installs
 * the root view as the dialog's content. Nothing is inflated here, so setViews must be called
 * before create. Each click goes to the listener given for that button, or dismisses the dialog
 * when there is none.
 */
package com.velberia.android.cat.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velberia.android.cat.R;

/**
 * A dialog in the middle of the screen built on a caller's inflated view: a title, a message and
 * either two buttons (sure, cancel) or a single one.
 */
public class CenterDialogView extends Dialog {

    /**
     * theme is applied by the Dialog superclass; create always passes R.style.Dialog.
     */
    public CenterDialogView(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects settings across chained calls; each create builds a new dialog but reuses the same
     * view objects.
     */
    public static class Builder {
        private final Context context;
        /**
         * Must be set through setViews before create, because create reads its parent and installs
         * it as content.
         */
        private View rootView;
        private TextView titleView, messageView, positiveView, negativeView, singleView;
        private String title, message, positiveText, negativeText, singleText;
        private DialogInterface.OnClickListener positiveListener, negativeListener, singleListener;
        /**
         * Defaults to true, so back press and outside touch close the dialog unless
         * setCancelable(false) is called.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        /** The inflated dialog view and its parts; a part the dialog does not use may be null. */
        public Builder setViews(View rootView, TextView titleView, TextView messageView,
                                TextView positiveView, TextView negativeView, TextView singleView) {
            this.rootView = rootView;
            this.titleView = titleView;
            this.messageView = messageView;
            this.positiveView = positiveView;
            this.negativeView = negativeView;
            this.singleView = singleView;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder setSingleButton(String text, DialogInterface.OnClickListener listener) {
            singleText = text;
            singleListener = listener;
            return this;
        }

        /** type 1: the single button; type 2: sure and cancel. */
        public CenterDialogView create(int type) {
            CenterDialogView dialog = new CenterDialogView(context, R.style.Dialog);
            // A null view or a null text leaves whatever text the inflated layout already shows.
            if (titleView != null && title != null) titleView.setText(title);
            if (messageView != null && message != null) messageView.setText(message);
            // Only the value 1 selects the single button; any other type, such as 0 or 2, wires
            // both the sure and cancel buttons.
            if (type == 1) {
                bind(dialog, singleView, singleText, singleListener, DialogInterface.BUTTON_POSITIVE);
            } else {
                bind(dialog, positiveView, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
                bind(dialog, negativeView, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            }
            // A View can have only one parent, and setContentView would throw if the root view
            // still hung from an earlier dialog. Detaching it first lets one builder's views be
            // reused across creates.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            dialog.setContentView(rootView);
            // Applied last, from the builder's flag, which defaults to true.
            dialog.setCancelable(cancelable);
            return dialog;
        }

        /**
         * which is BUTTON_POSITIVE or BUTTON_NEGATIVE and is handed to the listener together with
         * this dialog.
         */
        private void bind(final CenterDialogView dialog, TextView button, String text,
                          final DialogInterface.OnClickListener listener, final int which) {
            // A missing view means that button is simply not wired, with no error.
            if (button == null) return;
            if (text != null) button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With a listener, the dialog is not dismissed automatically, so the listener
                    // must call dismiss itself if the dialog should close.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    } else {
                        dialog.dismiss();
                    }
                }
            });
        }
    }
}
