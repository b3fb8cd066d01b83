/*
 * Connects the total-consumption layout to ConsumeTotalAmountActivity. It fills seven view fields
 * and sends clicks on four of those views to the activity's handlers. Each clickable view is also
 * kept in this binding, so unbind can clear the activity's fields and then remove every listener
 * it attached.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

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

public class ConsumeTotalAmountActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind; a later unbind then throws instead of touching the listener views again.
   */
  private ConsumeTotalAmountActivity target;

  /**
   * These four fields match the four listeners set in the constructor, one per view, so unbind can
   * detach each of them.
   */
  private View backButtonView;

  private View backToAssistantView;

  private View continueQueryView;

  private View mosaicAccountIconView;

  @UiThread
  public ConsumeTotalAmountActivity_ViewBinding(final ConsumeTotalAmountActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id fails here, and the message names the field and method that need the view.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Debouncing collapses rapid repeated taps into one call to onBackButtonClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.consumeDetailsView = Utils.findRequiredViewAsType(source, R.id.consume_total_amount_consumeDetails, "field 'consumeDetailsView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.consume_total_amount_backToAssistant, "field 'backToAssistant' and method 'onBackToAssistantClicked'");
    target.backToAssistant = Utils.castView(view, R.id.consume_total_amount_backToAssistant, "field 'backToAssistant'", TextView.class);
    backToAssistantView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackToAssistantClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_total_amount_continueQuery, "field 'continueQuery' and method 'onContinueQueryClicked'");
    target.continueQuery = Utils.castView(view, R.id.consume_total_amount_continueQuery, "field 'continueQuery'", TextView.class);
    continueQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onContinueQueryClicked();
      }
    });
    // buttonLayout is only read by the activity to adjust its bottom margin, so it gets no
    // listener.
    target.buttonLayout = Utils.findRequiredViewAsType(source, R.id.consume_total_amount_button, "field 'buttonLayout'", RelativeLayout.class);
    // Taps on the eye icon go to onViewClicked, which flips account masking in the activity's
    // adapter.
    view = Utils.findRequiredView(source, R.id.consume_total_amount_mosaicAccountIcon, "field 'mosaicAccountIcon' and method 'onViewClicked'");
    target.mosaicAccountIcon = Utils.castView(view, R.id.consume_total_amount_mosaicAccountIcon, "field 'mosaicAccountIcon'", ImageView.class);
    mosaicAccountIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTotalAmountActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit the already-nulled listener views
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.consumeDetailsView = null;
    target.backToAssistant = null;
    target.continueQuery = null;
    target.buttonLayout = null;
    target.mosaicAccountIcon = null;

    // Clears each listener so the views stop holding the anonymous classes that reference the
    // activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    backToAssistantView.setOnClickListener(null);
    backToAssistantView = null;
    continueQueryView.setOnClickListener(null);
    continueQueryView = null;
    mosaicAccountIconView.setOnClickListener(null);
    mosaicAccountIconView = null;
  }
}
