/*
 * Drives a form for querying gold flow: the user picks an account, then a zone and server from one
 * server list, then a role, a query type and a date range, before a verification code step opens
 * GoldFlowResultActivity. Each picker is a separate activity started for result with request codes
 * 1 to 5, and onActivityResult routes the returned DATA string to the matching selection handler.
 * Server and role lists arrive asynchronously through the RoleDetailsSelectView callbacks. Code
 * requests and code checks go through ItemFlowQueryPresenter and come back through the
 * ItemFlowQueryView callbacks. Choosing a higher level clears the levels below it, and changing
 * any query field clears the typed code and resets the send countdown.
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

/**
 * @Description: java类作用描述--------------------金币流向查询
 */
public class GoldFlowQueryActivity extends BaseActivity implements RoleDetailsSelectView, ItemFlowQueryView {

    /**
     * Callback for showDatePicker; each caller replaces startTime or endTime with the picked day
     * at local midnight and refreshes both labels.
     */
    private interface OnDateSelectedListener {
        void onDateSelected(Calendar calendar);
    }
    /**
     * Selected account; empty until the account picker returns, and every later picker and
     * validateQueryParams check it first.
     */
    private String account;
    /**
     * Held as the first cached ServerData whose zoneName matches the picked name, so only its
     * zoneName and zoneCode describe the zone.
     */
    private ServerData selectedZone;
    /**
     * Entry matching both the picked server name and the selected zone; set back to null whenever
     * the zone or account changes.
     */
    private ServerData selectedServer;
    /**
     * Role picked from roles; cleared whenever the account, zone or server changes.
     */
    private RoleData selectedRole;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.item_flow_gold_query_selectAccount_text)
    TextView accountText;

    @BindView(R.id.item_flow_gold_query_selectArea_text)
    TextView zoneText;

    @BindView(R.id.item_flow_gold_query_selectService_text)
    TextView serverText;
    @BindView(R.id.item_flow_gold_query_selectRole_text)
    TextView roleText;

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
    @BindView(R.id.item_flow_gold_query_selectRole_layout)
    RelativeLayout roleSelectButton;
    /**
     * Distinct zone names in server-list order, rebuilt on each non-empty showServerList and sent
     * to the zone picker.
     */
    private final ArrayList<String> zoneNames = new ArrayList<>();
    /**
     * Distinct server names for the selected zone only, rebuilt each time the server picker opens.
     */
    private final ArrayList<String> serverNames = new ArrayList<>();
    /**
     * Full list from the last non-empty showServerList; both zone and server lookups search it by
     * name.
     */
    private final ArrayList<ServerData> servers = new ArrayList<>();
    /**
     * roles and roleNames are rebuilt together in showRoleList, so index i of each refers to the
     * same role.
     */
    private final ArrayList<String> roleNames = new ArrayList<>();
    private final ArrayList<RoleData> roles = new ArrayList<>();

    /**
     * Starts as the all-types label and only changes when a non-empty, different type is picked.
     */
    private String queryType;
    private final ArrayList<String> queryTypes = new ArrayList<>();

    /**
     * Both dates are kept at local midnight; the time of day is added only as text in
     * getStartTimeString and getEndTimeString.
     */
    private Calendar startTime;
    private Calendar endTime;
    private SimpleDateFormat dateFormat;

    /**
     * Countdown that disables the send-code button. clearVerifyCodeInput, onItemFlowError and
     * onDestroy cancel it and then call onFinish themselves to re-enable the button at once.
     */
    private CountDownTimer captchaTimer;
    private GTCaptcha4Client captchaClient;
    /**
     * Code typed by the user, kept from verifyCaptcha so showItemFlowVerify can pass it on as
     * CAPTCHA.
     */
    private String captcha;

    private RoleDetailsSelectPresenter roleDetailsPresenter;
    private ItemFlowQueryPresenter itemFlowPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_gold_query_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // Both presenters must be attached before any click handler runs, since every load and
        // query call goes through them.
        roleDetailsPresenter = new RoleDetailsSelectPresenterImpl();
        roleDetailsPresenter.attachView(this);
        itemFlowPresenter = new ItemFlowQueryPresenterImpl();
        itemFlowPresenter.attachView(this);
        // The order added here is the order the type picker receives them in.
        queryTypes.clear();
        queryTypes.add(getString(R.string.item_flow_query_typeGain));
        queryTypes.add(getString(R.string.item_flow_query_typeLose));
        queryTypes.add(getString(R.string.item_flow_query_typeAll));
        // Ticks every 1000 ms for 60000 ms, and the label shows whole seconds left: for example,
        // 42500 ms remaining gives 42500 / 1000 = 42, shown as 42s.
        captchaTimer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                // The null check keeps a late tick or finish from touching a view that is no
                // longer bound.
                if (verifyCodeSend != null) {
                    verifyCodeSend.setEnabled(false);
                    verifyCodeSend.setText((millisUntilFinished / 1000) + "s");
                }
            }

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
        actionbarTitle.setText(getString(R.string.item_flow_query_gold));
        // The default is the all-types label, so the type check in validateQueryParams passes even
        // if the user never opens the type picker.
        queryType = getString(R.string.item_flow_query_typeAll);
        typeText.setText(queryType);
        dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        // The default range covers seven calendar days: today and the six days before it, both set
        // to midnight.
        endTime = Calendar.getInstance();
        resetToStartOfDay(endTime);
        startTime = Calendar.getInstance();
        startTime.add(Calendar.DAY_OF_MONTH, -6);
        resetToStartOfDay(startTime);
        refreshTimeTexts();
        // Sets up the captcha UI in Chinese, with a 10000 ms timeout and closing on an outside
        // touch. The client is built once here and reused by every requestCaptcha call.
        GTCaptcha4Config configuration = new GTCaptcha4Config.Builder()
                .setLanguage("zh")
                .setTimeOut(10000)
                .setCanceledOnTouchOutside(true)
                .build();
        captchaClient = GTCaptcha4Client.getClient(this)
                .init("YOUR_GEETEST_CAPTCHA_ID", configuration);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @CheckNetAnnotation
    @OnClick(R.id.item_flow_gold_query_selectAccount_layout)
    public void onAccountSelectButtonClicked() {
        // Request code 1 routes the result to onAccountSelected; the current label text goes along
        // as DATA.
        Intent intent = new Intent(getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_gold));
        intent.putExtra("TITLE", getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", accountText.getText().toString());
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.item_flow_gold_query_selectArea_layout)
    public void onAreaSelectButtonClicked() {
        // Zones come from the server list loaded for the account, so an account is required first.
        // The zone picker is opened later by showServerList, not here.
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        getServerList();
    }

    @OnClick(R.id.item_flow_gold_query_selectService_layout)
    public void onServiceSelectButtonClicked() {
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        if (selectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return;
        }
        // Server names are filtered from the cached list by the selected zone's name and
        // de-duplicated, then sent with request code 3.
        serverNames.clear();
        for (ServerData item : servers) {
            if (selectedZone.zoneName.equals(item.zoneName) && !serverNames.contains(item.serverName)) {
                serverNames.add(item.serverName);
            }
        }
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_gold));
        intent.putExtra("TITLE", getString(R.string.assistant_selectServer));
        intent.putExtra("DATA", serverText.getText().toString());
        intent.putStringArrayListExtra("DATA_LIST", serverNames);
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.item_flow_gold_query_selectRole_layout)
    public void onRoleSelectButtonClicked() {
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }
        if (selectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return;
        }
        if (selectedServer == null) {
            showToast2(getString(R.string.assistant_selectServer));
            return;
        }
        // Roles are fetched for the chosen zone and server codes; showRoleList opens the role
        // picker once they arrive.
        getRoleList(account, selectedZone.zoneCode, selectedServer.serverCode);
    }

    @OnClick(R.id.item_flow_gold_query_selectType_layout)
    public void onTypeSelectClicked() {
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_gold));
        intent.putExtra("TITLE", getString(R.string.item_flow_query_selectType));
        intent.putExtra("DATA", queryType);
        intent.putStringArrayListExtra("DATA_LIST", queryTypes);
        // Request code 5 routes the pick to onQueryTypeSelected.
        startActivityForResult(intent, 5);
    }

    @OnClick(R.id.item_flow_gold_query_startTime_layout)
    public void onStartTimeClicked() {
        // Like every other query field change, a new date also clears the typed code and resets
        // the countdown.
        showDatePicker(startTime, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                startTime = calendar;
                refreshTimeTexts();
                clearVerifyCodeInput();
            }
        });
    }

    @OnClick(R.id.item_flow_gold_query_endTime_layout)
    public void onEndTimeClicked() {
        showDatePicker(endTime, new OnDateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                endTime = calendar;
                refreshTimeTexts();
                clearVerifyCodeInput();
            }
        });
    }

    @OnClick(R.id.item_flow_gold_query_verifycode_send)
    public void onVerifyCodeSendClicked() {
        // The order matters: validation shows its toast first, then repeated taps are filtered by
        // UtilTools.isRepeatedCall, and only then is the captcha shown.
        if (!validateQueryParams()) {
            return;
        }
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        requestCaptcha();
    }


    @OnClick(R.id.item_flow_gold_query_next_button)
    public void onNextButtonClicked() {
        // The code is read first, but an empty code is reported only after all query fields have
        // passed validation.
        String verifyCode = verifyCodeEdit.getText().toString();
        if (!validateQueryParams()) {
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            showToast2(getString(R.string.recharge_record_inputVerifyCode));
            return;
        }
        verifyCaptcha(account, verifyCode);
    }

    @CheckNetAnnotation
    private void verifyCaptcha(String account, String captcha) {
        // Stored before the request so that showItemFlowVerify can forward the same code.
        this.captcha = captcha;
        showProgressDialog("", false);
        itemFlowPresenter.queryItemFlowByType(account, captcha);
    }

    private void refreshTimeTexts() {
        startTimeText.setText(dateFormat.format(startTime.getTime()));
        endTimeText.setText(dateFormat.format(endTime.getTime()));
    }

    /**
     * cancel stops the countdown without calling onFinish, so onFinish is called directly to
     * re-enable the send button and restore its label.
     */
    private void clearVerifyCodeInput() {
        verifyCodeEdit.setText("");
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
        }
    }

    /**
     * Zeroes the time fields in place, so that the comparisons in validateQueryParams and
     * isTimeRangeTooLong depend on the date alone.
     */
    private void resetToStartOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    /**
     * The dialog opens on the current date. Months are zero-based both in Calendar and in the
     * dialog, so the month passes through unchanged.
     */
    private void showDatePicker(final Calendar current, final OnDateSelectedListener listener) {
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // A fresh Calendar is built instead of changing current, so the old value stays
                // intact until the listener replaces the field.
                Calendar selected = Calendar.getInstance();
                selected.set(Calendar.YEAR, year);
                selected.set(Calendar.MONTH, month);
                selected.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                resetToStartOfDay(selected);
                listener.onDateSelected(selected);
            }
        }, current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * Checks the fields in the order they are picked and shows a toast only for the first problem
     * found; equal start and end dates pass, since after is strict.
     */
    private boolean validateQueryParams() {
        if (TextUtils.isEmpty(account)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return false;
        }
        if (selectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return false;
        }
        if (selectedServer == null) {
            showToast2(getString(R.string.assistant_selectServer));
            return false;
        }
        if (selectedRole == null) {
            showToast2(getString(R.string.assistant_selectRole));
            return false;
        }
        if (TextUtils.isEmpty(queryType)) {
            showToast2(getString(R.string.item_flow_query_selectType));
            return false;
        }
        if (startTime.after(endTime)) {
            showToast2(getString(R.string.item_flow_query_timeRangeError));
            return false;
        }
        if (isTimeRangeTooLong()) {
            showToast2(getString(R.string.item_flow_query_timeRangeTooLong));
            return false;
        }
        return true;
    }

    /**
     * Allows at most three calendar months: the limit is the start date plus three months, and an
     * end date after it fails. For example, a start on the 10th allows an end up to the 10th three
     * months later, while the 11th fails.
     */
    private boolean isTimeRangeTooLong() {
        Calendar limit = (Calendar) startTime.clone();
        limit.add(Calendar.MONTH, 3);
        return endTime.after(limit);
    }

    private String getStartTimeString() {
        // The range is sent inclusive of both days: equal start and end dates give 00:00:00
        // through 23:59:59 of that one day.
        return dateFormat.format(startTime.getTime()) + " 00:00:00";
    }

    private String getEndTimeString() {
        return dateFormat.format(endTime.getTime()) + " 23:59:59";
    }

    private void requestCaptcha() {
        // Listeners are added before verifyWithCaptcha shows the captcha. Only a successful result
        // starts the countdown and sends the account with the converted result JSON to
        // queryItemFlowByDate.
        captchaClient.addOnSuccessListener(new GTCaptcha4Client.OnSuccessListener() {
            @Override
            public void onSuccess(boolean success, String resultJson) {
                if (success) {
                    captchaTimer.start();
                    resultJson = UtilTools.convertCaptchaKeys(resultJson);
                    itemFlowPresenter.queryItemFlowByDate(account, resultJson);
                }
            }
        }).addOnFailureListener(new GTCaptcha4Client.OnFailureListener() {
            @Override
            public void onFailure(String s) {

            }
        }).verifyWithCaptcha();
    }

    @CheckNetAnnotation
    private void getServerList() {
        // The progress dialog stays up until showServerList or onRoleError dismisses it.
        showProgressDialog("", false);
        roleDetailsPresenter.loadServerList(account);
    }

    @Override
    public void showServerList(ArrayList<ServerData> data) {
        dismissProgress();
        // A null or empty list only dismisses the dialog. No picker opens, and the previous cache
        // and zone names are left as they were.
        if (data == null || data.isEmpty()) {
            return;
        }
        // The cache is replaced so that later zone and server lookups use this response.
        servers.clear();
        servers.addAll(data);
        zoneNames.clear();
        for (ServerData item : data) {
            if (!zoneNames.contains(item.zoneName)) {
                zoneNames.add(item.zoneName);
            }
        }
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_gold));
        intent.putExtra("TITLE", getString(R.string.assistant_selectZone));
        intent.putStringArrayListExtra("DATA_LIST", zoneNames);
        intent.putExtra("DATA", zoneText.getText().toString());
        startActivityForResult(intent, 2);
    }

    @Override
    public void onServerFailed(int status, String msg) {

    }

    @CheckNetAnnotation
    private void getRoleList(String account, String zoneCode, String serverCode) {
        showProgressDialog("", false);
        // The role button stays disabled until showRoleList or onRoleListFailed re-enables it,
        // which blocks a second load while one is pending.
        roleSelectButton.setEnabled(false);
        roleDetailsPresenter.loadRoleDetails(account, zoneCode, serverCode);
    }

    @Override
    public void showRoleDetails(RoleDetailsData data) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 counts as a pick, and the request code chooses the handler.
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

    private void onAccountSelected(String selectedAccount) {
        // Picking the same account again keeps the lower selections; a new account clears the
        // zone, server and role, and also the code input.
        if (TextUtils.isEmpty(selectedAccount) || selectedAccount.equals(account)) {
            return;
        }
        account = selectedAccount;
        accountText.setText(account);
        resetSelections();
        clearVerifyCodeInput();
    }

    private void onZoneSelected(String zoneName) {
        // Compared against the label text, not selectedZone: picking the zone already shown keeps
        // the server and role.
        if (TextUtils.isEmpty(zoneName) || zoneName.equals(zoneText.getText().toString())) {
            return;
        }
        zoneText.setText(zoneName);
        // Takes the first cached entry with this zone name. If none matches, selectedZone keeps
        // its earlier value.
        for (ServerData item : servers) {
            if (zoneName.equals(item.zoneName)) {
                selectedZone = item;
                break;
            }
        }
        selectedServer = null;
        selectedRole = null;
        serverText.setText("");
        roleText.setText("");
        clearVerifyCodeInput();
    }

    private void onServerSelected(String serverName) {
        if (TextUtils.isEmpty(serverName) || serverName.equals(serverText.getText().toString())) {
            return;
        }
        serverText.setText(serverName);
        for (ServerData item : servers) {
            // serverNames was filtered by zone, so the picked name is resolved within the selected
            // zone rather than by the first server with that name.
            if (serverName.equals(item.serverName) && selectedZone.zoneName.equals(item.zoneName)) {
                selectedServer = item;
                break;
            }
        }
        selectedRole = null;
        roleText.setText("");
        clearVerifyCodeInput();
    }

    private void onRoleSelected(String roleName) {
        // Unlike the other handlers, picking the same role again is not skipped. The code input is
        // cleared only when the name is found in roles.
        if (TextUtils.isEmpty(roleName)) {
            return;
        }
        roleText.setText(roleName);
        for (RoleData item : roles) {
            if (roleName.equals(item.roleName)) {
                selectedRole = item;
                clearVerifyCodeInput();
                break;
            }
        }
    }

    private void onQueryTypeSelected(String selectedType) {
        // A repeat of the current type is ignored, so the typed code survives it.
        if (TextUtils.isEmpty(selectedType) || selectedType.equals(queryType)) {
            return;
        }
        queryType = selectedType;
        typeText.setText(queryType);
        clearVerifyCodeInput();
    }

    /**
     * Clears the labels together with the fields, so the display and the selection state stay in
     * step.
     */
    private void resetSelections() {
        selectedZone = null;
        selectedServer = null;
        selectedRole = null;
        zoneText.setText("");
        serverText.setText("");
        roleText.setText("");
    }

    @Override
    public void showRoleList(ArrayList<RoleData> data) {
        dismissProgress();
        roleSelectButton.setEnabled(true);
        roles.clear();
        roleNames.clear();
        roles.addAll(data);
        for (RoleData item : roles) {
            roleNames.add(item.roleName);
        }
        // Request code 4 routes the pick to onRoleSelected. EMPTY_TEXT is passed along with the
        // role names.
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_gold));
        intent.putExtra("TITLE", getString(R.string.assistant_selectRole));
        intent.putExtra("DATA", roleText.getText().toString());
        intent.putExtra("EMPTY_TEXT", getString(R.string.role_details_roleIsNull));
        intent.putStringArrayListExtra("DATA_LIST", roleNames);
        startActivityForResult(intent, 4);
    }

    @Override
    public void onRoleListFailed(int code, String msg) {
        roleSelectButton.setEnabled(true);
        dismissProgress();
        Log.d("EncryptLock_ItemFlow", "GetRoleListFailed code:" + code + " message:" + msg);
        showToast2(msg);
    }

    @Override
    public void onItemFlowError(int code, String msg) {
        // Resets the countdown through cancel and onFinish, so the send button is usable again,
        // and shows the message. No progress dialog is dismissed on this path.
        Log.d("EncryptLock_ItemFlow", "GetItemFlowCaptchaFailed code:" + code + " message:" + msg);
        showToast2(msg);
        captchaTimer.cancel();
        captchaTimer.onFinish();
    }

    @Override
    public void showItemFlowVerify(TransferVerifyData data) {
        // Passes the zone, server and role names and codes, the inclusive time strings, the type,
        // the typed code and the returned captchaSn on to GoldFlowResultActivity.
        dismissProgress();
        Intent intent = new Intent(getApplicationContext(), GoldFlowResultActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.item_flow_query_resultTitle));
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("ZONENAME", selectedZone.zoneName);
        intent.putExtra("ZONE_CODE", selectedZone.zoneCode);
        intent.putExtra("SERVER_NAME", selectedServer.serverName);
        intent.putExtra("SERVER_CODE", selectedServer.serverCode);
        intent.putExtra("ROLE_NAME", selectedRole.roleName);
        intent.putExtra("ROLE_ID", selectedRole.roleId);
        intent.putExtra("START_TIME", getStartTimeString());
        intent.putExtra("END_TIME", getEndTimeString());
        intent.putExtra("QUERY_TYPE", queryType);
        intent.putExtra("CAPTCHA", captcha);
        intent.putExtra("CAPTCHA_SN", data.captchaSn);
        startActivity(intent);
    }

    @Override
    public void showItemFlowMessage(String msg) {
        showToast2(msg);
    }

    @Override
    public void onItemFlowFailed(int code, String msg) {
        // Dismisses the dialog shown by verifyCaptcha and shows the message; the countdown is left
        // running.
        dismissProgress();
        Log.d("EncryptLock_ItemFlow", "VerifyItemFlowCaptchaFailed code:" + code + " message:" + msg);
        showToast2(msg);
    }

    @Override
    public void onRoleError(int error, String errors) {
        // Dismisses the progress dialog and shows the message text.
        dismissProgress();
        Log.d("EncryptLock_ItemFlow", "GetServerListFailed code:" + error + " message:" + errors);
        showToast2(errors);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing here means no progress dialog remains showing while this screen is paused.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the countdown, detaches both presenters and releases the captcha client; each
        // null check covers a field that was never set.
        dismissProgress();
        if (captchaTimer != null) {
            captchaTimer.cancel();
            captchaTimer.onFinish();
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
}
