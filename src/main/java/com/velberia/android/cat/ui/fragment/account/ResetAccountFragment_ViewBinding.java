/*
 * ButterKnife binding for ResetAccountFragment, created by ButterKnife.bind in onCreateView. It
 * finds five views by id, assigns them to the fragment's fields, and routes clicks on
 * addAccountLayout to addAccount. unbind reverses all of this and must be called exactly once.
 */
package com.velberia.android.cat.ui.fragment.account;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ResetAccountFragment_ViewBinding implements Unbinder {
  private ResetAccountFragment target;

  private View addAccountView;

  @UiThread
  public ResetAccountFragment_ViewBinding(final ResetAccountFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string is used
    // only in that error message.
    view = Utils.findRequiredView(source, R.id.addAccountLayout, "field 'addAccount' and method 'addAccount'");
    target.addAccount = Utils.castView(view, R.id.addAccountLayout, "field 'addAccount'", LinearLayout.class);
    addAccountView = view;
    // The debouncing listener drops taps that arrive in quick succession, so one burst of taps
    // opens the add screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.addAccount(v);
      }
    });
    target.xsjAccountTitle = Utils.findRequiredViewAsType(source, R.id.xsjAccountTitle, "field 'xsjAccountTitle'", TextView.class);
    target.xsjAccountListView = Utils.findRequiredViewAsType(source, R.id.xsjAccountList, "field 'xsjAccountListView'", RecyclerView.class);
    target.wegameAccountTitle = Utils.findRequiredViewAsType(source, R.id.wegameAccountTitle, "field 'wegameAccountTitle'", TextView.class);
    target.wegameAccountListView = Utils.findRequiredViewAsType(source, R.id.wegameAccountList, "field 'wegameAccountListView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ResetAccountFragment target = this.target;
    // A second unbind throws instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAccount = null;
    target.xsjAccountTitle = null;
    target.xsjAccountListView = null;
    target.wegameAccountTitle = null;
    target.wegameAccountListView = null;

    // Clearing the listener stops the view from holding a reference to the fragment after
    // unbinding.
    addAccountView.setOnClickListener(null);
    addAccountView = null;
  }
}
