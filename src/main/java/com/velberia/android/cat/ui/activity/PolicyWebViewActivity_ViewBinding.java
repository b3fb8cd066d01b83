/*
 * Looks up four views in the activity's layout, stores them in its fields, and sends clicks on the
 * back arrow to onViewClicked through a debouncing listener. unbind reverses this by clearing the
 * fields and the listener.
 */
package com.velberia.android.cat.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

/**
 * Connects PolicyWebViewActivity's fields to its layout; the back arrow is its one click target.
 */
public class PolicyWebViewActivity_ViewBinding implements Unbinder {
  private PolicyWebViewActivity target;

  /**
   * The arrow view is kept separately so that unbind can remove its listener even after the
   * target's field is nulled.
   */
  private View actionbarLeftImgView;

  @UiThread
  public PolicyWebViewActivity_ViewBinding(final PolicyWebViewActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, so a missing view fails at
    // bind time rather than later.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    // DebouncingOnClickListener drops a repeated click that arrives before the earlier one has
    // been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.rlHeip = Utils.findRequiredViewAsType(source, R.id.rl_heip, "field 'rlHeip'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PolicyWebViewActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.rlHeip = null;
    target.webView = null;

    // The listener is removed because it holds the activity; leaving it would keep the activity
    // reachable from the view.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
  }
}
