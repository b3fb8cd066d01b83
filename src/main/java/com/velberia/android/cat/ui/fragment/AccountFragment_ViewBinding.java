/*
 * Connects AccountFragment's annotated fields and its message click handler to views in an
 * inflated layout, and later disconnects them. ButterKnife.bind in the fragment creates this
 * object, and the fragment keeps it as its Unbinder. Every lookup is required, so a layout missing
 * any of the four ids fails when the binding is built.
 */
package com.velberia.android.cat.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AccountFragment_ViewBinding implements Unbinder {
  private AccountFragment target;

  /**
   * Kept only so that unbind can remove the click listener set here.
   */
  private View actionbarRightImgView;

  @UiThread
  public AccountFragment_ViewBinding(final AccountFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_right_img, "field 'actionbarRightImg' and method 'onMessageButtonClicked'");
    target.actionbarRightImg = Utils.castView(view, R.id.actionbar_right_img, "field 'actionbarRightImg'", ImageView.class);
    actionbarRightImgView = view;
    // The debouncing listener suppresses a rapid repeat tap before forwarding to
    // onMessageButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMessageButtonClicked();
      }
    });
    target.actionbarRightRedPoint = Utils.findRequiredViewAsType(source, R.id.actionbar_right_red_point, "field 'actionbarRightRedPoint'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp, "field 'mViewPager'", ViewPager.class);
    target.headView = Utils.findRequiredViewAsType(source, R.id.head_view, "field 'headView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountFragment target = this.target;
    // Clearing target first means a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarRightImg = null;
    target.actionbarRightRedPoint = null;
    target.mViewPager = null;
    target.headView = null;

    // The listener is removed, so taps on a retained view can no longer reach the fragment.
    actionbarRightImgView.setOnClickListener(null);
    actionbarRightImgView = null;
  }
}
