/*
 * Binds the account security screen's views to fields of an AccountSecurityActivity and routes
 * clicks on ten of them to that activity's handler methods. The constructor looks up every view
 * under a source root and stores it on the target. For each clickable view it also keeps the view
 * in a field here and attaches a click listener. unbind reverses all of this: it nulls the
 * target's view fields and detaches the ten listeners. It may be called only once per binding, and
 * the activity should not use its view fields after it.
 */
package com.velberia.android.cat.ui.activity.account;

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

public class AccountSecurityActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind can reach the activity's fields; it is set to null on unbind, which is how a
   * second unbind call is detected.
   */
  private AccountSecurityActivity target;

  /**
   * This and the other View fields below exist only for views that get a click listener, so unbind
   * can detach each listener later. Views bound without a handler are not kept here.
   */
  private View actionbarLeftImgView;

  private View accountSwitchView;

  private View accountFreezingSwitchView;

  private View dynamicPasswordSwitchView;

  private View specialLockSwitchView;

  private View chatProtectionSwitchView;

  private View modifyPasswordView;

  private View modifyBindingPhoneView;

  private View loginReminderSwitchView;

  private View authUnLockSwitchView;

  /**
   * Must run on the UI thread with a source view that already contains every id below. A missing
   * id or a view of the wrong class makes the Utils lookups throw, and the description string is
   * used in that error message.
   */
  @UiThread
  public AccountSecurityActivity_ViewBinding(AccountSecurityActivity target, View source) {
    this.target = target;

    View view;
    // For a view that serves as both a field and a click target, the view is found once and then
    // cast, so the same instance is stored, kept and given the listener.
    view = Utils.findRequiredView(source, R.id.actionbar_left_img, "field 'actionbarLeftImg' and method 'backPressed'");
    target.actionbarLeftImg = Utils.castView(view, R.id.actionbar_left_img, "field 'actionbarLeftImg'", ImageView.class);
    // Kept untyped here because unbind only needs setOnClickListener, not the ImageView type.
    actionbarLeftImgView = view;
    // DebouncingOnClickListener shares one enabled flag across its instances and resets it on a
    // later main-thread post, so a second tap on any bound view in the same frame is dropped
    // rather than calling backPressed twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backPressed(v);
      }
    });
    // findRequiredViewAsType does the lookup and cast in one step for views with no handler, so
    // nothing is kept for unbind.
    target.actionbarTitle = Utils.findRequiredViewAsType(source, R.id.actionbar_title, "field 'actionbarTitle'", TextView.class);
    target.accountTitle = Utils.findRequiredViewAsType(source, R.id.accountTitle, "field 'accountTitle'", TextView.class);
    target.accountText = Utils.findRequiredViewAsType(source, R.id.accountText, "field 'accountText'", TextView.class);
    target.bindIcon = Utils.findRequiredViewAsType(source, R.id.accountBindingAndUnbinding, "field 'bindIcon'", ImageView.class);
    target.accoutBindingTitle = Utils.findRequiredViewAsType(source, R.id.accoutBindingTitle, "field 'accoutBindingTitle'", TextView.class);
    target.accoutBindingText = Utils.findRequiredViewAsType(source, R.id.accoutBindingText, "field 'accoutBindingText'", TextView.class);
    // The binding row's switch image gets both a field and the bindAndUnBind click handler.
    view = Utils.findRequiredView(source, R.id.accountSwitch, "field 'accountSwitch' and method 'bindAndUnBind'");
    target.accountSwitch = Utils.castView(view, R.id.accountSwitch, "field 'accountSwitch'", ImageView.class);
    accountSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.bindAndUnBind(v);
      }
    });
    target.freezeIcon = Utils.findRequiredViewAsType(source, R.id.account_freezing, "field 'freezeIcon'", ImageView.class);
    target.accoutFreezingTitle = Utils.findRequiredViewAsType(source, R.id.accoutFreezingTitle, "field 'accoutFreezingTitle'", TextView.class);
    target.accoutFreezingText = Utils.findRequiredViewAsType(source, R.id.accoutFreezingText, "field 'accoutFreezingText'", TextView.class);
    // Same pattern as the binding row: icon, title and text are plain fields, and only the switch
    // image is clickable.
    view = Utils.findRequiredView(source, R.id.accountFreezingSwitch, "field 'accountFreezingSwitch' and method 'switchFreezing'");
    target.accountFreezingSwitch = Utils.castView(view, R.id.accountFreezingSwitch, "field 'accountFreezingSwitch'", ImageView.class);
    accountFreezingSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchFreezing(v);
      }
    });
    target.dynamicPasswordIcon = Utils.findRequiredViewAsType(source, R.id.dynamicPassword, "field 'dynamicPasswordIcon'", ImageView.class);
    target.dynamicPasswordTitle = Utils.findRequiredViewAsType(source, R.id.dynamicPasswordTitle, "field 'dynamicPasswordTitle'", TextView.class);
    target.dynamicPasswordText = Utils.findRequiredViewAsType(source, R.id.dynamicPasswordText, "field 'dynamicPasswordText'", TextView.class);
    // Clicks on the dynamic password switch go to switchTradeLock; the handler name does not
    // follow the field name, so search for switchTradeLock when changing this row.
    view = Utils.findRequiredView(source, R.id.dynamicPasswordSwitch, "field 'dynamicPasswordSwitch' and method 'switchTradeLock'");
    target.dynamicPasswordSwitch = Utils.castView(view, R.id.dynamicPasswordSwitch, "field 'dynamicPasswordSwitch'", ImageView.class);
    dynamicPasswordSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchTradeLock(v);
      }
    });
    target.specialLockIcon = Utils.findRequiredViewAsType(source, R.id.specialLock, "field 'specialLockIcon'", ImageView.class);
    target.specialLockTitle = Utils.findRequiredViewAsType(source, R.id.specialLockTitle, "field 'specialLockTitle'", TextView.class);
    target.specialLockText = Utils.findRequiredViewAsType(source, R.id.specialLockText, "field 'specialLockText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.specialLockSwitch, "field 'specialLockSwitch' and method 'switchSpecialLock'");
    target.specialLockSwitch = Utils.castView(view, R.id.specialLockSwitch, "field 'specialLockSwitch'", ImageView.class);
    specialLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchSpecialLock(v);
      }
    });
    // The chat protection row also binds its container RelativeLayout and a separate line title.
    // This gives the activity the whole row, not just its switch.
    target.tv_lineChatProtection = Utils.findRequiredViewAsType(source, R.id.linechatProtectionTitle, "field 'tv_lineChatProtection'", TextView.class);
    target.rl_chatProtection = Utils.findRequiredViewAsType(source, R.id.linearChatProtection, "field 'rl_chatProtection'", RelativeLayout.class);
    target.chatProtectionIcon = Utils.findRequiredViewAsType(source, R.id.chatProtection, "field 'chatProtectionIcon'", ImageView.class);
    target.chatProtectionTitle = Utils.findRequiredViewAsType(source, R.id.chatProtectionTitle, "field 'chatProtectionTitle'", TextView.class);
    target.chatProtectionText = Utils.findRequiredViewAsType(source, R.id.chatProtectionText, "field 'chatProtectionText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.chatProtectionSwitch, "field 'chatProtectionSwitch' and method 'switchChatProtection'");
    target.chatProtectionSwitch = Utils.castView(view, R.id.chatProtectionSwitch, "field 'chatProtectionSwitch'", ImageView.class);
    chatProtectionSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchChatProtection(v);
      }
    });
    // Here the whole row layout, not a switch image, is the click target. The field and the
    // handler share the name modifyPassword, and the view is cast to RelativeLayout.
    view = Utils.findRequiredView(source, R.id.modify_password_layout, "field 'modifyPassword' and method 'modifyPassword'");
    target.modifyPassword = Utils.castView(view, R.id.modify_password_layout, "field 'modifyPassword'", RelativeLayout.class);
    modifyPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPassword(v);
      }
    });
    // The phone binding row is also a clickable RelativeLayout. The number text inside it, bound
    // next, has no listener of its own.
    view = Utils.findRequiredView(source, R.id.rl_modify_binding_phone, "field 'rl_modify_binding_phone' and method 'modifyBindingPhone'");
    target.rl_modify_binding_phone = Utils.castView(view, R.id.rl_modify_binding_phone, "field 'rl_modify_binding_phone'", RelativeLayout.class);
    modifyBindingPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyBindingPhone(v);
      }
    });
    target.phoneNumberText = Utils.findRequiredViewAsType(source, R.id.tv_modify_binding_phone_number, "field 'phoneNumberText'", TextView.class);
    target.loginRemindIcon = Utils.findRequiredViewAsType(source, R.id.account_login_reminder_icon, "field 'loginRemindIcon'", ImageView.class);
    target.loginReminderTitle = Utils.findRequiredViewAsType(source, R.id.account_login_reminder_title, "field 'loginReminderTitle'", TextView.class);
    target.loginReminderText = Utils.findRequiredViewAsType(source, R.id.account_login_reminder_text, "field 'loginReminderText'", TextView.class);
    // The id uses a capital S in Switch. It must match the layout resource exactly, or the lookup
    // throws.
    view = Utils.findRequiredView(source, R.id.account_login_reminder_Switch, "field 'loginReminderSwitch' and method 'switchLoginRemind'");
    target.loginReminderSwitch = Utils.castView(view, R.id.account_login_reminder_Switch, "field 'loginReminderSwitch'", ImageView.class);
    loginReminderSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchLoginRemind(v);
      }
    });
    // The auth unlock row binds its container as well, alongside the icon, title, text and switch.
    target.authUnlockLayout = Utils.findRequiredViewAsType(source, R.id.auth_unlock_account_layout, "field 'authUnlockLayout'", RelativeLayout.class);
    target.authUnLockIcon = Utils.findRequiredViewAsType(source, R.id.auth_unlock_icon, "field 'authUnLockIcon'", ImageView.class);
    target.authUnLockTitle = Utils.findRequiredViewAsType(source, R.id.auth_unlock_title, "field 'authUnLockTitle'", TextView.class);
    target.authUnLockText = Utils.findRequiredViewAsType(source, R.id.auth_unlock_text, "field 'authUnLockText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.auth_unlock_Switch, "field 'authUnLockSwitch' and method 'switchAuthUnlock'");
    target.authUnLockSwitch = Utils.castView(view, R.id.auth_unlock_Switch, "field 'authUnLockSwitch'", ImageView.class);
    authUnLockSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.switchAuthUnlock(v);
      }
    });
    // The special lock container and its line title are bound last and without listeners. The
    // container is looked up separately from the special lock icon and switch bound earlier.
    target.rl_specialLock = Utils.findRequiredViewAsType(source, R.id.rl_SpecialLock, "field 'rl_specialLock'", RelativeLayout.class);
    target.specialLockTitleText = Utils.findRequiredViewAsType(source, R.id.linespecialLockTitle, "field 'specialLockTitleText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSecurityActivity target = this.target;
    // A repeated unbind fails fast instead of dereferencing the listener views, which would
    // already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the per-field work, so a call that overlaps this one also hits the
    // check above.
    this.target = null;

    // Nulling every bound field drops the activity's references to the view tree. Any use of these
    // fields after unbind is a NullPointerException.
    target.actionbarLeftImg = null;
    target.actionbarTitle = null;
    target.accountTitle = null;
    target.accountText = null;
    target.bindIcon = null;
    target.accoutBindingTitle = null;
    target.accoutBindingText = null;
    target.accountSwitch = null;
    target.freezeIcon = null;
    target.accoutFreezingTitle = null;
    target.accoutFreezingText = null;
    target.accountFreezingSwitch = null;
    target.dynamicPasswordIcon = null;
    target.dynamicPasswordTitle = null;
    target.dynamicPasswordText = null;
    target.dynamicPasswordSwitch = null;
    target.specialLockIcon = null;
    target.specialLockTitle = null;
    target.specialLockText = null;
    target.specialLockSwitch = null;
    target.tv_lineChatProtection = null;
    target.rl_chatProtection = null;
    target.chatProtectionIcon = null;
    target.chatProtectionTitle = null;
    target.chatProtectionText = null;
    target.chatProtectionSwitch = null;
    target.modifyPassword = null;
    target.rl_modify_binding_phone = null;
    target.phoneNumberText = null;
    target.loginRemindIcon = null;
    target.loginReminderTitle = null;
    target.loginReminderText = null;
    target.loginReminderSwitch = null;
    target.authUnlockLayout = null;
    target.authUnLockIcon = null;
    target.authUnLockTitle = null;
    target.authUnLockText = null;
    target.authUnLockSwitch = null;
    target.rl_specialLock = null;
    target.specialLockTitleText = null;

    // Listeners are removed as well because each anonymous listener captures target. Leaving them
    // on views that outlive the binding would keep the activity reachable. The local target is
    // still valid here even though this.target is already null.
    actionbarLeftImgView.setOnClickListener(null);
    actionbarLeftImgView = null;
    accountSwitchView.setOnClickListener(null);
    accountSwitchView = null;
    accountFreezingSwitchView.setOnClickListener(null);
    accountFreezingSwitchView = null;
    dynamicPasswordSwitchView.setOnClickListener(null);
    dynamicPasswordSwitchView = null;
    specialLockSwitchView.setOnClickListener(null);
    specialLockSwitchView = null;
    chatProtectionSwitchView.setOnClickListener(null);
    chatProtectionSwitchView = null;
    modifyPasswordView.setOnClickListener(null);
    modifyPasswordView = null;
    modifyBindingPhoneView.setOnClickListener(null);
    modifyBindingPhoneView = null;
    loginReminderSwitchView.setOnClickListener(null);
    loginReminderSwitchView = null;
    authUnLockSwitchView.setOnClickListener(null);
    authUnLockSwitchView = null;
  }
}
