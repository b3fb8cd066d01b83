/*
 * Shows the selected token's display name and creation time. onCreate takes the selected key, or
 * finishes when none is selected. onResume loads that key again by id from the key store, so the
 * labels show current data, or starts WelcomeApp when the store holds no keys.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.TextView;

import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;

/** 显示当前令牌的详细信息 */
public class ShowTokenDetails extends Activity {
    OtpKey token;
    OtpGenerator keyStore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.token_details);

        // 获取当前令牌
        OtpKey selectedKey = SelectedTokenLoader.loadSelectedKey(this);

        if (selectedKey == null) {
            finish();
        } else {
            token = selectedKey;
            keyStore = new OtpGenerator(this,
                    new KeyStoreListener(this));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (keyStore.listKeys(KeyQuery.get()).size() == 0) {
            Intent intent = new Intent(this, WelcomeApp.class);
            startActivity(intent);
        } else {
            // 加载令牌信息
            OtpKey selectedKey = keyStore.loadKey(token.getId(),
                    KeyQuery.get());

            // 显示设备序列号
            TextView sn = (TextView) findViewById(R.id.sn);
            if (null != sn) {
                String unnamed = getResources().getString(R.string.unnamed);
                sn.setText(selectedKey.getDisplayName(unnamed));
            }

            // 显示创建时间
            TextView creationTime = (TextView) findViewById(R.id.create_time);
            if (null != creationTime) {
                // The value is treated as seconds and DateFormat takes milliseconds, hence the
                // factor 1000: 90 becomes 90000. The label is the date, a space, then the time,
                // each in the device's format.
                long timestamp = selectedKey.getCreateTime();
                String timeFmt = DateFormat.getTimeFormat(
                        this).format(Long.valueOf(timestamp * 1000L));
                String dateAndTime = DateFormat
                        .getDateFormat(this)
                        .format(Long.valueOf(timestamp * 1000L))
                        + ' ' + timeFmt;
                creationTime.setText(dateAndTime);
            }
        }
    }
}
