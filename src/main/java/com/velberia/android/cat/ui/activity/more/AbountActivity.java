/*
 * Shows a screen with a back button, a title, the app's version name and a row that opens a web
 * page in an external app through an ACTION_VIEW intent. The layout's views are injected into the
 * annotated fields, and clicks on the back image and the web row both arrive at onViewClicked.
 */
package com.velberia.android.cat.ui.activity.more;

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

public class AbountActivity extends BaseActivity {

    @BindView(R.id.actionbar_left_img)
    ImageView actionbarLeftImg;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.about_version)
    TextView aboutVersion;    //当前版本号
    @BindView(R.id.about_web)
    TextView aboutWeb;           //打开攻略网页
    @BindView(R.id.about_policy_web)
    TextView aboutPolicyWeb;     //隐私按钮

    @Override
    public int getLayoutId() {
        return R.layout.about_view;
    }

    @Override
    protected void initData() {
        super.initData();

        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getString(R.string.about_string));

        // When the version name comes back null, the version view keeps whatever text the layout
        // gives it.
        String versionName = UtilTools.getVersionName(this);
        if (versionName != null) {
            aboutVersion.setText(versionName);
        }
    }


    /**
     * Only the two ids listed are wired to this method, and the switch has no default, so any
     * other id passed in is ignored.
     */
    @OnClick({R.id.actionbar_left_img, R.id.about_web})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionbar_left_img:
                onBackPressed();
                break;
            case R.id.about_web:
                Uri uri = Uri.parse("http://guide.example/show-2466-2434-1.html");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                break;
        }
    }

}
