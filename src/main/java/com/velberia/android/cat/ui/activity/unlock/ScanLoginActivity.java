/*
 * Runs a QR-code login. It gets camera permission, opens ScanActivity, parses the scanned JSON for
 * a cid, lets the user pick an account in SelectAccountLoginActivity, and asks the presenter to
 * log that account in against the cid. Control passes through two activity results, told apart by
 * scanRequestCode and loginRequestCode, and the cid field carries state from the first result to
 * the second. Every failure path shows a toast and finishes.
 */
package com.velberia.android.cat.ui.activity.unlock;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.velberia.android.cat.R;
import com.velberia.android.cat.presenter.ScanLoginPresenter;
import com.velberia.android.cat.presenter.impl.ScanLoginPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ScanLoginView;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.scan.ScanActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanLoginActivity extends BaseActivity implements ScanLoginView {

    private ScanLoginPresenter presenter;

    /**
     * onActivityResult tells the scan and account-pick replies apart by these codes, so the two
     * must stay different.
     */
    private int scanRequestCode = 1;

    private int loginRequestCode = 2;

    /**
     * Matched in onRequestPermissionsResult; any other code there is treated as a denial.
     */
    private int permissionRequestCode = 16;

    /**
     * Filled from the scanned JSON in handleScanResult and read when the account pick returns; it
     * stays empty until a scan has parsed.
     */
    private String cid = "";

    @Override
    protected void initData() {
        super.initData();
        // BaseActivity.onCreate calls this after the layout and bindings exist, so the scanner
        // launches while the screen is still being created.
        presenter = new ScanLoginPresenterImpl(ScanLoginActivity.this);
        presenter.attachView(ScanLoginActivity.this);

        //check permission
        if(ContextCompat.checkSelfPermission(getApplicationContext(),Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            // Without the permission, the scanner launch waits for onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},permissionRequestCode);
        }else{
            Intent intent = new Intent(ScanLoginActivity.this, ScanActivity.class);
            startActivityForResult(intent,scanRequestCode);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode, data);
        // resultCode is never checked: a reply counts as a result only when an Intent came back
        // with it.
        if(requestCode == scanRequestCode){
            if(data != null){
                String scanData= data.getStringExtra("data");
                handleScanResult(scanData);
            }else{
                Toast.makeText(ScanLoginActivity.this, getString(R.string.scan_failure),Toast.LENGTH_LONG).show();
                finish();
            }
        } else if (requestCode == loginRequestCode) {
            if (data != null) {
                String accountName = data.getStringExtra("DATA");
                // A missing or empty name is treated as no selection and ends the flow without a
                // login.
                if (accountName != null && !TextUtils.isEmpty(accountName)) {
                    // This progress dialog cannot be cancelled, so it stays up until onDestroy
                    // dismisses it after onLoginSuccess finishes the activity.
                    showProgressDialog("", false);
                    presenter.loginByScanCode(accountName, cid);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy has already dismissed and nulled the dialog, and dismissProgress checks
        // for null, so this call does nothing more.
        dismissProgress();
    }

    @Override
    public void onLoginSuccess(String result) {
        LinglongLog.debug("The login success data is-->" + result);
        Toast.makeText(ScanLoginActivity.this, "登录成功", Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only a grant of the first requested permission goes on to the scanner. A denial, an
        // empty result from a cancelled request, or any other request code shows a toast and
        // finishes.
        if(requestCode == permissionRequestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED){
            Intent intent = new Intent(ScanLoginActivity.this, ScanActivity.class);
            startActivityForResult(intent, scanRequestCode);
        } else {
            Toast.makeText(ScanLoginActivity.this,R.string.scan_fail_by_permission_deny, Toast.LENGTH_LONG).show();
            finish();
        }
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
    }

    @Override
    public void onScanFailed(int resultCode, String errorInfo) {
        // resultCode is ignored; only errorInfo reaches the user.
        Toast.makeText(ScanLoginActivity.this, errorInfo,Toast.LENGTH_LONG).show();
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scan_login;
    }

    private void handleScanResult(String scanData){
        try {
            JSONObject json = new JSONObject(scanData );
            // optString returns an empty string for an absent key, so an object without cid still
            // goes on with an empty cid. Only text that is not a JSON object lands in the catch.
            cid = json.optString("cid");
            String game = json.optString("game");
            String ip = json.optString("ip");
            String time = json.optString("time");
            String type = json.optString("type");
            String qrlogin_ttl = json.optString("qrlogin_ttl");

            Intent i = new Intent(ScanLoginActivity.this,
                    SelectAccountLoginActivity.class);
            // The selector receives the cid as an extra, but the later login call reads the field
            // kept here.
            i.putExtra("cid", cid);
            startActivityForResult(i, loginRequestCode);
        } catch (JSONException e) {
            LinglongLog.warn(e.getMessage());
            Toast.makeText(ScanLoginActivity.this,getString(R.string.scan_failure),Toast.LENGTH_LONG).show();
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        //隐藏动画
        overridePendingTransition(0, 0);
    }
}
