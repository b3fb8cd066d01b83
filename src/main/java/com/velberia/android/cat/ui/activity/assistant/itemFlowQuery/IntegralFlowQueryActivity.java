/*
 * Collects the parameters of a points-flow query (account, zone, query type and a whole-day date
 * range), checks a typed code, then opens IntegralFlowResultActivity with them. Account, zone and
 * type are picked on separate screens started with request codes 1, 2 and 5. onActivityResult
 * sends each result to a setter that ignores empty or unchanged values and clears the typed code
 * and countdown. Zone picking first loads the account's servers through roleDetailsPresenter.
 * Sending a code runs a GeeTest captcha with a 60-second countdown, and the next button submits
 * the typed code through queryPresenter.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.geetest.captcha.GTCaptcha4Client;
import com.geetest.captcha.GTCaptcha4Config;
import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.aopCheck.net.CheckNetAspectJ;
import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;
import com.velberia.android.cat.network.responsemode.TransferVerifyData;
import com.velberia.android.cat.presenter.ItemFlowQueryPresenter;
import com.velberia.android.cat.presenter.RoleDetailsSelectPresenter;
import com.velberia.android.cat.presenter.impl.ItemFlowQueryPresenterImpl;
import com.velberia.android.cat.presenter.impl.RoleDetailsSelectPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantDataSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ItemFlowQueryView;
import com.velberia.android.cat.ui.view.RoleDetailsSelectView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

/**
 * 类描述：积分流水查询-输入请求页
 */
public class IntegralFlowQueryActivity extends BaseActivity implements RoleDetailsSelectView, ItemFlowQueryView {
  @BindView(R.id.actionbar_left_img)
  ImageView backButton;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;
  @BindView(R.id.item_flow_gold_query_selectAccount_text)
  TextView accountText;
  @BindView(R.id.item_flow_gold_query_selectArea_text)
  TextView zoneText;
  @BindView(R.id.item_flow_gold_query_selectType_text)
  TextView typeText;
  @BindView(R.id.item_flow_gold_query_startTime_text)
  TextView startTimeText;
  @BindView(R.id.item_flow_gold_query_endTime_text)
  TextView endTimeText;
  @BindView(R.id.item_flow_gold_query_verifycode_edit)
  EditText verifyCodeEdit;
  @BindView(R.id.item_flow_gold_query_verifycode_send)
  TextView verifyCodeSend;

  /**
   * Distinct zone names from serverList, in first-seen order, offered as the zone picker's list.
   */
  private final ArrayList<String> zoneNames = new ArrayList<>();
  /**
   * Latest non-empty server list, which setZone searches to map a chosen zone name back to its
   * ServerData.
   */
  private final ArrayList<ServerData> serverList = new ArrayList<>();
  /**
   * Choices for the type picker, filled in initView; the "all" entry also becomes the default
   * queryType in initData.
   */
  private final ArrayList<String> queryTypes = new ArrayList<>();
  /**
   * Countdown shown on the send button; after cancel, onFinish is called by hand to restore the
   * button, because cancel alone does not run it.
   */
  private CountDownTimer countDownTimer;


  private String accountId;
  /**
   * Null until a zone matching serverList is chosen, and reset when the account changes;
   * validateQuery stops the flow while it is null.
   */
  private ServerData selectedServer;
  private String queryType;
  /**
   * Both calendars are kept at midnight, so after() and the three-month check compare whole days.
   */
  private Calendar startCalendar;
  private Calendar endCalendar;
  private SimpleDateFormat dateFormat;
  private GTCaptcha4Client captchaClient;
  /**
   * The typed code, stored when verifyCaptcha proceeds and later forwarded to the result screen as
   * CAPTCHA.
   */
  private String captchaCode;
  private RoleDetailsSelectPresenter roleDetailsPresenter;
  /**
   * Lets showDatePicker hand the picked date back to whichever of the start or end handlers opened
   * it.
   */
  private interface OnDateSelectedListener {
    void onDateSelected(Calendar calendar);
  }
  private ItemFlowQueryPresenter queryPresenter;

  @Override
  public int getLayoutId() {
    return R.layout.item_flow_integral_query_view;
  }

  @Override
  protected void initView() {
    super.initView();

    // Both presenters take this activity as their view here and are detached again in onDestroy.
    roleDetailsPresenter = new RoleDetailsSelectPresenterImpl();
    roleDetailsPresenter.attachView(this);

    queryPresenter = new ItemFlowQueryPresenterImpl();
    queryPresenter.attachView(this);

    // Cleared first so a repeated initView does not duplicate the entries.
    queryTypes.clear();
    queryTypes.add(getString(R.string.item_flow_query_typeGain));
    queryTypes.add(getString(R.string.item_flow_query_typeLose));
    queryTypes.add(getString(R.string.item_flow_query_typeAll));

    // Ticks every second for 60 seconds; integer division truncates, e.g. 45500 ms left shows
    // "45s".
    countDownTimer = new CountDownTimer(1000 * 60, 1000) {
      @Override
      public void onTick(long millisUntilFinished) {
        // Guarded so a tick or finish with no bound button does nothing.
        if (verifyCodeSend != null) {
          verifyCodeSend.setEnabled(false);
          verifyCodeSend.setText(millisUntilFinished / 1000 + "s");
        }
      }

      @Override
      public void onFinish() {
        if (verifyCodeSend != null) {
          verifyCodeSend.setEnabled(true);
          verifyCodeSend.setText(getString(R.string.recharge_record_clickSend));
        }
      }
    };
  }

  @Override
  protected void initData() {
    backButton.setVisibility(View.VISIBLE);
    actionbarTitle.setText(getString(R.string.item_flow_query_point));

    // Defaults to the "all" type, so the type check in validateQuery passes without a pick.
    queryType = getString(R.string.item_flow_query_typeAll);
    typeText.setText(queryType);

    dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    // The default range is seven days including today: end is today at midnight and start is six
    // days earlier, e.g. end on the 10th gives start on the 4th.
    endCalendar = Calendar.getInstance();
    clearTimeOfDay(endCalendar);

    startCalendar = Calendar.getInstance();
    startCalendar.add(Calendar.DAY_OF_MONTH, -6);
    clearTimeOfDay(startCalendar);
    updateTimeTexts();


    GTCaptcha4Config captchaConfig = new GTCaptcha4Config.Builder()
        .setLanguage("zh")
        .setTimeOut(10 * 1000)
        .setCanceledOnTouchOutside(true)
        .build();

    captchaClient = GTCaptcha4Client.getClient(this)
        .init("YOUR_GEETEST_CAPTCHA_ID", captchaConfig);
  }

  @Override
  public void showServerList(ArrayList<ServerData> serverList) {
    // Ends the progress shown by requestServerList; for a null or empty list nothing else happens
    // and the zone picker stays closed.
    dismissProgress();

    if (serverList == null || serverList.isEmpty()) {
      return;
    }

    this.serverList.clear();
    this.serverList.addAll(serverList);

    // Several servers can share a zone name, so each name is listed once and setZone later takes
    // the first server carrying it.
    zoneNames.clear();
    for (ServerData serverData : serverList) {
      if (!zoneNames.contains(serverData.zoneName)) {
        zoneNames.add(serverData.zoneName);
      }
    }

    Intent intent = new Intent(IntegralFlowQueryActivity.this.getApplicationContext(),
        AssistantDataSelectActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_point));
    intent.putExtra("TITLE", getString(R.string.assistant_selectZone));
    intent.putStringArrayListExtra("DATA_LIST", zoneNames);
    intent.putExtra("DATA", zoneText.getText().toString());
    // Request code 2 is routed by onActivityResult to setZone.
    startActivityForResult(intent, 2);
  }

  @OnClick(R.id.item_flow_gold_query_selectAccount_button)
  @CheckNetAnnotation
  public void onAccountSelectButtonClicked() {
    // Runs through the network-check aspect before opening the account list
    JoinPoint joinPoint = Factory.makeJP(accountSelectPointcut, this, this);
    // The body lives in openAccountSelect, and aroundOpenAccountSelect runs it only after the
    // network check lets it through.
    aroundOpenAccountSelect(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only result code 200 counts; any other result leaves the current selections unchanged.
    if (requestCode == 1 && resultCode == 200) {
      setAccount(data.getStringExtra("DATA"));
    } else if (requestCode == 2 && resultCode == 200) {
      setZone(data.getStringExtra("DATA"));
    } else if (requestCode == 5 && resultCode == 200) {
      setQueryType(data.getStringExtra("DATA"));
    }
  }

  @OnClick(R.id.item_flow_gold_query_selectArea_button)
  public void onAreaSelectButtonClicked() {
    // Servers are loaded per account, so a zone can only be picked once an account is set.
    if (TextUtils.isEmpty(accountId)) {
      showToast2(getString(R.string.assistant_selectAccount));
      return;
    }

    getServerList();
  }

  @OnClick(R.id.actionbar_left_img)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    dismissProgress();
    // Stops the countdown and runs onFinish directly so the send button is reset.
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer.onFinish();
    }

    if (roleDetailsPresenter != null) {
      roleDetailsPresenter.detachView();
    }

    if (queryPresenter != null) {
      queryPresenter.detachView();
    }

    if (captchaClient != null) {
      captchaClient.destroy();
    }
  }

  @OnClick(R.id.item_flow_gold_query_startTime_button)
  public void onStartTimeClicked() {
    // The picked date replaces startCalendar outright, and the change also clears the typed code
    // and stops the countdown.
    showDatePicker(startCalendar, new OnDateSelectedListener() {
      @Override
      public void onDateSelected(Calendar calendar) {
        startCalendar = calendar;
        updateTimeTexts();
        resetCaptchaState();
      }
    });
  }

  @OnClick(R.id.item_flow_gold_query_endTime_button)
  public void onEndTimeClicked() {
    // Same as the start handler, but it replaces endCalendar.
    showDatePicker(endCalendar, new OnDateSelectedListener() {
      @Override
      public void onDateSelected(Calendar calendar) {
        endCalendar = calendar;
        updateTimeTexts();
        resetCaptchaState();
      }
    });
  }

  @OnClick(R.id.item_flow_gold_query_next_button)
  public void onNextButtonClicked() {
    String captcha = verifyCodeEdit.getText().toString();
    // Selections are validated before the empty-code check, so a missing selection is reported
    // first.
    if (!validateQuery()) {
      return;
    }

    if (TextUtils.isEmpty(captcha)) {
      showToast2(getString(R.string.recharge_record_inputVerifyCode));
      return;
    }

    // Network-checked; when allowed, doVerifyCaptcha stores the code, shows progress and asks
    // queryPresenter to check it.
    verifyCaptcha(accountId, captcha);
  }

  @Override
  protected void onPause() {
    super.onPause();
    dismissProgress();
  }

  @OnClick(R.id.item_flow_gold_query_selectType_button)
  public void onTypeSelectClicked() {
    Intent intent = new Intent(getApplicationContext(),
        AssistantDataSelectActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_point));
    intent.putExtra("TITLE", getString(R.string.item_flow_query_selectType));
    intent.putExtra("DATA", queryType);
    intent.putStringArrayListExtra("DATA_LIST", queryTypes);
    // Request code 5 is routed by onActivityResult to setQueryType.
    startActivityForResult(intent, 5);
  }

  @OnClick(R.id.item_flow_gold_query_verifycode_send)
  public void onVerifyCodeSendClicked() {
    // Uses the same validation as the next button, then returns early when
    // UtilTools.isRepeatedCall reports true, before the captcha opens.
    if (!validateQuery()) {
      return;
    }

    if (UtilTools.isRepeatedCall()) {
      return;
    }

    startCaptchaVerify();
  }

  private void startCaptchaVerify() {
    // On a successful challenge the countdown starts, and the converted captcha result goes to
    // queryPresenter.queryItemFlowByDate with the account; an unsuccessful result or a failure
    // starts nothing.
    captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
      @Override
      public void onSuccess(boolean isSuccess, String code) {
        if (isSuccess) {
          countDownTimer.start();
          String b64 = UtilTools.convertCaptchaKeys(code);
          queryPresenter.queryItemFlowByDate(accountId, b64);
        }
      }
    }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
      @Override
      public void onFailure(String exception) {

      }
    }).verifyWithCaptcha();
  }

  private String getStartTimeString() {
    // Padded to cover whole days, as yyyy-MM-dd 00:00:00 for the start and yyyy-MM-dd 23:59:59 for
    // the end, so both end days are included.
    return dateFormat.format(startCalendar.getTime()) + " 00:00:00";
  }

  private String getEndTimeString() {
    return dateFormat.format(endCalendar.getTime()) + " 23:59:59";
  }

  private boolean isRangeTooLong() {
    // Cloned so the check does not move startCalendar. The end may fall exactly three calendar
    // months later; Calendar.add clamps the day, so a start on a 31st with a 30-day target month
    // limits the end at the 30th.
    Calendar maxEnd = (Calendar) startCalendar.clone();
    maxEnd.add(Calendar.MONTH, 3);
    return endCalendar.after(maxEnd);
  }

  /**
   * Changes the given calendar in place; callers rely on that change, not on a returned copy.
   */
  private void clearTimeOfDay(Calendar calendar) {
    calendar.set(Calendar.HOUR_OF_DAY, 0);
    calendar.set(Calendar.MINUTE, 0);
    calendar.set(Calendar.SECOND, 0);
    calendar.set(Calendar.MILLISECOND, 0);
  }

  @Override
  public void showRoleList(ArrayList<RoleData> roleList) {

  }

  @Override
  public void showRoleDetails(RoleDetailsData roleDetails) {

  }

  @Override
  public void onRoleListFailed(int code, String message) {
  }

  @Override
  public void onRoleError(int code, String message) {
    // Also ends the server-list progress, so a failed load shows the message and leaves the zone
    // picker closed.
    dismissProgress();
    Log.d("EncryptLock_IntegralFlow", "GetServerListFailed code:" + code + " message:" + message);
    showToast2(message);
  }

  @Override
  public void onServerFailed(int code, String message) {
  }

  @Override
  public void showItemFlowVerify(TransferVerifyData data) {
    dismissProgress();
    Intent intent = new Intent(getApplicationContext(), IntegralFlowResultActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_integralResultTitle));
    intent.putExtra("ACCOUNT", accountId);
    // selectedServer was checked non-null by validateQuery before the code was submitted; the time
    // strings span whole days.
    intent.putExtra("ZONENAME", selectedServer.zoneName);
    intent.putExtra("ZONE_CODE", selectedServer.zoneCode);
    intent.putExtra("START_TIME", getStartTimeString());
    intent.putExtra("END_TIME", getEndTimeString());
    intent.putExtra("QUERY_TYPE", queryType);
    intent.putExtra("CAPTCHA", captchaCode);
    intent.putExtra("CAPTCHA_SN", data.captchaSn);
    startActivity(intent);
  }

  @Override
  public void showItemFlowMessage(String message) {
    showToast2(message);
  }

  @Override
  public void onItemFlowError(int code, String message) {
    Log.d("EncryptLock_IntegralFlow", "GetIntegralFlowCaptchaFailed code:" + code + " message:" + message);
    showToast2(message);
    // Stops the countdown and runs onFinish so the send button is usable again at once after the
    // failure.
    countDownTimer.cancel();
    countDownTimer.onFinish();
  }

  @Override
  public void onItemFlowFailed(int code, String message) {
    // Unlike onItemFlowError, leaves the countdown running.
    dismissProgress();
    Log.d("EncryptLock_IntegralFlow", "VerifyIntegralFlowCaptchaFailed code:" + code + " message:" + message);
    showToast2(message);
  }

  @CheckNetAnnotation
  private void getServerList() {
    // Runs through the network-check aspect before requesting the server list
    JoinPoint joinPoint = Factory.makeJP(serverListPointcut, this, this);
    // requestServerList shows progress and asks roleDetailsPresenter for the current account's
    // servers; both showServerList and onRoleError dismiss that progress.
    aroundGetServerList(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  private void setAccount(String account) {
    // Empty or unchanged values are ignored. A new account clears the zone, because the servers
    // were loaded for the previous account, and it also clears the typed code.
    if (TextUtils.isEmpty(account) || account.equals(accountId)) {
      return;
    }

    accountId = account;
    accountText.setText(account);
    clearSelectedServer();
    resetCaptchaState();
  }

  private void setZone(String zone) {
    // Compared against the shown text, and the first server whose zoneName equals the pick becomes
    // selectedServer.
    if (TextUtils.isEmpty(zone) || zone.equals(zoneText.getText().toString())) {
      return;
    }

    zoneText.setText(zone);
    for (ServerData serverData : serverList) {
      if (zone.equals(serverData.zoneName)) {
        selectedServer = serverData;
        break;
      }
    }

    resetCaptchaState();
  }

  private void setQueryType(String type) {
    if (TextUtils.isEmpty(type) || type.equals(queryType)) {
      return;
    }

    queryType = type;
    typeText.setText(queryType);
    resetCaptchaState();
  }

  private void updateTimeTexts() {
    startTimeText.setText(dateFormat.format(startCalendar.getTime()));
    endTimeText.setText(dateFormat.format(endCalendar.getTime()));
  }

  /**
   * Any change to a query field voids the typed code: the input is emptied and the countdown
   * stopped, with onFinish run directly to re-enable and relabel the send button.
   */
  private void resetCaptchaState() {
    verifyCodeEdit.setText("");
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer.onFinish();
    }
  }

  private void clearSelectedServer() {
    selectedServer = null;
    zoneText.setText("");
  }

  private void showDatePicker(Calendar initialCalendar, final OnDateSelectedListener listener) {
    // Opens on initialCalendar's date. DatePicker months are 0-based like Calendar.MONTH, so they
    // pass straight through. The listener receives a fresh calendar at midnight, and
    // initialCalendar is left as it was.
    DatePickerDialog dialog = new DatePickerDialog(
        IntegralFlowQueryActivity.this,
        new DatePickerDialog.OnDateSetListener() {
          @Override
          public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            clearTimeOfDay(calendar);
            listener.onDateSelected(calendar);
          }
        },
        initialCalendar.get(Calendar.YEAR),
        initialCalendar.get(Calendar.MONTH),
        initialCalendar.get(Calendar.DAY_OF_MONTH)
    );
    dialog.show();
  }

  private boolean validateQuery() {
    // Checks account, zone, type, start not after end, then the three-month limit, toasting the
    // first failure; equal start and end, meaning one day, passes.
    if (TextUtils.isEmpty(accountId)) {
      showToast2(getString(R.string.assistant_selectAccount));
      return false;
    }

    if (selectedServer == null) {
      showToast2(getString(R.string.assistant_selectZone));
      return false;
    }

    if (TextUtils.isEmpty(queryType)) {
      showToast2(getString(R.string.item_flow_query_selectType));
      return false;
    }

    if (startCalendar.after(endCalendar)) {
      showToast2(getString(R.string.item_flow_query_timeRangeError));
      return false;
    }

    if (isRangeTooLong()) {
      showToast2(getString(R.string.item_flow_query_timeRangeTooLong));
      return false;
    }

    return true;
  }

  @CheckNetAnnotation
  private void verifyCaptcha(String account, String captcha) {
    // Runs through the network-check aspect before verifying the captcha
    JoinPoint joinPoint = Factory.makeJP(captchaPointcut, this, this, account, captcha);
    // Account and captcha travel with the join point so doVerifyCaptcha receives them after the
    // check.
    aroundVerifyCaptcha(this, account, captcha, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
  }

  /**
   * Static descriptions of the three network-checked methods, built once by the static initializer
   * and used to make each call's join point.
   */
  private static JoinPoint.StaticPart accountSelectPointcut;
  private static JoinPoint.StaticPart serverListPointcut;
  private static JoinPoint.StaticPart captchaPointcut;

  private static void initPointcuts() {
    Factory factory = new Factory("IntegralFlowQueryActivity.java", IntegralFlowQueryActivity.class);
    // Each describes a method by modifiers, name, declaring type and parameters; the around
    // helpers resolve that method to look for CheckNetAnnotation.
    accountSelectPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onAccountSelectButtonClicked", "com.velberia.android.cat.ui.activity.assistant.itemFlowQuery.IntegralFlowQueryActivity", "", "", "", "void"), 178);
    serverListPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "getServerList", "com.velberia.android.cat.ui.activity.assistant.itemFlowQuery.IntegralFlowQueryActivity", "", "", "", "void"), 206);
    captchaPointcut = factory.makeSJP("method-execution", factory.makeMethodSig("2", "verifyCaptcha", "com.velberia.android.cat.ui.activity.assistant.itemFlowQuery.IntegralFlowQueryActivity", "java.lang.String:java.lang.String", "account:captcha", "", "void"), 378);
  }

  static {
    initPointcuts();
  }

  // ==== Generated helper: onAccountSelectButtonClicked ====

  private static final void openAccountSelect(IntegralFlowQueryActivity target, org.aspectj.lang.JoinPoint joinPoint) {
    // Request code 1 is routed to setAccount, and DATA carries the currently shown account.
    Intent intent = new Intent(target.getApplicationContext(), AccountSelectActivity.class);
    intent.putExtra("ACTIONBAR_TITLE", target.getString(R.string.item_flow_query_point));
    intent.putExtra("TITLE", target.getString(R.string.assistant_selectAccount));
    intent.putExtra("DATA", target.accountText.getText().toString());
    target.startActivityForResult(intent, 1);
  }

  /**
   * When the described method carries CheckNetAnnotation and a context is found without a network,
   * it shows the network dialog and returns "" without running the body; otherwise it runs
   * openAccountSelect and returns null.
   */
  private static final Object aroundOpenAccountSelect(IntegralFlowQueryActivity target, org.aspectj.lang.JoinPoint call, CheckNetAspectJ aspectInstance, ProceedingJoinPoint joe) {
    MethodSignature ms = (MethodSignature) joe.getSignature();
    if (ms.getMethod().getAnnotation(CheckNetAnnotation.class) != null) {
      Context context = aspectInstance.getContextOf(joe.getThis());
      if (context != null) {
        if (!UtilTools.isNetworkAvailable(context)) {
          DialogUtil.showNetworkDialogOnUi(context);
          return "";
        }
      } else {
        Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
      }
    }
    openAccountSelect(target, joe);
    return null;
  }

  // ==== Generated helper: getServerList ====

  private static final void requestServerList(IntegralFlowQueryActivity target, org.aspectj.lang.JoinPoint joinPoint) {
    // Started before the request, and dismissed later by showServerList or onRoleError.
    target.showProgressDialog("", false);
    target.roleDetailsPresenter.loadServerList(target.accountId);
  }

  /**
   * Same network check as aroundOpenAccountSelect, guarding requestServerList.
   */
  private static final Object aroundGetServerList(IntegralFlowQueryActivity target, org.aspectj.lang.JoinPoint call, CheckNetAspectJ aspectInstance, ProceedingJoinPoint joe) {
    MethodSignature ms = (MethodSignature) joe.getSignature();
    if (ms.getMethod().getAnnotation(CheckNetAnnotation.class) != null) {
      Context context = aspectInstance.getContextOf(joe.getThis());
      if (context != null) {
        if (!UtilTools.isNetworkAvailable(context)) {
          DialogUtil.showNetworkDialogOnUi(context);
          return "";
        }
      } else {
        Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
      }
    }
    requestServerList(target, joe);
    return null;
  }

  // ==== Generated helper: verifyCaptcha ====

  private static final void doVerifyCaptcha(IntegralFlowQueryActivity target, String account, String captcha, org.aspectj.lang.JoinPoint joinPoint) {
    // Stored before the request so showItemFlowVerify can forward the same code as CAPTCHA.
    target.captchaCode = captcha;
    target.showProgressDialog("", false);
    target.queryPresenter.queryItemFlowByType(account, captcha);
  }

  /**
   * Same network check as aroundOpenAccountSelect, guarding doVerifyCaptcha and passing account
   * and captcha through.
   */
  private static final Object aroundVerifyCaptcha(IntegralFlowQueryActivity target, String account, String captcha, org.aspectj.lang.JoinPoint call, CheckNetAspectJ aspectInstance, ProceedingJoinPoint joe) {
    MethodSignature ms = (MethodSignature) joe.getSignature();
    if (ms.getMethod().getAnnotation(CheckNetAnnotation.class) != null) {
      Context context = aspectInstance.getContextOf(joe.getThis());
      if (context != null) {
        if (!UtilTools.isNetworkAvailable(context)) {
          DialogUtil.showNetworkDialogOnUi(context);
          return "";
        }
      } else {
        Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
      }
    }
    doVerifyCaptcha(target, account, captcha, joe);
    return null;
  }
}
