/*
 * Runs a screen that moves an account's coin balance from one zone to another. The user picks a
 * source zone, then a target zone, then enters an amount and confirms, and a result screen opens.
 * Zone lists, balances and transfer outcomes come from a presenter that calls back into the view
 * methods here. Zone choices go out to a list-picker activity and come back through
 * onActivityResult by request code: 1 for the source zone, 2 for the target zone, 3 for the result
 * screen. The source-zone click and the transfer confirmation each pass through an AspectJ network
 * check that runs their body only when the check does not stop it.
 */
package com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.aopCheck.net.CheckNetAspectJ;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.TransferCoinData;
import com.velberia.android.cat.network.responsemode.TransferResultData;
import com.velberia.android.cat.network.responsemode.TransferZoneData;
import com.velberia.android.cat.presenter.impl.TongbaoTransferAreaPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AssistantDataSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.TongbaoTransferAreaView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 通宝转区界面
 */
@SuppressWarnings("unused")
public class TongbaoTransferAreaActivity extends BaseActivity implements TongbaoTransferAreaView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.tongbao_transfer_area_transferOut_text)
    TextView transferOutText;
    @BindView(R.id.tongbao_transfer_area_transferOut_layout)
    RelativeLayout transferOutLayout;
    @BindView(R.id.tongbao_transfer_area_transferIn_text)
    TextView transferInText;
    @BindView(R.id.tongbao_transfer_area_transferIn_layout)
    RelativeLayout transferInLayout;
    @BindView(R.id.tongbao_transfer_area_availableTongbao_text)
    TextView tongbaoAmountText;
    @BindView(R.id.tongbao_transfer_area_availableTongbao_title)
    TextView transferTongbaoTitleText;
    @BindView(R.id.tongbao_transfer_area_transferTongbao_edit)
    EditText tongbaoEdit;
    @BindView(R.id.tongbao_transfer_area_warning)
    TextView warningText;
    @BindView(R.id.tongbao_transfer_area_transferTongbao_all)
    TextView selectAllButton;
    @BindView(R.id.tongbao_transfer_area_next_button)
    TextView nextButton;

    /**
     * Holds the zone names in the same order as transferOutZones. The names go to the picker, and
     * the name the picker returns is matched back to its TransferZoneData by string equality.
     */
    private ArrayList<String> transferOutZoneNames = new ArrayList<>();
    private ArrayList<TransferZoneData> transferOutZones = new ArrayList<>();
    /**
     * Holds the candidate target zones, rebuilt each time a source zone is chosen. It holds every
     * source zone except the chosen one, with duplicate names dropped.
     */
    private ArrayList<String> transferInZoneNames = new ArrayList<>();
    private ArrayList<TransferZoneData> transferInZones = new ArrayList<>();

    /**
     * Null until a source zone is chosen. The target-zone click, select-all and next all check
     * this first and show a toast while it is null.
     */
    private TransferZoneData selectedTransferOutZone;
    /**
     * Cleared back to null whenever a new source zone is chosen, so a stale target cannot survive
     * a change of source.
     */
    private TransferZoneData selectedTransferInZone;

    /**
     * Both values are read from the launching intent and passed unchanged to every presenter call.
     */
    private String accountName = "";
    private String captchaSn = "";

    /**
     * Updated only when the edit text parses as a long. On a parse failure it keeps its previous
     * value.
     */
    private long enteredAmount = 0;
    /**
     * Holds the balance of the chosen source zone, set by showTransferCoin. It is reset to 0 when
     * a new source zone is picked, so any positive amount fails validation until the new balance
     * arrives.
     */
    private long availableAmount = 0;

    /**
     * Per-transfer upper bound checked by the text watcher, independent of the available balance.
     */
    private long maxTransferAmount = 52000;

    private TongbaoTransferAreaPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.tongbao_transfer_area_view;
    }

    @Override
    protected void initView() {
        super.initView();

        accountName = getIntent().getStringExtra("ACCOUNT");
        captchaSn = getIntent().getStringExtra("TRANSFER_CAPTCHASN");

        // The presenter reports back through the TongbaoTransferAreaView methods below. It stays
        // attached until onDestroy detaches it.
        presenter = new TongbaoTransferAreaPresenterImpl();
        presenter.attachView(TongbaoTransferAreaActivity.this);
    }

    @Override
    protected void initData() {
        // Binds the annotated view fields. The bound views below are used only after this call.
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.tongbao_transfer_tongbaoTransferArea));
        // Stays disabled until the watcher accepts an amount or a balance arrives.
        nextButton.setEnabled(false);

        tongbaoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Validation runs in this order: the cap, then a minimum of 1, then the
                    // available balance, then a multiple of 100. For example, with a balance of
                    // 1234: 60000 exceeds the cap (red, disabled), 1300 exceeds the balance (red),
                    // 1250 leaves a remainder of 50 (red), and 1200 passes (gray, enabled).
                    String amountText = s.toString().trim();
                    enteredAmount = Long.parseLong(amountText);

                    if (enteredAmount > maxTransferAmount) {
                        warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
                        warningText.setText(getString(R.string.tongbao_transfer_note_overrun));
                        nextButton.setEnabled(false);
                    } else if (enteredAmount < 1) {
                        warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_gray));
                        warningText.setText(getString(R.string.tongbao_transfer_note_normal));
                        nextButton.setEnabled(false);
                    } else {
                        if (enteredAmount > availableAmount) {
                            warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
                            warningText.setText(getString(R.string.tongbao_transfer_note_overrun));
                            nextButton.setEnabled(false);
                        } else {
                            // Only whole hundreds are accepted. The same rule drives the rounding
                            // in onSelectAllButtonClicked.
                            if (enteredAmount % 100 > 0) {
                                warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_red));
                                warningText.setText(getString(R.string.tongbao_transfer_note_normal));
                                nextButton.setEnabled(false);
                            } else {
                                warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_gray));
                                warningText.setText(getString(R.string.tongbao_transfer_note_normal));
                                nextButton.setEnabled(true);
                            }
                        }
                    }

                } catch (NumberFormatException ex) {
                    // Reached for empty or non-numeric text. The warning goes back to the gray
                    // normal note and the next button is disabled.
                    Log.d("EncryptLock_Transfer", ex.getMessage());

                    warningText.setTextColor(getResources().getColor(R.color.assistant_item_text_gray));
                    warningText.setText(getString(R.string.tongbao_transfer_note_normal));
                    nextButton.setEnabled(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result of 200 carries the chosen name under "DATA". Any other result code for
        // requests 1 and 2 is ignored, which leaves the selection unchanged.
        if (requestCode == 1 && resultCode == 200) {
            String selectedTransferOutZoneName = data.getStringExtra("DATA");
            onTransferOutZoneSelected(selectedTransferOutZoneName);
        } else if (requestCode == 2 && resultCode == 200) {
            String selectedTransferInZoneName = data.getStringExtra("DATA");
            onTransferInZoneSelected(selectedTransferInZoneName);
        } else if (requestCode == 3) {
            if (resultCode == 200) {
                this.setResult(200);
            }
            finish();
        }
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        //返回
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching here stops presenter callbacks from reaching views after the activity is gone.
        presenter.detachView();
    }

    /**
     * The body does not load zones directly. It builds a join point from transferOutClickPoint and
     * hands it to checkNetForTransferOut, which calls lockTransferOutAndLoadZones only when the
     * network check does not return early.
     */
    @OnClick(R.id.tongbao_transfer_area_transferOut_layout)
    @CheckNetAnnotation
    public void onTransferOutLayoutClicked() {
        //展开界面,选择转出大区
        JoinPoint joinPoint = Factory.makeJP(transferOutClickPoint, this, this);
        checkNetForTransferOut(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(R.id.tongbao_transfer_area_transferIn_layout)
    public void onTransferInLayoutClicked() {
        //展开界面,选择转入大区
        if (selectedTransferOutZone == null) {
            showToast2(getString(R.string.tongbao_transfer_selectTransferOutArea));
        } else {
            // The picker receives the target names and the current target, if any, under "DATA" so
            // it can be preselected. The choice comes back as request code 2.
            Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
            intent.putStringArrayListExtra("DATA_LIST", transferInZoneNames);
            intent.putExtra("TITLE", getString(R.string.tongbao_transfer_selectTransferInArea));
            if (selectedTransferInZone != null) {
                intent.putExtra("DATA", selectedTransferInZone.zoneName);
            }
            intent.putExtra("ACTIONBAR_TITLE", getString(R.string.tongbao_transfer_tongbaoTransferArea));
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.tongbao_transfer_area_transferTongbao_all)
    public void onSelectAllButtonClicked() {
        //输入全部通宝
        if (selectedTransferOutZone == null) {
            showToast2(getString(R.string.tongbao_transfer_selectTransferOutArea));
        } else {
            if (selectedTransferInZone == null) {
                showToast2(getString(R.string.tongbao_transfer_selectTransferInArea));
            } else {
                // Fills in the balance rounded down to a whole hundred, for example 1234 / 100 =
                // 12, then 12 * 100 = 1200. A balance below 100 leaves the field untouched.
                // Setting the text runs the watcher, which updates enteredAmount and the button.
                if (availableAmount >= 100) {
                    long amount = availableAmount / 100;
                    amount = amount * 100;
                    tongbaoEdit.setText(String.valueOf(amount));
                }
            }
        }
    }

    @OnClick(R.id.tongbao_transfer_area_next_button)
    public void onNextButtonClicked() {
        //下一步
        if (selectedTransferOutZone == null) {
            //未选择转出大区
            showToast2(getString(R.string.tongbao_transfer_selectTransferOutArea));
        } else {
            if (selectedTransferInZone == null) {
                //未选择转入大区
                showToast2(getString(R.string.tongbao_transfer_selectTransferInArea));
            } else {
                // This uses enteredAmount, not the current text, so it relies on the watcher
                // having parsed the field.
                if (enteredAmount < 100) {
                    showToast2(getString(R.string.tongbao_transfer_inputTongbaoAccount));
                } else {
                    String title = getString(R.string.assistant_notify);
                    // The account label is chosen by whether the stored account type for
                    // accountName equals the string "10". The message then lists the account, both
                    // zone names and the amount.
                    String message = "10".equals(DBManager.getInstance(this).getAccountInfo(accountName).getAccountType()) ? (getString(R.string.accout_wegameID) + ":" + accountName + "\n") : (getString(R.string.accout_XSJAccount) + ":" + accountName + "\n");
                    message += getString(R.string.tongbao_transfer_transferOutArea) + ":" + selectedTransferOutZone.zoneName + "\n";
                    message += getString(R.string.tongbao_transfer_transferInArea) + ":" + selectedTransferInZone.zoneName + "\n";
                    message += getString(R.string.tongbao_transfer_transferTongbao) + ":" + enteredAmount + getString(R.string.balance_query_tongbao);
                    String positiveText = getString(R.string.assistant_positive);
                    String negativeText = getString(R.string.assistant_negative);

                    initDialogViews();
                    setDialogTexts(title, message, positiveText, negativeText, null);
                    // Dialog id 2. Confirming sends the zone codes, not the display names, to
                    // transferConfirm. Cancelling only dismisses the dialog.
                    showDialog(2, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismissDialog();
                                    transferConfirm(accountName, selectedTransferOutZone.zoneCode, selectedTransferInZone.zoneCode, enteredAmount, captchaSn);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dismissDialog();
                                }
                            });
                }
            }
        }
    }

    /**
     * An empty name returns at once. Otherwise the match sets the source zone, clears every value
     * that depends on it, rebuilds the target list and requests the new balance.
     */
    private void onTransferOutZoneSelected(String outZoneName) {
        //加载转出大区通宝余额
        if (TextUtils.isEmpty(outZoneName)) {
            return;
        }
        //选中了一个大区
        for (TransferZoneData data : transferOutZones) {
            if (data.zoneName.equals(outZoneName)) {
                selectedTransferOutZone = data;
                transferOutText.setText(outZoneName);
                break;
            }
        }
        // Nothing matched and no source zone was selected earlier, so there is nothing to load.
        if (selectedTransferOutZone == null) {
            return;
        }
        //更新大区列表
        availableAmount = 0;
        // The balance, the target selection and the target list are all cleared before rebuilding.
        // This keeps a stale target or balance from being paired with the new source.
        tongbaoAmountText.setText("");
        nextButton.setEnabled(false);
        selectedTransferInZone = null;
        transferInText.setText("");
        transferInZones.clear();
        transferInZoneNames.clear();
        // For example, source zones A, B, A, C with B chosen give the target list A, C. The second
        // A is skipped by the name check.
        for (TransferZoneData data : transferOutZones) {
            if (!transferInZoneNames.contains(data.zoneName)) {
                if (!data.zoneName.equals(outZoneName)) {
                    transferInZones.add(data);
                    transferInZoneNames.add(data.zoneName);
                }
            }
        }
        //获取该大区的可转通宝数
        transferTongbaoTitleText.setText(selectedTransferOutZone.zoneName + getString(R.string.tongbao_transfer_availableTongbao));
        // The balance arrives later in showTransferCoin, or a failure arrives in onTransferError.
        presenter.getTransferAccountCoins(accountName, selectedTransferOutZone.zoneCode, captchaSn);
    }

    /**
     * An unmatched or null name falls through the loop and leaves the current target unchanged.
     */
    private void onTransferInZoneSelected(String inZoneName) {
        //转入大区选中
        for (TransferZoneData data : transferInZones) {
            if (data.zoneName.equals(inZoneName)) {
                selectedTransferInZone = data;
                transferInText.setText(inZoneName);
                break;
            }
        }
    }

    @Override
    public void onAreaFailed(int errorCode, String message) {
        // Re-enables the source layout that lockTransferOutAndLoadZones disabled, so the user can
        // try loading zones again.
        transferOutLayout.setEnabled(true);
        Log.d("EncryptLock_Transfer", "GetZoneListFailed code:" + errorCode + " message:" + message);
        showToast2(message);
    }

    @Override
    public void onTransferError(int errorCode, String message) {
        Log.d("EncryptLock_Transfer", "GetAccountCoinsFailed code:" + errorCode + " message:" + message);
        showToast2(getString(R.string.tongbao_transfer_getAvailableTongbaoFailed) + " " + message);
        // Failing to load the balance closes the screen instead of leaving it without an amount
        // limit.
        finish();
    }

    @Override
    public void onTransferFailed(int transferResult, String message) {
        Log.d("EncryptLock_Transfer", "TransferConfirmFailed code:" + transferResult + " message:" + message);
        // doTransferConfirm disabled the button. Re-enabling it here lets the user retry the same
        // transfer.
        nextButton.setEnabled(true);
        showToast2(getString(R.string.tongbao_transfer_transferAreaFailed) + "  " + message);
    }

    @Override
    public void showTransferCoin(TransferCoinData result) {
        // A null result leaves the balance at 0 and the button as it was.
        if (result != null) {
            availableAmount = result.leftCoin;
            nextButton.setEnabled(true);
            // Formats the balance with digits grouped in threes, for example 1234567 becomes
            // 1,234,567. The separator comes from the default locale.
            DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
            df.setGroupingSize(3);
            tongbaoAmountText.setText(df.format(availableAmount));

            // Writing the same text back runs the watcher again. Any amount typed before the
            // balance arrived is then checked against the new balance and the cap.
            CharSequence text = tongbaoEdit.getText();
            tongbaoEdit.setText(text);
        }
    }

    @Override
    public void showTransferResult(TransferResultData data) {
        MyApplication.getEventTracker().onEvent("assistant/Transfer/ClickOK/TransferDone", "点击通宝转区/确定/通宝转区成功");

        // The result is passed as its toString form. Request code 3 makes onActivityResult close
        // this screen when the result screen returns.
        Intent intent = new Intent(getApplicationContext(), TongbaoTransferResultActivity.class);
        intent.putExtra("TRANSFER_RESULT_DATA", data.toString());
        startActivityForResult(intent, 3);
    }

    @Override
    public void showTransferZones(ArrayList<TransferZoneData> zones) {
        // Undoes the disable from lockTransferOutAndLoadZones once zones have arrived.
        transferOutLayout.setEnabled(true);

        // Replaces, rather than appends to, the zone list and its parallel name list, so repeated
        // loads do not duplicate entries.
        transferOutZones.clear();
        transferOutZones.addAll(zones);
        transferOutZoneNames.clear();

        for (TransferZoneData data : transferOutZones) {
            transferOutZoneNames.add(data.zoneName);
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putStringArrayListExtra("DATA_LIST", transferOutZoneNames);
        intent.putExtra("TITLE", getString(R.string.tongbao_transfer_selectTransferOutArea));
        if (selectedTransferOutZone != null) {
            intent.putExtra("DATA", selectedTransferOutZone.zoneName);
        }
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.tongbao_transfer_tongbaoTransferArea));
        // The current source zone, if set, is preselected. The choice returns as request code 1.
        startActivityForResult(intent, 1);
    }

    /**
     * Static part for the source-zone click. It is set once in initAspectJoinPoints and must be
     * set before onTransferOutLayoutClicked builds a join point from it.
     */
    private static JoinPoint.StaticPart transferOutClickPoint;

    /**
     * Disabling the layout blocks repeated taps while zones load. showTransferZones or
     * onAreaFailed enables it again.
     */
    private static  final void lockTransferOutAndLoadZones(TongbaoTransferAreaActivity tongbaoTransferAreaActivity, JoinPoint joinPoint) {
        tongbaoTransferAreaActivity.transferOutLayout.setEnabled(false);
        tongbaoTransferAreaActivity.presenter.getTransferZoneInfo(tongbaoTransferAreaActivity.accountName);
    }

    // Checks the network before running the transfer-out click handler
    private static final Object checkNetForTransferOut(TongbaoTransferAreaActivity tongbaoTransferAreaActivity, JoinPoint joinPoint, CheckNetAspectJ methodChecker, ProceedingJoinPoint joinPoint1) {
        // Reads CheckNetAnnotation from the executing method's signature. If it is present, a
        // context is found and the network is unavailable, a dialog is shown and "" is returned
        // without loading zones. In every other case, including a null context, the body runs.
        MethodSignature methodSignature = (MethodSignature) joinPoint1.getSignature();
        CheckNetAnnotation methodChecker1 = (CheckNetAnnotation) methodSignature.getMethod().getAnnotation(CheckNetAnnotation.class);
        if (methodChecker1 != null) {
            Context context = methodChecker.getContextOf(joinPoint1.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }
        }
        lockTransferOutAndLoadZones(tongbaoTransferAreaActivity, joinPoint1);
        return null;
    }

    /**
     * Static part for transferConfirm, set in initAspectJoinPoints.
     */
    private static JoinPoint.StaticPart transferConfirmPoint;
    /**
     * Records the confirm event and sends the request. It then disables next until
     * onTransferFailed enables it again or the result screen opens.
     */
    private static  final void doTransferConfirm(TongbaoTransferAreaActivity tongbaoTransferAreaActivity, String acc, String outZone, String inZone, long tongbaoCount, String cap, JoinPoint joinPoint) {
        MyApplication.getEventTracker().onEvent("assistant/Transfer/ClickOK", "点击通宝转区/确定");
        tongbaoTransferAreaActivity.presenter.transferConfirm(acc, outZone, inZone, tongbaoCount, cap);
        tongbaoTransferAreaActivity.nextButton.setEnabled(false);
    }

    // Checks the network before running the transfer confirmation
    private static final Object checkNetForTransferConfirm(TongbaoTransferAreaActivity tongbaoTransferAreaActivity, String acc, String outZone, String inZone, long tongbaoCount, String cap, JoinPoint joinPoint, CheckNetAspectJ methodChecker, ProceedingJoinPoint joinPoint1) {
        // The same annotation and network test as checkNetForTransferOut. The arguments are
        // forwarded unchanged to doTransferConfirm only when the check does not return early.
        MethodSignature methodSignature = (MethodSignature) joinPoint1.getSignature();
        CheckNetAnnotation methodChecker1 = (CheckNetAnnotation) methodSignature.getMethod().getAnnotation(CheckNetAnnotation.class);
        if (methodChecker1 != null) {
            Context context = methodChecker.getContextOf(joinPoint1.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }
        }
        doTransferConfirm(tongbaoTransferAreaActivity, acc, outZone, inZone, tongbaoCount, cap, joinPoint1);
        return null;
    }

    @CheckNetAnnotation
    private void transferConfirm(String acc, String outZone, String inZone, long tongbaoCount, String cap) {
        // The join point's argument array needs objects, so the long amount is boxed through
        // Conversions.longObject.
        JoinPoint joinPoint = Factory.makeJP(transferConfirmPoint, this, this, new Object[]{acc, outZone, inZone, Conversions.longObject(tongbaoCount), cap});
        checkNetForTransferConfirm(this, acc, outZone, inZone, tongbaoCount, cap, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    static {
        // Both static parts are assigned when the class loads, before any click or confirmation
        // can build a join point from them.
        initAspectJoinPoints();
    }

    private static void initAspectJoinPoints() {
        Factory factory = new Factory("TongbaoTransferAreaActivity.java", TongbaoTransferAreaActivity.class);
        // Each static part describes one method by its name, declaring type, parameter types and
        // names, and void return type. The network check reads the annotation from the method this
        // description resolves to.
        transferOutClickPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onTransferOutLayoutClicked", "com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer.TongbaoTransferAreaActivity", "", "", "", "void"), 180);
        transferConfirmPoint = factory.makeSJP("method-execution", factory.makeMethodSig("2", "transferConfirm", "com.velberia.android.cat.ui.activity.assistant.tongbaoTransfer.TongbaoTransferAreaActivity", "java.lang.String:java.lang.String:java.lang.String:long:java.lang.String", "account:outZoneCode:inZoneCode:transferAmount:captchaSn", "", "void"), 374);
    }
}
