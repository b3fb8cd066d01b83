/*
 * Binds LockSetActivity's back icon, title text and lock switch to the views in its layout. It
 * sends clicks on the back icon and on the switch to onViewClicked, which tells them apart by id.
 * unbind clears every bound field, removes both listeners and throws if it is called a second
 * time.
 */
package com.velberia.android.cat.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class LockSetActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; a null value here marks a binding that has already been released.
   */
  private LockSetActivity target;

  /**
   * These two fields exist only so that unbind can remove their click listeners.
   */
  private View viewActionbarLeftImg;

  private View viewLockSwitch;

  @UiThread
  public LockSetActivity_ViewBinding(LockSetActivity target) {
    // Views are searched from the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockSetActivity_ViewBinding(final LockSetActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws, with a message that names the field and method.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // A debouncing listener filters out rapid repeat taps before the click reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lock_switch, "field 'lockSwitch' and method 'onViewClicked'");
    // The switch must be an ImageView, because the activity changes its image resource on each
    // toggle.
    target.lockSwitch = Utils.castView(view, R.id.lock_switch, "field 'lockSwitch'", ImageView.class);
    viewLockSwitch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LockSetActivity target = this.target;
    // A second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.lockSwitch = null;

    // Removing the listeners lets the activity, captured by each anonymous listener, be released.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewLockSwitch.setOnClickListener(null);
    viewLockSwitch = null;
  }
}
