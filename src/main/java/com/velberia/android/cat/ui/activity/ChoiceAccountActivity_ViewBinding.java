/*
 * Connects ChoiceAccountActivity's view fields to the views in its layout, and sends clicks on the
 * back icon, the login text and the cancel text to its onViewClicked method. The constructor finds
 * each view by resource id and checks its type. It keeps the three clickable views in its own
 * fields so that unbind can later remove their listeners. unbind clears every field on the
 * activity and on this object, and it may run only once for each binding.
 */
package com.velberia.android.cat.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class ChoiceAccountActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that is how a second
   * unbind call is detected.
   */
  private ChoiceAccountActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the same holds for the two
   * fields below.
   */
  private View viewActionbarLeftImg;

  private View viewChoiceAccountLogin;

  private View viewChoiceAccountCancel;

  @UiThread
  public ChoiceAccountActivity_ViewBinding(ChoiceAccountActivity target) {
    // Without an explicit root view, the search starts from the window's decor view, so the
    // activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceAccountActivity_ViewBinding(final ChoiceAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not in the layout. The description string names the
    // field and the method in that error message.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'onViewClicked'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    viewActionbarLeftImg = view;
    // A debouncing listener filters out repeated taps that arrive in quick succession.
    // onViewClicked then tells the three buttons apart by their view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views that take no clicks are found and type-checked in one call. If the layout has a
    // different widget type, binding fails here rather than on first use.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.actionbarRightImg = Utils.findRequiredViewAsType(source, R.id.actionbar_right_img, "field 'actionbarRightImg'", ImageView.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.choiceAccountLogin, "field 'choiceAccountLogin' and method 'onViewClicked'");
    target.choiceAccountLogin = Utils.castView(view, R.id.choiceAccountLogin, "field 'choiceAccountLogin'", TextView.class);
    viewChoiceAccountLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.choiceAccountCancel, "field 'choiceAccountCancel' and method 'onViewClicked'");
    target.choiceAccountCancel = Utils.castView(view, R.id.choiceAccountCancel, "field 'choiceAccountCancel'", TextView.class);
    viewChoiceAccountCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.linearAccountList = Utils.findRequiredViewAsType(source, R.id.linearAccountList, "field 'linearAccountList'", LinearLayout.class);
    target.linearNoAccountExplain = Utils.findRequiredViewAsType(source, R.id.linearNoAccountExplain, "field 'linearNoAccountExplain'", RelativeLayout.class);
    target.relativeNoAccount = Utils.findRequiredViewAsType(source, R.id.relativeNoAccount, "field 'relativeNoAccount'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceAccountActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, so that the views are no longer reachable through
    // it.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.actionbarRightImg = null;
    target.recycleView = null;
    target.choiceAccountLogin = null;
    target.choiceAccountCancel = null;
    target.linearAccountList = null;
    target.linearNoAccountExplain = null;
    target.relativeNoAccount = null;

    // Removing the listeners matters because each anonymous listener captures the activity;
    // otherwise the views would keep it reachable.
    viewActionbarLeftImg.setOnClickListener(null);
    viewActionbarLeftImg = null;
    viewChoiceAccountLogin.setOnClickListener(null);
    viewChoiceAccountLogin = null;
    viewChoiceAccountCancel.setOnClickListener(null);
    viewChoiceAccountCancel = null;
  }
}
