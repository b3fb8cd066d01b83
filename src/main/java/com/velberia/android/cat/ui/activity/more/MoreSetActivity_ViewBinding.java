/*
 * Binds a MoreSetActivity to its view tree. The constructor looks up seventeen required views by
 * id and assigns them to the activity's fields. For five of them (the back image and the
 * check-update, about, help and test rows) it attaches a debounced click listener that calls
 * onViewClicked with the clicked view. unbind nulls every field, detaches those five listeners and
 * refuses to run twice.
 */
package com.velberia.android.cat.ui.activity.more;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class MoreSetActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbind. It is null afterwards, which is how a second
   * unbind is detected.
   */
  private MoreSetActivity target;

  /**
   * The five clickable views are kept so unbind can remove their listeners; the other twelve views
   * are reached only through the activity's fields.
   */
  private View actionbarLeftImgView;
  private View rlCheckUpdateView;
  private View rlAboutView;
  private View rlHelpView;
  private View rlTestView;

  @UiThread
  public MoreSetActivity_ViewBinding(final MoreSetActivity target, View source) {
    this.target = target;

    View view;
    // Clickable views are looked up and cast in two steps, because the untyped view is also needed
    // for the listener and for the field above.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    actionbarLeftImgView = view;
    // Every listener forwards to the same onViewClicked, which switches on the view id, so the
    // clicked view's id decides the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_check_update, "field 'rlCheckUpdate' and method 'onViewClicked'");
    target.rlCheckUpdate = Utils.castView(view, R.id.rl_check_update, "field 'rlCheckUpdate'", RelativeLayout.class);
    rlCheckUpdateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_about, "field 'rlAbout' and method 'onViewClicked'");
    target.rlAbout = Utils.castView(view, R.id.rl_about, "field 'rlAbout'", RelativeLayout.class);
    rlAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_help, "field 'rlHelp' and method 'onViewClicked'");
    target.rlHelp = Utils.castView(view, R.id.rl_help, "field 'rlHelp'", RelativeLayout.class);
    rlHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call, and throws, naming the
    // field, when the id is missing or the view has another type.
    target.ivCheckUpdateFlag = Utils.findRequiredViewAsType(source, R.id.iv_check_update_flag, "field 'ivCheckUpdateFlag'", ImageView.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    target.helpTitle = Utils.findRequiredViewAsType(source, R.id.help_title, "field 'helpTitle'", TextView.class);
    target.helpArrow = Utils.findRequiredViewAsType(source, R.id.help_arrow, "field 'helpArrow'", ImageView.class);
    target.tvHelpLine = Utils.findRequiredViewAsType(source, R.id.tv_help_line, "field 'tvHelpLine'", TextView.class);
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.ivCheckUpdateArrow = Utils.findRequiredViewAsType(source, R.id.iv_check_update_arrow, "field 'ivCheckUpdateArrow'", ImageView.class);
    target.tvCheckupdateLine = Utils.findRequiredViewAsType(source, R.id.tv_checkupdate_line, "field 'tvCheckupdateLine'", TextView.class);
    target.ivAbout = Utils.findRequiredViewAsType(source, R.id.iv_about, "field 'ivAbout'", ImageView.class);
    target.tvAboutTitle = Utils.findRequiredViewAsType(source, R.id.tv_about_title, "field 'tvAboutTitle'", TextView.class);
    target.ivAbountArrow = Utils.findRequiredViewAsType(source, R.id.iv_abount_arrow, "field 'ivAbountArrow'", ImageView.class);
    target.tvAboutLine = Utils.findRequiredViewAsType(source, R.id.tv_about_line, "field 'tvAboutLine'", TextView.class);
    // rlTest is wired last, after the plain views, but gets the same forwarding listener as the
    // other rows.
    view = Utils.findRequiredView(source, R.id.rl_test, "field 'rlTest' and method 'onViewClicked'");
    target.rlTest = Utils.castView(view, R.id.rl_test, "field 'rlTest'", RelativeLayout.class);
    rlTestView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSetActivity target = this.target;
    // Throws IllegalStateException when the bindings were already cleared, because the first call
    // set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity see that its views are gone, as setSettingEnabled does
    // with its null check.
    target.actionbarLeftImg = null;
    target.rlCheckUpdate = null;
    target.rlAbout = null;
    target.rlHelp = null;
    target.ivCheckUpdateFlag = null;
    target.ivHelp = null;
    target.helpTitle = null;
    target.helpArrow = null;
    target.tvHelpLine = null;
    target.actionbarTitle = null;
    target.ivCheckUpdateArrow = null;
    target.tvCheckupdateLine = null;
    target.ivAbout = null;
    target.tvAboutTitle = null;
    target.ivAbountArrow = null;
    target.tvAboutLine = null;
    target.rlTest = null;

    // Each listener closes over the activity, so detaching them keeps the views from holding it
    // after unbind.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
    rlCheckUpdateView.setOnClickListener(null);
    rlCheckUpdateView = null;
    rlAboutView.setOnClickListener(null);
    rlAboutView = null;
    rlHelpView.setOnClickListener(null);
    rlHelpView = null;
    rlTestView.setOnClickListener(null);
    rlTestView = null;
  }
}
