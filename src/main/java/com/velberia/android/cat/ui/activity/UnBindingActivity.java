/*
 * Shows the phone number and account that a device is bound to, and lets the user remove that
 * binding. ButterKnife injects the views in onCreate, initData reads the intent extras, and an
 * UnBindingPresenterImpl is attached with this activity as its view. Tapping the unbind button
 * hands account and captcha to the presenter, which reports back through showUnbindResult or
 * showUnbindMessage.
 */
package com.velberia.android.cat.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.UnBindingPresenter;
import com.velberia.android.cat.presenter.impl.UnBindingPresenterImpl;
import com.velberia.android.cat.ui.view.UnBindingView;
import com.velberia.android.cat.ui.base.BaseActivity;

public class UnBindingActivity extends BaseActivity implements UnBindingView {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.bindingPhoneText)
    TextView bindingPhoneText;
    @BindView(R.id.bindingAccountText)
    TextView bindingAccountText;
    @BindView(R.id.unbindingButton)
    Button unbindingButton;

    String account;
    String phone;
    String authPasswd;
    String captcha;

    /**
     * Created and attached in initData; onViewClicked sends the unbind request through it.
     */
    UnBindingPresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.unbinding_view;
    }

    @Override
    protected void initData() {
        super.initData();

        // All four values come from the launching intent. account and captcha are passed unchanged
        // to the presenter on unbind.
        account = getStringExtra2("account");
        phone = getStringExtra2("phone");
        authPasswd = getStringExtra2("authPasswd");
        captcha = getStringExtra2("captcha");

        bindingPhoneText.setText(phone);
        bindingAccountText.setText(account);

        presenter = new UnBindingPresenterImpl();
        presenter.attachView(this);
    }

    @Override
    protected void initView() {
        super.initView();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText("解除设备绑定关系");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and the click handler through UnBindingActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    /**
     * Both the back image and the unbind button reach this method through debouncing listeners set
     * by the binding class.
     */
    @OnClick({R.id.actionbar_left_img, R.id.unbindingButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.unbindingButton:

                // Only account and captcha are sent; the outcome comes back through the
                // UnBindingView methods below.
                presenter.unbind(account, captcha);
                break;
        }
    }

    @Override
    public void showUnbindResult(String message) {
        // Shows a fixed success text instead of message, then closes the screen.
        showToast2("解绑成功");
        finish();
    }

    @Override
    public void showUnbindMessage(String message) {
        // Any other outcome from the presenter is shown as a toast with the presenter's own text.
        showToast2(message);
    }
}
