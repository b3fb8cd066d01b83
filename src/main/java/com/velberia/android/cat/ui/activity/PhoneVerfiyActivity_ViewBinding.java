/*
 * Connects a PhoneVerfiyActivity to its views. Five views are looked up by ID into the activity's
 * fields. Clicks on the back image, captcha button and unbind button are forwarded to
 * onViewClicked, matching the IDs that method switches on. The three clickable views are also kept
 * here so unbind can remove their listeners after the activity's fields are cleared.
 */
package com.velberia.android.cat.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class PhoneVerfiyActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which makes any repeated unbind call throw IllegalStateException.
   */
  private PhoneVerfiyActivity target;

  private View viewActionbarLeftImg;

  private View viewCaptheButton;

  private View viewUnBindButton;

  @UiThread
  public PhoneVerfiyActivity_ViewBinding(PhoneVerfiyActivity target) {
    // Searches the window's decor view, so any view in the activity's window can be found by ID.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneVerfiyActivity_ViewBinding(final PhoneVerfiyActivity target, View source) {
    this.target = target;

    View view;
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    // Throws IllegalStateException naming the field when the ID is missing or the view found is
    // not an EditText.
    target.captheText = Utils.findRequiredViewAsType(source, R.id.captheText, "field 'captheText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.captheButton, "field 'captheButton' and method 'onViewClicked'");
    // The cast here is to Button, which has to agree with the field type declared in the activity
    // for the assignment to compile.
    target.captheButton = Utils.castView(view, R.id.captheButton, "field 'captheButton'", Button.class);
    viewCaptheButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.unBindButton, "field 'unBindButton' and method 'onViewClicked'");
    target.unBindButton = Utils.castView(view, R.id.unBindButton, "field 'unBindButton'", Button.class);
    viewUnBindButton = view;
    // Debounced by ButterKnife, which ignores a repeat click arriving before its reset; like the
    // other two, it calls the shared onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneVerfiyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarTitle = null;
    target.captheText = null;
    target.actionbarLeftImg = null;
    target.captheButton = null;
    target.unBindButton = null;

    // Detaching the listeners drops the anonymous classes that capture the activity, after the
    // target's fields were already nulled above.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewCaptheButton.setOnClickListener(null);
    viewCaptheButton = null;
    viewUnBindButton.setOnClickListener(null);
    viewUnBindButton = null;
  }
}
