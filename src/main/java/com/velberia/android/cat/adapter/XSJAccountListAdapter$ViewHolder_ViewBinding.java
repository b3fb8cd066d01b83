/*
 * Connects an XSJAccountListAdapter.ViewHolder to its row layout. It fills the holder's icon and
 * text fields from views found in the source view, and clears them in unbind. unbind may run only
 * once per binding.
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

public class XSJAccountListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private XSJAccountListAdapter.ViewHolder target;

  @UiThread
  public XSJAccountListAdapter$ViewHolder_ViewBinding(XSJAccountListAdapter.ViewHolder target,
          View source) {
    this.target = target;

    // A missing id or a view of the wrong type makes the lookup fail immediately.
    target.accountIcon = Utils.findRequiredViewAsType(source, R.id.accountIcon, "field 'accountIcon'", ImageView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.accountText, "field 'accountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    XSJAccountListAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.accountIcon = null;
    target.accountText = null;
  }
}
