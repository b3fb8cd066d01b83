/*
 * Runs a full-screen onboarding pager of guide images and shows the start button only on the last
 * page. A policy checkbox toggles whether that button is enabled. Tapping start records in
 * preferences that the first launch has passed, opens MainFragmentActivity with an isFirstLogin
 * flag and closes the guide. The policy text opens PolicyWebViewActivity.
 */
package com.velberia.android.cat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.ViewPagerAdapter;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.SharePreferenceUtils;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.guideRelative)
    RelativeLayout guideLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.policy_choice)
    ImageView policyChoice;
    @BindView(R.id.policy_info)
    TextView tvGuideWeb;

    @BindView(R.id.policyLayout)
    RelativeLayout policyLayout;

    @BindView(R.id.guide_button)
    Button guideButton;

    /**
     * The page count comes from this array. onPageSelected treats its last index as the final page.
     */
    private static final int[] guideImages = {
            R.drawable.guide1,
            R.drawable.guide2,
            R.drawable.guide3,
    };

    private ViewPagerAdapter pagerAdapter = null;

    /**
     * Starts as accepted, so the start button is enabled until the checkbox is tapped.
     */
    private boolean policyAccepted = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One ImageView per entry of guideImages, so the views and image ids line up by index for
        // the adapter.
        ArrayList<ImageView> guideList = new ArrayList<>();
        for (int i = 0; i < guideImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            guideList.add(imageView);
        }

        pagerAdapter = new ViewPagerAdapter(this, guideList, guideImages);
        viewPager.setAdapter(pagerAdapter);
        // The activity itself listens for page changes, and only onPageSelected acts on them.
        viewPager.addOnPageChangeListener(this);

    }

    @Override
    protected void initStatusBar() {
        // Hides the status bar for the whole guide.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // With three images the last index is 2, so page 2 shows the button and pages 0 and 1 hide
        // it.
        if (position == guideImages.length - 1) {
            guideButton.setVisibility(View.VISIBLE);
        } else {
            guideButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_layout;
    }

    @OnClick(R.id.guide_button)
    public void startMainFragmentActivity() {
        // The flag is true unless "false" is already stored; calling equals on the literal also
        // handles a missing (null) value. A fresh install reads null and passes true, and the
        // write below makes every later tap pass false.
        boolean isFirstLogin = !"false".equals(SharePreferenceUtils.getDeviceCtrlString(getApplicationContext(), "first"));
        SharePreferenceUtils.setDeviceCtrlString(getApplicationContext(), "first", "false");
        Intent intent = new Intent(this, MainFragmentActivity.class);
        intent.putExtra("isFirstLogin", isFirstLogin);
        startActivity(intent);
        // Finishing removes the guide from the back stack, so Back from the main screen does not
        // return here.
        finish();
    }

    @OnClick(R.id.policy_info)
    public void startPolicy() {
        startActivity(new Intent(this, PolicyWebViewActivity.class));
    }

    @OnClick(R.id.policy_choice)
    public void switchPolicyState() {
        // Each tap flips acceptance and swaps the checkbox and button drawables. The button is
        // disabled while the policy is not accepted.
        if (policyAccepted) {
            policyAccepted = false;
            policyChoice.setBackgroundResource(R.drawable.icon_guilde_unchoice);

            guideButton.setBackgroundResource(R.drawable.btn_guide_start_unable);
            guideButton.setEnabled(false);
        } else {
            policyAccepted = true;
            policyChoice.setBackgroundResource(R.drawable.icon_guide_choice);

            guideButton.setBackgroundResource(R.drawable.btn_guide_start);
            guideButton.setEnabled(true);
        }
    }
}
