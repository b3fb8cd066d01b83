/*
 * Entry menu for the item flow queries, where each of five rows opens its own query activity
 * through openActivity. initData takes the action bar title from the ACTIONBAR_TITLE extra,
 * falling back to a string resource, and hides the point card row when the
 * extra_from_nostalgia_assistant flag is true. Each click handler returns early when
 * UtilTools.isRepeatedCall reports a repeat, on top of the debouncing listener that the binding
 * class installs.
 */
package com.velberia.android.cat.ui.activity.assistant.itemFlowQuery;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

public class ItemFlowQueryActivity extends BaseActivity {
  @BindView(R.id.actionbar_left_img)
  ImageView backButton;

  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;

  /**
   * The point card row is the only row held as a field, because initData needs it to hide the row.
   */
  @BindView(R.id.item_flow_query_card)
  View pointCardFlowQuery;

  @Override
  protected void initData() {
    backButton.setVisibility(View.VISIBLE);
    String actionBarTitle = getIntent().getStringExtra("ACTIONBAR_TITLE");
    if (TextUtils.isEmpty(actionBarTitle)) {
      actionBarTitle = getString(R.string.assistant_itemFlowQuery);
    }
    actionbarTitle.setText(actionBarTitle);
    boolean fromNostalgiaAssistant = getIntent().getBooleanExtra(
        "extra_from_nostalgia_assistant", false);
    // Hiding the row keeps its click listener attached; a GONE view cannot be tapped, so the
    // handler is just unreachable.
    if (fromNostalgiaAssistant) {
      pointCardFlowQuery.setVisibility(View.GONE);
    }
  }

  @OnClick(R.id.actionbar_left_img)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  @OnClick(R.id.item_flow_query_point)
  public void onIntegralFlowQueryClicked() {
    if (UtilTools.isRepeatedCall()) {
      return;
    }
    openActivity(IntegralFlowQueryActivity.class);
  }

  @OnClick(R.id.item_flow_query_card)
  public void onPointCardFlowQueryClicked() {
    if (UtilTools.isRepeatedCall()) {
      return;
    }
    openActivity(PointCardFlowQueryActivity.class);
  }

  @OnClick(R.id.item_flow_query_gold)
  public void onGoldFlowQueryClicked() {
    if (UtilTools.isRepeatedCall()) {
      return;
    }
    openActivity(GoldFlowQueryActivity.class);
  }

  @OnClick(R.id.item_flow_query_appearance)
  public void onAppearanceFlowQueryClicked() {
    if (UtilTools.isRepeatedCall()) {
      return;
    }
    openActivity(AppearanceFlowQueryActivity.class);
  }

  @OnClick(R.id.item_flow_query_tongbao)
  public void onTongbaoFlowQueryClicked() {
    if (UtilTools.isRepeatedCall()) {
      return;
    }
    openActivity(TongbaoFlowQueryActivity.class);
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_flow_query_view;
  }
}
