/*
 * Shows the push messages for the locally stored game accounts in a pull-to-refresh list, and
 * offers an edit mode to select, mark read or delete them. initView and initData set up the list,
 * adapter and presenter. loadMessages asks the presenter for a page of 30. showMessageLog then
 * rebuilds or extends the shared messages list and restores read flags from shared preferences. In
 * edit mode, item taps and the select-all row update choiceCount and allChecked, and the bottom
 * buttons act on every message whose choice flag is set. Deleted items leave the list only when
 * onPushLogFailed reports action 0.
 */
package com.velberia.android.cat.ui.activity.account;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.MessagePushAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.bean.MessagePush;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.network.responsemode.MsgLogItem;
import com.velberia.android.cat.presenter.MessagePushPresenter;
import com.velberia.android.cat.presenter.impl.MessagePushPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.MessagePushView;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 显示消息推送列表
 */
public class MessagePushActivity extends BaseActivity
        implements MessagePushView, MessagePushAdapter.OnItemChoiceListener {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.tv_all_message)
    TextView tvAllMessage;
    @BindView(R.id.iv_message_check)
    ImageView ivMessageCheck;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.rl_message_all)
    RelativeLayout rlMessageAll;
    @BindView(R.id.tv_more_choice)
    TextView tvMoreChoice;
    @BindView(R.id.rv_push_message)
    XRecyclerView rvPushMessage;
    @BindView(R.id.rl_bottom_sure)
    RelativeLayout rlBottomSure;
    @BindView(R.id.tv_message_cancel)
    TextView tvMessageCancel;
    @BindView(R.id.tv_message_sure)
    TextView tvMessageSure;
    @BindView(R.id.rl_no_msg)
    RelativeLayout rlNoMsg;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.rl_message_push)
    RelativeLayout rlMessagePush;

    /**
     * Ids of every message received since the last refresh (action 1); showMessageLog stores their
     * maximum under maxMsgId.
     */
    List<Integer> msgIds = new ArrayList<>();

    // 0: 普通模式, 1: 编辑模式
    int editMode = 0;
    /**
     * True when the select-all row is in its checked state; toggleAllChoice flips it, onItemChoice
     * recomputes it and a refresh resets it.
     */
    private boolean allChecked = false;
    private MessagePushPresenter presenter;
    /**
     * Backing list shared with the adapter, so it is cleared and appended in place rather than
     * replaced, and the adapter must be notified after each change.
     */
    private ArrayList<MessagePush> messages;
    private MessagePushAdapter adapter;

    private LinearLayoutManager layoutManager;

    /**
     * Messages captured by deleteSelected, in reverse list order, kept until onPushLogFailed with
     * action 0 removes them from messages.
     */
    private ArrayList<MessagePush> selectedMessages = new ArrayList<>();
    /**
     * Number of chosen messages as tracked by select-all and item taps; onItemChoice compares it
     * with the list size to set the select-all icon.
     */
    private int choiceCount = 0;
    /**
     * Zero-based page sent to the presenter; a refresh resets it to 0 and each load-more
     * increments it before the delayed load.
     */
    private long pageIndex = 0L;

    /**
     * Stops at the first chosen message, so it returns false for an empty list.
     */
    private boolean hasChoice() {
        boolean isChoice = false;
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            if (messages.get(i).isChoice()) {
                isChoice = true;
                break;
            }
        }
        return isChoice;
    }

    /**
     * Creates the adapter over a new empty messages list and starts the first full load.
     * loadMessages calls the presenter that initData creates, so initData must have run before
     * this.
     */
    @Override
    protected void initView() {
        super.initView();
        messages = new ArrayList<>();
        adapter = new MessagePushAdapter(this, messages);
        rvPushMessage.setAdapter(adapter);
        adapter.setOnItemChoiceListener(this);
        // Shows the refresh indicator only outside edit mode, the only mode where pull-to-refresh
        // is enabled.
        if (editMode == 0) {
            rvPushMessage.setRefreshing(true);
        } else {
            rvPushMessage.setRefreshing(false);
        }
        loadMessages(1);
        initLoadingListener();
    }

    @Override
    protected void initData() {
        super.initData();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.push_message_string));
        presenter = new MessagePushPresenterImpl();
        presenter.attachView(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPushMessage.setLayoutManager(layoutManager);
        rvPushMessage.setLoadingMoreProgressStyle(25);
        ((DefaultItemAnimator) rvPushMessage.getItemAnimator()).setSupportsChangeAnimations(false);
        ivMessageCheck.setBackgroundResource(R.drawable.icon_message_unchoice);
        // Applies the normal-mode margins and hides the bottom bar, since editMode starts at 0.
        updateBottomLayout(editMode);
    }

    /**
     * 初始化下拉刷新和加载更多的监听
     */
    protected void initLoadingListener() {
        // Both callbacks wait one second on a Handler bound to the calling thread's looper before
        // loading, then tell the list that the refresh or load-more has finished.
        rvPushMessage.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新回调
                LinglongLog.debug("onLoadMore");
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // load finish
                                if (rvPushMessage == null) {
                                    return;
                                }
                                loadMessages(1);
                                rvPushMessage.refreshComplete();
                            }
                        },
                        1000L);
            }

            @Override
            public void onLoadMore() {
                //加载更多回调
                LinglongLog.debug("onLoadMore");
                // Advancing before the delayed load means loadMessages(2) keeps this value and
                // requests the next page; after the first page (0), the first load-more asks for
                // page 1.
                pageIndex++;
                new Handler().postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // load finish
                                loadMessages(2);
                                rvPushMessage.loadMoreComplete();
                            }
                        },
                        1000L);
            }
        });
    }

    /**
     * loadType 1 restarts from page 0, and showMessageLog clears the list when it receives action
     * 1; any other value keeps pageIndex so results are appended. Each request asks for 30
     * messages.
     */
    protected void loadMessages(int loadType) {
        //获取游戏账号列表，封装成json
        ArrayList<AccountInfo> accountList =
                DBManager.getInstance(MyApplication.getContext())
                        .getAccountList();
        JSONArray jsonArray = new JSONArray();
        for (AccountInfo account : accountList) {
            jsonArray.put(account.getAccountName());
        }
        JSONObject param = new JSONObject();
        try {
            param.put("accounts", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (loadType == 1) {
            pageIndex = 0L;
        }
        presenter.loadPushMessages(loadType, pageIndex, 30L);
    }

    /**
     * Cancel and confirm act on the current selection before leaving edit mode, so toggleEditMode
     * has to run after them; leaving edit mode also calls markChosenRead.
     */
    @OnClick({
            R.id.actionbar_left_img, R.id.rl_message_all, R.id.tv_more_choice,
            R.id.tv_message_cancel, R.id.tv_message_sure,
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;

            case R.id.rl_message_all:
                toggleAllChoice();
                updateButtons();
                break;

            case R.id.tv_more_choice:
                toggleEditMode();
                break;

            case R.id.tv_message_cancel:
                // The cancel button deletes the chosen messages with delete state 0, the only
                // state deleteSelected handles.
                deleteSelected(0);
                toggleEditMode();
                break;

            case R.id.tv_message_sure:
                markChosenRead();
                toggleEditMode();
                break;

            default:
                break;
        }
    }

    /**
     * Does nothing until initView has created the adapter. Otherwise it sets every choice flag to
     * the opposite of allChecked and matches choiceCount, e.g. 5 unchosen messages become 5 chosen
     * with choiceCount 5.
     */
    private void toggleAllChoice() {
        if (adapter == null) {
            return;
        }
        if (allChecked == false) {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                messages.get(i).setChoice(true);
            }
            ivMessageCheck.setBackgroundResource(R.drawable.icon_message_choice);
            allChecked = true;
            choiceCount = messages.size();
        } else {
            int size = messages.size();
            for (int i = 0; i < size; i++) {
                messages.get(i).setChoice(false);
            }
            allChecked = false;
            ivMessageCheck.setBackgroundResource(R.drawable.icon_message_unchoice);
            choiceCount = 0;
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 改变编辑按钮的状态
     */
    public void updateButtons() {
        if (hasChoice()) {
            tvMessageSure.setTextColor(Color.parseColor("#343437"));
            tvMessageSure.setEnabled(true);
            tvMessageSure.setClickable(true);
            tvMessageSure.setSelected(true);
            tvMessageCancel.setTextColor(Color.parseColor("#343437"));
            tvMessageCancel.setEnabled(true);
            tvMessageCancel.setSelected(true);
            tvMessageCancel.setClickable(true);
        } else {
            tvMessageSure.setTextColor(Color.parseColor("#8a8a8a"));
            tvMessageSure.setEnabled(false);
            tvMessageSure.setClickable(false);
            tvMessageSure.setSelected(false);
            tvMessageCancel.setTextColor(Color.parseColor("#8a8a8a"));
            tvMessageCancel.setEnabled(false);
            tvMessageCancel.setClickable(false);
            tvMessageCancel.setSelected(false);
        }
    }

    /**
     * 标记已读状态
     */
    public void markChosenRead() {
        int size = messages.size();
        for (int i = 0; i < size; i++) {
            if (messages.get(i).isChoice()) {
                messages.get(i).setRead(true);
                SharePreferenceUtils.setPushMessageFlag(
                        this, String.valueOf(messages.get(i).getMsgId()), messages.get(i).isRead());
            }
        }
    }

    /**
     * 删除选中的条目
     */
    public void deleteSelected(int deleteState) {
        if (deleteState == 0) {
            selectedMessages.clear();
            JSONArray jsonArray = new JSONArray();
            JSONObject msgParam = new JSONObject();
            int size = messages.size();
            // Walks from the last index down to 0, so with chosen items at positions 1 and 3 the
            // array holds position 3 first.
            for (int i = size; i > 0; i--) {
                MessagePush messagePush = messages.get(i - 1);
                if (messagePush.isChoice()) {
                    selectedMessages.add(messagePush);
                    try {
                        JSONObject object = new JSONObject();
                        LinglongLog.debug(
                                "The delete account is-->" + messagePush.getAccount());
                        LinglongLog.debug("The msgId is-->" + messagePush.getMsgId());
                        object.put("account", messagePush.getAccount());
                        object.put("msgId", messagePush.getMsgId());
                        object.put("gameCode", GameTypeUtils.getInstance().getGameId());
                        jsonArray.put(object);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            try {
                msgParam.put("msg", jsonArray);
                presenter.handlePushMessage(msgParam, deleteState);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 切换编辑模式
     */
    public void toggleEditMode() {
        // The button's current text decides the direction: the choose label enters edit mode and
        // any other text leaves it, so both labels must be distinct strings.
        if (getString(R.string.push_choice_button_string)
                .equals(tvMoreChoice.getText().toString())) {
            tvMoreChoice.setText(getString(R.string.push_finish_button_string));
            editMode = 1;
            rlMessageAll.setEnabled(true);
            rlBottomSure.setVisibility(View.VISIBLE);
            updateButtons();
        } else {
            tvMoreChoice.setText(getString(R.string.push_choice_button_string));
            editMode = 0;
            rlMessageAll.setEnabled(false);
            rlBottomSure.setVisibility(View.GONE);
            // Leaving edit mode saves the read flag of every message that is still chosen.
            markChosenRead();
        }
        updateBottomLayout(editMode);
        if (adapter != null) {
            // The adapter receives the same mode value, keeping its rows in step with the header
            // and the bottom bar.
            adapter.setMode(editMode);
        }
        if (editMode == 1) {
            tvAllMessage.setVisibility(View.GONE);
            ivMessageCheck.setVisibility(View.VISIBLE);
            tvAll.setVisibility(View.VISIBLE);
        } else {
            tvAllMessage.setVisibility(View.VISIBLE);
            ivMessageCheck.setVisibility(View.GONE);
            tvAll.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemChoice(int itemType, int position, ArrayList<MessagePush> item) {
        if (editMode == 1) {
            //当前下是编辑模式
            //更新列表数据
            MessagePush messagePush = item.get(position);
            if (messagePush.isChoice()) {
                choiceCount++;
            } else {
                choiceCount--;
            }
            if (choiceCount == item.size()) {
                //更改全选按钮的状态
                ivMessageCheck.setBackgroundResource(R.drawable.icon_message_choice);
                allChecked = true;
            } else {
                ivMessageCheck.setBackgroundResource(R.drawable.icon_message_unchoice);
                allChecked = false;
            }
            //改变按钮状态
            updateButtons();
        } else {
            //普通模式，点击条目的时候，需要跳转到详情的页面
            Intent intent = new Intent(this, PushDetailMessageActivity.class);
            intent.putExtra("url", item.get(position).getContentUrl());
            intent.putExtra("msgId", String.valueOf(item.get(position).getMsgId()));
            startActivity(intent);
        }
    }

    @Override
    protected void onNavBarHidden() {
        super.onNavBarHidden();
        updateBottomLayout(editMode);
    }

    @Override
    protected void onNavBarShown() {
        super.onNavBarShown();
        updateBottomLayout(editMode);
    }

    /**
     * Outside edit mode, the list only clears the navigation bar. In edit mode, the 50dp bottom
     * bar sits above the navigation bar, and the list's margin covers both. For example, if dipToPx
     * returns 150 and the bar is 126 px, the margin is 276 px.
     */
    private void updateBottomLayout(int editMode) {
        // Normal mode reserves only the navigation bar height below the list, or 0 without a bar,
        // and turns refresh and load-more back on.
        if (editMode == 0) {
            RelativeLayout.LayoutParams params =
                    (RelativeLayout.LayoutParams) rvPushMessage.getLayoutParams();
            if (NavigationUtils.hasNavigationBar(this)) {
                //具有底部虚拟导航栏，需要设置底部margin值
                params.bottomMargin = NavigationUtils.getNavigationBarHeight(this);
            } else {
                params.bottomMargin = 0;
            }
            rvPushMessage.setLayoutParams(params);
            rlBottomSure.setVisibility(View.GONE);
            rvPushMessage.setRefreshing(true);
            rvPushMessage.setPullRefreshEnabled(true);
            rvPushMessage.setLoadingMoreEnabled(true);
        } else {
            if (NavigationUtils.hasNavigationBar(this)) {
                //具有底部导航栏，修改按钮的位置
                RelativeLayout.LayoutParams llParams =
                        (RelativeLayout.LayoutParams) rlBottomSure.getLayoutParams();
                llParams.bottomMargin = NavigationUtils.getNavigationBarHeight(this);
                rlBottomSure.setLayoutParams(llParams);

                //修改列表的显示
                RelativeLayout.LayoutParams recyclerParams =
                        (RelativeLayout.LayoutParams) rvPushMessage.getLayoutParams();
                recyclerParams.bottomMargin =
                        UtilTools.dipToPx(this, 50.0F) + NavigationUtils.getNavigationBarHeight(this);
                rvPushMessage.setLayoutParams(recyclerParams);
            } else {
                //不具有底部导航栏
                RelativeLayout.LayoutParams llParams =
                        (RelativeLayout.LayoutParams) rlBottomSure.getLayoutParams();
                llParams.bottomMargin = 0;
                rlBottomSure.setLayoutParams(llParams);

                //将列表的位置往上移动
                RelativeLayout.LayoutParams recyclerParams =
                        (RelativeLayout.LayoutParams) rvPushMessage.getLayoutParams();
                recyclerParams.bottomMargin = UtilTools.dipToPx(this, 50.0F);
                rvPushMessage.setLayoutParams(recyclerParams);
            }
            rlBottomSure.setVisibility(View.VISIBLE);
            // Edit mode turns off pull-to-refresh and load-more so the list cannot reload under a
            // selection.
            rvPushMessage.setRefreshing(false);
            rvPushMessage.setPullRefreshEnabled(false);
            rvPushMessage.setLoadingMoreEnabled(false);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_message_push_layout;
    }

    @Override
    public void showMessageLog(int action, ArrayList<MsgLogItem> arrayList) {
        LinglongLog.debug("The arrayList is-->" + arrayList);
        if (action == 1) {
            messages.clear();
            msgIds.clear();
            choiceCount = 0;
            allChecked = false;
            ivMessageCheck.setBackgroundResource(R.drawable.icon_message_unchoice);
        }
        if (messages.isEmpty() && ((arrayList == null) || (arrayList.size() == 0))) {
            rlNoMsg.setVisibility(View.VISIBLE);
            rlMessageAll.setVisibility(View.GONE);
        } else {
            rlNoMsg.setVisibility(View.GONE);
            rlMessageAll.setVisibility(View.VISIBLE);
        }
        if ((arrayList != null) && (arrayList.size() > 0)) {
            for (int i = 0; i < arrayList.size(); i++) {
                MessagePush messagePush = new MessagePush();
                messagePush.setChoice(false);
                messagePush.setRead(false);
                messagePush.setMsgId(arrayList.get(i).getMsgId());
                messagePush.setMsgContent(arrayList.get(i).getMsgContent());
                messagePush.setMsgTime(arrayList.get(i).getCreateTime());
                messagePush.setMsgTitle(arrayList.get(i).getMsgTitle());
                messagePush.setAccount(arrayList.get(i).getAccount());
                messagePush.setContentUrl(arrayList.get(i).getContentUrl());
                msgIds.add(arrayList.get(i).getMsgId());
                // A message counts as read only if its id was saved as read earlier; unseen ids
                // are written back as unread so a preference exists for them.
                boolean messageFlag = SharePreferenceUtils.getPushMessageFlag(
                        this, String.valueOf(messagePush.getMsgId()));
                messagePush.setRead(messageFlag);
                if (!messageFlag) {
                    SharePreferenceUtils.setPushMessageFlag(
                            this,
                            String.valueOf(messagePush.getMsgId()),
                            messagePush.isRead());
                }
                messages.add(messagePush);
            }
        }
        // Saves the largest id seen since the last refresh; ids 12, 40 and 7 store 40.
        if (!msgIds.isEmpty()) {
            SharePreferenceUtils.setDeviceCtrlInt(
                    this, "maxMsgId", Collections.max(msgIds));
            LinglongLog.debug("The max value is-->" + String.valueOf(Collections.max(msgIds)));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPushFailed(int error, String msg) {
        // Shows the presenter's message text as a toast.
        showToast2(msg);
    }

    @Override
    public void onPushLogFailed(int action, String msg) {
        if (action == 0) {
            Log.d("MessagePushActivity",
                    "receiver the result is-->" + selectedMessages.size());
            for (MessagePush messagePush : selectedMessages) {
                messages.remove(messagePush);
                choiceCount--;
            }
            if (messages.size() == 0) {
                rlBottomSure.setVisibility(View.GONE);
                rlNoMsg.setVisibility(View.VISIBLE);
                rlMessageAll.setVisibility(View.GONE);
            } else {
                rlNoMsg.setVisibility(View.GONE);
                rlMessageAll
                        .setVisibility(View.VISIBLE);
            }
            // Reports the deletion to the application's event tracker under a fixed event id and
            // label.
            MyApplication.getEventTracker()
                    .onEvent("ClickMsg/MsgStatus/MsgDelet",
                            "\u6d88\u606f\u72b6\u6001/\u6d88\u606f\u5220\u9664");
            adapter.notifyDataSetChanged();
            selectedMessages.clear();
        }
    }
}
