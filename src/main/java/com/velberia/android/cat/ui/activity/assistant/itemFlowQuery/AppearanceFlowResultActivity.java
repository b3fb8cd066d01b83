/*
 * Shows a paged, pull-to-refresh list of appearance flow records for the query held in the
 * launching intent's extras. The extras are read once, then passed with a page number to the
 * presenter. Its callbacks, showAppearanceFlow or onAppearanceFlowFailed, update the shared
 * records list and the paging state, and choose between the list layout and the empty layout. The
 * loading flag is set before each request and cleared in both callbacks, so only one request runs
 * at a time. page and hasMore come from the last successful response and are not counted locally.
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
import com.velberia.android.cat.adapter.AppearanceFlowRecordAdapter;
import com.velberia.android.cat.network.responsemode.AppearanceFlowData;
import com.velberia.android.cat.network.responsemode.AppearanceFlowRecordData;
import com.velberia.android.cat.presenter.AppearanceFlowResultPresenter;
import com.velberia.android.cat.presenter.impl.AppearanceFlowResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AppearanceFlowResultView;

import java.util.ArrayList;

public class AppearanceFlowResultActivity extends BaseActivity implements AppearanceFlowResultView {
    private static final int PAGE_SIZE = 20;

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.item_flow_appearance_result_recordList)
    XRecyclerView recordRecyclerView;
    @BindView(R.id.item_flow_appearance_result_normalLayout)
    RelativeLayout normalLayout;
    @BindView(R.id.item_flow_appearance_result_emptyLayout)
    RelativeLayout emptyLayout;
    @BindView(R.id.item_flow_appearance_result_emptyText)
    TextView emptyText;

    private AppearanceFlowResultPresenter presenter;
    private AppearanceFlowRecordAdapter recordAdapter;
    /**
     * The same list object backs the adapter; showAppearanceFlow clears or appends to it and then
     * calls notifyDataSetChanged.
     */
    private ArrayList<AppearanceFlowRecordData> records = new ArrayList<AppearanceFlowRecordData>();
    private String accountId;
    private String zoneCode;
    private String serverCode;
    private int roleId;
    private String startTime;
    private String endTime;
    private String captchaSn;
    private String queryType;
    private String itemName;
    /**
     * The page index from the last response; a load-more asks for page + 1 and a refresh asks for
     * 0.
     */
    private int page = 0;
    /**
     * Starts true so the first load-more is allowed; after that it copies data.hasMore from the
     * latest success.
     */
    private boolean hasMore = true;
    /**
     * True while a presenter request is outstanding.
     */
    private boolean loading = false;

    @Override
    protected void initView() {
        super.initView();
        parseIntent();
        presenter = new AppearanceFlowResultPresenterImpl();
        presenter.attachView(this);
        // The blocking dialog only appears for the first load; both callbacks dismiss it.
        showProgressDialog("", false);
        loadRecords(true);
    }

    @Override
    protected void initData() {
        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("ACTIONBAR_TITLE");
        actionbarTitle.setText(TextUtils.isEmpty(title)
                ? getString(R.string.item_flow_query_appearanceResultTitle) : title);
        recordAdapter = new AppearanceFlowRecordAdapter(getApplicationContext(), records);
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
    public void onAppearanceFlowFailed(int errorCode, String errorMessage, boolean refresh) {
        // Stops the indicator that started this request: the header for a refresh, the footer for
        // a load-more.
        completeLoading(refresh);
        dismissProgress();
        loading = false;
        // A refresh that leaves no records shows the message in the empty layout instead of a
        // toast. For example, a failed first load shows errorMessage in emptyText with no toast,
        // while a failed load-more always toasts.
        if (!refresh || !records.isEmpty()) {
            showToast2(errorMessage);
        }
        // If the server gave no message, the default empty text is used; it is only visible when
        // records is empty.
        updateEmptyView(TextUtils.isEmpty(errorMessage)
                ? getString(R.string.item_flow_query_emptyAppearanceRecord) : errorMessage);
    }

    @Override
    public void showAppearanceFlow(AppearanceFlowData data, boolean refresh) {
        completeLoading(refresh);
        dismissProgress();
        loading = false;
        if (refresh) {
            records.clear();
        }
        // A null list counts as empty, so page and hasMore are still updated.
        boolean empty = data.list == null || data.list.isEmpty();
        if (!empty) {
            records.addAll(data.list);
        }
        page = data.page;
        hasMore = data.hasMore;
        // The "no more data" toast only appears for a load-more that returned nothing with hasMore
        // false; an empty refresh shows the empty layout instead.
        if (!refresh && empty && !hasMore) {
            showToast2(getString(R.string.item_flow_query_noMoreData));
        }
        recordAdapter.notifyDataSetChanged();
        updateEmptyView(getString(R.string.item_flow_query_emptyAppearanceRecord));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flow_appearance_result_view;
    }

    private void parseIntent() {
        accountId = getIntent().getStringExtra("ACCOUNT");
        zoneCode = getIntent().getStringExtra("ZONE_CODE");
        serverCode = getIntent().getStringExtra("SERVER_CODE");
        roleId = getIntent().getIntExtra("ROLE_ID", 0);
        startTime = getIntent().getStringExtra("START_TIME");
        endTime = getIntent().getStringExtra("END_TIME");
        captchaSn = getIntent().getStringExtra("CAPTCHA_SN");
        queryType = mapQueryType(getIntent().getStringExtra("QUERY_TYPE"));
        itemName = getIntent().getStringExtra("ITEM_NAME");
        // A missing item name is sent as an empty string, not null.
        if (TextUtils.isEmpty(itemName)) {
            itemName = "";
        }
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
                    // No request is made here, but the footer spinner that triggered this call
                    // still has to be closed.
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
            // The duplicate pull or scroll still has its indicator closed; the running request's
            // callback will update the list.
            completeLoading(refresh);
            return;
        }
        // For example, if the last response had page 2, a load-more asks for page 3.
        int loadPage = refresh ? 0 : page + 1;
        loading = true;
        presenter.loadAppearanceFlowResult(accountId, zoneCode, serverCode, roleId, startTime, endTime,
                captchaSn, queryType, itemName, loadPage, PAGE_SIZE, refresh);
    }

    /**
     * message is only used when records is empty; otherwise the list layout is shown.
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
        // This field is null once the view bindings are cleared, so late callbacks skip the
        // indicator.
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
     * Compares the QUERY_TYPE extra with the localized gain and lose labels and returns "ADD" or
     * "REDUCE". Any other value, including null, gives null, and that null is passed on to the
     * presenter.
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
