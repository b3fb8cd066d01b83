/*
 * Collects an account, zone, server, role, query type, date range and optional item name, then
 * runs a two-step captcha flow before opening AppearanceFlowResultActivity with every choice as an
 * extra. The pickers are separate activities started for results 1 to 5, and onActivityResult
 * sends each pick to a handler that clears the selections that depend on it. Zones and servers
 * come from one cached server list loaded through RoleDetailsSelectPresenter, and roles are loaded
 * per account, zone and server. The send button runs the GTCaptcha4 challenge and starts a
 * 60-second cooldown, and the next button submits the typed code through ItemFlowQueryPresenter,
 * whose success callback opens the result screen.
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
import android.widget.RelativeLayout;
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

public class AppearanceFlowQueryActivity extends BaseActivity implements RoleDetailsSelectView, ItemFlowQueryView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_gold_query_selectAccount_text)
    TextView accountText;
    @BindView(R.id.item_flow_gold_query_selectArea_text)
    TextView zoneText;
    @BindView(R.id.item_flow_gold_query_selectService_text)
    TextView serverText;
    @BindView(R.id.item_flow_gold_query_selectRole_layout)
    RelativeLayout roleSelectButton;
    @BindView(R.id.item_flow_gold_query_selectRole_text)
    TextView roleText;
    @BindView(R.id.item_flow_gold_query_selectType_text)
    TextView typeText;
    @BindView(R.id.item_flow_gold_query_startTime_text)
    TextView startTimeText;
    @BindView(R.id.item_flow_gold_query_endTime_text)
    TextView endTimeText;
    @BindView(R.id.item_flow_appearance_query_itemName_edit)
    EditText itemNameEdit;
    @BindView(R.id.item_flow_gold_query_verifycode_edit)
    EditText verifyCodeEdit;
    @BindView(R.id.item_flow_gold_query_verifycode_send)
    TextView verifyCodeSend;

    /**
     * Distinct zone names in first-seen order, rebuilt on each server-list load and passed to the
     * zone picker.
     */
    private final ArrayList<String> zoneNames = new ArrayList<>();
    /**
     * Distinct server names of the selected zone, rebuilt on each server-picker open from the
     * cached servers list.
     */
    private final ArrayList<String> serverNames = new ArrayList<>();
    /**
     * Flat cache of every server entry from the last non-empty load; each entry carries zone and
     * server names and codes, so both zone and server pickers read from it.
     */
    private final ArrayList<ServerData> servers = new ArrayList<>();
    /**
     * Role names in the same order as roles, so a picked name maps back to the first RoleData with
     * that name.
     */
    private final ArrayList<String> roleNames = new ArrayList<>();
    private final ArrayList<RoleData> roles = new ArrayList<>();
    /**
     * Filled in initView in the order gain, lose, all; the picker shows them and returns the
     * chosen text.
     */
    private final ArrayList<String> queryTypes = new ArrayList<>();

    /**
     * A ServerData whose zone fields stand for the chosen zone: the first cached entry whose
     * zoneName matches the pick.
     */
    private ServerData mSelectedZone;
    private ServerData mSelectedServer;
    private RoleData mSelectedRole;
    /**
     * Stores the displayed type text itself, not an index, and is forwarded unchanged as
     * QUERY_TYPE.
     */
    private String mQueryType;
    private String accountName;
    /**
     * Code the user typed, stored in verifyCaptcha just before the submit request and later
     * forwarded as CAPTCHA.
     */
    private String captchaCode;
    /**
     * Both calendars are kept at midnight by resetTimeOfDay, so comparisons in validateQuery
     * depend on the day alone.
     */
    private Calendar startCalendar;
    private Calendar endCalendar;
    private SimpleDateFormat dateFormat;
    private CountDownTimer countDownTimer;
    private RoleDetailsSelectPresenter roleDetailsPresenter;
    private ItemFlowQueryPresenter itemFlowPresenter;
    private GTCaptcha4Client captchaClient;

    /**
     * Handles a failed call on the role-details presenter: closes the progress dialog, logs the
     * code and message, and shows the message.
     */
    @Override
    public void onRoleError(int code, String msg) {
        dismissProgress();
        Log.d("EncryptLock_Appearance", "GetServerListFailed code:" + code + " message:" + msg);
        showToast2(msg);
    }

    @Override
    public void showRoleDetails(RoleDetailsData roleDetailsData) {
    }

    /**
     * Success callback of the submit step; it reads all selections directly, which relies on
     * validateQuery having passed in onNextButtonClicked before the request was sent.
     */
    @Override
    public void showItemFlowVerify(TransferVerifyData transferVerifyData) {
        dismissProgress();
        Intent intent = new Intent(getApplicationContext(), AppearanceFlowResultActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearanceResultTitle));
        intent.putExtra("ACCOUNT", accountName);
        intent.putExtra("ZONENAME", mSelectedZone.zoneName);
        intent.putExtra("ZONE_CODE", mSelectedZone.zoneCode);
        intent.putExtra("SERVER_NAME", mSelectedServer.serverName);
        intent.putExtra("SERVER_CODE", mSelectedServer.serverCode);
        intent.putExtra("ROLE_NAME", mSelectedRole.roleName);
        intent.putExtra("ROLE_ID", mSelectedRole.roleId);
        // Dates are sent as full-day bounds, start at 00:00:00 and end at 23:59:59, so the end day
        // is included.
        intent.putExtra("START_TIME", buildStartTimeString());
        intent.putExtra("END_TIME", buildEndTimeString());
        intent.putExtra("QUERY_TYPE", mQueryType);
        intent.putExtra("CAPTCHA", captchaCode);
        // The serial comes from the verify response, while CAPTCHA is the code the user typed.
        intent.putExtra("CAPTCHA_SN", transferVerifyData.captchaSn);
        intent.putExtra("ITEM_NAME", getItemName());
        startActivity(intent);
    }

    @Override
    public void showItemFlowMessage(String msg) {
        showToast2(msg);
    }

    /**
     * Failure of the submit step; it only closes the progress dialog and shows the message,
     * leaving the typed code and the countdown as they were.
     */
    @Override
    public void onItemFlowFailed(int code, String msg) {
        dismissProgress();

        Log.d("EncryptLock_Appearance", "VerifyAppearanceFlowCaptchaFailed code:" + code + " message:" + msg);
        showToast2(msg);
    }

    /**
     * Creates and attaches both presenters before any click can reach them, and builds the query
     * types and the resend countdown.
     */
    @Override
    protected void initView() {
        super.initView();
        roleDetailsPresenter = new RoleDetailsSelectPresenterImpl();
        roleDetailsPresenter.attachView(this);
        itemFlowPresenter = new ItemFlowQueryPresenterImpl();
        itemFlowPresenter.attachView(this);

        queryTypes.clear();
        queryTypes.add(getString(R.string.item_flow_query_typeGain));
        queryTypes.add(getString(R.string.item_flow_query_typeLose));
        queryTypes.add(getString(R.string.item_flow_query_typeAll));

        // Sixty seconds with one-second ticks; while it runs the send button is disabled and shows
        // the remaining whole seconds, so 45300 ms left shows 45s.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onFinish() {
                // Null checks keep the callbacks from touching a view that is no longer bound.
                if (verifyCodeSend != null) {
                    verifyCodeSend.setEnabled(true);
                    verifyCodeSend.setText(getString(R.string.recharge_record_clickSend));
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (verifyCodeSend != null) {
                    verifyCodeSend.setEnabled(false);
                    verifyCodeSend.setText((millisUntilFinished / 1000) + "s");
                }
            }
        };
    }

    /**
     * Sets the defaults shown on first display: query type "all" and a seven-day window ending
     * today.
     */
    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.item_flow_query_appearance));

        // Defaults to the last entry of queryTypes, so validateQuery's type check passes without a
        // visit to the picker.
        mQueryType = getString(R.string.item_flow_query_typeAll);
        typeText.setText(mQueryType);

        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        endCalendar = Calendar.getInstance();
        resetTimeOfDay(endCalendar);
        startCalendar = Calendar.getInstance();
        // Today minus 6 days, so with the end on today the range covers seven calendar days
        // including both ends.
        startCalendar.add(Calendar.DAY_OF_MONTH, -6);
        resetTimeOfDay(startCalendar);
        refreshTimeTexts();

        // Challenge in Chinese with a 10000 ms timeout, dismissible by touching outside; the
        // client made here is reused by every send click and released in onDestroy.
        GTCaptcha4Config config = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_CAPTCHA_ID", config);
    }

    /**
     * Result of getServerList; it caches the servers and then opens the zone picker, so tapping
     * the zone row always fetches fresh data.
     */
    @Override
    public void showServerList(ArrayList<ServerData> serverDataList) {
        dismissProgress();
        // On a null or empty list the progress dialog is closed, the picker is not opened, and the
        // earlier cache stays.
        if (serverDataList == null || serverDataList.isEmpty()) {
            return;
        }

        servers.clear();
        servers.addAll(serverDataList);

        zoneNames.clear();
        // Keeps the first appearance of each zone, so entries A/s1, B/s2, A/s3 give the zones A
        // and B.
        for (ServerData server : serverDataList) {
            if (!zoneNames.contains(server.zoneName)) {
                zoneNames.add(server.zoneName);
            }
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearance));
        intent.putExtra("TITLE", getString(R.string.assistant_selectZone));
        intent.putStringArrayListExtra("DATA_LIST", zoneNames);
        // The current text is passed so the picker can mark the existing choice.
        intent.putExtra("DATA", zoneText.getText().toString());
        startActivityForResult(intent, 2);
    }

    @OnClick(R.id.item_flow_gold_query_selectAccount_layout)
    @CheckNetAnnotation
    public void onAccountSelectButtonClicked() {
        Intent intent = new Intent(getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearance));
        intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", accountText.getText().toString());
        startActivityForResult(intent, 1);
    }

    /**
     * Routes picker results by request code: 1 account, 2 zone, 3 server, 4 role, 5 query type.
     * Only result code 200 counts; any other code, including a cancel, leaves every selection
     * unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 200) {
            onAccountSelected(data.getStringExtra("DATA"));
        } else if (requestCode == 2 && resultCode == 200) {
            onZoneSelected(data.getStringExtra("DATA"));
        } else if (requestCode == 3 && resultCode == 200) {
            onServerSelected(data.getStringExtra("DATA"));
        } else if (requestCode == 4 && resultCode == 200) {
            onRoleSelected(data.getStringExtra("DATA"));
        } else if (requestCode == 5 && resultCode == 200) {
            onQueryTypeSelected(data.getStringExtra("DATA"));
        }
    }

    /**
     * A zone needs an account because the server list is loaded for accountName.
     */
    @OnClick(R.id.item_flow_gold_query_selectArea_layout)
    public void onAreaSelectButtonClicked() {
        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        getServerList();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    /**
     * Stops the countdown and calls onFinish by hand, because cancel alone does not run it. Then
     * it detaches the two presenters attached in initView and releases the captcha client.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
        if (roleDetailsPresenter != null) {
            roleDetailsPresenter.detachView();
        }
        if (itemFlowPresenter != null) {
            itemFlowPresenter.detachView();
        }
        if (captchaClient != null) {
            captchaClient.destroy();
        }
    }

    @OnClick(R.id.item_flow_gold_query_endTime_layout)
    public void onEndTimeClicked() {
        // The picker opens on the current end day, and the chosen day replaces the calendar and
        // clears any code sent for the old range.
        showDatePicker(endCalendar, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                endCalendar = calendar;
                refreshTimeTexts();
                resetCaptchaState();
            }
        });
    }

    /**
     * Submit step: the selections are checked before the code, so missing choices are reported
     * first; an empty code stops here without a request.
     */
    @OnClick(2131296708)
    public void onNextButtonClicked() {
        String verifyCode = verifyCodeEdit.getText().toString();
        if (!validateQuery()) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast2(getString(R.string.recharge_record_inputVerifyCode));
            return;
        }

        verifyCaptcha(accountName, verifyCode);
    }

    /**
     * Closes any open progress dialog when the screen leaves the foreground, for example when a
     * picker activity opens on top.
     */
    @Override
    protected void onPause() {
        super.onPause();
        dismissProgress();
    }

    /**
     * Checks account, zone and server in that order and shows a toast for the first one missing,
     * because roles are loaded for that exact triple.
     */
    @OnClick(R.id.item_flow_gold_query_selectRole_layout)
    public void onRoleSelectButtonClicked() {
        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        if (mSelectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return;
        }
        if (mSelectedServer == null) {
            showToast2(getString(R.string.assistant_selectServer));
            return;
        }

        getRoleList(accountName, mSelectedZone.zoneCode, mSelectedServer.serverCode);
    }

    /**
     * Builds the server choices locally from the cached servers, keeping only the selected zone
     * and dropping repeated names; no request is made here.
     */
    @OnClick(R.id.item_flow_gold_query_selectService_layout)
    public void onServiceSelectButtonClicked() {
        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        if (mSelectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return;
        }

        serverNames.clear();
        for (ServerData server : servers) {
            if (mSelectedZone.zoneName.equals(server.zoneName) && !serverNames.contains(server.serverName)) {
                serverNames.add(server.serverName);
            }
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearance));
        intent.putExtra("TITLE", getString(R.string.assistant_selectServer));
        intent.putExtra("DATA", serverText.getText().toString());
        intent.putStringArrayListExtra("DATA_LIST", serverNames);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.item_flow_gold_query_startTime_layout)
    public void onStartTimeClicked() {
        showDatePicker(startCalendar, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                startCalendar = calendar;
                refreshTimeTexts();
                resetCaptchaState();
            }
        });
    }

    /**
     * Opens the type picker with the current type marked; the result comes back as request 5.
     */
    @OnClick(2131296722)
    public void onTypeSelectClicked() {
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearance));
        intent.putExtra("TITLE", getString(R.string.item_flow_query_selectType));
        intent.putExtra("DATA", mQueryType);
        intent.putStringArrayListExtra("DATA_LIST", queryTypes);
        startActivityForResult(intent, 5);
    }

    /**
     * First step: the same checks as submit, then a repeat-tap guard, then the captcha challenge;
     * nothing is sent to the presenter until the challenge succeeds.
     */
    @OnClick(R.id.item_flow_gold_query_verifycode_send)
    public void onVerifyCodeSendClicked() {
        if (!validateQuery()) {
            return;
        }
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        startCaptchaVerification();
    }

    /**
     * Result of getRoleList; re-enables the role row that getRoleList disabled, fills the parallel
     * role lists and opens the role picker.
     */
    @Override
    public void showRoleList(ArrayList<RoleData> roleDataList) {
        dismissProgress();
        roleSelectButton.setEnabled(true);
        roles.clear();
        roleNames.clear();
        roles.addAll(roleDataList);
        for (RoleData role : roles) {
            roleNames.add(role.roleName);
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_appearance));
        intent.putExtra("TITLE", getString(R.string.assistant_selectRole));
        intent.putExtra("DATA", roleText.getText().toString());
        // When the list is empty the picker still opens and shows this text.
        intent.putExtra("EMPTY_TEXT", getString(R.string.role_details_roleIsNull));
        intent.putStringArrayListExtra("DATA_LIST", roleNames);
        startActivityForResult(intent, 4);
    }

    /**
     * Re-enables the role row here as well, so a failed load does not leave it disabled.
     */
    @Override
    public void onRoleListFailed(int code, String msg) {
        roleSelectButton.setEnabled(true);
        dismissProgress();
        Log.d("EncryptLock_Appearance", "GetRoleListFailed code:" + code + " message:" + msg);
        showToast2(msg);
    }

    @Override
    public void onServerFailed(int code, String msg) {
    }

    /**
     * Failure of the send step; it resets the countdown so the send button is enabled again for
     * another try.
     */
    @Override
    public void onItemFlowError(int code, String msg) {
        Log.d("EncryptLock_Appearance", "GetAppearanceFlowCaptchaFailed code:" + code + " message:" + msg);
        showToast2(msg);
        countDownTimer.cancel();
        countDownTimer.onFinish();
    }

    /**
     * Registers success and failure listeners and shows the challenge. Only a successful result
     * starts the cooldown and asks the presenter to send a code; on failure the button stays
     * enabled because the timer never started.
     */
    private void startCaptchaVerification() {
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean result, String message) {
                if (result) {
                    countDownTimer.start();
                    // The raw success message is converted by UtilTools before it goes to the
                    // presenter.
                    String captchaCode = UtilTools.convertCaptchaKeys(message);
                    itemFlowPresenter.queryItemFlowByDate(accountName, captchaCode);
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String message) {
                // ignore
            }
        }).verifyWithCaptcha();
    }

    /**
     * Callback for showDatePicker that hands the chosen day, already set to midnight, to the start
     * or end handler.
     */
    private interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }

    /**
     * Ignores empty results and re-picks of the same account, which keeps the selections. A new
     * account clears zone, server and role because they belonged to the old one.
     */
    private void onAccountSelected(String account) {
        if (TextUtils.isEmpty(account) || account.equals(accountName)) {
            return;
        }
        accountName = account;
        accountText.setText(account);
        clearSelections();
        resetCaptchaState();
    }

    private void onZoneSelected(String zoneName) {
        // Compares with the shown text, so picking the current zone again keeps the server and
        // role.
        if (TextUtils.isEmpty(zoneName) || zoneName.equals(zoneText.getText().toString())) {
            return;
        }
        zoneText.setText(zoneName);
        for (ServerData server : servers) {
            if (zoneName.equals(server.zoneName)) {
                mSelectedZone = server;
                break;
            }
        }
        // A new zone means the server and role no longer apply, so both are cleared and the
        // captcha restarts.
        mSelectedServer = null;
        mSelectedRole = null;
        serverText.setText("");
        roleText.setText("");
        resetCaptchaState();
    }

    private void onServerSelected(String serverName) {
        if (TextUtils.isEmpty(serverName) || serverName.equals(serverText.getText().toString())) {
            return;
        }
        serverText.setText(serverName);
        for (ServerData server : servers) {
            // Matches on both server name and zone, because the same server name can appear in
            // several zones of the cached list.
            if (serverName.equals(server.serverName) && mSelectedZone.zoneName.equals(server.zoneName)) {
                mSelectedServer = server;
                break;
            }
        }
        mSelectedRole = null;
        roleText.setText("");
        resetCaptchaState();
    }

    /**
     * Has no same-value guard; the text is always shown, but the selection changes and the captcha
     * resets only when a cached role has that name, and the first match wins.
     */
    private void onRoleSelected(String roleName) {
        if (TextUtils.isEmpty(roleName)) {
            return;
        }
        roleText.setText(roleName);
        for (RoleData role : roles) {
            if (roleName.equals(role.roleName)) {
                mSelectedRole = role;
                resetCaptchaState();
                break;
            }
        }
    }

    /**
     * Re-picking the current type does nothing; a new type restarts the captcha flow.
     */
    private void onQueryTypeSelected(String queryType) {
        if (TextUtils.isEmpty(queryType) || queryType.equals(mQueryType)) {
            return;
        }
        mQueryType = queryType;
        typeText.setText(queryType);
        resetCaptchaState();
    }

    /**
     * Any change to the query makes an earlier code stale, so the typed code is cleared and the
     * cooldown is ended early. Calling onFinish by hand is needed because cancel does not run it,
     * and that call re-enables the send button.
     */
    private void resetCaptchaState() {
        verifyCodeEdit.setText("");
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    private void clearSelections() {
        mSelectedZone = null;
        mSelectedServer = null;
        mSelectedRole = null;
        zoneText.setText("");
        serverText.setText("");
        roleText.setText("");
    }

    /**
     * The dialog opens on the given calendar's day. The listener gets a new Calendar set to
     * midnight, built from the current time with the year, month and day replaced, so the old
     * calendar is not changed in place.
     */
    private void showDatePicker(Calendar selected, final OnDateSelectedListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                resetTimeOfDay(calendar);
                listener.onDateSelected(calendar);
            }
        }, selected.get(Calendar.YEAR), selected.get(Calendar.MONTH), selected.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Zeroes the hour, minute, second and millisecond so that after() compares whole days.
     */
    private void resetTimeOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Checks in order account, zone, server, role, type, order of the dates, then range length,
     * and shows a toast for the first failure only. A start equal to the end passes because
     * after() is strict.
     */
    private boolean validateQuery() {
        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return false;
        }
        if (mSelectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return false;
        }
        if (mSelectedServer == null) {
            showToast2(getString(R.string.assistant_selectServer));
            return false;
        }
        if (mSelectedRole == null) {
            showToast2(getString(R.string.assistant_selectRole));
            return false;
        }
        if (TextUtils.isEmpty(mQueryType)) {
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

    /**
     * The limit is the start plus three calendar months. From day 15 of month M the limit is day
     * 15 of month M+3: an end on that day passes and the next day fails. Calendar clamps a day
     * that does not exist in the target month to that month's last day.
     */
    private boolean isRangeTooLong() {
        Calendar limit = (Calendar) startCalendar.clone();
        limit.add(Calendar.MONTH, 3);
        return endCalendar.after(limit);
    }

    private void refreshTimeTexts() {
        startTimeText.setText(dateFormat.format(startCalendar.getTime()));
        endTimeText.setText(dateFormat.format(endCalendar.getTime()));
    }

    /**
     * Only the date part is formatted, and the time is appended as fixed text, so the result is
     * e.g. the day followed by 00:00:00.
     */
    private String buildStartTimeString() {
        return dateFormat.format(startCalendar.getTime()) + " 00:00:00";
    }

    private String buildEndTimeString() {
        return dateFormat.format(endCalendar.getTime()) + " 23:59:59";
    }

    /**
     * Returns the trimmed item name, or an empty string when the field is unbound or blank, so the
     * extra is never null.
     */
    private String getItemName() {
        if (itemNameEdit == null) {
            return "";
        }
        String item = itemNameEdit.getText().toString().trim();
        return TextUtils.isEmpty(item) ? "" : item;
    }

    /**
     * Stores the code for showItemFlowVerify to forward, shows a dialog the user cannot cancel,
     * and starts the submit request.
     */
    @CheckNetAnnotation
    private void verifyCaptcha(String account, String captcha) {
        captchaCode = captcha;
        showProgressDialog("", false);
        itemFlowPresenter.queryItemFlowByType(account, captchaCode);
    }

    @CheckNetAnnotation
    private void getServerList() {
        showProgressDialog("", false);
        roleDetailsPresenter.loadServerList(accountName);
    }

    /**
     * Disables the role row until showRoleList or onRoleListFailed runs, so repeated taps cannot
     * start parallel loads.
     */
    @CheckNetAnnotation
    private void getRoleList(String account, String zoneCode, String serverCode) {
        showProgressDialog("", false);
        roleSelectButton.setEnabled(false);
        roleDetailsPresenter.loadRoleDetails(account, zoneCode, serverCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_appearance_query_view;
    }
}
