/*
 * Binds a HelpActivity to its views. The constructor fills the back image, title, WebView and
 * container fields by id and forwards back-image clicks to onViewClicked. unbind nulls those
 * fields, detaches the listener and throws if called a second time.
 */
package com.velberia.android.cat.ui.activity.more;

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

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  /**
   * Only the back image has a click listener, so it is the only view kept for unbind to detach.
   */
  private View actionbarLeftImgView;

  @UiThread
  public HelpActivity_ViewBinding(final HelpActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    // The lookup uses the id rl_heip while the field is rl_help, so a change to the id must be
    // made here as well as in the layout.
    target.rl_help = Utils.findRequiredViewAsType(source, R.id.rl_heip, "field 'rl_help'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.webView = null;
    target.rl_help = null;

    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
  }
}
