/*
 * Wires the balance-query activity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields, and attaches debouncing click listeners that call
 * the activity's handlers. The clickable views are also kept here so that unbind can remove their
 * listeners. unbind clears both the activity's fields and its own references, and it can succeed
 * only once.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class BalanceQuerySelectActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, so a second unbind call hits the null check and throws.
   */
  private BalanceQuerySelectActivity target;

  private View backButtonView;

  private View selectAccountLayoutView;

  private View selectAreaLayoutView;

  private View queryButtonView;

  @UiThread
  public BalanceQuerySelectActivity_ViewBinding(final BalanceQuerySelectActivity target,
      View source) {
    this.target = target;

    View view;
    // The description names both the field and the handler, so a missing view fails with a message
    // that says what was expected.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.balance_query_select_selectAccount_text, "field 'accountText'", TextView.class);
    target.areaText = Utils.findRequiredViewAsType(source, R.id.balance_query_select_selectArea_text, "field 'areaText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.balance_query_select_selectArea_layout, "field 'selectAreaLayout' and method 'onSelectAreaLayoutClicked'");
    target.selectAreaLayout = Utils.castView(view, R.id.balance_query_select_selectArea_layout, "field 'selectAreaLayout'", RelativeLayout.class);
    selectAreaLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAreaLayoutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.balance_query_select_query_button, "field 'queryButton' and method 'onQueryButtonClicked'");
    target.queryButton = Utils.castView(view, R.id.balance_query_select_query_button, "field 'queryButton'", TextView.class);
    queryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQueryButtonClicked();
      }
    });
    // The account row is only clicked and never stored in a field, so it is looked up as a plain
    // View with no cast.
    view = Utils.findRequiredView(source, R.id.balance_query_select_selectAccount_layout, "method 'onSelectAccountLayoutClicked'");
    selectAccountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAccountLayoutClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any repeated call fail at the null check instead of nulling the
    // fields again.
    BalanceQuerySelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.accountText = null;
    target.areaText = null;
    target.selectAreaLayout = null;
    target.queryButton = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    selectAreaLayoutView.setOnClickListener(null);
    selectAreaLayoutView = null;
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
    selectAccountLayoutView.setOnClickListener(null);
    selectAccountLayoutView = null;
  }
}
