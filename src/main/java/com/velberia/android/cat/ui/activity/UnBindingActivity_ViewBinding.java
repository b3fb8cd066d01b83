/*
 * Connects the annotated fields and the click handler of UnBindingActivity to the views in its
 * layout. The constructor finds each required view under the given root, casts it to the field's
 * type, and sends clicks on the back image and on the unbind button to onViewClicked. unbind
 * reverses this once: it clears the fields and listeners and drops the target, and a second call
 * throws.
 */
package com.velberia.android.cat.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class UnBindingActivity_ViewBinding implements Unbinder {
  private UnBindingActivity target;

  /**
   * Kept only so that unbind can remove the click listeners set here.
   */
  private View viewActionbarLeftImg;

  private View viewUnbindingButton;

  @UiThread
  public UnBindingActivity_ViewBinding(UnBindingActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindingActivity_ViewBinding(final UnBindingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent; the text names the field and method for that
    // error.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.bindingPhoneText = Utils.findRequiredViewAsType(source, R.id.bindingPhoneText, "field 'bindingPhoneText'", TextView.class);
    target.bindingAccountText = Utils.findRequiredViewAsType(source, R.id.bindingAccountText, "field 'bindingAccountText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.unbindingButton, "field 'unbindingButton' and method 'onViewClicked'");
    target.unbindingButton = Utils.castView(view, R.id.unbindingButton, "field 'unbindingButton'", Button.class);
    viewUnbindingButton = view;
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
    UnBindingActivity target = this.target;
    // A null target means unbind already ran; the bindings are cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.bindingPhoneText = null;
    target.bindingAccountText = null;
    target.unbindingButton = null;

    // Listeners are removed so the views no longer call into the activity after unbinding.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewUnbindingButton.setOnClickListener(null);
    viewUnbindingButton = null;
  }
}
