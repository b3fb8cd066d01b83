/*
 * Shows the service roles of one account, whose name arrives in the "ACCOUNT" intent extra, and
 * opens the details of a tapped role. onCreate wires a presenter and an adapter around the shared
 * roleList, then asks the presenter to load. The presenter reports back through showServiceRoles,
 * onServiceRolesFailed, showRoleDetailsWithName and onRoleDetailsFailed. Role details open
 * RoleDetailsResultActivity with request code 0. A result code of 200 from that screen, or the
 * back-to-assistant button, makes this screen also return 200 and finish, so every screen in the
 * chain closes in turn.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRoleQuery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.ServiceRoleDetailsAdapter;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.network.responsemode.RoleDetailsData;
import com.velberia.android.cat.network.responsemode.ServiceRoleData;
import com.velberia.android.cat.presenter.ServiceRoleDetailsPresenter;
import com.velberia.android.cat.presenter.impl.ServiceRoleDetailsPresenterImpl;
import com.velberia.android.cat.ui.activity.assistant.roleDetails.RoleDetailsResultActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ServiceRoleDetailsView;
import com.velberia.android.cat.utils.NavigationUtils;

import java.util.ArrayList;

//线服角色详情页
public class ServiceRoleDetailsActivity extends BaseActivity implements ServiceRoleDetailsView {

    private String account;
    /**
     * The adapter is given this same list instance, so showServiceRoles changes it in place with
     * clear and addAll. Assigning a new list here would leave the adapter showing the old one.
     */
    private ArrayList<ServiceRoleData> roleList = new ArrayList<>();
    private ServiceRoleDetailsAdapter adapter;

    private ServiceRoleDetailsPresenter presenter;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;

    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;

    @BindView(R.id.service_role_details_message)
    TextView titleMessage;
    @BindView(R.id.service_role_details_detailList)
    RecyclerView detailsRecycleView;

    @BindView(R.id.service_role_details_backToAssistant)
    TextView backToAssistant;
    @BindView(R.id.service_role_details_continueQuery)
    TextView continueQuery;
    @BindView(R.id.service_role_details_button)
    RelativeLayout buttonLayout;

    @BindView(R.id.service_role_details_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.service_role_details_emptyLayout)
    RelativeLayout emptyLayout;

    @BindView(R.id.service_role_details_emptyText)
    TextView emptyText;

    @Override
    public int getLayoutId() {
        return R.layout.service_role_details_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every @BindView field stays null until this call, so it must run before any view is
        // touched below.
        ButterKnife.bind(this);//绑定元素

        // May be null if the caller set no extra; the value is passed unchanged to the adapter,
        // the presenter and the title text.
        account = getIntent().getStringExtra("ACCOUNT");

        //设置返回键
        backButton.setVisibility(View.VISIBLE);
        //设置标题
        actionbarTitle.setText(getString(R.string.assistant_queryServerRole));

        presenter = new ServiceRoleDetailsPresenterImpl();
        // The view must be attached before loadRoleDetails so the presenter has somewhere to
        // deliver its callbacks.
        presenter.attachView(this);

        adapter = new ServiceRoleDetailsAdapter(getApplicationContext(),account,roleList,presenter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        detailsRecycleView.setLayoutManager(layoutManager);
        detailsRecycleView.setAdapter(adapter);

        // This cast assumes the RecyclerView still uses its default DefaultItemAnimator. Turning
        // off change animations stops the cross-fade when a single item is redrawn.
        DefaultItemAnimator animator = (DefaultItemAnimator) detailsRecycleView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        // The result comes back asynchronously through showServiceRoles or onServiceRolesFailed.
        presenter.loadRoleDetails(account);

    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        this.onBackPressed();
    }

    /**
         * 点击角色以查询角色详情
         * */
        @Override
        @CheckNetAnnotation
        public void onRoleClicked(final ServiceRoleData serviceRoleData){
            // The dialog is closed again by either showRoleDetailsWithName or onRoleDetailsFailed,
            // whichever the presenter calls.
            showProgressDialog("", false);
            presenter.applyRole(account,serviceRoleData);}

    @Override
    public void showRoleDetailsWithName(String showedServerName, RoleDetailsData roleDetailsData) {
        dismissProgress();
        // The details travel to the next screen as their toString() text, not as an object.
        String opRoleDetails = roleDetailsData.toString();
        // The request code 0 used below is the one onActivityResult checks to pass a 200 result
        // on.
        Intent intent = new Intent(getApplicationContext(), RoleDetailsResultActivity.class);
        // Forwards this screen's own ACTIONBAR_TITLE extra, which is null if the caller did not
        // set one.
        intent.putExtra("ACTIONBAR_TITLE",getIntent().getStringExtra("ACTIONBAR_TITLE"));
        intent.putExtra("ACCOUNT", account);
        intent.putExtra("ZONENAME", showedServerName);
        intent.putExtra("ROLE_DETAILS_DATA", opRoleDetails);
        //这里换个回退方式
        startActivityForResult(intent, 0);
    }

    @Override
    public void onRoleDetailsFailed(int errCode, String errMessage) {
        dismissProgress();
        showToast2(errMessage);
    }

    @OnClick(R.id.service_role_details_continueQuery)
    public void onContinueQueryClicked(){
        // Finishes without calling setResult, so the caller gets RESULT_CANCELED and stays open
        // for another query.
        finish();
    }

    @OnClick(R.id.service_role_details_backToAssistant)
    public void onBackToAssistantClicked(){
        // The caller treats 200 as a request to close as well, so the stack unwinds back to the
        // assistant.
        setResult(200,new Intent());
        finish();
    }

    @Override
    protected void onNavBarHidden() {
        // Removes the navigation bar height from the bottom margin. onNavBarShown adds it back, so
        // the two calls balance only when they alternate. For example, with a 40px margin and a
        // 96px bar, shown gives 136 and hidden gives 40 again.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        bottomMargin -= NavigationUtils.getNavigationBarHeight(this);
        layoutParams.bottomMargin = bottomMargin;
        buttonLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        int bottomMargin = layoutParams.bottomMargin;
        bottomMargin += NavigationUtils.getNavigationBarHeight(this);
        layoutParams.bottomMargin = bottomMargin;
        buttonLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only replies to the request sent from showRoleDetailsWithName. Any other result code
        // keeps this screen open.
        if(requestCode == 0 ){
            if(resultCode==200){
                setResult(200,new Intent());
                finish();
            }
        }
    }

    private void showEmptyState(){
        //隐藏normal Layout，显示空态
        emptyLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        emptyText.setText(getString(R.string.service_role_details_noAccount));
    }


    @Override
    public void showServiceRoles(ArrayList<ServiceRoleData> serviceRoleList) {
        roleList.clear();
        roleList.addAll(serviceRoleList);
        adapter.notifyDataSetChanged();
        // For example, account "abc" with three roles gives "[abc] 共有3个角色". With zero roles the
        // text still shows 0, and the empty layout then hides it.
        titleMessage.setText("[" + account + "] 共有" + serviceRoleList.size() + "个角色");

        // A non-empty list shows the normal layout. An empty list shows the empty layout and its
        // no-account text.
        if(serviceRoleList.size()>0){
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }else{
            showEmptyState();
        }
    }

    @Override
    public void onServiceRolesFailed(int errCode, String errMessage) {
        // Only a toast is shown. The layouts keep whatever state they had.
        showToast2(errMessage);
    }
}
