/*
 * Binds HelpActivity's back icon, title text and WebView to the views in its layout. It sends
 * back-icon clicks to onViewClicked through a debouncing listener. unbind clears the fields and
 * removes that listener, and it may be called only once.
 */
package com.velberia.android.cat.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class HelpActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a second unbind call uses that to detect itself.
   */
  private HelpActivity target;

  /**
   * Held only so that unbind can remove the click listener.
   */
  private View viewActionbarLeftImg;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // The search root defaults to the window's decor view, so the content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    // This throws if the id is missing from the layout, and the message names the field and
    // method.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // Repeated quick taps are filtered out before onViewClicked runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // The view must really be a WebView, or binding fails here.
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.webView = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the activity.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
  }
}
