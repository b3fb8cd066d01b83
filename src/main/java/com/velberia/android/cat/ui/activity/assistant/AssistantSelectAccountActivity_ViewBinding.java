/*
 * Connects AssistantSelectAccountActivity to its layout: the constructor looks up each view in
 * source by id, casts it to the field's type and stores it in the activity's field. It also wires
 * the back image and the next-step text to onBackButtonClicked and onNextStepClicked. The two
 * clickable views are kept so unbind can remove their listeners. unbind nulls every bound field
 * and listener and may run only once; a second call throws IllegalStateException.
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

public class AssistantSelectAccountActivity_ViewBinding implements Unbinder {
  private AssistantSelectAccountActivity target;

  /**
   * Kept only so unbind can clear the back image's listener.
   */
  private View backButtonView;

  private View nextStepView;

  @UiThread
  public AssistantSelectAccountActivity_ViewBinding(final AssistantSelectAccountActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the layout lacks the id, so a missing
    // view surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onBackButtonClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a double tap
    // runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackButtonClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.titleMessageText = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_titleMsg, "field 'titleMessageText'", TextView.class);
    target.accountRecyclerView = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_accountList, "field 'accountRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.assistant_select_account_nextStep, "field 'nextStep' and method 'onNextStepClicked'");
    target.nextStep = Utils.castView(view, R.id.assistant_select_account_nextStep, "field 'nextStep'", TextView.class);
    nextStepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onNextStepClicked();
      }
    });
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_normal_Layout, "field 'normalLayout'", RelativeLayout.class);
    target.emptyImage = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_empty_image, "field 'emptyImage'", ImageView.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_empty_text, "field 'emptyText'", TextView.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_empty_Layout, "field 'emptyLayout'", RelativeLayout.class);
    target.nextStepLayout = Utils.findRequiredViewAsType(source, R.id.assistant_select_account_nextStep_layout, "field 'nextStepLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantSelectAccountActivity target = this.target;
    // target doubles as the bound flag: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.titleMessageText = null;
    target.accountRecyclerView = null;
    target.nextStep = null;
    target.normalLayout = null;
    target.emptyImage = null;
    target.emptyText = null;
    target.emptyLayout = null;
    target.nextStepLayout = null;

    // Removing the listeners drops their reference to the activity.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
    nextStepView.setOnClickListener(null);
    nextStepView = null;
  }
}
