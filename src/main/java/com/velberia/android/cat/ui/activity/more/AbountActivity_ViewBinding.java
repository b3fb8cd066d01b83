/*
 * Connects an AbountActivity to its view tree. The constructor looks up each required view by id,
 * stores it in the activity's field and attaches click listeners that forward to onViewClicked.
 * unbind reverses all of this and may run only once.
 */
package com.velberia.android.cat.ui.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AbountActivity_ViewBinding implements Unbinder {
  private AbountActivity target;

  /**
   * Kept only so unbind can remove the click listeners; views without a click handler are not
   * stored.
   */
  private View actionbarLeftImgView;
  private View aboutWebView;

  @UiThread
  public AbountActivity_ViewBinding(final AbountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the layout has no view with this
    // id, so a renamed id fails at bind time.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    // The debouncing listener drops further clicks until its posted re-enable runs, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_web, "field 'aboutWeb' and method 'onViewClicked'");
    target.aboutWeb = Utils.castView(view, R.id.about_web, "field 'aboutWeb'", TextView.class);
    aboutWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.aboutPolicyWeb = Utils.findRequiredViewAsType(source, R.id.about_policy_web, "field 'aboutPolicyWeb'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AbountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.aboutVersion = null;
    target.aboutWeb = null;
    target.aboutPolicyWeb = null;

    // The listeners capture the activity, so clearing them stops the views from keeping it
    // reachable.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
    aboutWebView.setOnClickListener(null);
    aboutWebView = null;
  }
}
