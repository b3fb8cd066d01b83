/*
 * Forwards the launching intent, extras included, to WeChatAgentActivity in the same app, then
 * finishes so it leaves no screen of its own.
 */
package com.tencent.wegame.opensdk.nativelogin.wechat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WeChatTransferActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(getIntent());
        intent.setClass(getApplicationContext(), WeChatAgentActivity.class);
        startActivity(intent);
        finish();
    }
}
