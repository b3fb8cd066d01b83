/*
 * Builds the "more" screen: rows for calling support, the watch serial, restoring defaults, time
 * calibration and settings, plus a message button with a red point driven by a stored push flag.
 * initData creates the presenter and attaches this fragment as its view, and the support-call row
 * goes through presenter.loadMoreItems. setMoreOptionEnabled, a MoreFragmentView callback, opens
 * the dialler. initView works out the serial from the default OTP key or a stored file. A
 * permission result with request code 4096 places the call directly.
 */
package com.velberia.android.cat.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.MoreFragmentPresenter;
import com.velberia.android.cat.presenter.impl.MoreFragmentPresenterImpl;
import com.velberia.android.cat.ui.activity.account.MessagePushActivity;
import com.velberia.android.cat.ui.activity.more.MoreSetActivity;
import com.velberia.android.cat.ui.activity.more.TimeCalibrationActivity;
import com.velberia.android.cat.ui.activity.more.WatchNumberActivity;
import com.velberia.android.cat.ui.base.BaseFragment;
import com.velberia.android.cat.ui.view.MoreFragmentView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.prirelix.android.token.OTPKey;

/*
    更多界面
 */
public class MoreFragment extends BaseFragment implements MoreFragmentView {

    /**
     * Set in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;
    @BindView(R.id.linearLayout_time_calibration)
    RelativeLayout linearLayout_time_calibration;
    @BindView(R.id.actionbar_left_img)
    ImageView mLeftImageView;
    @BindView(R.id.actionbar_title)
    TextView mTitle;
    @BindView(R.id.watch_number_text)
    TextView numberText;
    @BindView(R.id.actionbar_right_img)
    ImageView actionbarRightImg;
    @BindView(R.id.actionbar_right_red_point)
    ImageView actionbarRightRedPoint;

    @BindView(R.id.linearLayout_custom_phone)
    RelativeLayout linearLayout_custom_phone;
    @BindView(R.id.linearLayout_watch_number)
    RelativeLayout linearLayout_watch_number;


    //手表序列号
    private String watchNumber = null;

    //Presenter层
    private MoreFragmentPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void setMoreOptionEnabled(boolean isEnabled) {
        // Opens the dialler with the number filled in. ACTION_DIAL needs no call permission, and
        // the user still has to press call.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:5550100"));
        startActivity(intent);
    }

    /**
     * 弹出授权提示框返回时执行
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 4096 is the phone-call request code; any other code goes to the superclass handler.
        switch (requestCode) {
            case 4096: // 拨打电话权限的请求码
                // Only the first result is checked; an empty array, as with an interrupted
                // request, or a denial leaves the call unplaced.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // 允许拨打电话
                    // 发出拨打客服电话的意图
                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:5550100"));
                    // ACTION_CALL dials at once, using the same number as setMoreOptionEnabled.
                    startActivity(intent);
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The red point shows only for the exact stored string "true"; null or any other value
        // hides it.
        String result = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "push");
        if ("true".equals(result)) {
            actionbarRightRedPoint.setVisibility(View.VISIBLE);
        } else {
            actionbarRightRedPoint.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initData() {
        super.initData();
        MyApplication.getEventTracker().onEvent("more", "点击更多菜单");
        //创建Presenter对象并绑定View
        presenter = new MoreFragmentPresenterImpl();
        // presenter is assigned only here, so the support-call row relies on initData having run
        // first.
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mTitle.setText(getString(R.string.tab_more_string));
        // The serial is taken in order: the name from the default OTP key if one exists, otherwise
        // the contents read by loadFile for "snfile".
        OTPKey key = UtilTools.getDefaultOTPKey(getContext());
        if (key != null) {
            watchNumber = key.getName("");
        } else {
            watchNumber = UtilTools.loadFile(getContext(), "snfile");
        }

        // If neither source gives a value, numberText keeps its layout text, and watchNumber takes
        // a fixed fallback that the watch-number row then passes on.
        if (watchNumber != null) {
            numberText.setText(watchNumber);
        } else {
            watchNumber = "93883746245";
        }
        actionbarRightImg.setVisibility(View.VISIBLE);
        actionbarRightImg.setImageResource(R.drawable.icon_account_email);
    }

    @OnClick({R.id.linearLayout_time_calibration, R.id.linearLayout_custom_phone, R.id.linearLayout_restore_lock,
            R.id.linearLayout_watch_number, R.id.rl_more_setting})
    public void onViewClicked(View view) {
        // Support call and restore return early when UtilTools.isRepeatedCall() is true; the other
        // rows have no such guard.
        switch (view.getId()) {
            case R.id.linearLayout_custom_phone:
                if (UtilTools.isRepeatedCall())
                    return;
                MyApplication.getEventTracker().onEvent("more/call", "点击更多菜单/拨打客服电话");
                presenter.loadMoreItems();
                break;
            case R.id.linearLayout_watch_number:
                // Passes watchNumber under the extra "number", either the resolved serial or the
                // fallback.
                openActivityWithExtra(WatchNumberActivity.class, "number", watchNumber);
                break;
            case R.id.linearLayout_restore_lock:
                if (UtilTools.isRepeatedCall())
                    return;
                MyApplication.getEventTracker().onEvent("more/reset", "点击更多菜单/点击还原初始设置");
                // The restore request goes through a dialog shown on the host activity.
                DialogUtil.showResetDialog(getActivity());
                break;
            case R.id.linearLayout_time_calibration:
                MyApplication.getEventTracker().onEvent("more/TimeFix", "更多/时间校准");
                openActivity(TimeCalibrationActivity.class);
                break;
            case R.id.rl_more_setting: // 设置
                openActivity(MoreSetActivity.class);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_more_layout;
    }


    //消息
    @OnClick(R.id.actionbar_right_img)
    public void onViewClicked() {
        // Opens the message screen with false as the second argument. Unlike the other tabs, this
        // handler leaves the stored push flag unchanged.
        openActivityThenFinish(MessagePushActivity.class, false);
    }
}
