/*
 * Collects an account, a zone, a query type and a date range, then runs a two-step verification
 * before opening the point card flow result screen. The account and the type are chosen in
 * separate picker activities and come back through onActivityResult. Zones come from a server list
 * that the role details presenter loads for the chosen account. Tapping send checks the inputs,
 * runs a GeeTest captcha, passes its converted result to the item flow presenter and locks the
 * send button for 60 seconds. Submitting the typed code calls the presenter again, and its success
 * callback forwards every selection plus the returned captcha serial to the result activity.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.app.DatePickerDialog;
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
import com.velberia.android.cat.utils.UtilTools;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 交易点卡查询界面
 */
public class PointCardFlowQueryActivity extends BaseActivity implements RoleDetailsSelectView, ItemFlowQueryView {
    /**
     * Captcha ID handed to the GeeTest client in initData.
     */
    private static final String APPKEY = "YOUR_GEETEST_CAPTCHA_ID";
    /**
     * Suffixes added to a yyyy-MM-dd day, so the range sent to the result screen runs from the
     * first second of the start day to the last second of the end day.
     */
    private static final String MSG_ENDTIME = " 23:59:59";
    private static final String MSG_STARTTIME = " 00:00:00";
    /**
     * Chosen account, empty until the account picker returns one; checkQueryParams will not
     * continue without it.
     */
    private String account;
    /**
     * Code the user typed at submission, kept so the result screen receives the same value that
     * was submitted.
     */
    private String captcha;
    /**
     * Start and end days are always set to midnight by resetTimeOfDay, so comparing them depends
     * only on the date.
     */
    private Calendar endCalendar;
    @BindView(R.id.item_flow_gold_query_endTime_text)
    TextView endTimeText;
    private Calendar startCalendar;
    @BindView(R.id.item_flow_gold_query_startTime_text)
    TextView startTimeText;
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.item_flow_gold_query_selectAccount_text)
    TextView accountText;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_gold_query_selectArea_text)
    TextView zoneText;
    @BindView(R.id.item_flow_gold_query_selectType_text)
    TextView typeText;
    @BindView(R.id.item_flow_gold_query_verifycode_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.item_flow_gold_query_verifycode_send)
    TextView verifyCodeSend;
    /**
     * Locks the send button while a code is pending; cancelling it and calling onFinish by hand
     * unlocks the button early.
     */
    private CountDownTimer countDownTimer;
    private GTCaptcha4Client captchaClient;
    private SimpleDateFormat simpleDateFormat;
    /**
     * Server matched to the chosen zone; null until a zone is picked, and reset to null whenever
     * the account changes.
     */
    private ServerData selectedServer;
    private RoleDetailsSelectPresenter roleDetailsPresenter;
    private ItemFlowQueryPresenter itemFlowPresenter;

    private String queryType;
    /**
     * Distinct zone names offered in the zone picker, in the order they first appear in the server
     * list.
     */
    private final ArrayList<String> zoneNames = new ArrayList<>();
    /**
     * Full server list for the current account, searched by setZone to map a picked zone name back
     * to its server.
     */
    private final ArrayList<ServerData> servers = new ArrayList<ServerData>();


    /**
     * Labels for gain, loss and all, passed to the type picker as its list.
     */
    private final ArrayList<String> typeOptions = new ArrayList();


    @Override
    protected void initView() {
        super.initView();

        // Both presenters are attached here and detached in onDestroy; their results arrive
        // through the view interfaces this activity implements.
        this.roleDetailsPresenter = new RoleDetailsSelectPresenterImpl();
        this.roleDetailsPresenter.attachView(this);
        this.itemFlowPresenter = new ItemFlowQueryPresenterImpl();
        this.itemFlowPresenter.attachView(this);
        // Cleared first so the three labels appear only once even if initView runs again.
        this.typeOptions.clear();
        this.typeOptions.add(getString(R.string.item_flow_query_typeGain));
        this.typeOptions.add(getString(R.string.item_flow_query_typeLose));
        this.typeOptions.add(getString(R.string.item_flow_query_typeAll));
        // Runs 60 seconds with a tick each second; it only starts after a captcha succeeds in
        // startCaptchaVerification.
        this.countDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onFinish() {
                TextView textView = verifyCodeSend;
                // The button is touched only when the bound field is non-null.
                if (textView != null) {
                    textView.setEnabled(true);
                    verifyCodeSend.setText(getString(R.string.recharge_record_clickSend));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {

                TextView textView = verifyCodeSend;

                if (textView != null) {
                    textView.setEnabled(false);
                    // Integer division drops the fraction, so 4,500 ms left shows as 4s.
                    verifyCodeSend.setText((millisUntilFinished / 1000) + "s");
                }
            }
        };

    }

    @Override
    protected void initData() {
        this.backButton.setVisibility(View.VISIBLE);
        this.actionbarTitle.setText(getString(R.string.item_flow_query_card));
        // The type starts as all, so a first query can run without opening the type picker.
        this.queryType = getString(R.string.item_flow_query_typeAll);
        this.typeText.setText(this.queryType);
        this.simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // End is today at midnight and start is six days earlier at midnight; with inclusive day
        // bounds the default range covers seven days, today and the six before it.
        Calendar instance = Calendar.getInstance();
        this.endCalendar = instance;
        resetTimeOfDay(instance);
        Calendar instance2 = Calendar.getInstance();
        this.startCalendar = instance2;
        instance2.add(Calendar.DATE, -6);
        resetTimeOfDay(this.startCalendar);
        updateTimeTexts();

        // Chinese UI, a 10-second timeout given in milliseconds, and the dialog closes on an
        // outside tap.
        GTCaptcha4Config build = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10 * 1000)
                .setCanceledOnTouchOutside(true)
                .build();
        this.captchaClient = GTCaptcha4Client.getClient(this)
                .init(APPKEY, build);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still open from a pending request.
        dismissProgress();

        CountDownTimer countDownTimer = this.countDownTimer;
        // Cancel stops further ticks; calling onFinish directly also restores the send button's
        // label and enabled state.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            this.countDownTimer.onFinish();
        }
        RoleDetailsSelectPresenter roleDetailsSelectPresenter = this.roleDetailsPresenter;
        if (roleDetailsSelectPresenter != null) {
            roleDetailsSelectPresenter.detachView();
        }
        ItemFlowQueryPresenter itemFlowQueryPresenter = this.itemFlowPresenter;
        if (itemFlowQueryPresenter != null) {
            itemFlowQueryPresenter.detachView();
        }

        if (this.captchaClient != null) {
            this.captchaClient.destroy();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_point_card_query_view;
    }

    /**
     * Opens the account picker with the current account preselected; the choice returns under
     * request code 1.
     */
    @OnClick({2131296710})
    @CheckNetAnnotation
    public void onAccountSelectButtonClicked() {
        Intent intent = new Intent(this.getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", this.getString(R.string.item_flow_query_card));
        intent.putExtra("TITLE", this.getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", this.accountText.getText().toString());
        this.startActivityForResult(intent, 1);
    }

    @OnClick({2131296382})
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @OnClick({2131296705})
    public void onEndTimeClicked() {
        // The picker opens on the current end day; the picked day replaces the field, then the
        // shown text and the pending code are reset.
        showDatePicker(this.endCalendar, new OnDateSelectedListener() {
            public void onDateSelected(Calendar calendar) {
                endCalendar = calendar;
                updateTimeTexts();
                resetCaptchaCountdown();
            }
        });
    }

    @OnClick({2131296722})
    public void onTypeSelectClicked() {
        // Current type is preselected and the choice returns under request code 5.
        Intent intent = new Intent(this.getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", this.getString(R.string.item_flow_query_card));
        intent.putExtra("TITLE", this.getString(R.string.item_flow_query_selectType));
        intent.putExtra("DATA", this.queryType);
        intent.putStringArrayListExtra("DATA_LIST", this.typeOptions);
        this.startActivityForResult(intent, 5);
    }

    /**
     * Second step: checks the inputs again, then submits the typed code; with an empty code only a
     * toast is shown.
     */
    @OnClick({2131296708})
    public void onNextButtonClicked() {
        String textString = this.verifyCodeEdit.getText().toString();

        if (!checkQueryParams()) {
            return;
        }
        if (!TextUtils.isEmpty(textString)) {
            verifyCaptcha(account, textString);
            return;
        }
        showToast2(getString(R.string.recharge_record_inputVerifyCode));
    }

    @OnClick({2131296725})
    public void onStartTimeClicked() {
        // Same flow as the end date, applied to the start day.
        showDatePicker(startCalendar, new OnDateSelectedListener() {
            public void onDateSelected(Calendar calendar) {
                startCalendar = calendar;
                updateTimeTexts();
                resetCaptchaCountdown();
            }
        });
    }

    @OnClick({2131296713})
    public void onAreaSelectButtonClicked() {
        // Zones depend on the account, so the server list is loaded only once an account has been
        // chosen.
        if (!TextUtils.isEmpty(this.account)) {
            getServerList();
        } else {
            showToast2(getString(R.string.assistant_selectAccount));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 200 is accepted; any other result leaves the current selection
        // unchanged.
        super.onActivityResult(requestCode, resultCode, data);
        // request codes: 1 account, 2 zone, 5 query type
        if (requestCode == 1 && resultCode == 200) {
            this.setAccount(data.getStringExtra("DATA"));
        } else if (requestCode == 2 && resultCode == 200) {
            this.setZone(data.getStringExtra("DATA"));
        } else if (requestCode == 5 && resultCode == 200) {
            this.setQueryType(data.getStringExtra("DATA"));
        }
    }


    private void setQueryType(String s) {
        // Picking the type already shown does nothing, so an unchanged type keeps the pending
        // code.
        if (!TextUtils.isEmpty(s) && !s.equals(this.queryType)) {
            this.queryType = s;
            this.typeText.setText(s);
            this.resetCaptchaCountdown();
        }
    }

    @Override
    public void showRoleList(ArrayList<RoleData> roleList) {
    }

    @Override
    public void showServerList(ArrayList<ServerData> list) {
        this.dismissProgress();
        // A null or empty list only closes the progress dialog and opens no picker.
        if (list != null && !list.isEmpty()) {
            this.servers.clear();
            this.servers.addAll(list);
            this.zoneNames.clear();
            for (ServerData s : list) {
                // Several servers can share a zone name; contains keeps each name once, so servers
                // in zones A, A and B give the picker A and B.
                if (!this.zoneNames.contains(s.zoneName)) {
                    this.zoneNames.add(s.zoneName);
                }
            }
            // The current zone text is preselected and the choice returns under request code 2.
            Intent intent = new Intent(this.getApplicationContext(), AssistantDataSelectActivity.class);
            intent.putExtra("ACTIONBAR_TITLE", this.getString(R.string.item_flow_query_card));
            intent.putExtra("TITLE", this.getString(R.string.assistant_selectZone));
            intent.putStringArrayListExtra("DATA_LIST", this.zoneNames);
            intent.putExtra("DATA", this.zoneText.getText().toString());
            this.startActivityForResult(intent, 2);
        }
    }

    @Override
    public void showItemFlowVerify(TransferVerifyData transferVerifyData) {
        // Success of the code submission: the stored selections, the day bounds with their time
        // suffixes, the typed code and the serial from the response are passed to the result
        // screen.
        this.dismissProgress();
        Intent intent = new Intent(this.getApplicationContext(), PointCardFlowResultActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", this.getString(R.string.item_flow_query_pointCardResultTitle));
        intent.putExtra("ACCOUNT", this.account);
        intent.putExtra("ZONENAME", this.selectedServer.zoneName);
        intent.putExtra("ZONE_CODE", this.selectedServer.zoneCode);
        intent.putExtra("START_TIME", this.getStartTimeText());
        intent.putExtra("END_TIME", this.getEndTimeText());
        intent.putExtra("QUERY_TYPE", this.queryType);
        intent.putExtra("CAPTCHA", this.captcha);
        intent.putExtra("CAPTCHA_SN", transferVerifyData.captchaSn);
        this.startActivity(intent);
    }

    @Override
    public void showItemFlowMessage(String s) {
        this.showToast2(s);
    }

    @Override
    public void showRoleDetails(RoleDetailsData roleDetailsData) {
    }


    @Override
    public void onRoleListFailed(int code, String message) {
    }

    @Override
    public void onRoleError(int code, String message) {
        // Closes the progress dialog and logs the code before showing the returned message.
        this.dismissProgress();
        Log.d("EncryptLock_PointCardFlow", "GetServerListFailed code:" + code + " message:" + message);
        this.showToast2(message);
    }

    @Override
    public void onServerFailed(int code, String message) {
    }

    @Override
    public void onItemFlowFailed(int code, String message) {
        // Closes the progress dialog opened by verifyCaptcha, then shows the error.
        this.dismissProgress();
        Log.d("EncryptLock_PointCardFlow", "VerifyPointCardFlowCaptchaFailed code:" + code + " message:" + message);
        this.showToast2(message);
    }

    @Override
    public void onItemFlowError(int code, String message) {
        // Leaves the progress dialog alone; the countdown is stopped and the send button restored
        // so a new code can be requested at once.
        Log.d("EncryptLock_PointCardFlow", "GetPointCardFlowCaptchaFailed code:" + code + " message:" + message);
        this.showToast2(message);
        this.countDownTimer.cancel();
        this.countDownTimer.onFinish();
    }

    private void startCaptchaVerification() {
        // Listeners are added before verifyWithCaptcha shows the dialog; only a successful result
        // starts the countdown and calls the presenter.
        this.captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
                    @Override
                    public void onSuccess(boolean result, String captchaResult) {
                        if (result) {
                            PointCardFlowQueryActivity.this.countDownTimer.start();
                            // The raw captcha result is converted by UtilTools before it is passed
                            // to queryItemFlowByDate.
                            captchaResult = UtilTools.convertCaptchaKeys(captchaResult);
                            itemFlowPresenter.queryItemFlowByDate(account, captchaResult);
                        }
                    }
                })
                .addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
                    @Override
                    public void onFailure(String s) {
                    }
                })
                .verifyWithCaptcha();
    }

    private void showDatePicker(Calendar calendar, OnDateSelectedListener listener) {

        // DatePicker months are zero-based like Calendar.MONTH, so year, month and day pass
        // between them unchanged.
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker datePicker, int year, int month, int dayOfMonth) {
                // A fresh Calendar is built, so the listener replaces the field instead of
                // changing the calendar the picker opened with.
                Calendar instance = Calendar.getInstance();
                instance.set(Calendar.YEAR, year);
                instance.set(Calendar.MONTH, month);
                instance.set(Calendar.DATE, dayOfMonth);
                resetTimeOfDay(instance);
                listener.onDateSelected((instance));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE));
        dialog.show();
    }

    /**
     * Clears hour, minute, second and millisecond so two calendars on the same day compare as
     * equal.
     */
    private void resetTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog when the screen leaves the foreground.
        this.dismissProgress();
    }

    private void setAccount(String account) {
        // A new, different account clears the chosen zone, because zones belong to the account's
        // server list.
        if (!TextUtils.isEmpty(account) && !account.equals(this.account)) {
            this.account = account;
            this.accountText.setText(account);
            this.clearSelectedZone();
            this.resetCaptchaCountdown();
        }
    }

    private void setZone(String zoneName) {
        // Ignored when empty or equal to the zone already shown; otherwise the first server whose
        // zone name matches becomes the selected server.
        if (!TextUtils.isEmpty(zoneName) && !zoneName.equals(this.zoneText.getText().toString())) {
            this.zoneText.setText(zoneName);
            for (ServerData server : this.servers) {
                if (zoneName.equals(server.zoneName)) {
                    this.selectedServer = server;
                    break;
                }
            }
            this.resetCaptchaCountdown();
        }
    }

    private void updateTimeTexts() {
        // Shows only the yyyy-MM-dd day; the time suffixes are added in getStartTimeText and
        // getEndTimeText.
        this.startTimeText.setText(this.simpleDateFormat.format(this.startCalendar.getTime()));
        this.endTimeText.setText(this.simpleDateFormat.format(this.endCalendar.getTime()));
    }

    private void resetCaptchaCountdown() {
        // Clears the typed code and unlocks the send button, since a code requested for older
        // inputs no longer applies.
        this.verifyCodeEdit.setText("");
        CountDownTimer countDownTimer = this.countDownTimer;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }


    private void clearSelectedZone() {
        // The empty zone text also lets setZone accept the same zone name again after an account
        // change.
        this.selectedServer = null;
        this.zoneText.setText("");
    }

    private boolean checkQueryParams() {
        // Checks run in order and stop at the first failure, so only one toast appears: account,
        // zone, type, start after end, then range length.
        if (TextUtils.isEmpty(this.account)) {
            this.showToast2(getString(R.string.assistant_selectAccount));
            return false;
        }
        if (this.selectedServer == null) {
            this.showToast2(getString(R.string.assistant_selectZone));
            return false;
        }
        if (TextUtils.isEmpty(this.queryType)) {
            this.showToast2(getString(R.string.item_flow_query_selectType));
            return false;
        }
        if (this.startCalendar.after(this.endCalendar)) {
            this.showToast2(getString(R.string.item_flow_query_timeRangeError));
            return false;
        }
        if (this.isRangeTooLong()) {
            this.showToast2(getString(R.string.item_flow_query_timeRangeTooLong));
            return false;
        }
        return true;
    }

    // The end date may lie at most three months after the start date
    private boolean isRangeTooLong() {
        // Copies the start day and adds three months: a start on the 15th allows an end up to the
        // 15th three months later, since after is strict and equal days pass.
        Calendar instance = Calendar.getInstance();
        instance.setTime(this.startCalendar.getTime());
        instance.add(Calendar.MONTH, 3);
        return this.endCalendar.after(instance);
    }

    @CheckNetAnnotation
    private void getServerList() {
        // Opens a non-cancelable progress dialog; showServerList or onRoleError closes it.
        this.showProgressDialog("", false);
        this.roleDetailsPresenter.loadServerList(this.account);
    }

    @OnClick({2131296729})
    public void onVerifyCodeSendClicked() {
        // First step: inputs are checked before the captcha, and UtilTools.isRepeatedCall gates
        // the call so a call it reports as repeated starts nothing.
        if (checkQueryParams()) {
            if (!UtilTools.isRepeatedCall()) {
                startCaptchaVerification();
            }
        }
    }

    @CheckNetAnnotation
    private void verifyCaptcha(String account, String captcha) {
        // Keeps the code so showItemFlowVerify can forward it, then shows progress until a
        // presenter callback closes it.
        this.captcha = captcha;
        this.showProgressDialog("", false);
        this.itemFlowPresenter.queryItemFlowByType(account, captcha);
    }

    private String getStartTimeText() {
        // A start day formatted as yyyy-MM-dd becomes yyyy-MM-dd 00:00:00.
        return this.simpleDateFormat.format(this.startCalendar.getTime()) + MSG_STARTTIME;
    }

    private String getEndTimeText() {
        // An end day formatted as yyyy-MM-dd becomes yyyy-MM-dd 23:59:59, so the whole end day is
        // included.
        return this.simpleDateFormat.format(this.endCalendar.getTime()) + MSG_ENDTIME;
    }


    /**
     * Callback used by showDatePicker to give the picked midnight-based day back to the start or
     * end handler.
     */
    private interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
}
