/*
 * Looks up NostalgiaAccountFragment's add-account row, the two list titles, the two RecyclerViews
 * and the tips text by id, and stores each in the fragment's matching field. The add-account row
 * also gets a debounced click listener that passes the clicked view to addAccount. unbind clears
 * those fields and removes the listener, and it can run only once.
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

/**
 * Butter Knife binding for NostalgiaAccountFragment. ButterKnife.bind in onCreateView creates it,
 * and the Unbinder kept in the fragment releases it.
 */
public class NostalgiaAccountFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; the already-cleared check there depends on this.
   */
  private NostalgiaAccountFragment target;

  /**
   * Held so unbind can detach the listener after the fragment's addAccount field has been nulled.
   */
  private View addAccountView;

  @UiThread
  public NostalgiaAccountFragment_ViewBinding(final NostalgiaAccountFragment target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: a missing id or a wrong view type throws, so the fragment's
    // layout must define all six ids.
    view = Utils.findRequiredView(source, R.id.addAccountLayout, "field 'addAccount' and method 'addAccount'");
    target.addAccount = Utils.castView(view, R.id.addAccountLayout, "field 'addAccount'", LinearLayout.class);
    addAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addAccount(p0);
      }
    });
    target.xsjAccountTitle = Utils.findRequiredViewAsType(source, R.id.xsjAccountTitle, "field 'xsjAccountTitle'", TextView.class);
    target.xsjAccountListView = Utils.findRequiredViewAsType(source, R.id.xsjAccountList, "field 'xsjAccountListView'", RecyclerView.class);
    target.wegameAccountTitle = Utils.findRequiredViewAsType(source, R.id.wegameAccountTitle, "field 'wegameAccountTitle'", TextView.class);
    target.wegameAccountListView = Utils.findRequiredViewAsType(source, R.id.wegameAccountList, "field 'wegameAccountListView'", RecyclerView.class);
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NostalgiaAccountFragment target = this.target;
    // A second unbind, for instance if onDestroyView ran twice, throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addAccount = null;
    target.xsjAccountTitle = null;
    target.xsjAccountListView = null;
    target.wegameAccountTitle = null;
    target.wegameAccountListView = null;
    target.tv_tips = null;

    // Removing the listener releases the anonymous class, which captures the fragment.
    addAccountView.setOnClickListener(null);
    addAccountView = null;
  }
}
