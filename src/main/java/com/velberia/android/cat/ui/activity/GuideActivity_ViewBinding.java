/*
 * Binds GuideActivity's six views by resource id and routes clicks on the policy checkbox, the
 * policy text and the start button to switchPolicyState, startPolicy and
 * startMainFragmentActivity. Each listener is a DebouncingOnClickListener, which ignores a second
 * click while one is being handled. Every clickable view is kept in a field so unbind can remove
 * its listener. unbind clears all fields and listeners and throws if called again.
 */
package com.velberia.android.cat.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velberia.android.cat.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  /**
   * Kept in fields only so unbind can detach their listeners.
   */
  private View policyChoiceView;

  private View guideButtonView;

  private View policyInfoView;

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    target.guideLayout = Utils.findRequiredViewAsType(source, R.id.guideRelative, "field 'guideLayout'", RelativeLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    // Each clickable view is found once and then both cast into the field and given the listener.
    view = Utils.findRequiredView(source, R.id.policy_choice, "field 'policyChoice' and method 'switchPolicyState'");
    target.policyChoice = Utils.castView(view, R.id.policy_choice, "field 'policyChoice'", ImageView.class);
    policyChoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchPolicyState();
      }
    });
    view = Utils.findRequiredView(source, R.id.policy_info, "field 'tvGuideWeb' and method 'startPolicy'");
    target.tvGuideWeb = Utils.castView(view, R.id.policy_info, "field 'tvGuideWeb'", TextView.class);
    policyInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startPolicy();
      }
    });
    // policyLayout is bound but gets no listener.
    target.policyLayout = Utils.findRequiredViewAsType(source, R.id.policyLayout, "field 'policyLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.guide_button, "field 'guideButton' and method 'startMainFragmentActivity'");
    target.guideButton = Utils.castView(view, R.id.guide_button, "field 'guideButton'", Button.class);
    guideButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startMainFragmentActivity();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // Guards against a second unbind, since target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideLayout = null;
    target.viewPager = null;
    target.policyChoice = null;
    target.tvGuideWeb = null;
    target.policyLayout = null;
    target.guideButton = null;

    // Setting the listeners to null drops the anonymous classes that hold the activity, so the
    // views no longer keep it reachable.
    policyChoiceView.setOnClickListener(null);
    policyChoiceView = null;
    policyInfoView.setOnClickListener(null);
    policyInfoView = null;
    guideButtonView.setOnClickListener(null);
    guideButtonView = null;
  }
}
