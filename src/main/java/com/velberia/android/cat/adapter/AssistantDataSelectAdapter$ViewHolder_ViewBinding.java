/*
 * Binds the three row views of an AssistantDataSelectAdapter.ViewHolder from its inflated item
 * view, and clears them again. The constructor looks up each id in the source view and casts it to
 * the field's type, failing if a view is missing. unbind nulls the same fields and works once per
 * binding: a second call finds target already null and throws.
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

public class AssistantDataSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AssistantDataSelectAdapter.ViewHolder target;

  @UiThread
  public AssistantDataSelectAdapter$ViewHolder_ViewBinding(AssistantDataSelectAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.item_assistant_account_icon, "field 'accountIcon'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_assistant_account_text, "field 'accountText'", TextView.class);
    target.selectedImage = Utils.findRequiredViewAsType(source, R.id.item_assistant_account_selectedImage, "field 'selectedImage'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AssistantDataSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what lets a repeated unbind hit the check above instead
    // of silently nulling again.
    this.target = null;

    target.accountIcon = null;
    target.accountText = null;
    target.selectedImage = null;
  }
}
