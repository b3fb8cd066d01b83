/*
 * Builds an account screen with two swipeable child pages under a tab header, plus a message
 * button whose red point follows a stored push flag. onCreateView binds the annotated views
 * through ButterKnife and then builds the pager, because the pager setup reads the bound
 * mViewPager and headView. onDestroyView releases those bindings. initView shows the message
 * button and logs an event, onResume re-reads the flag, and tapping the button clears the flag and
 * opens the message screen.
 */
package com.velberia.android.cat.ui.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.AccountPagerAdapter;
import com.velberia.android.cat.customview.ViewPagerIndicator;
import com.velberia.android.cat.ui.activity.account.MessagePushActivity;
import com.velberia.android.cat.ui.base.BaseFragment;
import com.velberia.android.cat.ui.fragment.account.NostalgiaAccountFragment;
import com.velberia.android.cat.ui.fragment.account.ResetAccountFragment;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/*
    账号界面
 */
public class AccountFragment extends BaseFragment {

    /**
     * Set in onCreateView and released in onDestroyView. It must be unbound exactly once per bind.
     */
    Unbinder unbinder;

    @BindView(R.id.actionbar_right_img)
    ImageView actionbarRightImg;
    @BindView(R.id.actionbar_right_red_point)
    ImageView actionbarRightRedPoint;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    /**
     * Created in code each time initViewPager runs and added to headView, rather than taken from
     * the layout.
     */
    private ViewPagerIndicator indicator;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    private AccountPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    private List<Fragment> fragments;

    /**
     * Pages and tab titles are matched only by list order: index 0 is ResetAccountFragment under
     * reset_version, and index 1 is NostalgiaAccountFragment under nostalgia_version.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new ResetAccountFragment());
        fragments.add(new NostalgiaAccountFragment());

        // The child fragment manager nests the pages in this fragment's lifecycle. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the page on screen reaches RESUMED, and the
        // other stays at most STARTED.
        pagerAdapter = new AccountPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments, getContext());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        indicator = new ViewPagerIndicator(getContext());
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.reset_version));
        tabTitles.add(getString(R.string.nostalgia_version));
        // 230 dp converted to pixels; the same value is both the indicator width and the width of
        // its layout params, so the two must change together.
        int width = UtilTools.dipToPx(getContext(), 230.0F);
        indicator.setmWidth(width);
        indicator.setVisibleTabCount(2);
        // Normal text, highlighted text and the indicator all use opaque white, so text colour
        // does not mark the selected tab.
        indicator.setCOLOR_TEXT_NORMAL(0xFFFFFFFF);
        indicator.setCOLOR_TEXT_HIGHLIGHTCOLOR(0xFFFFFFFF);
        indicator.setTextSize(14.0F);
        indicator.setIndicatorColor(0xFFFFFFFF);
        indicator.setTabItemTitles(tabTitles);
        // Links the indicator to the pager at page 0, the same page set on the pager above.
        indicator.setViewPager(mViewPager, 0);
        // Height -1 is MATCH_PARENT, and CENTER_IN_PARENT centres the tab strip in the header.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headView.addView(indicator, params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Log.d("AccountFragment", "onCreate");
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The returned view is the root the bindings search, so binding must come after it and
        // before initViewPager, which uses mViewPager and headView.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        initViewPager();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super; from here on every bound field is null, so nothing after onDestroyView
        // may use them.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Same layout as AssistantFragment, which is why both bind the same view ids.
        return R.layout.fragment_choose_game;
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d("AccountFragment", "onResume");
        // The red point shows only when the stored "push" value is exactly "true". A null or any
        // other value hides it. This is re-read every time onResume runs.
        String result = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "push");
        if ("true".equals(result)) {
            actionbarRightRedPoint.setVisibility(View.VISIBLE);
        } else {
            actionbarRightRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // Sends the account-menu analytics event each time initView runs.
        MyApplication.getEventTracker().onEvent("account", "点击账号菜单");
        actionbarRightImg.setVisibility(View.VISIBLE);
        actionbarRightImg.setImageResource(R.drawable.icon_account_email);

    }

    @OnClick(R.id.actionbar_right_img)
    public void onMessageButtonClicked() {
        MyApplication.getEventTracker().onEvent("ClickMsg", "消息点击");
        // Clears the flag before leaving, so the red point is hidden when onResume runs again on return.
        SharePreferenceUtils.setDeviceCtrlString(getContext(), "push", "false");
        openActivity(MessagePushActivity.class);
    }
}
