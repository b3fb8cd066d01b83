/*
 * Builds a two-button confirmation dialog from title, message, button texts and click listeners
 * gathered by a fluent builder and copied into a CommonDialog subclass. The builder's build()
 * calls the dialog's setters before the dialog has a layout, so those setters mostly just store
 * values. When the dialog is first created, onCreate inflates the layout, looks up the views and
 * replays the stored values onto them. Both buttons share one click handler that maps the clicked
 * view to the matching DialogInterface listener. Whether each button and the divider between them
 * is shown depends on the stored texts and listeners.
 */
package com.tencent.wegame.opensdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.tencent.wegame.opensdk.base.R;

/**
 * 公共确认框
 */
public class CommonAlertDialogBuilder {

    /**
     * Title and message handed to the dialog by build(); whether each is null decides how the
     * dialog lays out its texts (see updateMessageTextView).
     */
    private Context context;
    private CharSequence messageText;
    private CharSequence title;
    private boolean limitTitleHeight = true;

    /**
     * Owns the alert views. Each setter stores its value in a field and touches a view only if
     * onCreate has already found it, so values set before show() are applied from the fields
     * during onCreate.
     */
    public static class CommonAlertDialog extends CommonDialog {

        private View mButDivider;
        private int mEditTextMaxLen;
        /**
         * The clicked view's id picks the positive or negative listener and the matching
         * DialogInterface.BUTTON_* constant, and that listener then gets this dialog. A view with
         * any other id leaves the listener null, so nothing is called. The handler never dismisses
         * the dialog, so a listener that should close it must call dismiss itself.
         */
        private View.OnClickListener mButtonClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                int whichButton = 0;
                DialogInterface.OnClickListener dialogListener = null;
                if (view.getId() == R.id.tv_positive) {
                    dialogListener = mPositiveButtonListener;
                    whichButton = DialogInterface.BUTTON_POSITIVE;
                } else if (view.getId() == R.id.tv_negative) {
                    dialogListener = mNegativeButtonListener;
                    whichButton = DialogInterface.BUTTON_NEGATIVE;
                }
                if (dialogListener != null) {
                    dialogListener.onClick(getDialog(), whichButton);
                }
            }
        };
        private DialogInterface.OnClickListener mNegativeButtonListener;

        String mNegativeText;
        private TextView mNegativeButton;
        private DialogInterface.OnClickListener mPositiveButtonListener;
        int mPositiveColor;
        String mPositiveText;
        private TextView mPositiveButton;
        private int mLayoutResID = R.layout.dialog_common_alert;
        private CharSequence mMessageText;
        private boolean mMessageTextScroll = true;
        private TextView mMessageView;
        private int maxLines;
        private CharSequence mTitleText;

        private boolean isLimitTitleHeight = true;
        private TextView mTitleView;

        /**
         * Runs at the end of onCreate: a button shows only when it has both non-empty text and a
         * listener, so a listener with an empty text still hides its button. Example: positive
         * text "OK" with a listener and a null negative text gives a single positive button.
         */
        private void updateBtnVisible() {
            final boolean hasNegativeText = !TextUtils.isEmpty(mNegativeText)
                    && mNegativeButtonListener != null;
            final boolean hasPositiveText = !TextUtils.isEmpty(mPositiveText)
                    && mPositiveButtonListener != null;
            if (mNegativeButton != null) {
                mNegativeButton.setVisibility(hasNegativeText ? View.VISIBLE : View.GONE);
                View vButDivder = findViewById(R.id.butDivider);
                if (vButDivder != null) {
                    vButDivder.setVisibility((hasNegativeText) ? View.VISIBLE : View.GONE);
                }
            }
            if (mPositiveButton != null) {
                mPositiveButton.setVisibility(hasPositiveText ? View.VISIBLE : View.GONE);
                View vButDivder = findViewById(R.id.butDivider);
                if (vButDivder != null) {
                    vButDivder.setVisibility((hasPositiveText) ? View.VISIBLE : View.GONE);
                }
            }
            if (mPositiveButton != null) {
                // With both buttons shown, the positive button gets the brand_2 color and
                // mPositiveColor is ignored. With one button it gets mPositiveColor, where 0
                // counts as unset and falls back to wegamesdk_C7. Since this runs only from
                // onCreate, setPositiveColor must be called before the dialog is created.
                if (hasNegativeText && hasPositiveText) {
                    mPositiveButton.setTextColor(getContext().getResources().getColor(
                            R.color.wg_color_brand_2));
                } else {
                    if (mPositiveColor != 0) {
                        mPositiveButton.setTextColor(mPositiveColor);
                    } else {
                        mPositiveButton.setTextColor(getContext().getResources().getColor(
                                R.color.wegamesdk_C7));
                    }
                }
            }

        }

        public CommonAlertDialog(Context context) {
            super(context);
        }

        /**
         * Runs once, when the dialog is first created by show(). The parent onCreate applies the
         * window attributes but skips its own content view step, because setLayoutResID is
         * overridden here and the parent's layout id stays -1.
         */
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Uses the layout chosen by setLayoutResID, which must be called before this point.
            // Any layout used must contain tv_positive and tv_negative, because both are
            // dereferenced below without a null check.
            setContentView(mLayoutResID);
            mPositiveButton = (TextView) findViewById(R.id.tv_positive);
            mNegativeButton = (TextView) findViewById(R.id.tv_negative);
            mButDivider = findViewById(R.id.butDivider);

            mMessageView = (TextView) findViewById(R.id.message_text);
            mTitleView = (TextView) findViewById(R.id.title_text);

            mPositiveButton.setOnClickListener(mButtonClickListener);
            mNegativeButton.setOnClickListener(mButtonClickListener);

            // Scrolling is set only here, so setMessageTextScroll has no effect once the dialog
            // has been created.
            if (mMessageTextScroll && mMessageView != null) {
                mMessageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            if (mTitleView != null) {
                mTitleView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }

            // Replays the values stored by build() now that the views exist. Listeners go first
            // and set each button's visibility, then the texts are applied. updateBtnVisible runs
            // last so its text-and-listener rule overrides the listener-only visibility set just
            // before.
            updateMessageTextView();
            setPositiveButtonListener(mPositiveButtonListener);
            setNegativeButtonListener(mNegativeButtonListener);
            setPositiveText(mPositiveText);
            setNegativeText(mNegativeText);
            updateBtnVisible();
        }

        public void setEditTextMaxLen(int max) {
            mEditTextMaxLen = max;
        }

        @Override
        public void setLayoutResID(int layoutResID) {
            mLayoutResID = layoutResID;
        }

        public void setLimitTitleHeight(boolean limitTitleHeight) {
            this.isLimitTitleHeight = limitTitleHeight;
        }

        /**
         * The value reaches the view at once only if the view already exists; before onCreate it
         * is only stored. Example: 3 set through build() never reaches the view, while 6 is
         * applied by updateMessageTextView when both texts are set.
         */
        public void setMessageMaxLines(int maxLines) {
            this.maxLines = maxLines;
            if (mMessageView != null) {
                mMessageView.setMaxLines(maxLines);
            }
        }

        /**
         * Each text setter re-runs the layout decision at once, so it works both before and after
         * onCreate.
         */
        public void setMessageText(CharSequence messageText) {
            mMessageText = messageText;
            updateMessageTextView();
        }

        public void setMessageTextScroll(boolean scrollable) {
            mMessageTextScroll = scrollable;
        }

        public void setMessageTitle(CharSequence title) {
            this.mTitleText = title;
            updateMessageTextView();
        }

        /**
         * Shows the button whenever the listener is non-null, ignoring its text. The divider is
         * shown only when both listeners are non-null. Before onCreate the views are null and only
         * the listener is stored.
         */
        public void setNegativeButtonListener(DialogInterface.OnClickListener listener) {
            mNegativeButtonListener = listener;
            if (mNegativeButton != null) {
                mNegativeButton
                        .setVisibility((mNegativeButtonListener != null) ? View.VISIBLE : View.GONE);
            }
            if (mButDivider != null) {
                mButDivider.setVisibility((mPositiveButtonListener == null || mNegativeButtonListener == null) ? View.GONE
                        : View.VISIBLE);
            }
        }

        /**
         * A null or empty text clears the label to "". setPositiveText instead leaves the label
         * from the layout unchanged in that case.
         */
        public void setNegativeText(String text) {
            mNegativeText = text;
            if (mNegativeButton != null) {
                mNegativeButton.setText(TextUtils.isEmpty(text) ? "" : text);
            }
        }

        public void setPositiveButtonListener(DialogInterface.OnClickListener listener) {
            mPositiveButtonListener = listener;
            if (mPositiveButton != null) {
                mPositiveButton
                        .setVisibility((mPositiveButtonListener != null) ? View.VISIBLE : View.GONE);
            }
            if (mButDivider != null) {
                mButDivider.setVisibility((mPositiveButtonListener == null || mNegativeButtonListener == null) ? View.GONE
                        : View.VISIBLE);
            }
        }

        public void setPositiveColor(int color) {
            mPositiveColor = color;
        }

        public void setPositiveText(String text) {
            mPositiveText = text;
            if (mPositiveButton != null && !TextUtils.isEmpty(mPositiveText)) {
                mPositiveButton.setText(mPositiveText);
            }
        }

        /**
         * Decides the layout from nullness alone. When title and message are both non-null they go
         * to their own views, even if one is an empty string. Otherwise the single text goes to
         * the title view. Example: title "Delete?" with a null message shows "Delete?" as the
         * title and hides the message view.
         */
        public void updateMessageTextView() {
            if (mMessageText != null && mTitleText != null) {
                if (mTitleView != null) {
                    mTitleView.setText(mTitleText == null ? "" : mTitleText);
                    mTitleView.setVisibility(View.VISIBLE);
                }
                if (mMessageView != null) {
                    // Only values above 4 are pushed to the view here; smaller ones keep the
                    // layout's own line limit.
                    if (maxLines > 4) {
                        mMessageView.setMaxLines(maxLines);
                    }
                    mMessageView.setText(mMessageText == null ? "" : mMessageText);
                    mMessageView.setVisibility(View.VISIBLE);
                }
            } else {
                // Only one text is set: show it in the title view and hide the message view
                CharSequence title = (mMessageText != null && !TextUtils
                        .isEmpty(mMessageText.toString())) ? mMessageText : mTitleText;
                if (mTitleView != null) {
                    mTitleView.setText(title == null ? "" : title);
                    mTitleView.setVisibility(View.VISIBLE);
                }
                if (mMessageView != null) {
                    mMessageView.setVisibility(View.GONE);
                }
            }

        }

    }


    /**
     * 设置标题
     */
    public CommonAlertDialogBuilder setTitle(CharSequence title) {
        this.title = title;
        return this;
    }

    /**
     * 设置消息文本
     */
    public CommonAlertDialogBuilder setMessageText(CharSequence messageText) {
        this.messageText = messageText;
        return this;
    }

    /**
     * 设置左侧的按钮文字和事件
     */
    public CommonAlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        // Only stores the text and listener; the button appears only if the text is non-empty and
        // the listener non-null when the dialog is created.
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    /**
     * 设置右侧的按钮文字和事件
     */
    public CommonAlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    /**
     * Further settings copied into the dialog by build(). messageMaxLines starts at 0, which the
     * dialog never applies as a line limit.
     */
    private int messageMaxLines;
    private DialogInterface.OnClickListener negativeListener;
    private DialogInterface.OnClickListener positiveListener;
    String negativeText;
    String positiveText;
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * 创建新实例
     */
    public static CommonAlertDialogBuilder create(Context context) {
        return new CommonAlertDialogBuilder(context);
    }

    private CommonAlertDialogBuilder(Context context) {
        this.context = context;
    }

    /**
     * 构建实例
     */
    public CommonAlertDialog build() {

        // Each call makes a new dialog from the builder's current values without showing it; the
        // caller must call show(). The setters below run before onCreate, so they only store
        // values until the dialog is created.
        CommonAlertDialog alertDialog = new CommonAlertDialog(context);
        alertDialog.setMessageTitle(this.title);
        alertDialog.setMessageText(this.messageText);
        alertDialog.setMessageMaxLines(this.messageMaxLines);
        alertDialog.setPositiveButtonListener(this.positiveListener);
        alertDialog.setNegativeButtonListener(this.negativeListener);
        alertDialog.setPositiveText(this.positiveText);
        alertDialog.setNegativeText(this.negativeText);
        alertDialog.setOnDismissListener(this.dismissListener);
        alertDialog.setLimitTitleHeight(this.limitTitleHeight);
        return alertDialog;
    }

}
