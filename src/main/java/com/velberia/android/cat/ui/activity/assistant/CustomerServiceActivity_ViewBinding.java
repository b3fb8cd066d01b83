/*
 * Connects CustomerServiceActivity to its layout: the constructor finds the back image, title,
 * container and WebView by id and stores them in the activity's fields. It also makes the back
 * image call onViewClicked through a debouncing listener. unbind clears those fields and the
 * listener once; calling it again throws IllegalStateException.
 */
package com.velberia.android.cat.ui.activity.assistant;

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

public class CustomerServiceActivity_ViewBinding implements Unbinder {
  private CustomerServiceActivity target;

  /**
   * Kept so unbind can remove the back image's click listener.
   */
  private View actionbarLeftImgView;

  @UiThread
  public CustomerServiceActivity_ViewBinding(final CustomerServiceActivity target, View source) {
    this.target = target;

    View view;
    // Fails with the description text if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.rlGameRecharge = Utils.findRequiredViewAsType(source, R.id.customer_service_layout, "field 'rlGameRecharge'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerServiceActivity target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.rlGameRecharge = null;
    target.webView = null;

    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
  }
}
