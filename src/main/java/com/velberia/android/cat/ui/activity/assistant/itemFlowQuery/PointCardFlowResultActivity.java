/*
 * Displays paged point-card flow records for a query whose parameters arrive as intent extras.
 * initView reads the extras, creates and attaches the presenter, shows a progress dialog and
 * requests the first page. initData sets up the title, the adapter and the XRecyclerView, whose
 * pull-to-refresh and load-more callbacks both go through requestData. The presenter answers
 * through showPointCardFlow or onPointCardFlowFailed. Each of these ends the list's refresh or
 * load indicator, clears the loading flag and switches between the list layout and the empty
 * layout.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.CoinFlowRecordAdapter;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.network.responsemode.CoinFlowRecordData;
import com.velberia.android.cat.presenter.PointCardFlowResultPresenter;
import com.velberia.android.cat.presenter.impl.PointCardFlowResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.PointCardFlowResultView;

import java.util.ArrayList;

public class PointCardFlowResultActivity extends BaseActivity implements PointCardFlowResultView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_point_card_result_recordList)
    XRecyclerView recordRecyclerView;
    @BindView(R.id.item_flow_point_card_result_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.item_flow_point_card_result_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.item_flow_point_card_result_emptyText)
    TextView emptyText;

    /**
     * The adapter is built over the same records list, so the list is changed in place and then
     * followed by notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    private CoinFlowRecordAdapter adapter;


    private PointCardFlowResultPresenter presenter;
    private ArrayList<CoinFlowRecordData> records = new ArrayList<>();

    /**
     * page is the last page number the response reported, hasMore comes from the same response,
     * and loading stays true from a request until its success or failure callback.
     */
    private int page = 0;
    private boolean hasMore = true;
    private boolean loading = false;

    /**
     * The query parameters are read once from the intent and sent again with every page request.
     */
    private String account;
    private String zoneCode;
    private String startTime;
    private String endTime;
    private String captchaSn;
    private String queryType;


    private void setupLoadingListener(){
        recordRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                requestData(true);
            }

            @Override
            public void onLoadMore() {
                // With no more pages, no request is made, but loadMoreComplete is still called so
                // the list's loading footer stops.
                if (!hasMore){
                    showToast2(getString(R.string.item_flow_query_noMoreData));
                    recordRecyclerView.loadMoreComplete();
                    return;
                }
                requestData(false);
            }
        });
    }

    // A refresh restarts at page 0; loading more asks for the page after the last one received.
    private void requestData(boolean refresh){
        // Each early return still ends the refresh or load indicator; without this the list would
        // keep showing it.
        if (presenter == null){
            finishRefreshOrLoad(refresh);
            return;
        }

        // Only one request runs at a time, so a load-more triggered while a refresh is pending is
        // dropped rather than queued.
        if (loading){
            finishRefreshOrLoad(refresh);
            return;
        }

        // For example, after page 2 has arrived, loading more asks for page 3 with 20 records per
        // page, while a refresh asks for page 0.
        int targetPage = refresh ? 0 : (page+1);
        loading = true;
        presenter.loadPointCardFlowResult(account, zoneCode, startTime, endTime, captchaSn, queryType,
                targetPage,20, refresh);
    }

    private void readIntentExtras(){
        account = getIntent().getStringExtra("ACCOUNT");
        zoneCode = getIntent().getStringExtra("ZONE_CODE");
        startTime = getIntent().getStringExtra("START_TIME");
        endTime = getIntent().getStringExtra("END_TIME");
        captchaSn = getIntent().getStringExtra("CAPTCHA_SN");
        // The displayed type label is stored as the query value, ADD, REDUCE or null, not as the
        // label itself.
        queryType = parseQueryType(getIntent().getStringExtra("QUERY_TYPE"));
    }

    /**
     * emptyMessage is shown only when no records are held; otherwise the list layout is shown and
     * the message is ignored.
     */
    private void updateEmptyState(String emptyMessage){
        if (records.isEmpty()){
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(emptyMessage);
        }else{
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void finishRefreshOrLoad(boolean refresh){
        // The view is null before binding or after the bindings are cleared, so a late callback
        // then does nothing here.
        if (recordRecyclerView == null){
            return;
        }

        if (refresh){
            recordRecyclerView.refreshComplete();
        }else{
            recordRecyclerView.loadMoreComplete();
        }
    }

    // Maps the displayed type label to the type sent with the query; null means all types.
    private String parseQueryType(String typeName){
        // The constant is compared first, so a null or unknown label falls through to null without
        // throwing.
        if (getString(R.string.item_flow_query_typeGain).equals(typeName)){
            return "ADD";
        }else if (getString(R.string.item_flow_query_typeLose).equals(typeName)){
            return "REDUCE";
        }
        return null;
    }

    @Override
    public void showPointCardFlow(CoinFlowData data, boolean refresh) {
        // The indicator and the progress dialog are closed first, whatever the result contains.
        finishRefreshOrLoad(refresh);
        dismissProgress();

        boolean empty = false;
        loading = false;

        // A refresh replaces the content, while a load-more appends to it.
        if (refresh){
            records.clear();
        }

        if (data.list == null || data.list.isEmpty()){
            empty =  true;
        }

        if (!empty){
            records.addAll(data.list);
        }

        // page and hasMore are taken from the response even when its list is empty.
        page = data.page;
        hasMore = data.hasMore;

        // The toast is shown only for a load-more that returned nothing with no further pages; an
        // empty refresh shows the empty layout instead.
        if (!refresh && empty && !hasMore){
            showToast2(getString(R.string.item_flow_query_noMoreData));
        }


        adapter.notifyDataSetChanged();

        updateEmptyState(getString(R.string.item_flow_query_emptyPointCardRecord));
    }

    @Override
    protected void initView() {
        super.initView();

        readIntentExtras();

        presenter = new PointCardFlowResultPresenterImpl();
        presenter.attachView(this);

        // The dialog is dismissed by whichever of the two presenter callbacks runs.
        showProgressDialog("", false);
        requestData(true);
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("ACTIONBAR_TITLE");
        // The title falls back to the default string when the extra is missing or empty.
        actionbarTitle.setText(TextUtils.isEmpty(title)
                ? getString(R.string.item_flow_query_pointCardResultTitle)
                : title);

        adapter = new CoinFlowRecordAdapter(getApplicationContext(), records);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordRecyclerView.setLayoutManager(mLayoutManager);
        recordRecyclerView.setAdapter(adapter);
        recordRecyclerView.setLoadingMoreProgressStyle(25);
        recordRecyclerView.setPullRefreshEnabled(true);
        recordRecyclerView.setLoadingMoreEnabled(true);

        // The cast assumes the list uses a DefaultItemAnimator. Turning off change animations
        // stops changed rows from cross-fading when notifyDataSetChanged runs.
        DefaultItemAnimator animator = (DefaultItemAnimator)recordRecyclerView.getItemAnimator();
        animator.setSupportsChangeAnimations(false);

        setupLoadingListener();
    }

    @Override
    public void onPointCardFlowFailed(int resultCode, String message, boolean refresh) {
        finishRefreshOrLoad(refresh);
        dismissProgress();
        loading = false;

        // A failed refresh with no records shows no toast, because the message appears in the
        // empty layout; in every other case it is shown as a toast.
        if (!refresh || !records.isEmpty()){
            showToast2(message);
        }

        // If the failure has no message, the empty layout shows the normal no-records text.
        updateEmptyState(TextUtils.isEmpty(message)
                ? getString(R.string.item_flow_query_emptyPointCardRecord)
                : message);
    }

    @OnClick({R.id.actionbar_left_img})
    public void onBackButtonClicked(){
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null if the activity is destroyed before initView has run.
        if (presenter != null){
            presenter.detachView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_point_card_result_view;
    }
}
