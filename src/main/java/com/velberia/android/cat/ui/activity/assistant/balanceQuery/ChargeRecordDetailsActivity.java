/*
 * Shows one account's charge records for a given year, loaded in pages through the presenter.
 * onCreate reads the account, captcha and year from the intent, requests page 0 with five rows,
 * and sets up a list whose scroll listener asks for later pages. Each page is merged into details
 * without repeats, and updateEmptyState switches between the list and an empty message. The two
 * bottom buttons close the screen with result 200 or 203.
 */
package com.velberia.android.cat.ui.activity.assistant.balanceQuery;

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
import com.velberia.android.cat.adapter.ChargeRecordDetailsAdapter;
import com.velberia.android.cat.customview.OnLoadMoreDataListener;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.ChargeDetailsData;
import com.velberia.android.cat.network.responsemode.ChargeHistoryData;
import com.velberia.android.cat.presenter.ChargeRecordDetailsPresenter;
import com.velberia.android.cat.presenter.impl.ChargeRecordDetailsPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ChargeRecordDetailsView;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;

public class ChargeRecordDetailsActivity extends BaseActivity implements ChargeRecordDetailsView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.actionbar_right_Text)
    TextView switchYearButton;
    @BindView(R.id.charge_record_details_message)
    TextView titleMessage;
    @BindView(R.id.charge_record_details_detailList)
    RecyclerView detailRecycleView;
    @BindView(R.id.charge_record_details_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.charge_record_details_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.charge_record_details_emptyText)
    TextView emptyText;
    @BindView(R.id.charge_record_details_button)
    RelativeLayout buttonLayout;
    @BindView(R.id.charge_record_details_backToAssistant)
    TextView backToAssistant;
    @BindView(R.id.charge_record_details_continueQuery)
    TextView continueQuery;

    private ChargeRecordDetailsPresenter presenter;

    private String account;
    private String captcha;
    private String year;

    private ChargeRecordDetailsAdapter adapter;
    /**
     * Page size for every request, also used in onLoadMore to decide whether more pages can exist.
     */
    private int pageSize = 5;
    /**
     * Passed to the adapter in onCreate. Rows are added in place and followed by
     * notifyDataSetChanged.
     */
    private ArrayList<ChargeDetailsData> details = new ArrayList<>();

    /**
     * Also hides the progress shown at the end of onCreate. With no rows at all the empty layout
     * shows the message, and with any rows the list stays visible and the message is ignored.
     */
    private void updateEmptyState(String message){
        dismissProgress();

        if(details.isEmpty()){
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        }else {
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_record_details_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        actionbarTitle.setText(getString(R.string.balance_charge_chargeRecord));

        account = getIntent().getStringExtra("ACCOUNT");
        captcha = getIntent().getStringExtra("CAPTCHA");
        year = getIntent().getStringExtra("YEAR");

        presenter = new ChargeRecordDetailsPresenterImpl();
        presenter.attachView(this);
        // Requests page 0 at once, and later pages come from onLoadMore.
        presenter.loadChargeRecordDetails(account, captcha, year, 0, pageSize);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        detailRecycleView.setLayoutManager(manager);

        adapter = new ChargeRecordDetailsAdapter(getApplicationContext(), details);
        detailRecycleView.setAdapter(adapter);
        //取消动画
        ((DefaultItemAnimator) detailRecycleView.getItemAnimator()).setSupportsChangeAnimations(false);

        detailRecycleView.addOnScrollListener(new OnLoadMoreDataListener(manager) {
            @Override
            public void onLoadMore(int currentPage) {
                // details.size() is the total across all pages, so fewer than pageSize rows means
                // the first page was short and no more pages exist. Example: with 3 rows the
                // footer is shown, and with 5 rows page currentPage is requested.
                if(details.size() < pageSize){
                    adapter.showFooter();
                }else {
                    presenter.loadChargeRecordDetails(account, captcha, year, currentPage, pageSize);
                }
            }
        });

        showProgress("");
    }


    @Override
    public void showChargeHistory(ChargeHistoryData data){

        // Account type "10" gets an ID label before the account in the heading, while other types
        // show the bare account.
        if("10".equals(DBManager.getInstance(this).getAccountInfo(data.account).getAccountType())){
            titleMessage.setText("[" + getString(R.string.accout_wegameID) + " " + data.account + "] " + data.year + "\u5e74\u5171\u5145\u503c" + data.totalAmount + "\u5143");
        }else{
            titleMessage.setText("[" + data.account + "] " + data.year + "\u5e74\u5171\u5145\u503c" + data.totalAmount + "\u5143");
        }


        // Skips entries already in details, as judged by ChargeDetailsData equality, so a page
        // delivered twice adds no rows.
        for(ChargeDetailsData one: data.list){
            if(!details.contains(one)){
                details.add(one);
            }
        }
        adapter.notifyDataSetChanged();

        // The message is blank here, so a year with no rows shows the empty layout with no text.
        updateEmptyState("");
    }

    @Override
    public void onChargeHistoryFailed(int code, String message){
        // Code 54 is shown as the list footer instead of a toast, and any other failure shows the
        // message as a toast. Either way the message becomes the empty text if no rows have loaded
        // yet.
        if(code == 54){
            adapter.showFooter();
        }else {
            showToast2(message);
        }
        updateEmptyState(message);
    }

    @Override
    protected void onNavBarHidden(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        // Drops the bottom margin of the buttons when no navigation bar takes up space.
        params.bottomMargin = 0;
        buttonLayout.setLayoutParams(params);
    }

    @Override
    protected void onNavBarShown(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) buttonLayout.getLayoutParams();
        // Adds the navigation bar height to the current margin so the buttons sit above the bar.
        params.bottomMargin = params.bottomMargin + NavigationUtils.getNavigationBarHeight(this);
        buttonLayout.setLayoutParams(params);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked(){
        // Taps that UtilTools.isRepeatedCall reports as repeated are ignored.
        if(!UtilTools.isRepeatedCall()) {
            onBackPressed();
        }
    }

    @OnClick(R.id.charge_record_details_backToAssistant)
    public void onBackToAssistantClicked(){
        if(!UtilTools.isRepeatedCall()) {
            // This button returns 200 and the one below returns 203, so the caller can tell them
            // apart. The back arrow sets neither code.
            setResult(200, new Intent());
            finish();
        }
    }

    @OnClick(R.id.charge_record_details_continueQuery)
    public void onContinueQueryClicked(){
        if(!UtilTools.isRepeatedCall()) {
            setResult(203, new Intent());
            finish();
        }
    }

    @OnClick(R.id.actionbar_left_text)
    public void onViewClicked() {
        onBackPressed();
    }
}
