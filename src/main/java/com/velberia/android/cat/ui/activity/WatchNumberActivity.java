/*
 * Displays a number passed in by the launching intent, together with a creation time, and copies
 * the number to the clipboard on request. onCreate reads the extra, gets the clipboard service and
 * then builds the views; the copy button's handler depends on both. The creation time is read from
 * local storage through UtilTools.loadFile and falls back to a fixed default date when nothing is
 * stored.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velberia.android.cat.R;
import com.velberia.android.cat.utils.UtilTools;

/**
 * 查看编号界面
 */

public class WatchNumberActivity extends Activity {
    private ClipboardManager clipboardManager;
    /**
     * Rebuilt on every copy tap from the current label text.
     */
    private ClipData clipData;
    private Button copyButton = null;
    private ImageView actionbarLeftImg = null;
    private TextView actionbarTitle = null;
    private TextView numberView = null;
    private TextView createTimeView = null;
    private String number = null;
    /**
     * Set to this in onCreate so the copy handler can show its toast with it.
     */
    private Activity activity = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        setContentView(R.layout.watch_number_view);
        activity = this;
        Intent intent = getIntent();
        // getExtras must be non-null, so the activity has to be started with extras; a missing
        // number key gives null and leaves the label unset.
        number = intent.getExtras().getString("number");
        // Must run before any tap on the copy button, because its handler uses clipboardManager.
        initClipboard();
        initViews();
    }

    public void initClipboard() {
        clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
    }

    public void initViews() {
        actionbarLeftImg = (ImageView) findViewById(R.id.actionbar_left_img);
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText(getString(R.string.watch_number_string));
        numberView = (TextView) findViewById(R.id.number);
        if (number != null) {
            numberView.setText(number);
        }
        copyButton = (Button) findViewById(R.id.copy_button);
        copyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies what the label shows, trimmed, not the raw extra; with no extra this is
                // the layout's default text.
                String numberText = numberView.getText().toString().trim();
                // The first argument is only the clip's label; the copied content is numberText.
                clipData = ClipData.newPlainText("text", numberText);
                clipboardManager.setPrimaryClip(clipData);
                Toast.makeText(activity, activity.getString(R.string.copy_success), Toast.LENGTH_LONG).show();
            }
        });
        createTimeView = (TextView) findViewById(R.id.create_time_txt);
        // Reads the value stored under createTime; a null or empty result selects the default.
        String createTime = UtilTools.loadFile((Context) this, "createTime");
        String createTimeString = "";
        if (!TextUtils.isEmpty(createTime)) {
            // Both branches fill the same localized title pattern, so only the date shown differs.
            createTimeString = String.format(getString(R.string.create_time_title_string), createTime);
        } else {
            createTimeString = String.format(getString(R.string.create_time_title_string), "2017-01-01");
        }
        createTimeView.setText(createTimeString);
    }
}
