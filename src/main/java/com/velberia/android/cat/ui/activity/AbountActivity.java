/*
 * Shows the about screen. initView makes the back icon visible, sets the title and fills the
 * version label. A tap on the web label opens a fixed http page through ACTION_VIEW, and a tap on
 * the back icon behaves like the system back key. AbountActivity_ViewBinding assigns the view
 * fields and routes both taps to onViewClicked.
 */
package com.velberia.android.cat.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.R;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.UtilTools;

/**
 * 文件描述：关于
 */
public class AbountActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.about_version)
    TextView aboutVersion;
    @BindView(R.id.about_web)
    TextView aboutWeb;


    @Override
    public int getLayoutId() {
        return R.layout.about_view;
    }

    @Override
    protected void initView() {
        super.initView();
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.about_string));
        String version = UtilTools.getVersionName(this);
        // If getVersionName returns null, the label keeps whatever text the layout gave it.
        if (version != null) aboutVersion.setText(version);
    }

    @OnClick({R.id.about_web, R.id.actionbar_left_img})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.about_web:
                Uri uri = Uri.parse("http://security.example/zt/2013/0131/safe.shtml");
                // ACTION_VIEW with an http URI lets the system choose a browser. If no installed
                // app can handle it, startActivity throws ActivityNotFoundException.
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
            case R.id.actionbar_left_img:
                this.onBackPressed();
                break;
        }
    }


}
