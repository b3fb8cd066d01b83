/*
 * Connects a ConsumeTotalAmountAdapter.ViewHolder to its account icon, account text and consume
 * text views by id, and clears those three fields in unbind.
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

public class ConsumeTotalAmountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ConsumeTotalAmountAdapter.ViewHolder target;

  @UiThread
  public ConsumeTotalAmountAdapter$ViewHolder_ViewBinding(ConsumeTotalAmountAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of the wrong type, makes the lookup throw with the field name in the
    // message.
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.item_consume_amount_accountIcon, "field 'accountIcon'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.item_consume_amount_accountText, "field 'accountText'", TextView.class);
    target.consumeText = Utils.findRequiredViewAsType(source, R.id.item_consume_amount_consumeText, "field 'consumeText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeTotalAmountAdapter.ViewHolder target = this.target;
    // Calling unbind a second time throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountIcon = null;
    target.accountText = null;
    target.consumeText = null;
  }
}
