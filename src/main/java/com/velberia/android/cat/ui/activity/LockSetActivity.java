/*
 * Lets the user turn a screen-lock setting on or off. The setting is stored through
 * SharePreferenceUtils under the key "lock", with "open" or "close" as its value. initView reads
 * the stored value to choose the switch image. Each tap on the switch reads the value again,
 * writes the opposite value and changes the image to match.
 */
package com.velberia.android.cat.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.SharePreferenceUtils;

public class LockSetActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.lock_switch)
    ImageView lockSwitch;

    /**
     * A copy of the stored value that is read again before each decision.
     */
    private String lockState = null;

    @Override
    public int getLayoutId() {
        return R.layout.lock_set_view;
    }

    @Override
    public void initView() {
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.lock_set_string));
        lockState = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "lock");
        // Any value other than "open" shows the switch as off, including null when nothing has
        // been stored yet.
        if ("open".equals(lockState)) {
            lockSwitch.setImageResource(R.drawable.icon_switch_on);
        } else {
            lockSwitch.setImageResource(R.drawable.icon_switch_off);
        }
    }

    @OnClick({R.id.actionbar_left_img, R.id.lock_switch})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                LockSetActivity.this.onBackPressed();
                break;
            case R.id.lock_switch:
                // Reading storage on each tap keeps the flip tied to the stored value rather than
                // to an older copy. For example, a stored "open" becomes "close" with the off
                // image; anything else becomes "open" with the on image.
                lockState = SharePreferenceUtils.getDeviceCtrlString(MyApplication.getContext(), "lock");
                if ("open".equals(lockState)) {
                    lockSwitch.setImageResource(R.drawable.icon_switch_off);
                    SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "lock", "close");
                } else {
                    lockSwitch.setImageResource(R.drawable.icon_switch_on);
                    SharePreferenceUtils.setDeviceCtrlString(MyApplication.getContext(), "lock", "open");
                    // Only turning the lock on is tracked.
                    MyApplication.getEventTracker().onEvent("more/screenLock/openLock", "点击更多菜单/点击锁屏/开启锁屏");
                }
                break;
        }
    }
}
