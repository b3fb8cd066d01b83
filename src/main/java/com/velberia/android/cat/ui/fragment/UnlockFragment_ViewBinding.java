/*
 * Binds UnlockFragment's views from an inflated layout and clears them again. The constructor
 * looks up the action bar, a ViewPager, six TextViews (firstPwd through sixPwd), a time label, a
 * bottom container and a BackgroundImageView, and writes each into the fragment. Only the right
 * action bar image gets a click listener, and it starts the scan view. unbind nulls every field it
 * set and detaches that listener, and it may run only once.
 */
package com.velberia.android.cat.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.BackgroundImageView;

public class UnlockFragment_ViewBinding implements Unbinder {
  private UnlockFragment target;

  /**
   * Kept only to remove the click listener in unbind.
   */
  private View actionbarRightImgView;

  @UiThread
  public UnlockFragment_ViewBinding(final UnlockFragment target, View source) {
    this.target = target;

    target.rl_actionBar = Utils.findRequiredViewAsType(source, R.id.unlock_page_actionbar, "field 'rl_actionBar'", RelativeLayout.class);
    target.unlockViewPager = Utils.findRequiredViewAsType(source, R.id.unlockViewPager, "field 'unlockViewPager'", ViewPager.class);
    // The ids firstPwd through sixPwd map to fields in order; the field for the sixth id is named
    // sixthView.
    target.firstpwdView = Utils.findRequiredViewAsType(source, R.id.firstPwd, "field 'firstpwdView'", TextView.class);
    target.secondpwdView = Utils.findRequiredViewAsType(source, R.id.secondPwd, "field 'secondpwdView'", TextView.class);
    target.thirdpwdView = Utils.findRequiredViewAsType(source, R.id.thirdPwd, "field 'thirdpwdView'", TextView.class);
    target.fourpwdView = Utils.findRequiredViewAsType(source, R.id.fourPwd, "field 'fourpwdView'", TextView.class);
    target.fivepwdView = Utils.findRequiredViewAsType(source, R.id.fivePwd, "field 'fivepwdView'", TextView.class);
    target.sixthView = Utils.findRequiredViewAsType(source, R.id.sixPwd, "field 'sixthView'", TextView.class);
    target.m_cur_token_time_text = Utils.findRequiredViewAsType(source, R.id.otp_time, "field 'm_cur_token_time_text'", TextView.class);
    target.rlBottomPic = Utils.findRequiredViewAsType(source, R.id.rl_bottom_pic, "field 'rlBottomPic'", RelativeLayout.class);
    View view;
    // This single lookup supplies both the actionbarRightImg field and the click target.
    view = Utils.findRequiredView(source, R.id.actionbar_right_img, "field 'actionbarRightImg' and method 'startScanView'");
    target.actionbarRightImg = Utils.castView(view, R.id.actionbar_right_img, "field 'actionbarRightImg'", ImageView.class);
    actionbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is ignored because startScanView takes no argument.
        target.startScanView();
      }
    });
    // The cast is to the app's BackgroundImageView, so a view of any other type at this id fails
    // the type check and throws.
    target.mBottomBg = Utils.findRequiredViewAsType(source, R.id.unlock_bg, "field 'mBottomBg'", BackgroundImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnlockFragment target = this.target;
    // Throws on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_actionBar = null;
    target.unlockViewPager = null;
    target.firstpwdView = null;
    target.secondpwdView = null;
    target.thirdpwdView = null;
    target.fourpwdView = null;
    target.fivepwdView = null;
    target.sixthView = null;
    target.m_cur_token_time_text = null;
    target.rlBottomPic = null;
    target.actionbarRightImg = null;
    target.mBottomBg = null;

    // Detaching the listener drops the anonymous class, which still captures the fragment.
    actionbarRightImgView.setOnClickListener(null);
    actionbarRightImgView = null;
  }
}
