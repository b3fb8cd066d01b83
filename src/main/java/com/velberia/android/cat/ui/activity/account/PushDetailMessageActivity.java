/*
 * Shows one pushed message, using the "url" and "msgId" extras from the launching intent. The web
 * view is shown and loaded only when a url is present. The message detail is requested with the
 * stored sn and key, and its title, time and text fill three text views on the main thread. The
 * single request is disposed in onDestroy.
 */
package com.velberia.android.cat.ui.activity.account;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.GameTypeUtils;
import com.velberia.android.cat.utils.UtilTools;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * One pushed message, opened from MessagePushActivity: its title, time and full text from
 * pushMsgLog/getDetailMsgLog, and its page ("url") when it has one.
 */
public class PushDetailMessageActivity extends BaseActivity {

    private Disposable disposable;

    @Override
    public int getLayoutId() {
        return R.layout.activity_push_detail_message;
    }

    @Override
    protected void initView() {
        super.initView();
        ImageView back = findViewById(R.id.actionbar_left_img);
        back.setVisibility(View.VISIBLE);
        // The back arrow behaves like the system back button.
        back.setOnClickListener(v -> onBackPressed());
        ((TextView) findViewById(R.id.actionbar_title)).setText(getString(R.string.push_message_string));
        String url = getIntent().getStringExtra("url");
        WebView webView = findViewById(R.id.push_detail_web);
        // With an empty or missing url the web view is hidden and nothing is loaded.
        webView.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        // The msgId extra is passed as read, so a missing extra sends null.
        disposable = RetrofitManager.getInstance().getDetailMsgLog(getIntent().getStringExtra("msgId"), GameTypeUtils.getInstance().getGameId(),
                        UtilTools.loadFile(MyApplication.getContext(), "snfile"), UtilTools.loadFile(MyApplication.getContext(), "keyfile"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // The text views are filled only on success with data present. Otherwise the
                    // server's message is shown as a toast, and a transport error shows a fixed
                    // network message.
                    if (response.isSuccess() && response.getData() != null) {
                        ((TextView) findViewById(R.id.push_detail_title)).setText(response.getData().getMsgTitle());
                        ((TextView) findViewById(R.id.push_detail_time)).setText(response.getData().getCreateTime());
                        ((TextView) findViewById(R.id.push_detail_content)).setText(response.getData().getMsgDetailContent());
                    } else {
                        showToast2(response.getMessage());
                    }
                }, throwable -> showToast2("网络访问错误"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // disposable is null only if initView did not reach the request. Disposing stops a late
        // response from touching the destroyed activity's views.
        if (disposable != null) {
            disposable.dispose();
        }
    }
}
