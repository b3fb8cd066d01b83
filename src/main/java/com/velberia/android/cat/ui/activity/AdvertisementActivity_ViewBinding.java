/*
 * Binds AdvertisementActivity's four views by resource id and routes clicks on the back image to
 * onViewClicked through a debouncing listener. The constructor fills the activity's fields from
 * the source view. unbind sets those fields and the listener back to null and may run only once.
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

public class AdvertisementActivity_ViewBinding implements Unbinder {
  private AdvertisementActivity target;

  /**
   * Kept so unbind can remove the click listener it attached.
   */
  private View backButtonView;

  @UiThread
  public AdvertisementActivity_ViewBinding(final AdvertisementActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description names the field and
    // method in the error.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a further click until the one being handled is done, so one
    // tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.advertisement_webView, "field 'webView'", WebView.class);
    target.adLayout = Utils.findRequiredViewAsType(source, R.id.advertisement_layout, "field 'adLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdvertisementActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.webView = null;
    target.adLayout = null;

    // Removing the listener stops the view from keeping the activity reachable through the
    // anonymous class.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
