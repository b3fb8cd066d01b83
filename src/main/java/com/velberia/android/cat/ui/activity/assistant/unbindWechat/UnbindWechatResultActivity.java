/*
 * Shows the outcome of an unbind: it parses the UNBIND_DATA extra into UnbindData and fills in the
 * account label, account, nickname, operation time and reminder. Two buttons finish the screen
 * with result code 200 and RESULT_TYPE 201 (back to assistant) or 202 (continue).
 * UnbindWechatExecuteActivity forwards that result to its own caller. The back arrow calls
 * onBackPressed and sets no result here.
 */
package com.velberia.android.cat.ui.activity.assistant.unbindWechat;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.network.responsemode.UnbindData;
import com.velberia.android.cat.ui.base.BaseActivity;

// 解绑完成界面
public class UnbindWechatResultActivity extends BaseActivity {

  @BindView(R.id.actionbar_left_img)
  ImageView backButton;
  @BindView(R.id.actionbar_title)
  TextView actionbarTitle;

  @BindView(R.id.unbind_wechat_finish_account_title)
  TextView accountTitle;
  @BindView(R.id.unbind_wechat_finish_account_text)
  TextView accountText;
  @BindView(R.id.unbind_wechat_finish_wechatId_text)
  TextView wecharIdText;
  @BindView(R.id.unbind_wechat_finish_operationTime_text)
  TextView operationTimeText;
  @BindView(R.id.unbind_wechat_finish_reminder_text)
  TextView reminderText;

  @BindView(R.id.unbind_wechat_finish_backToAssistant)
  TextView backToAssistant;
  @BindView(R.id.unbind_wechat_finish_continueOperation)
  TextView continueOperation;

  @Override
  public int getLayoutId() {
    return R.layout.unbind_wechat_finish_view;
  }

  @Override
  protected void initView() {
    // The extra is the UnbindData.toString form that the execute screen sends.
    String dataString = getIntent().getStringExtra("UNBIND_DATA");
    UnbindData data = new UnbindData(dataString);

    // Same "10" check as the execute screen, here choosing accout_wegameCode over the plain
    // account title.
    if ("10".equals(data.accountType)) {
      accountTitle.setText(getString(R.string.accout_wegameCode));
    } else {
      accountTitle.setText(getString(R.string.unbind_wechat_account));
    }
    accountText.setText(data.account);
    wecharIdText.setText(data.wechatNickName);
    operationTimeText.setText(data.operationTime);
    reminderText.setText(data.reminder);
  }

  @Override
  protected void initData() {
    // Binding happens here, so the views used in initView stay null until this has run.
    ButterKnife.bind(this);
    backButton.setVisibility(View.VISIBLE);
    actionbarTitle.setText(getString(R.string.unbind_wechat_unbindWechat));
  }

  @OnClick(R.id.actionbar_left_img)
  public void onBackButtonClicked() {
    onBackPressed();
  }

  @OnClick(R.id.unbind_wechat_finish_backToAssistant)
  public void onBackToAssistantClicked() {
    // 回到微信助手界面
    Intent returnIntent = new Intent();
    // 201 is the back-to-assistant result; the execute screen forwards it unchanged.
    returnIntent.putExtra("RESULT_TYPE", 201);
    setResult(200, returnIntent);
    finish();
  }

  @OnClick(R.id.unbind_wechat_finish_continueOperation)
  public void onContinueOperationClicked() {
    Intent returnIntent = new Intent();
    // 202 is the continue result, forwarded the same way.
    returnIntent.putExtra("RESULT_TYPE", 202);
    setResult(200, returnIntent);
    finish();
  }

}
