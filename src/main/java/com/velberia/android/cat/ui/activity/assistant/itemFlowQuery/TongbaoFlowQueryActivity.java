/*
 * Collects a tongbao flow query from the user and, once a typed verification code is accepted,
 * opens TongbaoFlowResultActivity with the whole query. An account is picked first (request 1);
 * the zone list is then loaded through the role presenter for that account, and its zones are
 * offered in a picker (request 2), while the query type uses its own picker (request 5). The send
 * button runs a GeeTest check and then asks the flow presenter for a code, starting a 60-second
 * countdown. The next button sends the typed code for checking. Changing any selection clears the
 * typed code and resets the countdown.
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
 * @Description : 通宝流向查询
 */
public class TongbaoFlowQueryActivity extends BaseActivity implements RoleDetailsSelectView, ItemFlowQueryView {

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

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    /**
     * Both presenters are created and attached in initView and detached in onDestroy; results come
     * back through the RoleDetailsSelectView and ItemFlowQueryView callbacks below.
     */
    private RoleDetailsSelectPresenter roleDetailsPresenter;
    private ItemFlowQueryPresenter flowQueryPresenter;

    /**
     * 选择日期的回调接口
     */
    private interface OnDateSelectedListener {
        /**
         * 日期选中
         *
         * @param calendar Calendar对象
         */
        void onDateSelected(Calendar calendar);
    }

    private static final String TAG = "EncryptLock_TongbaoFlow";

    /**
     * 区域名称列表
     */
    private final ArrayList<String> zoneNames = new ArrayList<>();
    /**
     * Every ServerData from the last server-list load, kept so that a zone name picked by name can
     * be mapped back to a server with its zone code.
     */
    private final ArrayList<ServerData> servers = new ArrayList<>();
    /**
     * The three type labels offered by the type picker, in the order gain, lose, all; the selected
     * label itself is what gets stored and passed on.
     */
    private final ArrayList<String> queryTypes = new ArrayList<>();

    /**
     * Drives the 60-second lock on the send-code button after a code request succeeds;
     * resetCaptchaTimer and onItemFlowError stop it early.
     */
    private CountDownTimer captchaCountDownTimer;

    /**
     * Null until a zone is picked and again after the account changes; validateQueryInput refuses
     * to go on while it is null.
     */
    private ServerData selectedServer;
    private String queryType;
    /**
     * Both calendars are kept at midnight by clearTimeOfDay, so before and after comparisons work
     * on whole days.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private SimpleDateFormat dateFormat;
    private String account;
    /**
     * The code last sent by verifyCaptcha, remembered so showItemFlowVerify can forward it
     * together with the returned captchaSn.
     */
    private String captcha;
    private GTCaptcha4Client captchaClient;

    @Override
    protected void initView() {
        super.initView();
        roleDetailsPresenter = new RoleDetailsSelectPresenterImpl();
        roleDetailsPresenter.attachView(this);
        flowQueryPresenter = new ItemFlowQueryPresenterImpl();
        flowQueryPresenter.attachView(this);

        // Clearing first keeps the list at three entries even if initView runs more than once.
        queryTypes.clear();
        queryTypes.add(getString(R.string.item_flow_query_typeGain));
        queryTypes.add(getString(R.string.item_flow_query_typeLose));
        queryTypes.add(getString(R.string.item_flow_query_typeAll));

        // Ticks once per second for 60 seconds. Each tick shows the whole seconds left by integer
        // division, so 45300 ms remaining shows "45s".
        captchaCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Guards against the bound view being null when the timer fires.
                if (verifyCodeSend != null) {
                    verifyCodeSend.setEnabled(false);
                    verifyCodeSend.setText(millisUntilFinished / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                // onFinish puts the button back to its enabled "click to send" state; the other
                // methods also call it by hand, because cancel() alone does not run onFinish.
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
        actionbarTitle.setText(getString(R.string.item_flow_query_tongbao));
        // The default type is the "all" label, matching the third entry of queryTypes, so the
        // picker opens with that entry selected.
        queryType = getString(R.string.item_flow_query_typeAll);
        typeText.setText(queryType);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The default range is the last seven days counting today: end is today at midnight, and
        // start is six days earlier at midnight.
        endCalendar = Calendar.getInstance();
        clearTimeOfDay(endCalendar);
        startCalendar = Calendar.getInstance();
        startCalendar.add(Calendar.DAY_OF_MONTH, -6);
        clearTimeOfDay(startCalendar);
        refreshDateTexts();

        // The captcha client is built once per activity with Chinese UI text, a 10-second timeout
        // and dismissal on an outside touch. It is released in onDestroy.
        GTCaptcha4Config configuration = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_GEETEST_CAPTCHA_ID", configuration);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_tongbao_query_view;
    }

    @Override
    public void showRoleList(ArrayList<RoleData> roles) {

    }

    @Override
    public void showServerList(ArrayList<ServerData> serverDatas) {
        dismissProgress();

        // A null or empty list does nothing beyond closing the progress dialog, so no zone picker
        // opens.
        if (serverDatas != null && !serverDatas.isEmpty()) {
            servers.clear();
            servers.addAll(serverDatas);
            zoneNames.clear();
            // Zone names are de-duplicated in first-seen order, because several servers can share
            // a zone; for example zones A, A, B give the picker list A, B.
            for (ServerData server : serverDatas) {
                if (!zoneNames.contains(server.zoneName)) {
                    zoneNames.add(server.zoneName);
                }
            }
            // 打开选择区域界面
            Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
            intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_tongbao));
            intent.putExtra("TITLE", getString(R.string.assistant_selectZone));
            intent.putStringArrayListExtra("DATA_LIST", this.zoneNames);
            // The current zone text is passed as DATA so the picker can show it as the existing
            // choice.
            intent.putExtra("DATA", zoneText.getText().toString());
            startActivityForResult(intent, 2);
        }
    }

    /**
     * 查询类型选择被点击
     */
    @OnClick(R.id.item_flow_gold_query_selectType)
    public void onTypeSelectClicked() {
        // 打开查询类型选择界面
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_tongbao));
        intent.putExtra("TITLE", getString(R.string.item_flow_query_selectType));
        intent.putExtra("DATA", queryType);
        intent.putStringArrayListExtra("DATA_LIST", queryTypes);
        startActivityForResult(intent, 5);
    }

    /**
     * 账号选择被点击
     */
    @OnClick(R.id.item_flow_gold_query_selectAccount)
    @CheckNetAnnotation
    public void onAccountSelectButtonClicked() {
        // 打开账号选择界面
        Intent intent = new Intent(getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_tongbao));
        intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", accountText.getText().toString());
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each picker returns result code 200 on a choice. Request codes 1, 2 and 5 tell which
        // picker answered. Any other result, including a cancel, is ignored.
        if (requestCode == 1 && resultCode == 200) {
            // 账号选择
            String account = data.getStringExtra("DATA");
            onAccountSelected(account);
        } else if (requestCode == 2 && resultCode == 200) {
            // 区域选择
            String zoneName = data.getStringExtra("DATA");
            onZoneSelected(zoneName);
        } else if (requestCode == 5 && resultCode == 200) {
            // 类型选择
            String typename = data.getStringExtra("DATA");
            onTypeSelected(typename);
        }
    }

    /**
     * 区域选择被点击
     */
    @OnClick(R.id.item_flow_gold_query_selectArea)
    public void onAreaSelectButtonClicked() {
        // The server list is fetched per account, so the zone picker cannot open until an account
        // is chosen.
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
        } else {
            getServerList();
        }
    }

    /**
     * 开始日期被点击
     */
    @OnClick(R.id.item_flow_gold_query_startTime)
    public void onStartTimeClicked() {
        showDatePicker(startCalendar, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // The picked calendar replaces the field rather than being copied into it. Order
                // against endCalendar is checked only later, in validateQueryInput.
                startCalendar = calendar;
                refreshDateTexts();
                resetCaptchaTimer();
            }
        });
    }

    /**
     * 结束日期被点击
     */
    @OnClick(R.id.item_flow_gold_query_endTime)
    public void onEndTimeClicked() {
        showDatePicker(endCalendar, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                endCalendar = calendar;
                refreshDateTexts();
                resetCaptchaTimer();
            }
        });
    }

    /**
     * 发送验证码被点击
     */
    @OnClick(R.id.item_flow_gold_query_verifycode_send)
    public void onVerifyCodeSendClicked() {
        // 判断界面选择是否合法
        if (!validateQueryInput()) {
            return;
        }

        // 确认当前没有重复请求
        if (!UtilTools.isRepeatedCall()) {
            requestCaptcha();
        }
    }

    /**
     * 请求验证码
     */
    private void requestCaptcha() {
        // On a successful GeeTest check the countdown starts at once, and the converted captcha
        // keys go to queryItemFlowByDate together with the account. Failures from the
        // ItemFlowQueryView callbacks undo the countdown in onItemFlowError.
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean success, String captchaKeys) {
                if (success) {
                    captchaCountDownTimer.start();
                    String result = UtilTools.convertCaptchaKeys(captchaKeys);
                    flowQueryPresenter.queryItemFlowByDate(account, result);
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String s) {
            }
        }).verifyWithCaptcha();
    }

    /**
     * 获取服务器列表
     */
    @CheckNetAnnotation
    private void getServerList() {
        // The dialog is closed again in showServerList, onRoleError or onPause.
        showProgressDialog("", false);
        roleDetailsPresenter.loadServerList(account);
    }

    /**
     * 选中了账号
     *
     * @param selectedAccount 账号
     */
    private void onAccountSelected(String selectedAccount) {
        // Picking the same account again keeps the current zone and code. A different account
        // clears the zone, because the servers belong to the old account.
        if (!TextUtils.isEmpty(selectedAccount) && !selectedAccount.equals(account)) {
            account = selectedAccount;
            accountText.setText(account);
            clearSelectedServer();
            resetCaptchaTimer();
        }
    }

    /**
     * 选中了查询类型
     *
     * @param selectedType 查询类型
     */
    private void onTypeSelected(String selectedType) {
        if (!TextUtils.isEmpty(selectedType) && !selectedType.equals(queryType)) {
            queryType = selectedType;
            typeText.setText(selectedType);
            resetCaptchaTimer();
        }
    }

    /**
     * 选中了服务器区
     *
     * @param selectedZoneName 服务器区名称
     */
    private void onZoneSelected(String selectedZoneName) {
        // The server chosen is the first one in servers whose zoneName matches. Re-picking the
        // zone already shown does nothing.
        if (!TextUtils.isEmpty(selectedZoneName) && !selectedZoneName.equals(zoneText.getText().toString())) {
            zoneText.setText(selectedZoneName);
            for (ServerData server : servers) {
                if (selectedZoneName.equals(server.zoneName)) {
                    selectedServer = server;
                    break;
                }
            }
            resetCaptchaTimer();
        }
    }

    /**
     * 重置验证码倒计时
     */
    private void resetCaptchaTimer() {
        // Any change to the query makes a code already typed or requested useless, so the field is
        // emptied and the send button is unlocked at once.
        verifyCodeEdit.setText("");
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
            captchaCountDownTimer.onFinish();
        }
    }

    /**
     * 清除已选择的游戏服务器
     */
    private void clearSelectedServer() {
        selectedServer = null;
        zoneText.setText("");
    }

    /**
     * 下一步被点击
     */
    @OnClick(R.id.item_flow_gold_query_next_button)
    public void onNextButtonClicked() {
        // The code is read before validation, but it is used only when every selection is valid.
        String verifyCaptcha = verifyCodeEdit.getText().toString();

        // 判断界面选择是否合法
        if (!validateQueryInput()) {
            return;
        }

        // An empty code stops here with a prompt and no network call.
        if (TextUtils.isEmpty(verifyCaptcha)) {
            showToast2(getString(R.string.recharge_record_inputVerifyCode));
        } else {
            verifyCaptcha(account, verifyCaptcha);
        }
    }

    /**
     * 校验验证码
     *
     * @param account 当前要查询的账号
     * @param captcha 当前要校验的验证码
     */
    @CheckNetAnnotation
    private void verifyCaptcha(String account, String captcha) {
        // Stored before the request so the result activity receives the same code that the server
        // accepted.
        this.captcha = captcha;

        showProgressDialog("", false);
        flowQueryPresenter.queryItemFlowByType(account, captcha);
    }

    @Override
    public void onRoleError(int failedCode, String errorMsg) {
        dismissProgress();
        Log.d(TAG, "GetServerListFailed code:" + failedCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @Override
    public void onServerFailed(int failedCode, String errorMsg) {

    }

    @Override
    public void showRoleDetails(RoleDetailsData roleDetailsData) {

    }

    @Override
    public void showItemFlowVerify(TransferVerifyData transferVerifyData) {
        dismissProgress();

        // 验证码校验通过，进入查询结果界面
        Intent intent = new Intent(getApplicationContext(), TongbaoFlowResultActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_tongbaoResultTitle));
        intent.putExtra("ACCOUNT", account);
        // Zone name and code come from selectedServer, which validateQueryInput checked for null
        // before the code was sent.
        intent.putExtra("ZONENAME", selectedServer.zoneName);
        intent.putExtra("ZONE_CODE", selectedServer.zoneCode);
        // The dates are sent as full-day bounds: start at 00:00:00 and end at 23:59:59.
        intent.putExtra("START_TIME", getStartTimeString());
        intent.putExtra("END_TIME", getEndTimeString());
        intent.putExtra("QUERY_TYPE", queryType);
        intent.putExtra("CAPTCHA", captcha);
        intent.putExtra("CAPTCHA_SN", transferVerifyData.captchaSn);
        startActivity(intent);
    }

    @Override
    public void showItemFlowMessage(String message) {
        showToast2(message);
    }

    @Override
    public void onItemFlowFailed(int failedCode, String errorMsg) {
        dismissProgress();
        Log.d(TAG, "VerifyTongbaoFlowCaptchaFailed code:" + failedCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    /**
     * Called when a code request fails. It stops the countdown and unlocks the send button so the
     * user can try again at once.
     */
    @Override
    public void onItemFlowError(int failedCode, String errorMsg) {
        Log.d(TAG, "GetTongbaoFlowCaptchaFailed code:" + failedCode + " message:" + errorMsg);
        showToast2(errorMsg);
        captchaCountDownTimer.cancel();
        captchaCountDownTimer.onFinish();
    }

    @Override
    public void onRoleListFailed(int failedCode, String errorMsg) {

    }

    /**
     * 判断界面上的选择是否合法
     */
    private boolean validateQueryInput() {
        // The checks run in screen order: account, zone, type, date order, then range length. Only
        // the first failure is shown as a toast.
        if (TextUtils.isEmpty(account)) {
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

        // The same start and end day passes, because after() is false for equal midnight values.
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

    /**
     * 判断当前时间范围是否过长
     */
    private boolean isRangeTooLong() {
        // The start is cloned so that adding months does not move the selected start date. For
        // example, a start on the 10th of a month allows an end up to the 10th three months later;
        // the 11th is too long. Calendar clamps month ends, so a start on the 30th of November
        // compares against the 28th or 29th of February.
        Calendar calendar = (Calendar) startCalendar.clone();
        calendar.add(Calendar.MONTH, 3);
        return endCalendar.after(calendar);
    }


    /**
     * 清除Calendar对象的时分秒
     *
     * @param cal 待清除的Calendar对象
     */
    private void clearTimeOfDay(Calendar cal) {
        // Without this, a date taken at the current time could fall after another date on the same
        // day, and the comparisons would be wrong.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
    }

    /**
     * 显示起止日期
     */
    private void refreshDateTexts() {
        startTimeText.setText(dateFormat.format(startCalendar.getTime()));
        endTimeText.setText(dateFormat.format(endCalendar.getTime()));
    }

    /**
     * 显示日期选择器
     *
     * @param cal      Calendar对象，表示显示的日期
     * @param listener 选择日期的回调接口
     */
    private void showDatePicker(Calendar cal, final OnDateSelectedListener listener) {
        DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // A fresh Calendar is built rather than changing cal, so a picked date replaces
                // the field only through the listener. The month passed in is zero-based, like
                // Calendar.MONTH.
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.YEAR, year);
                cal.set(Calendar.MONTH, month);
                cal.set(Calendar.DAY_OF_MONTH, day);
                clearTimeOfDay(cal);
                listener.onDateSelected(cal);
            }
        };
        // The dialog opens on the date currently held by the given field.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, dateListener,
                cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    /**
     * 获取查询结束时间的字符串形式
     */
    private String getEndTimeString() {
        // The end date is widened to the last second of its day, so a one-day range covers the
        // whole day.
        return dateFormat.format(endCalendar.getTime()) + " " + "23:59:59";
    }

    /**
     * 获取查询起始时间的字符串形式
     */
    private String getStartTimeString() {
        return dateFormat.format(startCalendar.getTime()) + " " + "00:00:00";
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any progress dialog still open when the screen leaves the foreground.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // The timer is cancelled so it stops ticking after destruction. The presenters are
        // detached so their callbacks no longer reach this view. The captcha client is released.
        if (captchaCountDownTimer != null) {
            captchaCountDownTimer.cancel();
            captchaCountDownTimer.onFinish();
        }
        if (roleDetailsPresenter != null) {
            roleDetailsPresenter.detachView();
        }
        if (flowQueryPresenter != null) {
            flowQueryPresenter.detachView();
        }
        if (captchaClient != null) {
            captchaClient.destroy();
        }
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

}
