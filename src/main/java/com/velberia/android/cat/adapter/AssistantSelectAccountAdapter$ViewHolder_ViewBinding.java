/*
 * Binds the three row views of an AssistantSelectAccountAdapter.ViewHolder from its inflated item
 * view, and clears them again. Each required id is looked up in the source view and cast to the
 * field's type, so a layout missing one of them fails at bind time. unbind nulls the fields and
 * may be called once: a second call finds target null and throws.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AssistantSelectAccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssistantSelectAccountAdapter.ViewHolder target;

  @UiThread
  public AssistantSelectAccountAdapter$ViewHolder_ViewBinding(AssistantSelectAccountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectAccount_icon, "field 'accountIcon'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectAccount_text, "field 'accountText'", TextView.class);
    target.selectedImg = Utils.findRequiredViewAsType(source, R.id.item_assistant_selectAccount_selectedImg, "field 'selectedImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantSelectAccountAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first so the null check above catches any later call.
    this.target = null;

    target.accountIcon = null;
    target.accountText = null;
    target.selectedImg = null;
  }
}
