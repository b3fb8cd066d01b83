/*
 * Lets the user choose a bound WeChat subscription or service account to unbind, and confirms the
 * choice before asking the presenter to do it. onCreate reads the account and a list of serialized
 * details from the intent, sorts them into two slots and hides the row of any empty slot. A button
 * tap fills in a confirm message and runs a network check. Only when that check passes does a
 * dialog appear, and its positive listener calls the presenter. showUnbindData opens the result
 * screen, whose answer is passed back to this screen's caller before this screen finishes.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.aopCheck.net.CheckNetAspectJ;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.UnbindData;
import com.velberia.android.cat.network.responsemode.WechatDetails;
import com.velberia.android.cat.presenter.UnbindWechatExecutePresenter;
import com.velberia.android.cat.presenter.impl.UnbindWechatExecutePresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.UnbindWechatExecuteView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 微信解绑确认
 */
public class UnbindWechatExecuteActivity extends BaseActivity implements UnbindWechatExecuteView {

  @BindView(R.id.actionbar_left_img)
  ImageView backButton;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.unbind_wechat_execute_subId_text)
  TextView subIdText;
  @BindView(R.id.unbind_wechat_execute_subId_btn)
  TextView subIdBtn;
  @BindView(R.id.unbind_wechat_execute_subId_layout)
  RelativeLayout subIdLayout;
  @BindView(R.id.unbind_wechat_execute_serviceId_text)
  TextView serviceIdText;
  @BindView(R.id.unbind_wechat_execute_serviceId_btn)
  TextView serviceIdBtn;
  @BindView(R.id.unbind_wechat_execute_serviceId_layout)
  RelativeLayout serviceIdLayout;

  /**
   * Set from the ACCOUNT extra in onCreate. It is read by the confirm messages and by the positive
   * dialog listener for the unbind request.
   */
  String account = "";
  /**
   * Each slot holds the last list entry of its type, or null if none came. A null or empty slot
   * hides its row and makes its button do nothing.
   */
  private WechatDetails subIdDetails;
  private WechatDetails serviceIdDetails;
  /**
   * Read once from the database in onCreate; both buttons use it to pick the account label.
   */
  private String accountType = "";

  /**
   * Request code for the result screen; onActivityResult forwards a result only when the returned
   * code matches it.
   */
  private int requestCode = 0;

  /**
   * Attached in onCreate and detached in onDestroy; the confirm dialog's positive listener calls
   * unbindWechat on it.
   */
  UnbindWechatExecutePresenter presenter;

  static {
    // Builds the static description of unbindWechat once per class load, before any instance
    // builds a join point from it.
    initJoinPoints();
  }

  @Override
  public int getLayoutId() {
    return R.layout.unbind_wechat_execute_view;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    ButterKnife.bind(this);
    backButton.setVisibility(View.VISIBLE);
    actionbarTitle.setText(getString(R.string.unbind_wechat_unbindWechat));
    account = getIntent().getStringExtra("ACCOUNT");
    accountType = DBManager.getInstance(this).getAccountInfo(account).getAccountType();
    ArrayList<String> wechatDetailList = getIntent().getStringArrayListExtra("WECHAT_DETAIL_LIST");
    // Each string is parsed into WechatDetails. Type "sub" fills the subscription slot and
    // "service" fills the service slot. Any other type is ignored, and a later entry replaces an
    // earlier one of the same type.
    for (String detailString : wechatDetailList) {
      WechatDetails detail = new WechatDetails(detailString);
      if ("sub".equals(detail.type))
        subIdDetails = detail;
      else if ("service".equals(detail.type))
        serviceIdDetails = detail;
    }
    // A row shows only when its details exist and are not empty; the row's text is the nickname.
    if (subIdDetails == null || subIdDetails.isEmpty())
      subIdLayout.setVisibility(View.GONE);
    else
      subIdText.setText(subIdDetails.wechatNickName);
    if (serviceIdDetails == null || serviceIdDetails.isEmpty())
      serviceIdLayout.setVisibility(View.GONE);
    else
      serviceIdText.setText(serviceIdDetails.wechatNickName);

    presenter = new UnbindWechatExecutePresenterImpl();
    presenter.attachView(this);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @OnClick(R.id.actionbar_left_img)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  @OnClick(R.id.unbind_wechat_execute_serviceId_btn)
  public void onServiceIdBtnClicked() {
    if (serviceIdDetails == null || serviceIdDetails.isEmpty())
      return;
    // Fills the confirm template: "$2" becomes the account and "$3" the service-account label.
    // "$1" is filled next, and "$4" gets the nickname only when the dialog is built.
    String accountStr = getString(R.string.unbind_wechat_confirmUnbind).replace("$2", account).replace("$3", "服务号");
    // Account type "10" labels the account 身份码; any other type, including an empty one, uses 账号.
    if ("10".equals(accountType)) {
      accountStr = accountStr.replace("$1", "身份码");
    } else {
      accountStr = accountStr.replace("$1", "账号");
    }

    unbindWechat(serviceIdDetails, accountStr);
  }

  @OnClick(R.id.unbind_wechat_execute_subId_btn)
  public void onSubIdBtnClicked() {
    if (subIdDetails == null || subIdDetails.isEmpty())
      return;
    // Same template as the service button, but "$3" gets the subscription label 订阅号.
    String accountStr = getString(R.string.unbind_wechat_confirmUnbind).replace("$2", account).replace("$3", "订阅号");
    if ("10".equals(accountType)) {
      accountStr = accountStr.replace("$1", "身份码");
    } else {
      accountStr = accountStr.replace("$1", "账号");
    }

    unbindWechat(subIdDetails, accountStr);
  }

  /**
   * Builds a join point carrying this call's arguments and passes it, with the network-check
   * aspect, to checkNetAndShowConfirm, which decides whether the confirm dialog appears.
   */
  @CheckNetAnnotation
  private void unbindWechat(WechatDetails wechatDetails, String contentMsg) {
    JoinPoint joinPoint = Factory.makeJP(unbindWechatJoinPoint, this, this, wechatDetails, contentMsg);
    CheckNetAspectJ aspectJ = CheckNetAspectJ.aspectOf();
    ProceedingJoinPoint pjp = (ProceedingJoinPoint) joinPoint;
    checkNetAndShowConfirm(this, wechatDetails, contentMsg, joinPoint, aspectJ, pjp);
  }

  /**
   * Logs the code and message, then shows the message as a toast; the screen stays open so another
   * row can be tried.
   */
  @Override
  public void onUnbindFailed(int code, String message) {
    Log.d("EncryptLock_Unbind", "unbindWechatFailed code:" + code + " message:" + message);
    showToast2(message);
  }

  /**
   * Logs a success event and opens the result screen. The data is sent as its toString form, which
   * UnbindWechatResultActivity parses back from the UNBIND_DATA extra.
   */
  @Override
  public void showUnbindData(UnbindData data) {
    MyApplication.getEventTracker().onEvent("assistant/UntieWechat/ClickOK/UniteDone", "点击解绑微信/确定/解绑成功");
    Intent intent = new Intent(getApplicationContext(), UnbindWechatResultActivity.class);
    intent.putExtra("UNBIND_DATA", data.toString());
    startActivityForResult(intent, requestCode);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only result code 200 from the matching request is forwarded, and only with RESULT_TYPE 201
    // or 202, again under code 200. Any other type or result sets nothing here.
    if (requestCode == this.requestCode && resultCode == 200) {
      if (data.getIntExtra("RESULT_TYPE", 0) == 201) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_TYPE", 201);
        setResult(200, returnIntent);
      } else if (data.getIntExtra("RESULT_TYPE", 0) == 202) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("RESULT_TYPE", 202);
        setResult(200, returnIntent);
      }
    }
    // Runs for every result, so returning from the result screen always closes this screen too.
    finish();
  }

  private static void showUnbindConfirm(UnbindWechatExecuteActivity activity,
                                        WechatDetails wechatDetails, String contentMsg, JoinPoint joinPoint) {
    String title = activity.getString(R.string.assistant_notify);
    // "$4" becomes the nickname here, completing the message built by the button handler.
    String content = contentMsg.replace("$4", wechatDetails.wechatNickName);
    String positiveText = activity.getString(R.string.assistant_positive);
    String negativeText = activity.getString(R.string.assistant_negative);

    // Dialog views are initialized before their texts are set and the dialog is shown.
    activity.initDialogViews();

    activity.setDialogTexts(title, content, positiveText, negativeText, null);
    activity.showDialog(2, new UnbindWechatExecuteActivity$1(activity, wechatDetails),
        new UnbindWechatExecuteActivity$2(activity));
  }

  // 网络检查通过后才弹出解绑确认框
  private static Object checkNetAndShowConfirm(UnbindWechatExecuteActivity activity, WechatDetails wechatDetails,
                                               String contentMsg, JoinPoint joinPoint, CheckNetAspectJ aspectJ,
                                               ProceedingJoinPoint proceedingJoinPoint) {
    // The check runs only when unbindWechat carries CheckNetAnnotation. With no network, a network
    // dialog is shown and the method returns before the confirm dialog.
    if (((MethodSignature) proceedingJoinPoint.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class) != null) {
      Context context = aspectJ.getContextOf(proceedingJoinPoint.getThis());
      if (context != null) {
        if (!UtilTools.isNetworkAvailable(context)) {
          DialogUtil.showNetworkDialogOnUi(context);
          return "";
        }
      } else {
        // When no context is found, only this line is logged and the confirm dialog still shows.
        Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
      }
    }
    showUnbindConfirm(activity, wechatDetails, contentMsg, proceedingJoinPoint);
    return null;
  }

  /**
   * Set by initJoinPoints and shared by every join point that unbindWechat builds.
   */
  private static JoinPoint.StaticPart unbindWechatJoinPoint;

  private static void initJoinPoints() {
    // Describes unbindWechat by class, name, parameter types and names and its void return, so
    // that the aspect's signature resolves to the method and its annotation can be read.
    Factory factory = new Factory("UnbindWechatExecuteActivity.java", UnbindWechatExecuteActivity.class);
    unbindWechatJoinPoint = factory.makeSJP("method-execution",
        factory.makeMethodSig("2", "unbindWechat", "com.velberia.android.cat.ui.activity.assistant.unbindWechat.UnbindWechatExecuteActivity", "com.velberia.android.cat.network.responsemode.WechatDetails:java.lang.String", "wechatDetails:contentMsg", "", "void"), 150);
  }
}
