/*
 * Binds the views of GameRechargeActivity's layout to its fields by id and wires the action-bar
 * back image to onViewClicked, and unbind reverses this. Each lookup throws with a message naming
 * the field if the id is missing or the view has the wrong type. target is cleared on the first
 * unbind, so calling it a second time throws.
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

public class GameRechargeActivity_ViewBinding implements Unbinder {
  private GameRechargeActivity target;

  /**
   * Held only so unbind can detach the click listener.
   */
  private View viewActionbarLeftImg;

  @UiThread
  public GameRechargeActivity_ViewBinding(final GameRechargeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.rlGameRecharge = Utils.findRequiredViewAsType(source, R.id.rl_game_recharge, "field 'rlGameRecharge'", RelativeLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GameRechargeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.rlGameRecharge = null;
    target.webView = null;

    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
  }
}
