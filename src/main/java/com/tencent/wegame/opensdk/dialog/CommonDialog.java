/*
 * Extends the Android Dialog with window placement, size, dim level and touch and focus behaviour,
 * which setters record and onCreate writes into the window's layout parameters. Because these are
 * applied only in onCreate, the setters must be called before the dialog is first shown. A layout
 * id set beforehand is also inflated in onCreate. getDialog lets subclasses hand this dialog to
 * DialogInterface callbacks.
 */
package com.tencent.wegame.opensdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;

import com.tencent.wegame.opensdk.base.R;

/**
 * 公共弹窗
 *
 */
public class CommonDialog extends Dialog {

    /**
     * -1 means no layout; onCreate inflates it only when it is above 0, so subclasses that set
     * their own content are unaffected.
     */
    private int mLayoutResID = -1;

    /**
     * Sets or clears one flag bit and returns the new flags. Example: flags 0x6 and bit 0x2 with
     * set false gives 0x4; with set true it gives 0x6 again.
     */
    private int setBit(int flags, int bit, boolean set) {
        if (set) {
            flags |= bit;
        } else {
            flags &= ~bit;
        }

        return flags;
    }

    private float mWindowDimAmount = 0.8f;
    private int mWindowGravity = Gravity.CENTER;
    private boolean mWindowTouchable = true;
    private boolean mWindowFocusable = true;
    private boolean mWindowTouchableOutside = false;
    private int mWindowX;
    private int mWindowY;
    private int mWindowWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mWindowHeight = WindowManager.LayoutParams.WRAP_CONTENT;

    private void setupWindowAttributes() {
        WindowManager.LayoutParams params = getWindow().getAttributes();

        params.gravity = mWindowGravity;
        params.x = mWindowX;
        params.y = mWindowY;
        params.width = mWindowWidth;
        params.height = mWindowHeight;
        params.dimAmount = mWindowDimAmount;

        // These window flags are negative ones, so focusable and touchable are inverted before
        // use. FLAG_NOT_TOUCH_MODAL, set when touches outside are allowed, lets those touches
        // reach windows behind the dialog.
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                !mWindowFocusable);
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                !mWindowTouchable);
        params.flags = setBit(params.flags, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                mWindowTouchableOutside);

        getWindow().setAttributes(params);
    }

    public CommonDialog(Context context) {
        this(context, R.style.CommonDialogTheme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Leaves the soft keyboard's visibility as it was when the dialog window gains focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        setupWindowAttributes();
        if (mLayoutResID > 0) {
            setContentView(mLayoutResID);
        }
    }

    public void setDimAmount(float dimAmount) {
        mWindowDimAmount = dimAmount;
    }

    public void setFocusable(boolean focusable) {
        mWindowFocusable = focusable;
    }

    public void setGravity(int gravity) {
        mWindowGravity = gravity;
    }

    public void setHeight(int height) {
        mWindowHeight = height;
    }

    public void setLayoutResID(int layoutResID) {
        mLayoutResID = layoutResID;
    }

    public CommonDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Unlike the single-argument constructor, this one does not pass CommonDialogTheme.
     */
    public CommonDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public void setPosition(int x, int y) {
        mWindowX = x;
        mWindowY = y;
    }

    public void setTouchable(boolean touchable) {
        mWindowTouchable = touchable;
    }

    /**
     * 点击窗口外，照样touch到后面的弹窗，类似于localtouch flag
     */
    public void setTouchableOutside(boolean touchable) {
        mWindowTouchableOutside = touchable;
    }

    public void setWidth(int width) {
        mWindowWidth = width;
    }

    /**
     * Returns this dialog; the alert's click handler passes it to listeners as the
     * DialogInterface.
     */
    protected CommonDialog getDialog() {
        return this;
    }
}
