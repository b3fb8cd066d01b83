/*
 * Binds RechargeAccountSelectActivity's fields to views by id and routes two clicks: the
 * action-bar back image to onViewClicked and the next-step view to gameCharge. unbind nulls every
 * bound field and detaches both listeners. target is cleared first, so a second unbind throws
 * IllegalStateException. A missing id or a wrong view type makes the constructor throw, with the
 * quoted field or method name in the message.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class RechargeAccountSelectActivity_ViewBinding implements Unbinder {
  private RechargeAccountSelectActivity target;

  /**
   * Both clickable views are held so unbind can remove their listeners.
   */
  private View viewActionbarLeftImg;

  private View viewNextStep;

  @UiThread
  public RechargeAccountSelectActivity_ViewBinding(final RechargeAccountSelectActivity target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    viewActionbarLeftImg = view;
    // DebouncingOnClickListener ignores a click that follows another too closely, so a double tap
    // on back calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountRecycleView = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_accountRecyclerView, "field 'accountRecycleView'", RecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_normal_layout, "field 'normalLayout'", RelativeLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_empty_text, "field 'emptyText'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_titleMsg, "field 'titleText'", TextView.class);
    target.rl_next_step = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_nextStep_layout, "field 'rl_next_step'", RelativeLayout.class);
    // The next-step view has no field in the activity; it is looked up only to attach the
    // gameCharge click.
    view = Utils.findRequiredView(source, R.id.select_account_nextStep, "method 'gameCharge'");
    viewNextStep = view;
    // Debounced like the back button, so a quick double tap does not send two charge-url requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.gameCharge();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeAccountSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.accountRecycleView = null;
    target.normalLayout = null;
    target.emptyLayout = null;
    target.emptyText = null;
    target.titleText = null;
    target.rl_next_step = null;

    // The listeners are removed so the views no longer reach the activity through these anonymous
    // listeners.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewNextStep.setOnClickListener(null);
    viewNextStep = null;
  }
}
