/*
 * Shows a list of plain strings supplied entirely by the caller's intent and returns the chosen
 * one. DATA_LIST gives the rows, DATA the preselected value and DATA_TYPE whether the rows are
 * accounts. TITLE, ACTIONBAR_TITLE and EMPTY_TEXT give the labels. showDataSelectMessage, the view
 * callback, closes the screen with result code 200 and the value in DATA, and back navigation
 * sends an empty string the same way.
 */
package com.velberia.android.cat.ui.activity.assistant;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.AssistantDataSelectAdapter;
import com.velberia.android.cat.presenter.AssistantDataSelectPresenter;
import com.velberia.android.cat.presenter.impl.AssistantDataSelectPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.AssistantDataSelectView;

import java.util.ArrayList;

public class AssistantDataSelectActivity extends BaseActivity implements AssistantDataSelectView {

    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.assistant_account_list_titleMsg)
    TextView titleText;
    @BindView(R.id.assistant_account_list_normal_layout)
    RelativeLayout normalLayout;
    @BindView(R.id.assistant_account_list_empty_layout)
    RelativeLayout emptyLayout;
    @BindView(R.id.assistant_account_list_empty_text)
    TextView emptyText;
    @BindView(R.id.assistant_account_list_accountRecyclerView)
    RecyclerView accountRecycleView;

    AssistantDataSelectPresenter presenter;
    AssistantDataSelectAdapter adapter;
    /**
     * Filled once in onCreate and shared with the adapter, which reads the rows from it.
     */
    ArrayList<String> dataList = new ArrayList<String>();

    @Override
    public void showDataSelectMessage(String data) {
        Intent intent = new Intent();
        // An empty value here means the user left with back instead of picking a row.
        intent.putExtra("DATA", data);
        this.setResult(200, intent);
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.assistant_account_list_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        backButton.setVisibility(View.VISIBLE);
        String title = getIntent().getStringExtra("TITLE");
        titleText.setText(title);
        String actionBarTitle = getIntent().getStringExtra("ACTIONBAR_TITLE");
        actionbarTitle.setText(actionBarTitle);
        dataList.clear();
        // Expects the caller to pass DATA_LIST, because its contents are copied straight in and
        // the empty check below decides which layout is shown.
        dataList.addAll(getIntent().getStringArrayListExtra("DATA_LIST"));
        // Any DATA_TYPE other than exactly "ACCOUNT", including a missing one, counts as
        // non-account data.
        boolean isAccount = "ACCOUNT".equals(getIntent().getStringExtra("DATA_TYPE"));

        if (dataList.isEmpty()) {
            normalLayout.setVisibility(View.GONE);
            String emptyContent = this.getIntent().getStringExtra("EMPTY_TEXT");
            // Without EMPTY_TEXT, the empty text view keeps whatever text the layout gives it,
            // because there is no fallback string here.
            if (!TextUtils.isEmpty(emptyContent)) {
                emptyText.setText(emptyContent);
            }
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            normalLayout.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }

        String selectedData = getIntent().getStringExtra("DATA");
        presenter = new AssistantDataSelectPresenterImpl();
        presenter.attachView(this);
        // No load call follows, because the list is already complete when the adapter is created.
        adapter = new AssistantDataSelectAdapter(getApplicationContext(), this.dataList, selectedData, presenter, isAccount);
        accountRecycleView.setLayoutManager(new LinearLayoutManager(this));
        accountRecycleView.setAdapter(adapter);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onViewClicked() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Back closes through the same path as a selection, passing an empty string instead of
        // cancelling.
        showDataSelectMessage("");
    }
}
