/*
 * Connects a MessagePushAdapter.ViewHolder to its row layout. The constructor looks up five views
 * by id inside the given item view and stores each one in the matching holder field. unbind sets
 * those fields and its own target back to null, so unbinding works once and any later call fails.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class MessagePushAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MessagePushAdapter.ViewHolder target;

  @UiThread
  public MessagePushAdapter$ViewHolder_ViewBinding(MessagePushAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent from source or its view is not of the requested
    // class, and the quoted text names the field in that error.
    target.ivCheckOut = Utils.findRequiredViewAsType(source, R.id.iv_check_out, "field 'ivCheckOut'", ImageView.class);
    target.tvMessageTitle = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tvMessageTitle'", TextView.class);
    target.tvMessageSource = Utils.findRequiredViewAsType(source, R.id.tv_message_source, "field 'tvMessageSource'", TextView.class);
    target.tvMessageTime = Utils.findRequiredViewAsType(source, R.id.tv_message_time, "field 'tvMessageTime'", TextView.class);
    target.rlPushMessageItem = Utils.findRequiredViewAsType(source, R.id.rl_push_message_list, "field 'rlPushMessageItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagePushAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheckOut = null;
    target.tvMessageTitle = null;
    target.tvMessageSource = null;
    target.tvMessageTime = null;
    target.rlPushMessageItem = null;
  }
}
