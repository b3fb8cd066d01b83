/*
 * Lets the user pick an account and then a zone, and queries the balance for that pair. Picking
 * happens in separate screens started for results: request 1 is the account picker, 2 the zone
 * picker and 3 the result screen. onActivityResult feeds the choices back into selectedAccount and
 * selectedZone. The three network actions go through static checkNetBefore methods, which show a
 * network dialog and stop when the device is offline and otherwise run the matching do method.
 * Each do method disables its control and calls the presenter, and the presenter callbacks
 * re-enable that control and open the next screen.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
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
import com.velberia.android.cat.network.responsemode.BalanceData;
import com.velberia.android.cat.network.responsemode.ZoneData;
import com.velberia.android.cat.presenter.BalanceQuerySelectPresenter;
import com.velberia.android.cat.presenter.impl.BalanceQuerySelectPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantDataSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.BalanceQuerySelectView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * 余额查询
 */

public class BalanceQuerySelectActivity extends BaseActivity implements BalanceQuerySelectView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    /**
     * Shows the chosen account and is set in onAccountChanged.
     */
    @BindView(R.id.balance_query_select_selectAccount_text)
    TextView accountText;
    @BindView(R.id.balance_query_select_selectArea_text)
    TextView areaText;
    @BindView(R.id.balance_query_select_selectArea_layout)
    RelativeLayout selectAreaLayout;
    @BindView(R.id.balance_query_select_query_button)
    TextView queryButton;

    /**
     * Empty until an account is picked. While it is empty, both the area click and the query
     * button refuse to go on.
     */
    private String selectedAccount = "";
    /**
     * Null when no zone has been chosen or after the account changes. The query button needs it to
     * be non-null.
     */
    private ZoneData selectedZone;
    /**
     * zoneList and zoneNames are rebuilt together in showZoneList, so index i of each refers to
     * the same zone. A name returned by the picker is matched back against zoneList.
     */
    private ArrayList<ZoneData> zoneList = new ArrayList<>();
    private ArrayList<String> zoneNames = new ArrayList<>();

    /**
     * Created in initView and detached in onDestroy. The view side receives results through the
     * BalanceQuerySelectView callbacks.
     */
    BalanceQuerySelectPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.balance_query_select_view;
    }


    @Override
    protected void initView() {
        presenter = new BalanceQuerySelectPresenterImpl();
        presenter.attachView(this);

    }

    @Override
    protected void initData() {
        super.initData();

        ButterKnife.bind(this);

        actionbarTitle.setText(getString(R.string.assistant_queryBalance));
        backButton.setVisibility(View.VISIBLE);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 200 is acted on, so a cancelled picker leaves the current selection as
        // it is. Example: the account picker returns "B" with 200 under request 1, which leads to
        // onAccountChanged("B").
        if(requestCode == 1 && resultCode == 200){
            String account = data.getStringExtra("DATA");
            onAccountChanged(account);
        }else if(requestCode == 2 && resultCode == 200){
            String name = data.getStringExtra("DATA");
            selectZoneByName(name);
        }else if(requestCode == 3 && resultCode == 200){
            // The result screen returned 200, so this screen passes 200 on to its own caller and
            // closes as well.
            setResult(200, new Intent());
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attachView call in initView.
        presenter.detachView();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked(){
        onBackPressed();
    }

    /**
     * A click builds a join point from pointcutSelectAccount, whose method signature is where the
     * check reads CheckNetAnnotation from. The picker itself is launched in doSelectAccount.
     */
    @OnClick(R.id.balance_query_select_selectAccount_layout)
    @CheckNetAnnotation
    public void onSelectAccountLayoutClicked(){
        // the body runs only after the network-check aspect has passed
        JoinPoint joinPoint = Factory.makeJP(pointcutSelectAccount, this, this);
        checkNetBeforeSelectAccount(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @OnClick(R.id.balance_query_select_selectArea_layout)
    public void onSelectAreaLayoutClicked(){
        // Zones are fetched per account, so without an account only a hint toast is shown and no
        // request is made.
        if(TextUtils.isEmpty(selectedAccount)){
            showToast2(getString(R.string.assistant_selectAccount));
        }else {
            getZoneList();
        }
    }

    @CheckNetAnnotation
    public void getZoneList(){
        // Follows the same pattern as the account click. The real work is in doGetZoneList, which
        // is reached only if checkNetBeforeGetZoneList does not stop on a missing network.
        JoinPoint joinPoint = Factory.makeJP(pointcutGetZoneList, this, this);
        checkNetBeforeGetZoneList(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }



    @OnClick(R.id.balance_query_select_query_button)
    public void onQueryButtonClicked(){
        // The checks run in order, account first and then zone, so with neither chosen the user
        // sees only the account hint.
        if(TextUtils.isEmpty(selectedAccount)){
            showToast2(getString(R.string.balance_query_selectAccountHint));
        }else if(selectedZone == null){
            showToast2(getString(R.string.balance_query_selectAreaHint));
        }else {
            queryBalance(selectedAccount, selectedZone.zoneCode);
        }
    }

    @CheckNetAnnotation
    private void queryBalance(String account, String zoneCode){
        // Unlike the other two join points, this one also carries the account and zone code as
        // arguments, matching the two-parameter signature in pointcutQueryBalance.
        JoinPoint joinPoint = Factory.makeJP(pointcutQueryBalance, this, this, account, zoneCode);
        checkNetBeforeQueryBalance(this, account, zoneCode, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showZoneList(ArrayList<ZoneData> data){
        // Re-enables the area row that doGetZoneList disabled while the request was pending.
        selectAreaLayout.setEnabled(true);

        zoneList.clear();
        zoneNames.clear();
        zoneList.addAll(data);
        // Names are copied in the order the data arrives. The picker receives only names, so its
        // choice comes back as a name and is resolved in selectZoneByName.
        for(ZoneData zone: data){
            zoneNames.add(zone.zoneName);
        }
        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putStringArrayListExtra("DATA_LIST", zoneNames);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_queryBalance));
        intent.putExtra("TITLE", getString(R.string.balance_query_selectArea));
        // Passing the current zone name lets the picker mark the existing choice. The extra is
        // left out when nothing is selected.
        if(selectedZone != null){
            intent.putExtra("DATA", selectedZone.zoneName);
        }
        startActivityForResult(intent, 2);
    }

    @Override
    public void onZoneFailed(int code, String message){
        // Re-enables the area row so the user can retry after a failure.
        selectAreaLayout.setEnabled(true);
        Log.d("EncryptLock_Balance", "GetAreaListFailed code:" + code + " message:" + message);
        showToast2(message);
    }

    @Override
    public void showBalance(BalanceData data){
        // Re-enables the query button that doQueryBalance disabled.
        queryButton.setEnabled(true);
        Intent intent = new Intent(getApplicationContext(), BalanceQueryResultActivity.class);
        // The balance travels in its toString form under BALANCE_DATA. Request code 3 lets
        // onActivityResult close this screen when the result screen returns 200.
        intent.putExtra("BALANCE_DATA", data.toString());
        startActivityForResult(intent, 3);
    }

    @Override
    public void onBalanceFailed(int code, String message){
        queryButton.setEnabled(true);
        Log.d("EncryptLock_Balance", "QueryBalanceFailed code:" + code + " message:" + message);
        showToast2(message);
    }

    private void onAccountChanged(String account){
        // Ignores empty results and re-picking the same account. A new account clears the zone,
        // since the zones were listed for the previous account. Example: "A" is selected with zone
        // Z and the picker returns "B", so the account becomes "B", the zone becomes null and the
        // area text is blank.
        if(!TextUtils.isEmpty(account) && !TextUtils.equals(this.selectedAccount, account)){
            this.selectedAccount = account;
            this.accountText.setText(account);
            selectedZone = null;
            areaText.setText("");
        }
    }

    /**
     * Searches the last fetched zoneList in order, and the first zone with an equal name wins. An
     * empty or unknown name leaves the previous selection unchanged.
     */
    private void selectZoneByName(String zoneName){
        if(TextUtils.isEmpty(zoneName)){
            return;
        }
        for(ZoneData zone: zoneList){
            if(zoneName.equals(zone.zoneName)){
                selectedZone = zone;
                areaText.setText(zone.zoneName);
                break;
            }
        }
    }

    static {
        // The static parts must exist before any click builds a join point, so they are created
        // when the class is initialised.
        initPointcuts();
    }

    /**
     * 查询余额
     */
    private static final void doQueryBalance(BalanceQuerySelectActivity obj, String account, String zoneCode, org.aspectj.lang.JoinPoint joinPoint){

        // The button stays disabled until showBalance or onBalanceFailed re-enables it, which
        // blocks repeat queries while one is pending.
        obj.queryButton.setEnabled(false);
        MyApplication.getEventTracker().onEvent("assistant/AccountBalance/Check", "\u70b9\u51fb\u8d26\u53f7\u4f59\u989d\u67e5\u8be2/\u67e5\u8be2");

        // The outcome arrives later in showBalance or onBalanceFailed.
        obj.presenter.queryBalanceByZone(account, zoneCode);
    }

    /**
     * Reads CheckNetAnnotation from the method in the join point's signature. If the annotation is
     * present, a context can be resolved and there is no network, it shows the dialog and returns
     * without querying, so the button is never disabled. In every other case, including a null
     * context, it runs doQueryBalance. queryBalance ignores the returned value.
     */
    private static final Object checkNetBeforeQueryBalance(BalanceQuerySelectActivity activity, String account, String zoneCode, org.aspectj.lang.JoinPoint joinPoint, com.velberia.android.cat.aopCheck.net.CheckNetAspectJ check, org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        CheckNetAnnotation annotation = ((org.aspectj.lang.reflect.MethodSignature)joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);
        if(annotation != null){
            Context context = check.getContextOf(joinPoint1.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: \u7f51\u7edc\u72b6\u51b5\u826f\u597d");
            }
        }
        doQueryBalance(activity, account, zoneCode, joinPoint1);
        return null;
    }


    /**
     * Static part for onSelectAccountLayoutClicked, filled in by initPointcuts.
     */
    private static JoinPoint.StaticPart pointcutSelectAccount;
    /**
     * 选择账号
     */
    private static final void doSelectAccount(BalanceQuerySelectActivity obj, org.aspectj.lang.JoinPoint joinPoint){
        // Passes the current account, which may be empty, so the picker can show it. The choice
        // comes back under request code 1 as the DATA extra.
        Intent intent = new Intent(obj.getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("DATA", obj.selectedAccount);
        intent.putExtra("ACTIONBAR_TITLE", obj.getString(R.string.assistant_queryBalance));
        intent.putExtra("TITLE", obj.getString(R.string.assistant_selectAccount));
        obj.startActivityForResult(intent, 1);
    }

    /**
     * Applies the same network gate as checkNetBeforeQueryBalance and ends in doSelectAccount.
     */
    private static final Object checkNetBeforeSelectAccount(BalanceQuerySelectActivity activity, org.aspectj.lang.JoinPoint joinPoint, com.velberia.android.cat.aopCheck.net.CheckNetAspectJ check, org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        CheckNetAnnotation annotation = ((org.aspectj.lang.reflect.MethodSignature)joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);
        if(annotation != null){
            Context context = check.getContextOf(joinPoint1.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: \u7f51\u7edc\u72b6\u51b5\u826f\u597d");
            }
        }
        doSelectAccount(activity, joinPoint1);
        return null;
    }

    /**
     * Static part for getZoneList, set in initPointcuts.
     */
    private static JoinPoint.StaticPart pointcutGetZoneList;
    private static final void doGetZoneList(BalanceQuerySelectActivity obj, org.aspectj.lang.JoinPoint joinPoint){
        // Disables the area row until showZoneList or onZoneFailed runs, so a second tap cannot
        // start another zone request. The presenter is asked with the selected account.
        obj.selectAreaLayout.setEnabled(false);
        obj.presenter.queryBalance(obj.selectedAccount);
    }

    /**
     * Applies the same network gate again and ends in doGetZoneList.
     */
    private static final Object checkNetBeforeGetZoneList(BalanceQuerySelectActivity activity, org.aspectj.lang.JoinPoint joinPoint, com.velberia.android.cat.aopCheck.net.CheckNetAspectJ check, org.aspectj.lang.ProceedingJoinPoint joinPoint1) {
        CheckNetAnnotation annotation = ((org.aspectj.lang.reflect.MethodSignature)joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);
        if(annotation != null){
            Context context = check.getContextOf(joinPoint1.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: \u7f51\u7edc\u72b6\u51b5\u826f\u597d");
            }
        }
        doGetZoneList(activity, joinPoint1);
        return null;
    }

    /**
     * Static part for queryBalance, set in initPointcuts.
     */
    private static JoinPoint.StaticPart pointcutQueryBalance;
    /**
     * Builds the three static parts against this class. Each signature records the method name,
     * modifiers and parameters that the check methods read the annotation through, so renaming or
     * changing the parameters of an annotated method means updating it here too.
     */
    private static void initPointcuts(){
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("BalanceQuerySelectActivity.java", BalanceQuerySelectActivity.class);
        pointcutSelectAccount = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onSelectAccountLayoutClicked", "com.velberia.android.cat.ui.activity.assistant.balanceQuery.BalanceQuerySelectActivity", "", "", "", "void"), 94);
        pointcutGetZoneList = factory.makeSJP("method-execution", factory.makeMethodSig("1", "getZoneList", "com.velberia.android.cat.ui.activity.assistant.balanceQuery.BalanceQuerySelectActivity", "", "", "", "void"), 136);
        pointcutQueryBalance = factory.makeSJP("method-execution", factory.makeMethodSig("2", "queryBalance", "com.velberia.android.cat.ui.activity.assistant.balanceQuery.BalanceQuerySelectActivity", "java.lang.String:java.lang.String", "account:zoneCode", "", "void"), 210);
    }
}
