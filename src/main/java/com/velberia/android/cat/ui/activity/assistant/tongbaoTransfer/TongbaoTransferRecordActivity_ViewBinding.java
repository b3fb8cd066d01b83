/*
 * Wires TongbaoTransferRecordActivity's views from a source view. The back image, title text and
 * record list are looked up by id and stored on the activity's fields, and a click on the back
 * image calls the activity's onViewClicked. The back view is also kept here so that unbind can
 * detach its listener. unbind clears the fields and the listener, and calling it a second time
 * throws.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class TongbaoTransferRecordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null value marks the bindings as already cleared.
   */
  private TongbaoTransferRecordActivity target;

  /**
   * Held only so that unbind can remove the click listener placed on it.
   */
  private View backButtonView;

  @UiThread
  public TongbaoTransferRecordActivity_ViewBinding(final TongbaoTransferRecordActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, and uses this description text in
    // its message.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.recordListView = Utils.findRequiredViewAsType(source, R.id.tongbao_transfer_record_list, "field 'recordListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongbaoTransferRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.recordListView = null;

    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
