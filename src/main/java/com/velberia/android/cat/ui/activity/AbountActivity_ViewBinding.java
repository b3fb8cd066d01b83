/*
 * Connects AbountActivity's fields and clicks to the views of its layout, in the form ButterKnife
 * generates. The constructor finds each required view by id, casts it to the field's type and
 * stores it in the activity. Clicks on the back icon and the web label go to onViewClicked through
 * debouncing listeners. The clickable views are also kept here so that unbind can remove their
 * listeners. unbind clears everything and may run only once.
 */
package com.velberia.android.cat.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class AbountActivity_ViewBinding implements Unbinder {
  private AbountActivity target;

  private View leftImgView;

  private View aboutWebView;

  @UiThread
  public AbountActivity_ViewBinding(AbountActivity target) {
    // Searches the whole window from its decor view. The content view must already be set, because
    // a required id that is not found makes findRequiredView throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AbountActivity_ViewBinding(final AbountActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    // The raw view is kept so that unbind can detach its listener after the activity field has
    // been set to null.
    leftImgView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before it calls doClick, so one quick
    // double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.aboutVersion = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'aboutVersion'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_web, "field 'aboutWeb' and method 'onViewClicked'");
    target.aboutWeb = Utils.castView(view, R.id.about_web, "field 'aboutWeb'", TextView.class);
    aboutWebView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AbountActivity target = this.target;
    // A null target means unbind has already run, so a second call fails loudly instead of passing
    // without effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.aboutVersion = null;
    target.aboutWeb = null;

    // Listeners are removed from the views kept here, so the anonymous listeners stop holding a
    // reference to the activity.
    leftImgView.setOnClickListener(null);
    leftImgView = null;
    aboutWebView.setOnClickListener(null);
    aboutWebView = null;
  }
}
