/*
 * Builds the assistant screen in the same way as the account screen: two swipeable child pages
 * under a tab header built in code, and a message button whose red point follows a stored push
 * flag. onCreateView binds the annotated views, then builds the pager from the bound mViewPager
 * and headView. onDestroyView releases the bindings. Tapping the message button clears the flag
 * and opens the message screen, so the red point is hidden when onResume runs on return.
 */
package com.velberia.android.cat.ui.fragment;

import android.os.Bundle;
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
import com.velberia.android.cat.ui.fragment.assistant.NostalgiaAssistantFragment;
import com.velberia.android.cat.ui.fragment.assistant.ResetAssistantFragment;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.util.ArrayList;
import java.util.List;

/*
    小助手界面
 */
public class AssistantFragment extends BaseFragment {
    /**
     * Set in onCreateView and released in onDestroyView. It must be unbound exactly once per bind.
     */
    Unbinder unbinder;

    @BindView(R.id.actionbar_right_img)
    ImageView messageButton;
    @BindView(R.id.actionbar_right_red_point)
    ImageView actionbarRightRedPoint;
    @BindView(R.id.vp)
    ViewPager mViewPager;
    private ViewPagerIndicator indicator;
    @BindView(R.id.head_view)
    RelativeLayout headView;
    private AccountPagerAdapter pagerAdapter;
    private List<String> tabTitles;
    private List<Fragment> fragments;

    /**
     * Index 0 is ResetAssistantFragment under reset_version, and index 1 is
     * NostalgiaAssistantFragment under nostalgia_version; titles and pages are matched only by
     * list order.
     */
    private void initViewPager() {
        fragments = new ArrayList<>();
        fragments.add(new ResetAssistantFragment());
        fragments.add(new NostalgiaAssistantFragment());

        // Reuses the account screen's adapter class, here filled with the assistant pages. Only
        // the page on screen is resumed.
        pagerAdapter = new AccountPagerAdapter(getChildFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT,
                fragments, getContext());
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.setCurrentItem(0);
        indicator = new ViewPagerIndicator(getContext());
        tabTitles = new ArrayList<>();
        tabTitles.add(getString(R.string.reset_version));
        tabTitles.add(getString(R.string.nostalgia_version));
        // 230 dp in pixels, used for both the indicator width and its layout params.
        int width = UtilTools.dipToPx(getContext(), 230.0F);
        indicator.setmWidth(width);
        indicator.setVisibleTabCount(2);
        indicator.setCOLOR_TEXT_NORMAL(0xFFFFFFFF);
        indicator.setCOLOR_TEXT_HIGHLIGHTCOLOR(0xFFFFFFFF);
        indicator.setTextSize(14.0F);
        indicator.setIndicatorColor(0xFFFFFFFF);
        indicator.setTabItemTitles(tabTitles);
        indicator.setViewPager(mViewPager, 0);
        // Height -1 is MATCH_PARENT, and the tab strip is centred in headView.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        headView.addView(indicator, params);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the inflated view and must precede initViewPager, which reads mViewPager
        // and headView.
        unbinder = ButterKnife.bind(this, view);
        initViewPager();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls messageButton and the other bound views, so later callbacks must not use
        // them.
        unbinder.unbind();
    }

    @Override
    protected int getLayoutId() {
        // Shares its layout with AccountFragment, so both bind the same ids.
        return R.layout.fragment_choose_game;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red point is visible only for the exact stored string "true"; null or any other
        // value hides it, and this is checked again on every resume.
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
        // The action-bar image is shown as the message button with the mail icon.
        messageButton.setVisibility(View.VISIBLE);
        messageButton.setImageResource(R.drawable.icon_account_email);
    }

    @OnClick(R.id.actionbar_right_img)
    public void onMessageButtonClicked() {
        MyApplication.getEventTracker().onEvent("ClickMsg", "消息点击");
        // Clears the flag before opening messages, so onResume hides the red point on return.
        SharePreferenceUtils.setDeviceCtrlString(getContext(), "push", "false");
        openActivity(MessagePushActivity.class);
    }
}
