/*
 * Binds AddAcountActivity's action bar, its two input fields and its two buttons from a source
 * view through ButterKnife's Unbinder contract. The back icon, the captcha button and the add
 * button get debouncing listeners that all forward to onViewClicked. Their views are kept so that
 * unbind can later detach those listeners. unbind clears the activity's fields and listeners once,
 * and throws IllegalStateException if it is called again.
 */
package com.velberia.android.cat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AddAcountActivity_ViewBinding implements Unbinder {
  private AddAcountActivity target;

  private View viewActionbarLeftImg;

  private View viewCaptheButton;

  private View viewAddButton;

  @UiThread
  public AddAcountActivity_ViewBinding(AddAcountActivity target) {
    // Binding from the decor view means each id must exist in the activity's inflated content;
    // otherwise findRequiredView throws, naming the missing field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddAcountActivity_ViewBinding(final AddAcountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // All three listeners call the same onViewClicked, which dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.accountText, "field 'accountText'", EditText.class);
    target.captheText = Utils.findRequiredViewAsType(source, R.id.captheText, "field 'captheText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.captheButton, "field 'captheButton' and method 'onViewClicked'");
    target.captheButton = Utils.castView(view, R.id.captheButton, "field 'captheButton'", Button.class);
    viewCaptheButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.addButton, "field 'addButton' and method 'onViewClicked'");
    target.addButton = Utils.castView(view, R.id.addButton, "field 'addButton'", Button.class);
    viewAddButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAcountActivity target = this.target;
    // target doubles as the bound flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.accountText = null;
    target.captheText = null;
    target.captheButton = null;
    target.addButton = null;

    // Detaching the listeners matters because each one holds the activity through the captured
    // target.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewCaptheButton.setOnClickListener(null);
    viewCaptheButton = null;
    viewAddButton.setOnClickListener(null);
    viewAddButton = null;
  }
}
