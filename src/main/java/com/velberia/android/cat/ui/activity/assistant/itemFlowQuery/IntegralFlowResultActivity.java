/*
 * Shows a paged list of integral flow records fetched through IntegralFlowResultPresenter, using
 * query parameters from the launching intent. initView reads the extras, attaches the presenter
 * and requests page 0, while initData wires the XRecyclerView, whose pull-to-refresh and load-more
 * callbacks call requestData. The presenter answers through showIntegralFlow or
 * onIntegralFlowFailed. Both close the list's spinner and clear the loading flag; the success path
 * then merges rows into the list the adapter reads, and either path switches between the list and
 * the empty layout. The loading flag allows only one request in flight at a time.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.CoinFlowRecordAdapter;
import com.velberia.android.cat.network.responsemode.CoinFlowData;
import com.velberia.android.cat.network.responsemode.CoinFlowRecordData;
import com.velberia.android.cat.presenter.IntegralFlowResultPresenter;
import com.velberia.android.cat.presenter.impl.IntegralFlowResultPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.IntegralFlowResultView;

import java.util.ArrayList;

public class IntegralFlowResultActivity extends BaseActivity implements
    IntegralFlowResultView {

  private IntegralFlowResultPresenter presenter;
  private String accountId;
  private String zoneCode;
  private String startTime;
  private String endTime;
  /**
   * Passed to the presenter unchanged with each page request.
   */
  private String captchaSn;

  /**
   * "ADD", "REDUCE" or null, derived by mapQueryType from the display name in the QUERY_TYPE
   * extra.
   */
  private String queryType;
  /**
   * Mutated in place and never reassigned, so the adapter built in initData keeps reading the same
   * list.
   */
  private ArrayList<CoinFlowRecordData> records = new ArrayList<>();

  private CoinFlowRecordAdapter recordAdapter;

  /**
   * Last page number reported by the server; the next load-more asks for page + 1.
   */
  private int page = 0;
  private boolean hasMore = true;
  /**
   * True from requestData until a success or failure callback; a pull or scroll request made while
   * it is set just closes its spinner.
   */
  private boolean loading = false;

  @BindView(R.id.actionbar_left_img)
  ImageView backButton;

  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;

  @BindView(R.id.item_flow_integral_result_recordList)
  XRecyclerView recordRecyclerView;

  @BindView(R.id.item_flow_integral_result_normalLayout)
  RelativeLayout normalLayout;

  @BindView(R.id.item_flow_integral_result_emptyLayout)
  RelativeLayout emptyLayout;

  @BindView(R.id.item_flow_integral_result_emptyText)
  TextView emptyText;

  @Override
  protected void initView() {
    super.initView();
    readIntentExtras();

    presenter = new IntegralFlowResultPresenterImpl();
    presenter.attachView(this);
    // The dialog stays up until the first callback calls dismissProgress.
    showProgressDialog("", false);
    requestData(true);
  }

  @Override
  protected void initData() {
    backButton.setVisibility(View.VISIBLE);
    String actionBarTitle = getIntent().getStringExtra("ACTIONBAR_TITLE");
    if (TextUtils.isEmpty(actionBarTitle)) {
      actionBarTitle = getString(R.string.item_flow_query_integralResultTitle);
    }
    actionbarTitle.setText(actionBarTitle);
    LinearLayoutManager gridLayoutManager = new LinearLayoutManager(this);
    gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
    recordRecyclerView.setLayoutManager(gridLayoutManager);
    recordAdapter = new CoinFlowRecordAdapter(getApplicationContext(), records);
    recordRecyclerView.setAdapter(recordAdapter);
    recordRecyclerView.setLoadingMoreProgressStyle(25);
    recordRecyclerView.setPullRefreshEnabled(true);
    recordRecyclerView.setLoadingMoreEnabled(true);
    // The cast assumes the list's animator is a DefaultItemAnimator; change animations are turned
    // off for rows rebound in place.
    DefaultItemAnimator itemAnimator = (DefaultItemAnimator) recordRecyclerView.getItemAnimator();
    itemAnimator.setSupportsChangeAnimations(false);
    setupLoadingListener();
  }

  private void setupLoadingListener() {
    recordRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        requestData(true);
      }

      @Override
      public void onLoadMore() {
        // When the last response said there are no more pages, no request is sent and the footer
        // is closed at once.
        if (!hasMore) {
          showToast2(getString(R.string.item_flow_query_noMoreData));
          recordRecyclerView.loadMoreComplete();
        } else {
          requestData(false);
        }
      }
    });
  }

  private void requestData(boolean refresh) {
    // presenter is null until initView runs; the spinner is still closed so the list does not stay
    // in its loading state.
    if (presenter == null) {
      finishRefreshing(refresh);
      return;
    }
    if (loading) {
      finishRefreshing(refresh);
      return;
    }
    // Example: after a response reporting page 2, load-more asks for page 3, while a refresh
    // always restarts at page 0; the page size is fixed at 20.
    int targetPage = refresh ? 0 : (page + 1);
    loading = true;
    presenter.loadIntegralFlowResult(accountId, zoneCode, startTime, endTime, captchaSn,
        queryType, targetPage, 20, refresh);
  }

  @OnClick(R.id.actionbar_left_img)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  private void readIntentExtras() {
    accountId = getIntent().getStringExtra("ACCOUNT");
    zoneCode = getIntent().getStringExtra("ZONE_CODE");
    startTime = getIntent().getStringExtra("START_TIME");
    endTime = getIntent().getStringExtra("END_TIME");
    captchaSn = getIntent().getStringExtra("CAPTCHA_SN");
    queryType = mapQueryType(getIntent().getStringExtra("QUERY_TYPE"));
  }

  private void updateEmptyView(String message) {
    // The decision rests on the whole records list, not on the last response, so a failed
    // load-more leaves the existing rows visible.
    if (records.isEmpty()) {
      normalLayout.setVisibility(View.GONE);
      emptyLayout.setVisibility(View.VISIBLE);
      emptyText.setText(message);
    } else {
      normalLayout.setVisibility(View.VISIBLE);
      emptyLayout.setVisibility(View.GONE);
    }
  }

  private void finishRefreshing(boolean refresh) {
    // 列表控件可能已解绑，此时直接返回。
    if (recordRecyclerView == null) {
      return;
    }
    if (refresh) {
      recordRecyclerView.refreshComplete();
    } else {
      recordRecyclerView.loadMoreComplete();
    }
  }

  private String mapQueryType(String queryTypeName) {
    // Compares against the localized gain and lose strings; any other name, including null, maps
    // to null.
    if (getString(R.string.item_flow_query_typeGain).equals(queryTypeName)) {
      return "ADD";
    }
    if (getString(R.string.item_flow_query_typeLose).equals(queryTypeName)) {
      return "REDUCE";
    }
    return null;
  }

  @Override
  public void showIntegralFlow(CoinFlowData data, boolean refresh) {
    finishRefreshing(refresh);
    dismissProgress();
    loading = false;
    // A null list is treated the same as an empty one.
    boolean empty = data.list == null || data.list.isEmpty();
    if (refresh) {
      // A refresh drops the old rows even when the new page is empty, which then shows the empty
      // layout.
      records.clear();
    }
    if (!empty) {
      records.addAll(data.list);
    }
    // page and hasMore come from the response rather than being counted locally.
    page = data.page;
    hasMore = data.hasMore;
    // Example: a load-more that returns no rows with hasMore false shows the toast, while an empty
    // refresh shows the empty layout instead.
    if (!refresh && empty && !hasMore) {
      showToast2(getString(R.string.item_flow_query_noMoreData));
    }
    recordAdapter.notifyDataSetChanged();
    updateEmptyView(getString(R.string.item_flow_query_emptyIntegralRecord));
  }

  @Override
  public void onIntegralFlowFailed(int code, String message, boolean refresh) {
    finishRefreshing(refresh);
    dismissProgress();
    loading = false;
    // A failed first load or refresh with no rows skips the toast, because the message appears in
    // the empty layout instead.
    if (!refresh || !records.isEmpty()) {
      showToast2(message);
    }
    // An empty error message falls back to the default empty-record text.
    updateEmptyView(TextUtils.isEmpty(message) ? getString(R.string.item_flow_query_emptyIntegralRecord) : message);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_flow_integral_result_view;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // presenter stays null if initView never ran.
    if (presenter != null) {
      presenter.detachView();
    }
  }
}
