/*
 * Connects SelectAccountLoginActivity's annotated fields and its back-arrow click to the views of
 * an inflated layout, and undoes that on unbind. The constructor looks up each required view by id
 * in source, casts it and stores it on target. It gives the arrow a debouncing listener that calls
 * onViewClicked. unbind nulls those fields and the listener, and it can run only once.
 */
package com.velberia.android.cat.ui.activity.unlock;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class SelectAccountLoginActivity_ViewBinding implements Unbinder {
  private SelectAccountLoginActivity target;

  private View backButtonView;

  @UiThread
  public SelectAccountLoginActivity_ViewBinding(final SelectAccountLoginActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws when source lacks the id; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'backButton' and method 'onViewClicked'");
    target.backButton = Utils.castView(view, R.id.actionbar_left_img, "field 'backButton'", ImageView.class);
    backButtonView = view;
    // Repeat taps in quick succession are dropped, so one burst of taps triggers one back
    // navigation.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountRecycleView = Utils.findRequiredViewAsType(source, R.id.unlock_account_list, "field 'accountRecycleView'", RecyclerView.class);
    target.normalLayout = Utils.findRequiredViewAsType(source, R.id.unlock_account_list_normal_layout, "field 'normalLayout'", LinearLayout.class);
    target.emptyLayout = Utils.findRequiredViewAsType(source, R.id.unlock_account_list_empty_layout, "field 'emptyLayout'", RelativeLayout.class);
    target.emptyText = Utils.findRequiredViewAsType(source, R.id.unlock_account_list_empty_text, "field 'emptyText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAccountLoginActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backButton = null;
    target.actionbarTitle = null;
    target.accountRecycleView = null;
    target.normalLayout = null;
    target.emptyLayout = null;
    target.emptyText = null;

    // backButtonView is kept only so its listener can be removed here.
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
