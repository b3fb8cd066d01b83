/*
 * Final screen of the phone change. It shows the new number and a message built from the old one.
 * On confirm it asks the presenter to complete the change with the account and captcha serial
 * received from ModifyBindPhoneLoginActivity. On success the presenter's message is shown and
 * AccountSecurityActivity opens with the account, its stored auth password and its account type
 * read from DBManager. On failure a one-button dialog appears that only closes itself.
 */
package com.velberia.android.cat.ui.activity.account.motifyBindPhone;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.presenter.ModifyBindPhoneResultPresenter;
import com.velberia.android.cat.presenter.impl.ModifyBindPhoneResultPresenterImpl;
import com.velberia.android.cat.ui.activity.account.AccountSecurityActivity;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ModifyBindPhoneResultView;
import com.velberia.android.cat.utils.UtilTools;

public class ModifyBindPhoneResultActivity extends BaseActivity implements ModifyBindPhoneResultView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.motify_phone_result_phoneText)
    TextView phoneText;
    @BindView(R.id.motify_phone_result_message)
    TextView messageText;
    @BindView(R.id.motify_phone_result_confirmButton)
    Button confirmButton;

    private String account;
    /**
     * Captcha serial from the CAPTCHA extra; it and the account are the only values sent to the
     * presenter.
     */
    private String captcha;
    /**
     * Only displayed; no request on this screen sends it.
     */
    private String newPhone;

    private ModifyBindPhoneResultPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.modify_bind_phone_result_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        account = getIntent().getStringExtra("ACCOUNT");
        captcha = getIntent().getStringExtra("CAPTCHA");
        newPhone = getIntent().getStringExtra("PHONE_NO_NEW");
        // The old number is used once, to fill the message format string.
        String oldPhone = getIntent().getStringExtra("PHONE_NO_OLD");

        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.modify_binding_phone_string));
        phoneText.setText(newPhone);
        messageText.setText(String.format(getString(R.string.modify_phone_result_message), oldPhone));

        presenter = new ModifyBindPhoneResultPresenterImpl();
        presenter.attachView(this);
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked(){
        onBackPressed();
    }

    @CheckNetAnnotation
    @OnClick(R.id.motify_phone_result_confirmButton)
    public void onConfirmButtonClicked(){
        // ignore repeated taps in quick succession
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        presenter.loadModifyBindPhoneResult(account, captcha);
    }

    @Override
    public void showModifyResult(String message) {
        showToast2(message);

        // The bundle carries the account, stored auth password and account type under the keys
        // account, authPasswd and accountType, all read from DBManager for the same account.
        Bundle bundle = new Bundle();
        bundle.putString("account", account);
        String  authPwd= DBManager.getInstance(getApplicationContext()).getAuthPassword(account);
        bundle.putString("authPasswd", authPwd);
        String accountType = DBManager.getInstance(getApplicationContext()).getAccountInfo(account).getAccountType();
        bundle.putString("accountType", accountType);
        openActivityWithBundle(AccountSecurityActivity.class, bundle, true);
    }

    @Override
    public void onModifyFailed(int code, String message) {
        // The code and message from the presenter are not shown; the dialog always uses the fixed
        // verify-failed texts from resources.
        String errorTitle = getString(R.string.modify_phone_result_verifyFailed);
        String errorMessage = getString(R.string.modify_phone_result_verifyFailedMessage);
        String sureString = getString(R.string.modify_phone_result_gotIt);
        // Order kept here: dialog views are prepared first, then texts are set, then contentView
        // and oneSureButton are adjusted, and only then is the dialog shown.
        initDialogViews();
        // The confirm label is passed twice, with null between the two.
        setDialogTexts(errorTitle, errorMessage, sureString, null, sureString);
        contentView.setGravity(Gravity.LEFT);
        oneSureButton.setTextColor(getResources().getColor(R.color.assistant_item_text_green));
        // The single button only dismisses the dialog, leaving the user on this screen to confirm
        // again.
        showDialog(1, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dismissDialog();
            }
        }, null);
    }
}
