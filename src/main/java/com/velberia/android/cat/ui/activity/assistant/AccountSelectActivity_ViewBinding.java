/*
 * Connects the views in AccountSelectActivity's layout to its fields and sends clicks on the back
 * icon to onViewClicked. The constructor finds each view in source by id, and the ButterKnife
 * Utils calls throw if a view is missing or has the wrong type. It keeps the back view so its
 * listener can be removed later. unbind nulls the activity's view fields and removes that
 * listener, and calling it a second time throws IllegalStateException.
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

public class AccountSelectActivity_ViewBinding implements Unbinder {
  private AccountSelectActivity activity;

  /**
   * Kept only so that unbind can remove the click listener installed on it.
   */
  private View backButtonView;

  @UiThread
  public AccountSelectActivity_ViewBinding(final AccountSelectActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    activity.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that comes right after the one
    // before it, so a quick double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onViewClicked();
      }
    });
    activity.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    activity.accountRecycleView = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_accountRecyclerView, "field 'accountRecycleView'", RecyclerView.class);
    activity.normalLayout = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_normal_layout, "field 'normalLayout'", RelativeLayout.class);
    activity.emptyLayout = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    activity.emptyText = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_empty_text, "field 'emptyText'", TextView.class);
    activity.titleText = Utils.findRequiredViewAsType(source, R.id.assistant_account_list_titleMsg, "field 'titleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSelectActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first so that a second unbind fails at the check above instead of
    // repeating the clearing.
    this.activity = null;

    activity.backButton = null;
    activity.actionbarTitle = null;
    activity.accountRecycleView = null;
    activity.normalLayout = null;
    activity.emptyLayout = null;
    activity.emptyText = null;
    activity.titleText = null;

    // The listener captures the activity, so removing it keeps the back view from calling into an
    // unbound activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
