/*
 * Binds MoreFragment's action bar and settings rows from an inflated layout, routes their clicks
 * to the fragment, and undoes all of it on unbind. The constructor looks up each view by id and
 * writes a typed reference into the fragment's field. For each clickable row it also keeps the raw
 * View in a private field so unbind can detach the listener later. Six rows forward clicks: five
 * pass the clicked view to onViewClicked(View), and the right action bar image calls the
 * no-argument onViewClicked(). unbind may run once, after the constructor, and clears both the
 * fragment's fields and this object's own references.
 */
package com.velberia.android.cat.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class MoreFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private MoreFragment target;

  /**
   * Kept only so unbind can remove the click listener; the fragment holds its own typed reference
   * to the same view.
   */
  private View linearLayoutTimeCalibrationView;

  private View linearLayoutCustomPhoneView;

  private View linearLayoutWatchNumberView;

  private View actionbarRightImgView;

  /**
   * The restore-lock and more-setting rows have no fragment field, so these references exist only
   * to attach and later remove their listeners.
   */
  private View restoreLockView;

  private View moreSettingView;

  @UiThread
  public MoreFragment_ViewBinding(final MoreFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from source or the view has the wrong type,
    // so the layout must contain every id used here.
    target.mLeftImageView = Utils.findRequiredViewAsType(source, R.id.actionbar_left_img, "field 'mLeftImageView'", ImageView.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'mTitle'", TextView.class);
    View view;
    // One lookup serves both the field and the click handler; the description string names both so
    // an error message can point at either.
    view = Utils.findRequiredView(source, R.id.linearLayout_time_calibration, "field 'linearLayout_time_calibration' and method 'onViewClicked'");
    target.linearLayout_time_calibration = Utils.castView(view, R.id.linearLayout_time_calibration, "field 'linearLayout_time_calibration'", RelativeLayout.class);
    linearLayoutTimeCalibrationView = view;
    // Debouncing filters rapid repeat clicks, and the clicked view is passed on, so the shared
    // onViewClicked(View) receives which row was tapped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_custom_phone, "field 'linearLayout_custom_phone' and method 'onViewClicked'");
    target.linearLayout_custom_phone = Utils.castView(view, R.id.linearLayout_custom_phone, "field 'linearLayout_custom_phone'", RelativeLayout.class);
    linearLayoutCustomPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearLayout_watch_number, "field 'linearLayout_watch_number' and method 'onViewClicked'");
    target.linearLayout_watch_number = Utils.castView(view, R.id.linearLayout_watch_number, "field 'linearLayout_watch_number'", RelativeLayout.class);
    linearLayoutWatchNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.numberText = Utils.findRequiredViewAsType(source, R.id.watch_number_text, "field 'numberText'", TextView.class);
    target.actionbarRightRedPoint = Utils.findRequiredViewAsType(source, R.id.actionbar_right_red_point, "field 'actionbarRightRedPoint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.actionbar_right_img, "field 'actionbarRightImg' and method 'onViewClicked'");
    target.actionbarRightImg = Utils.castView(view, R.id.actionbar_right_img, "field 'actionbarRightImg'", ImageView.class);
    actionbarRightImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Unlike the other rows, this calls the overload that takes no view.
        target.onViewClicked();
      }
    });
    // No fragment field is assigned for this row; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.linearLayout_restore_lock, "method 'onViewClicked'");
    restoreLockView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_more_setting, "method 'onViewClicked'");
    moreSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreFragment target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any repeated call fails at the check above rather
    // than partway through.
    this.target = null;

    target.mLeftImageView = null;
    target.mTitle = null;
    target.linearLayout_time_calibration = null;
    target.linearLayout_custom_phone = null;
    target.linearLayout_watch_number = null;
    target.numberText = null;
    target.actionbarRightRedPoint = null;
    target.actionbarRightImg = null;

    // Removing the listeners drops the anonymous classes, which still capture the fragment through
    // the final target parameter.
    linearLayoutTimeCalibrationView.setOnClickListener(null);
    linearLayoutTimeCalibrationView = null;
    linearLayoutCustomPhoneView.setOnClickListener(null);
    linearLayoutCustomPhoneView = null;
    linearLayoutWatchNumberView.setOnClickListener(null);
    linearLayoutWatchNumberView = null;
    actionbarRightImgView.setOnClickListener(null);
    actionbarRightImgView = null;
    restoreLockView.setOnClickListener(null);
    restoreLockView = null;
    moreSettingView.setOnClickListener(null);
    moreSettingView = null;
  }
}
