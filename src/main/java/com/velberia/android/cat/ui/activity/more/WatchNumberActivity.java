/*
 * Shows a number passed in the starting Intent and lets the user copy it to the clipboard. It also
 * shows a creation time loaded from local storage, or a fixed default when none is stored. The
 * annotated fields and the click method are wired by WatchNumberActivity_ViewBinding.
 */
package com.velberia.android.cat.ui.activity.more;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

public class WatchNumberActivity extends BaseActivity {

    /**
     * Taken from the "number" extra; stays null when the extra is absent, and the view then keeps
     * its layout text.
     */
    public String number = null;
    private ClipboardManager clipboardManager;
    private ClipData clipData;
    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.number)
    TextView numberView;
    @BindView(R.id.copy_button)
    Button copyButton;
    @BindView(R.id.create_time_txt)
    TextView createTimeTxt;

    @Override
    public int getLayoutId() {
        return R.layout.watch_number_view;
    }

    @Override
    public void initData() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.watch_number_string));
        numberView = (TextView) findViewById(R.id.number);
        // When the extra is missing, numberView is left unchanged.
        number = getStringExtra2("number");
        if (number != null)
            numberView.setText(number);

        // An empty or missing stored value is replaced by a fixed default date, so the label
        // always shows a formatted date.
        String createTime = UtilTools.loadFile(this, "createTime");
        if (!TextUtils.isEmpty(createTime)) {
            createTime = String.format(getString(R.string.create_time_title_string), createTime);
        } else {
            createTime = String.format(getString(R.string.create_time_title_string), "2017-01-01");
        }
        createTimeTxt.setText(createTime);
    }

    /**
     * One method handles both bound clicks, choosing the action by view id.
     */
    @OnClick({R.id.actionbar_left_img, R.id.copy_button,})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.copy_button:
                // Copies the trimmed text currently shown in numberView, not the number field, so
                // what the user sees is what ends up on the clipboard.
                clipData = ClipData.newPlainText("text", numberView.getText().toString().trim());
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(WatchNumberActivity.this, getString(R.string.copy_success), Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }
}
