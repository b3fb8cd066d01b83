/*
 * Shows a paged list of coin flow records for the query parameters passed in through the Intent.
 * The presenter fetches each page and reports back through showTongbaoFlow or onTongbaoFlowFailed.
 * Pull-to-refresh requests page 0 and replaces the list, while load-more requests the page after
 * currentPage. A loading flag keeps the activity from starting a request while one is in flight.
 * After every response, the screen shows either the list or an empty layout with a message,
 * depending on whether any records are held.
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
import com.velberia.android.cat.presenter.TongbaoFlowResultPresenter;
import com.velberia.android.cat.presenter.impl.TongbaoFlowResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.TongbaoFlowResultView;

import java.util.ArrayList;

public class TongbaoFlowResultActivity extends BaseActivity implements TongbaoFlowResultView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_tongbao_result_recordList)
    XRecyclerView recordRecyclerView;
    @BindView(R.id.item_flow_tongbao_result_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.item_flow_tongbao_result_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.item_flow_tongbao_result_emptyText)
    TextView emptyText;

    /**
     * The query parameters below are read once from the Intent and sent unchanged with every page
     * request. queryType holds "ADD", "REDUCE" or null.
     */
    private String account;
    private String zoneCode;
    private String startTime;
    private String endTime;
    private String captchaSn;
    private String queryType;

    private CoinFlowRecordAdapter adapter;
    /**
     * This list is handed to the adapter, which reads from the same object. It is changed in place
     * and then signalled with notifyDataSetChanged.
     */
    private ArrayList<CoinFlowRecordData> records = new ArrayList<>();

    private TongbaoFlowResultPresenter presenter;
    /**
     * Holds the page number from the last successful response. Load-more asks for currentPage + 1,
     * so after page 2 has arrived the next request is for page 3.
     */
    private int currentPage = 0;
    /**
     * Taken from each successful response. When it is false, the load-more listener stops before
     * sending a request.
     */
    private boolean hasMore = true;
    /**
     * Set to true just before the presenter call and reset in both callbacks. While it is true,
     * further refresh or load-more gestures are only acknowledged, with no new request.
     */
    private boolean loading = false;

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_tongbao_result_view;
    }

    @Override
    protected void initView() {
        super.initView();
        // The extras must be read before loadData, because the first request sends them.
        readIntentExtras();
        presenter = new TongbaoFlowResultPresenterImpl();
        presenter.attachView(this);
        // A blocking progress dialog covers the first load. Both callbacks dismiss it, whether the
        // request succeeds or fails.
        showProgressDialog("", false);
        loadData(true);
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("ACTIONBAR_TITLE");
        // An empty or missing ACTIONBAR_TITLE extra falls back to the default result title.
        actionbarTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.item_flow_query_tongbaoResultTitle) : title);
        adapter = new CoinFlowRecordAdapter(getApplicationContext(), records);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recordRecyclerView.setLayoutManager(linearLayoutManager);
        recordRecyclerView.setAdapter(adapter);
        recordRecyclerView.setLoadingMoreProgressStyle(25);
        recordRecyclerView.setPullRefreshEnabled(true);
        recordRecyclerView.setLoadingMoreEnabled(true);
        ((DefaultItemAnimator) recordRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        setupLoadingListener();
    }

    @OnClick({R.id.actionbar_left_img})
    public void onBackButtonClicked() {
        onBackPressed();
    }

    private void setupLoadingListener() {
        recordRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData(true);
            }

            @Override
            public void onLoadMore() {
                // When the last response reported no more data, no request is sent. The footer
                // spinner still has to be ended, or it would keep spinning.
                if (!hasMore) {
                    showToast2(getString(R.string.item_flow_query_noMoreData));
                    recordRecyclerView.loadMoreComplete();
                    return;
                }
                loadData(false);
            }
        });
    }

    /**
     * With reset set to true, the request is for page 0 with the refresh spinner; otherwise it is
     * for the next page with the load-more footer. The page size is always 20.
     */
    private void loadData(boolean reset) {
        if (presenter == null) {
            finishLoading(reset);
            return;
        }
        // A second gesture during a request only has its own spinner ended. For example, a
        // pull-to-refresh during a load-more sends nothing new.
        if (loading) {
            finishLoading(reset);
            return;
        }
        int page = reset ? 0 : currentPage + 1;
        loading = true;
        // reset is passed through so the callback knows which spinner to end and whether to
        // replace the list.
        presenter.loadFlowResult(account, zoneCode, startTime, endTime, captchaSn, queryType, page, 20, reset);
    }

    private void readIntentExtras() {
        account = getIntent().getStringExtra("ACCOUNT");
        zoneCode = getIntent().getStringExtra("ZONE_CODE");
        startTime = getIntent().getStringExtra("START_TIME");
        endTime = getIntent().getStringExtra("END_TIME");
        captchaSn = getIntent().getStringExtra("CAPTCHA_SN");
        queryType = toQueryTypeCode(getIntent().getStringExtra("QUERY_TYPE"));
    }

    /**
     * The choice depends on whether any records are held, not on the last response. A failed
     * load-more therefore leaves the existing list visible.
     */
    private void updateEmptyView(String message) {
        if (records.isEmpty()) {
            normalLayout.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            emptyText.setText(message);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    private void finishLoading(boolean reset) {
        // The field becomes null once the binding's unbind() has run, so a late callback returns
        // here instead of touching a cleared view.
        if (recordRecyclerView == null) {
            return;
        }
        if (reset) {
            recordRecyclerView.refreshComplete();
        } else {
            recordRecyclerView.loadMoreComplete();
        }
    }

    /**
     * The label is compared with the localized gain and lose strings. Any other label, including
     * null, gives null.
     */
    private String toQueryTypeCode(String label) {
        if (getString(R.string.item_flow_query_typeGain).equals(label)) {
            return "ADD";
        }
        if (getString(R.string.item_flow_query_typeLose).equals(label)) {
            return "REDUCE";
        }
        return null;
    }

    @Override
    public void showTongbaoFlow(CoinFlowData data, boolean reset) {
        finishLoading(reset);
        dismissProgress();
        loading = false;
        // Clearing the list only on refresh makes a refresh replace the list, while load-more
        // appends to it.
        if (reset) {
            records.clear();
        }
        boolean empty = data.list == null || data.list.isEmpty();
        if (!empty) {
            records.addAll(data.list);
        }
        // The page number and the more-data flag are stored even when the returned page is empty.
        currentPage = data.page;
        hasMore = data.hasMore;
        // The toast appears only for a load-more that returns nothing with no further pages. An
        // empty refresh shows the empty layout instead.
        if (!reset && empty && !hasMore) {
            showToast2(getString(R.string.item_flow_query_noMoreData));
        }
        adapter.notifyDataSetChanged();
        updateEmptyView(getString(R.string.item_flow_query_emptyTongbaoRecord));
    }

    @Override
    public void onTongbaoFlowFailed(int errorCode, String msg, boolean reset) {
        finishLoading(reset);
        dismissProgress();
        loading = false;
        // The toast is skipped only when a refresh fails with no records held, because the empty
        // layout then shows msg. A failed load-more with 20 rows showing gets a toast and keeps
        // its rows.
        if (!reset || !records.isEmpty()) {
            showToast2(msg);
        }
        updateEmptyView(TextUtils.isEmpty(msg) ? getString(R.string.item_flow_query_emptyTongbaoRecord) : msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }
}
