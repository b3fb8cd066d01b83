/*
 * Lets the user pick a game account, then a zone, server and role through separate picker screens,
 * and then opens the role's details. Each picker is launched with startActivityForResult under its
 * own request code, and onActivityResult sends the chosen name to a setSelected* method. That
 * method records the matching object and clears every choice below it. Lists are requested from
 * the presenter, which answers through the RoleDetailsSelectView callbacks, and each callback
 * dismisses the progress dialog. Each network-bound method runs through a static helper that first
 * checks connectivity via CheckNetAspectJ.
 */
package com.velberia.android.cat.ui.activity.assistant.roleDetails;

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
import com.velberia.android.cat.network.responsemode.RoleData;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServerData;
import com.velberia.android.cat.presenter.RoleDetailsSelectPresenter;
import com.velberia.android.cat.presenter.impl.RoleDetailsSelectPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.AccountSelectActivity;
import com.velberia.android.cat.ui.activity.assistant.AssistantDataSelectActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.RoleDetailsSelectView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

public class RoleDetailsSelectActivity extends BaseActivity implements RoleDetailsSelectView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.role_details_select_selectAccount_text)
    TextView accountText;
    @BindView(R.id.role_details_select_selectArea_text)
    TextView zoneText;
    @BindView(R.id.role_details_select_selectArea_layout)
    RelativeLayout areaSelectButton;
    @BindView(R.id.role_details_select_selectService_text)
    TextView serverText;
    @BindView(R.id.role_details_select_selectService_layout)
    RelativeLayout serviceSelectButton;
    @BindView(R.id.role_details_select_selectRole_text)
    TextView roleText;
    @BindView(R.id.role_details_select_selectRole_layout)
    RelativeLayout roleSelectButton;
    @BindView(R.id.role_details_select_query_button)
    TextView queryButton;

    /**
     * Created and attached in initView and detached in onDestroy; every list and details request
     * goes through it.
     */
    private RoleDetailsSelectPresenter presenter;

    /**
     * Empty or null means no account is chosen yet, and every picker except the account picker
     * refuses to open in that case.
     */
    private String accountName;
    /**
     * Distinct zone names in first-seen order, rebuilt from servers each time a server list
     * arrives.
     */
    private ArrayList<String> zoneNames = new ArrayList<>();
    private ArrayList<String> serverNames = new ArrayList<>();
    /**
     * Server entries from the last server list that was not empty; a zone appears once per server,
     * so zone data repeats across entries.
     */
    private ArrayList<ServerData> servers = new ArrayList<>();
    /**
     * Holds the first server entry whose zoneName matches the chosen zone; only its zoneName and
     * zoneCode are read.
     */
    private ServerData selectedZone;
    private ServerData selectedServer;
    private RoleData selectedRole;
    /**
     * Built in the same order as roles, so the role picker shows exactly the names held in roles.
     */
    private ArrayList<String> roleNames = new ArrayList<>();
    private ArrayList<RoleData> roles = new ArrayList<>();

    /**
     * Unlike the other setters, this one neither skips a repeated value nor clears anything,
     * because role is the last level of the chain.
     */
    private void setSelectedRole(String role) {

        if (TextUtils.isEmpty(role)) {
            return;
        }

        roleText.setText(role);

        for (RoleData tempRole : roles) {
            if (role.equals(tempRole.roleName)) {
                selectedRole = tempRole;
                break;
            }
        }

    }

    /**
     * Skips a name equal to the one already shown, so choosing the same server again keeps the
     * current role.
     */
    private void setSelectedServer(String server) {

        if (TextUtils.isEmpty(server) || server.equals(serverText.getText().toString())) {
            return;
        }

        serverText.setText(server);

        for (ServerData tempServer : servers) {
            if (server.equals(tempServer.serverName)) {
                selectedServer = tempServer;
                break;
            }
        }

        // A role belongs to one server, so changing the server drops the chosen role.
        selectedRole = null;
        roleText.setText("");
    }

    /**
     * Example: for servers [(A,s1),(A,s2),(B,s3)], choosing "A" stores the (A,s1) entry as
     * selectedZone and clears the server and role, because both belong to the old zone.
     */
    private void setSelectedZone(String zone) {

        if (TextUtils.isEmpty(zone) || zone.equals(zoneText.getText().toString())) {
            return;
        }

        zoneText.setText(zone);

        for (ServerData tempServer : servers) {
            if (zone.equals(tempServer.zoneName)) {
                selectedZone = tempServer;
                break;
            }
        }

        selectedServer = null;
        selectedRole = null;
        serverText.setText("");
        roleText.setText("");
    }

    /**
     * Compares against accountName rather than the label, and a new account clears zone, server
     * and role, since they were chosen for the old account.
     */
    private void setSelectedAccount(String account) {

        if (TextUtils.isEmpty(account) || account.equals(accountName)) {
            return;
        }

        accountName = account;
        accountText.setText(account);

        selectedZone = null;
        selectedServer = null;
        selectedRole = null;

        zoneText.setText("");
        serverText.setText("");
        roleText.setText("");
    }

    @Override
    protected void initView() {
        super.initView();

        // Must run before any request, because every request helper dereferences presenter.
        presenter = new RoleDetailsSelectPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.role_details_select_view;
    }

    @Override
    protected void initData() {
        super.initData();
        // Fills the @BindView fields through RoleDetailsSelectActivity_ViewBinding; none of the
        // views can be used before this call.
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        // The same title is passed on to the details screen in showRoleDetails.
        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    /**
     * Builds a join point for this method and hands it to checkNetAndOpenAccountSelect, which
     * opens the account picker only when the network check passes.
     */
    @OnClick(R.id.role_details_select_selectAccount_layout)
    @CheckNetAnnotation
    public void onAccountSelectButtonClicked() {
        JoinPoint joinPoint = Factory.makeJP(accountSelectJoinPoint, this, this);
        checkNetAndOpenAccountSelect(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @CheckNetAnnotation
    private void getServerList() {
        JoinPoint joinPoint = Factory.makeJP(serverListJoinPoint, this, this);
        // Goes through the network check; the list arrives in showServerList or onRoleError,
        // and both dismiss the progress dialog.
        checkNetAndGetServerList(this, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showServerList(ArrayList<ServerData> serverList) {
        dismissProgress();

        // An empty or null reply keeps the previous servers and opens no picker, so the zone label
        // stays as it was.
        if (serverList == null || serverList.isEmpty()) {
            return;
        }

        servers.clear();
        servers.addAll(serverList);

        zoneNames.clear();

        // Example: zones A, A, B across three servers give zoneNames [A, B].
        for (ServerData server : serverList) {
            if (!zoneNames.contains(server.zoneName)) {
                zoneNames.add(server.zoneName);
            }
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_gameRoleDetails));
        intent.putExtra("TITLE", getString(R.string.assistant_selectZone));
        intent.putStringArrayListExtra("DATA_LIST", zoneNames);
        // The current zone label is passed so the picker can mark the current choice.
        intent.putExtra("DATA", zoneText.getText().toString());
        // Request code 3 routes the picked zone to setSelectedZone in onActivityResult.
        startActivityForResult(intent, 3);
    }

    /**
     * Failure callback for the server list request; it dismisses the dialog shown in
     * loadServerList.
     */
    @Override
    public void onRoleError(int errorCode, String errorMsg) {
        dismissProgress();
        Log.d("EncryptLock_RoleDetails", "GetServerListFailed code:" + errorCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @OnClick(R.id.role_details_select_selectArea_layout)
    public void onAreaSelectButtonClicked() {

        // An account is required because loadServerList sends accountName to the presenter.
        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }

        // The server list is fetched again on every zone tap rather than reused from servers.
        getServerList();
    }

    @CheckNetAnnotation
    private void getRoleList(String account, String zoneId, String serverId) {
        // The argument array follows the order of getRoleList's parameters, matching the signature
        // recorded in roleListJoinPoint.
        JoinPoint joinPoint = Factory.makeJP(roleListJoinPoint, this, this, new Object[]{account, zoneId, serverId});
        checkNetAndQueryRoleList(this, account, zoneId, serverId, joinPoint, CheckNetAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showRoleList(ArrayList<RoleData> roleList) {
        dismissProgress();
        // Undoes the disable in queryRoleList so the role picker can be opened again.
        roleSelectButton.setEnabled(true);
        roles.clear();
        roleNames.clear();

        // A null roleList would throw here; an empty one opens the picker with the EMPTY_TEXT
        // message.
        roles.addAll(roleList);
        for (RoleData role : roleList) {
            roleNames.add(role.roleName);
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_gameRoleDetails));
        intent.putExtra("TITLE", getString(R.string.assistant_selectRole));
        intent.putExtra("DATA", roleText.getText().toString());
        intent.putExtra("EMPTY_TEXT", getString(R.string.role_details_roleIsNull));
        intent.putStringArrayListExtra("DATA_LIST", roleNames);
        startActivityForResult(intent, 5);
    }

    @Override
    public void onRoleListFailed(int errorCode, String errorMsg) {
        // Re-enables the role button on failure as well, otherwise it would stay disabled after
        // one failed request.
        roleSelectButton.setEnabled(true);
        dismissProgress();
        Log.d("EncryptLock_RoleDetails", "GetRoleListFailed code:" + errorCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @OnClick(R.id.role_details_select_selectService_layout)
    public void onServiceSelectButtonClicked() {

        if (TextUtils.isEmpty(accountName)) {
            showToast2(getString(R.string.assistant_selectAccount));
            return;
        }

        if (selectedZone == null) {
            showToast2(getString(R.string.assistant_selectZone));
            return;
        }

        // Built from the cached servers with no network call; example: with zone A chosen and
        // servers [(A,s1),(A,s2),(B,s3)], the picker shows [s1, s2].
        serverNames.clear();

        for (ServerData server : servers) {
            if (selectedZone.zoneName.equals(server.zoneName) && !serverNames.contains(server.serverName)) {
                serverNames.add(server.serverName);
            }
        }

        Intent intent = new Intent(getApplicationContext(), AssistantDataSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getString(R.string.assistant_gameRoleDetails));
        intent.putExtra("TITLE", getString(R.string.assistant_selectServer));
        intent.putExtra("DATA", serverText.getText().toString());
        intent.putStringArrayListExtra("DATA_LIST", serverNames);
        // Request code 4 routes the picked server to setSelectedServer.
        startActivityForResult(intent, 4);
    }

    @OnClick(R.id.role_details_select_selectRole_layout)
    public void onRoleSelectButtonClicked() {

        if (TextUtils.isEmpty(accountName)) {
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

        // Zone and server are sent by code, not by display name.
        getRoleList(accountName, selectedZone.zoneCode, selectedServer.serverCode);
    }

    @CheckNetAnnotation
    private void getRoleDetails(String account, String zoneId, String serverId, int roleId) {
        // The int roleId is boxed so it can sit in the join point's Object argument array.
        JoinPoint joinPoint = Factory.makeJP(roleDetailsJoinPoint, this, this,
                new Object[]{account, zoneId, serverId, Conversions.intObject(roleId)});
        checkNetAndQueryRoleDetails(this, account, zoneId, serverId, roleId, joinPoint, CheckNetAspectJ.aspectOf(),
                (ProceedingJoinPoint) joinPoint);
    }

    @Override
    public void showRoleDetails(RoleDetailsData roleDetailsData) {
        dismissProgress();
        queryButton.setEnabled(true);
        // The details object is passed as its toString form in a string extra, not as a
        // parcelable.
        String roleDetails = roleDetailsData.toString();
        Intent intent = new Intent(getApplicationContext(), RoleDetailsResultActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", getIntent().getStringExtra("ACTIONBAR_TITLE"));
        intent.putExtra("ACCOUNT", accountName);
        intent.putExtra("ZONENAME", selectedZone.zoneName);
        intent.putExtra("ROLE_DETAILS_DATA", roleDetails);
        // Request code 1: when the details screen returns 200, onActivityResult finishes this
        // screen too.
        startActivityForResult(intent, 1);
    }

    @Override
    public void onServerFailed(int errorCode, String errorMsg) {
        dismissProgress();
        queryButton.setEnabled(true);
        Log.d("EncryptLock_RoleDetails", "GetRoleDetailsFailed code:" + errorCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @OnClick(R.id.role_details_select_query_button)
    public void onQueryButtonClicked() {

        if (TextUtils.isEmpty(accountName)) {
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

        if (selectedRole == null) {
            showToast2(getString(R.string.assistant_selectRole));
            return;
        }

        getRoleDetails(accountName, selectedZone.zoneCode, selectedServer.serverCode, selectedRole.roleId);
    }

    /**
     * Only result code 200 counts as a choice; any other result, such as a cancelled picker,
     * leaves the selection unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // data is assumed non-null whenever the result code is 200.
        if (requestCode == 2 && resultCode == 200) {

            String account = data.getStringExtra("DATA");
            setSelectedAccount(account);

        } else if (requestCode == 3 && resultCode == 200) {

            String zone = data.getStringExtra("DATA");
            setSelectedZone(zone);

        } else if (requestCode == 4 && resultCode == 200) {

            String server = data.getStringExtra("DATA");
            setSelectedServer(server);

        } else if (requestCode == 5 && resultCode == 200) {

            String role = data.getStringExtra("DATA");
            setSelectedRole(role);

        } else if (requestCode == 1 && resultCode == 200) {

            finish();

        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes any open progress dialog when the screen leaves the foreground, so none stays
        // behind if the callback arrives later.
        dismissProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissProgress();
        // Detaches this view from the presenter that initView attached.
        presenter.detachView();
    }

    /*--------------------AOP------------------------*/

    private static JoinPoint.StaticPart accountSelectJoinPoint;
    /**
     * Each static part describes one network-checked method and is shared by every call to it.
     */
    private static JoinPoint.StaticPart serverListJoinPoint;
    private static JoinPoint.StaticPart roleListJoinPoint;
    private static JoinPoint.StaticPart roleDetailsJoinPoint;

    static {
        // Runs once when the class loads, so the join point parts exist before any click handler
        // builds a join point.
        initJoinPoints();
    }

    private static void initJoinPoints() {

        Factory factory = new Factory("RoleDetailsSelectActivity.java", RoleDetailsSelectActivity.class);

        // The modifier strings follow the java.lang.reflect.Modifier flags: "1" for the public
        // click handler and "2" for the private request methods.
        accountSelectJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onAccountSelectButtonClicked", "com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsSelectActivity", "", "", "", "void"), 118);

        serverListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getServerList", "com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsSelectActivity", "", "", "", "void"), 167);

        roleListJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getRoleList", "com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsSelectActivity", "java.lang.String:java.lang.String:java.lang.String", "account:zoneCode:serverCode", "", "void"), 301);

        roleDetailsJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("2", "getRoleDetails", "com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsSelectActivity", "java.lang.String:java.lang.String:java.lang.String:int", "account:zoneCode:serverCode:roleId", "", "void"), 380);

    }

    /**
     * Body of onAccountSelectButtonClicked, run only after the network check; request code 2
     * routes the picked account to setSelectedAccount.
     */
    private static final void openAccountSelect(RoleDetailsSelectActivity activity, JoinPoint joinPoint) {
        Intent intent = new Intent(activity.getApplicationContext(), AccountSelectActivity.class);
        intent.putExtra("ACTIONBAR_TITLE", activity.getString(R.string.assistant_gameRoleDetails));
        intent.putExtra("TITLE", activity.getString(R.string.assistant_selectAccount));
        intent.putExtra("DATA", activity.accountText.getText().toString());
        activity.startActivityForResult(intent,2);
    }

    /**
     * The four checkNetAnd* helpers are the same: read CheckNetAnnotation from the join point's
     * method, and if it is present and a Context is found with no network, show the network dialog
     * and return "" without running the body. Otherwise they run the body and return null, and
     * callers ignore the return value.
     */
    private static final Object checkNetAndOpenAccountSelect(RoleDetailsSelectActivity activity, JoinPoint joinPoint,
                                                             CheckNetAspectJ aspectJ, ProceedingJoinPoint joinPoint1) {

        // The method comes from the join point signature, so the check applies only because the
        // target method carries @CheckNetAnnotation.
        CheckNetAnnotation annotation = ((MethodSignature) joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);

        if (annotation != null) {

            ProceedingJoinPoint joinPoint2 = joinPoint1;
            Object object = joinPoint2.getThis();
            Context context = aspectJ.getContextOf(object);

            if (context != null) {
                boolean checkNet = UtilTools.isNetworkAvailable(context);
                if (!checkNet) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }

        }

        // Reached when the annotation is absent, no Context is found, or the network is available.
        openAccountSelect(activity, joinPoint1);
        return null;

    }

    /**
     * Body of getServerList; the progress dialog shown here is dismissed by showServerList or
     * onRoleError.
     */
    private static final void loadServerList(RoleDetailsSelectActivity activity, JoinPoint joinPoint) {
        activity.showProgressDialog("", false);
        // loadServerList's reply is handled by showServerList.
        activity.presenter.loadServerList(activity.accountName);
    }

    /**
     * Same network gate as checkNetAndOpenAccountSelect, guarding the server list request.
     */
    private static final Object checkNetAndGetServerList(RoleDetailsSelectActivity activity, JoinPoint joinPoint,
                                                         CheckNetAspectJ aspectJ, ProceedingJoinPoint joinPoint1) {

        CheckNetAnnotation annotation = ((MethodSignature) joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);

        if (annotation != null) {

            ProceedingJoinPoint joinPoint2 = joinPoint1;
            Object object = joinPoint2.getThis();
            Context context = aspectJ.getContextOf(object);

            if (context != null) {
                boolean checkNet = UtilTools.isNetworkAvailable(context);
                if (!checkNet) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }

        }

        // Runs the server list request once the gate lets the call through.
        loadServerList(activity, joinPoint1);
        return null;

    }

    /**
     * Body of getRoleList; it disables the role button until showRoleList or onRoleListFailed
     * re-enables it, so a second tap cannot start a parallel request.
     */
    private static final void queryRoleList(RoleDetailsSelectActivity activity, String account, String zoneId, String serverId, JoinPoint joinPoint) {
        activity.showProgressDialog("", false);
        activity.roleSelectButton.setEnabled(false);
        // The reply arrives in showRoleList or onRoleListFailed.
        activity.presenter.loadRoleDetails(account, zoneId, serverId);
    }

    /**
     * Same network gate as the other helpers, carrying the three role list arguments through to
     * queryRoleList.
     */
    private static final Object checkNetAndQueryRoleList(RoleDetailsSelectActivity activity, String account, String zoneId, String serverId, JoinPoint joinPoint,
                                                         CheckNetAspectJ aspectJ, ProceedingJoinPoint joinPoint1) {

        CheckNetAnnotation annotation = ((MethodSignature) joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);

        if (annotation != null) {

            ProceedingJoinPoint joinPoint2 = joinPoint1;
            Object object = joinPoint2.getThis();
            Context context = aspectJ.getContextOf(object);

            if (context != null) {
                boolean checkNet = UtilTools.isNetworkAvailable(context);
                if (!checkNet) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }

        }

        // Runs the role list request once the gate lets the call through.
        queryRoleList(activity, account, zoneId, serverId, joinPoint1);
        return null;

    }

    /**
     * Body of getRoleDetails; it records a tracking event before the request is sent.
     */
    private static final void queryRoleDetails(RoleDetailsSelectActivity activity, String account, String zoneId, String serverId, int roleId, JoinPoint joinPoint) {

        // The event is recorded only once the network check has passed, since this method runs
        // only then.
        MyApplication.getEventTracker().onEvent("assistant/RoleDetailt/Check", "点击游戏角色详情/查询");

        activity.showProgressDialog("", false);
        // Blocks repeated queries until showRoleDetails or onServerFailed re-enables it.
        activity.queryButton.setEnabled(false);
        activity.presenter.queryRoleDetailsByPage(account, zoneId, serverId, roleId);

    }

    /**
     * Same network gate as the other helpers, carrying the four details arguments through to
     * queryRoleDetails.
     */
    private static final Object checkNetAndQueryRoleDetails(RoleDetailsSelectActivity activity, String account, String zoneId, String serverId, int roleId, JoinPoint joinPoint,
                                                         CheckNetAspectJ aspectJ, ProceedingJoinPoint joinPoint1) {

        CheckNetAnnotation annotation = ((MethodSignature) joinPoint1.getSignature()).getMethod().getAnnotation(CheckNetAnnotation.class);

        if (annotation != null) {

            ProceedingJoinPoint joinPoint2 = joinPoint1;
            Object object = joinPoint2.getThis();
            Context context = aspectJ.getContextOf(object);

            if (context != null) {
                boolean checkNet = UtilTools.isNetworkAvailable(context);
                if (!checkNet) {
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }
        }

        // Runs the details request once the gate lets the call through.
        queryRoleDetails(activity, account, zoneId, serverId, roleId, joinPoint1);
        return null;

    }
}
