/*
 * Shows a paged, pull-to-refresh list of coin flow records for the query held in the launching
 * intent's extras. parseIntent stores the extras once. loadRecords sends them with a page number
 * to the presenter, which answers through showCoinFlow or onCoinFlowFailed. Those callbacks update
 * the records list shared with the adapter, the paging state and the empty-layout toggle. The
 * loading flag blocks a second request until one of the callbacks clears it.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.CoinFlowRecordAdapter;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.network.responsemode.CoinFlowRecordData;
import com.velberia.android.cat.presenter.CoinFlowResultPresenter;
import com.velberia.android.cat.presenter.impl.CoinFlowResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.CoinFlowResultView;

import java.util.ArrayList;

public class GoldFlowResultActivity extends BaseActivity implements CoinFlowResultView {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_gold_result_recordList)
    XRecyclerView recordRecyclerView;
    @BindView(R.id.item_flow_gold_result_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.item_flow_gold_result_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.item_flow_gold_result_emptyText)
    TextView emptyText;

    private CoinFlowResultPresenter presenter;
    private CoinFlowRecordAdapter recordAdapter;
    /**
     * Given to the adapter as the same object; the callbacks change it and then the adapter is
     * notified.
     */
    private ArrayList<CoinFlowRecordData> records = new ArrayList<>();
    private String accountId;
    private String zoneCode;
    private String serverCode;
    private int roleId;
    private String startTime;
    private String endTime;
    private String captchaSn;
    private String queryType;
    /**
     * Taken from data.page on each success; the next load-more requests page + 1.
     */
    private int page = 0;
    /**
     * Starts true so the first load-more is allowed, then copies data.hasMore.
     */
    private boolean hasMore = true;
    /**
     * True from loadRecords until either callback runs.
     */
    private boolean loading = false;

    @Override
    protected void initView() {
        super.initView();
        parseIntent();
        presenter = new CoinFlowResultPresenterImpl();
        presenter.attachView(this);
        // Only the first load uses the blocking dialog; both callbacks dismiss it.
        showProgressDialog("", false);
        loadRecords(true);
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("ACTIONBAR_TITLE");
        actionbarTitle.setText(TextUtils.isEmpty(title) ? getString(R.string.item_flow_query_resultTitle) : title);
        recordAdapter = new CoinFlowRecordAdapter(getApplicationContext(), records);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        recordRecyclerView.setLayoutManager(layoutManager);
        recordRecyclerView.setAdapter(recordAdapter);
        recordRecyclerView.setLoadingMoreProgressStyle(25);
        recordRecyclerView.setPullRefreshEnabled(true);
        recordRecyclerView.setLoadingMoreEnabled(true);
        ((DefaultItemAnimator) recordRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        initLoadingListener();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }

    @Override
    public void onCoinFlowFailed(int errorCode, String errorMessage, boolean refresh) {
        // Closes the header after a refresh or the footer after a load-more.
        completeLoading(refresh);
        dismissProgress();
        loading = false;
        // When a refresh leaves the list empty, the error shows in the empty layout rather than as
        // a toast; a failed load-more always toasts.
        if (!refresh || !records.isEmpty()) {
            showToast2(errorMessage);
        }
        // With no server message, the default empty gold text is used; it is only visible when
        // records is empty.
        updateEmptyView(TextUtils.isEmpty(errorMessage)
                ? getString(R.string.item_flow_query_emptyGoldRecord) : errorMessage);
    }

    @Override
    public void showCoinFlow(CoinFlowData data, boolean refresh) {
        completeLoading(refresh);
        dismissProgress();
        loading = false;
        if (refresh) {
            records.clear();
        }
        // A null list counts as empty, yet page and hasMore are still updated from data.
        boolean empty = data.list == null || data.list.isEmpty();
        if (!empty) {
            records.addAll(data.list);
        }
        page = data.page;
        hasMore = data.hasMore;
        // Only an empty load-more that also reports no further pages shows the "no more data"
        // toast.
        if (!refresh && empty && !hasMore) {
            showToast2(getString(R.string.item_flow_query_noMoreData));
        }
        recordAdapter.notifyDataSetChanged();
        updateEmptyView(getString(R.string.item_flow_query_emptyGoldRecord));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_gold_result_view;
    }

    private void parseIntent() {
        accountId = getIntent().getStringExtra("ACCOUNT");
        zoneCode = getIntent().getStringExtra("ZONE_CODE");
        serverCode = getIntent().getStringExtra("SERVER_CODE");
        roleId = getIntent().getIntExtra("ROLE_ID", 0);
        startTime = getIntent().getStringExtra("START_TIME");
        endTime = getIntent().getStringExtra("END_TIME");
        captchaSn = getIntent().getStringExtra("CAPTCHA_SN");
        // Any QUERY_TYPE other than the two labels becomes null, which is sent to the presenter as
        // is.
        queryType = mapQueryType(getIntent().getStringExtra("QUERY_TYPE"));
    }

    private void initLoadingListener() {
        recordRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadRecords(true);
            }

            @Override
            public void onLoadMore() {
                if (!hasMore) {
                    showToast2(getString(R.string.item_flow_query_noMoreData));
                    // Nothing is requested, but the footer spinner still has to be closed.
                    recordRecyclerView.loadMoreComplete();
                } else {
                    loadRecords(false);
                }
            }
        });
    }

    private void loadRecords(boolean refresh) {
        if (presenter == null) {
            completeLoading(refresh);
            return;
        }
        // a request is already running
        if (loading) {
            // The indicator for the duplicate request is closed; the running request's callback
            // updates the list.
            completeLoading(refresh);
            return;
        }
        // A refresh always starts again at page 0; after a response with page 4, a load-more asks
        // for page 5.
        int loadPage = refresh ? 0 : page + 1;
        loading = true;
        presenter.loadCoinFlowResult(accountId, zoneCode, serverCode, roleId, startTime, endTime,
                captchaSn, queryType, loadPage, PAGE_SIZE, refresh);
    }

    /**
     * message only appears when there are no records; otherwise the list layout is shown.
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

    private void completeLoading(boolean refresh) {
        // Null once the bindings are cleared, so a late callback does not touch the view.
        if (recordRecyclerView == null) {
            return;
        }
        if (refresh) {
            recordRecyclerView.refreshComplete();
        } else {
            recordRecyclerView.loadMoreComplete();
        }
    }

    /**
     * Matches the displayed gain or lose label and returns "ADD" or "REDUCE"; any other value,
     * including null, gives null.
     */
    private String mapQueryType(String queryType) {
        if (getString(R.string.item_flow_query_typeGain).equals(queryType)) {
            return "ADD";
        } else if (getString(R.string.item_flow_query_typeLose).equals(queryType)) {
            return "REDUCE";
        }
        return null;
    }
}
