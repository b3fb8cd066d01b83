/*
 * Shows one passport's protection state as three checkboxes (bound to this token, game lock, trade
 * protection) and sends requests to change it. Each request is a Runnable from
 * ActionRequestFactory run on its own thread, and it is given resultHandler, which holds this
 * activity. The handle...Result methods read the JSON reply, which carries either an "ok" key or a
 * "failed" code, then update the flags bound, locked and tradeProtected and mirror them into the
 * checkboxes. Each change goes through onClick, then a confirm dialog, then a start...Action
 * method. That method stores its thread in bindThread, lockThread or tradeThread, and the matching
 * handler clears it, so a second request of the same kind while one is pending only shows a toast.
 * onResume queries the full status again each time the screen returns.
 */
package com.velberia.android.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelix.android.token.NeedDecryptException;
import com.prirelix.android.token.OtpException;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.OtpKeyFactory;
import com.prirelix.android.token.ProgrammingException;
import com.prirelix.android.token.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountSafe extends Activity implements View.OnClickListener{

    TextView passportInfo;
    CheckBox bindCheck;
    CheckBox lockCheck;
    CheckBox tradeSwitchCheck;
    ImageView switchUser;
    
    public String passport;
    public String tokenName;
    
    /**
     * Each is non-null only while a request of that kind is in flight. The result handlers set it
     * back to null, which lets the next request of the same kind start.
     */
    Thread bindThread;
    Thread lockThread;
    Thread tradeThread;
    
    String loadingText = null;
    public boolean leavingForOtp = true;
    
    /**
     * Local copy of the server state. The result handlers write these flags, then push them into
     * the checkboxes, and lock and trade-protect stay clickable only while bound is true.
     */
    public boolean bound = false;
    public boolean locked = false;
    public boolean tradeProtected = false;
    
    ProgressDialog progressDialog = null;
    AlertDialog alertDialog = null;
    /**
     * handleStatusResult reads the fields bindstatus, lockstatus and stpgames from this object.
     */
    JSONObject statusJson;
    
    /**
     * Every ActionRequestFactory gets this handler, so the request threads hand their JSON replies
     * to it rather than touching the views themselves.
     */
    private Handler resultHandler = new ResultHandler(AccountSafe.this);
    
    /**
     * Loaded in onCreate from the "key_pref" preferences file. generateOtp takes every one-time
     * password sent with a request from it.
     */
    OtpKey tokenManager;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.account_safe);
        loadingText = getString(R.string.loading);
        

        passportInfo = (TextView) findViewById(R.id.passport_info);
        bindCheck = (CheckBox) findViewById(R.id.bind_check);
        lockCheck = (CheckBox) findViewById(R.id.lock_check);
        tradeSwitchCheck = (CheckBox) findViewById(R.id.trade_sw_check);
        switchUser = (ImageView) findViewById(R.id.switch_user);

        // The trade checkbox is not part of this null check.
        if (passportInfo == null || bindCheck == null || lockCheck == null
                || switchUser == null) {
            finish();
        }
        switchUser.setVisibility(View.VISIBLE);
        
        // The passport comes from the intent that AccountList or other screens start. A passport
        // that is not logged in is handed to LoginApp together with the same extra.
        passport = getIntent().getStringExtra("passport");
        if (!AccountStore.isLoggedIn(this, passport)) {
            Intent intent;
            intent = new Intent(AccountSafe.this, LoginApp.class);
            intent.putExtra("passport", passport);

            startActivity(intent);
            finish();
        }
        
        SharedPreferences sharedPreferences = getSharedPreferences("key_pref", MODE_PRIVATE);
        // KeyStoreListener is passed as the key store, and KeyQuery.getConfig() gives the same OTP
        // configuration the widget receiver uses.
        tokenManager = new OtpKeyFactory(this, new KeyStoreListener(this)).loadKey(sharedPreferences, KeyQuery.getConfig());
        // The unnamed label is passed to getName. tokenName goes into every bind, lock and trade
        // request and is searched for in bindstatus to decide whether this token is bound.
        tokenName = tokenManager.getName(getResources().getString(R.string.unnamed));
        bindCheck.setOnClickListener(this);
        lockCheck.setOnClickListener(this);
        tradeSwitchCheck.setOnClickListener(this);
        switchUser.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The dialog is shown before the query thread starts. handleStatusResult dismisses it only
        // on its successful path.
        progressDialog = ProgressDialog.show(this, "", loadingText, false);
        passportInfo.setText(passport);
        String type;
        String args[];
        
        type = ActionType.QUERYACCOUNTSTATUS.name();
        args = new String[] { passport };
        // The status query takes only the passport and no OTP.
        Runnable r = new ActionRequestFactory(resultHandler).createRequest(type, args);
        (new Thread(r)).start();
    }

    /**
     * bindChecked is the checkbox state after the tap: true sends BIND and false sends UNBIND.
     * Both send passport, tokenName and a fresh OTP, and the OTP is null if generateOtp caught an
     * exception.
     */
    final void startBindAction(boolean bindChecked) {
        progressDialog = ProgressDialog.show(this, "", loadingText, false);
        // A non-null bindThread means a bind or unbind is still pending, so only a toast is shown
        // and no second request is sent.
        if (bindThread != null){
            Toast.makeText(this, getString(R.string.binding_handling), Toast.LENGTH_SHORT).show();
        }else{
            String type;
            String args[];
            Runnable r;
            if(bindChecked){
                type = ActionType.BIND.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                bindThread = new Thread(r);
                bindThread.start();
            }else{
                type = ActionType.UNBIND.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                bindThread = new Thread(r);
                bindThread.start();
            }
        }
    }

    /**
     * Success means the reply has an "ok" key. getString throws JSONException when a key is
     * missing, so a reply without "ok", or with "ok" but no "stpgames", falls into the failure
     * branch below.
     */
    final void handleBindResult(JSONObject jsonObject){
        String ok;
        String failed;
        String stpgames;
        try {
            ok = jsonObject.getString("ok");
            
            stpgames  = jsonObject.getString("stpgames");
            // Trade protection counts as on when stpgames is exactly "140011" or "140013". The
            // same rule is used in handleStatusResult.
            tradeProtected = "140011".equals(stpgames) || "140013".equals(stpgames);
            Toast.makeText(this, getString(R.string.bind_success), Toast.LENGTH_SHORT).show();

            // Once bound, the lock and trade checkboxes become usable, and the trade box shows the
            // state the reply reported.
            lockCheck.setClickable(true);
            tradeSwitchCheck.setClickable(true);
            tradeSwitchCheck.setChecked(tradeProtected);
            bound = true;
        } catch (JSONException e) {
            try {
                failed = jsonObject.getString("failed");
                // String.contains tests whether failed occurs inside "31100". For such codes the
                // local AccountStore decides whether the token counts as bound, and a toast is
                // shown only when it does not.
                if("31100".contains(failed)){
                    bound = AccountStore.isBound(passport, tokenName);
                    bindCheck.setChecked(bound);
                    if(!bound)
                        Toast.makeText(this, getString(R.string.bind_failed) + ":" + ErrorMessages.getMessage(this, failed),
                                Toast.LENGTH_SHORT).show();
                }else{
                    // Any other failure code leaves the account unbound and unchecks the box the
                    // user had just checked.
                    bound = false;
                    bindCheck.setChecked(false);
                    Toast.makeText(this, getString(R.string.bind_failed) + ":" + ErrorMessages.getMessage(this, failed),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e1) {
            }
        }
        // Clearing the field allows the next bind or unbind to start.
        if(bindThread != null){
            bindThread = null;
        }
    }
    
    /**
     * On success, the lock and trade controls are disabled and trade protection is shown off,
     * because they only apply while bound.
     */
    final void handleUnbindResult(JSONObject jsonObject){
        String ok;
        String failed;
        
        try {
            ok = jsonObject.getString("ok");
            Toast.makeText(this, getString(R.string.unbind_success), Toast.LENGTH_SHORT).show();
            lockCheck.setClickable(false);
            tradeSwitchCheck.setClickable(false);
            tradeSwitchCheck.setChecked(false);
            bound = false;
        } catch (JSONException e1) {
            try {
                failed = jsonObject.getString("failed");
                // Code "51101" is treated as already unbound: the box stays unchecked and no toast
                // appears. Any other code re-checks the box and keeps bound true.
                if("51101".equals(failed)){
                    bindCheck.setChecked(false);
                    bound = false;
                }else{
                    bindCheck.setChecked(true);
                    bound = true;
                    Toast.makeText(this, getString(R.string.unbind_failed) + ": " + ErrorMessages.getMessage(this, failed), 
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
            }
        }
        if(bindThread != null){
            bindThread = null;
        }
    }

    /**
     * Same pattern as startBindAction. lockChecked chooses LOCKGAME or UNLOCKGAME, and lockThread
     * blocks a second lock request while one is pending.
     */
    final void startLockAction(boolean lockChecked) {
        progressDialog = ProgressDialog.show(this, "", loadingText, false);
        if (lockThread != null){
            Toast.makeText(this, getString(R.string.locking_handling), Toast.LENGTH_SHORT).show();
        }else{
            String type;
            String args[];
            Runnable r;
            if(lockChecked){
                type = ActionType.LOCKGAME.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                lockThread = new Thread(r);
                lockThread.start();
            }else{
                type = ActionType.UNLOCKGAME.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                lockThread = new Thread(r);
                lockThread.start();
            }
        }
    }

    /**
     * get() rather than getString(), so a value of any type under "ok" counts as success. "failed"
     * is cast to String, so a non-string code would throw ClassCastException, which this catch
     * does not handle.
     */
    final void handleLockResult(JSONObject jsonObject){
        Object ok;
        String failed;
        try {
            ok = jsonObject.get("ok");
            locked = true;
            Toast.makeText(this, getString(R.string.ks_locked_title)+ ":" + getString(R.string.ks_locked_desc),
                    Toast.LENGTH_SHORT).show();
        } catch (JSONException e) {
            try {
                failed = (String) jsonObject.get("failed");
                
                // A code contained in "80320" still counts as locked and shows no toast. Other
                // codes mean unlocked and show the mapped error message.
                if("80320".contains(failed)){
                    locked = true;
                }else{
                    locked = false;
                    Toast.makeText(this, ErrorMessages.getMessage(this, failed), Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e1) {
            }
        }
        if(lockThread != null){
            lockThread = null;
        }
        // The checkbox is updated and the loading dialog dismissed on every path, including when
        // neither key is present.
        lockCheck.setChecked(locked);
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }
    
    /**
     * On success the account becomes unlocked. On failure, a code contained in "13322" still
     * counts as unlocked and any other code as locked, and the error message is shown in both
     * failure cases.
     */
    final void handleUnlockResult(JSONObject jsonObject){
        String ok;
        String failed;
        try{
            ok  = jsonObject.getString("ok");
            locked = false;
            Toast.makeText(this, R.string.unlock_success, Toast.LENGTH_SHORT).show();
        }catch (JSONException e) {
            try {
                failed = jsonObject.getString("failed");
                if("13322".contains(failed)){
                    locked = false;
                }else{
                    locked = true;
                }
                Toast.makeText(this, ErrorMessages.getMessage(this, failed), Toast.LENGTH_SHORT).show();
            } catch (JSONException e1) {
            }
        }
        if(lockThread != null){
            lockThread = null;
        }
        lockCheck.setChecked(locked);
        if (progressDialog != null){
            progressDialog.dismiss();
        }
    }
    
    /**
     * Same pattern as the bind and lock starters. tradeChecked chooses ENABLETRADEPROTECT or
     * DISABLETRADEPROTECT, and tradeThread blocks a second trade request while one is pending.
     */
    final void startTradeProtectAction(boolean tradeChecked){
        String type;
        String[] args;
        Runnable r;
        progressDialog = ProgressDialog.show(this, "", loadingText, false);
        if(tradeThread != null){
            Toast.makeText(this, getString(R.string.otp_ability_handling), Toast.LENGTH_SHORT).show();
        }else{
            if(tradeChecked){
                type = ActionType.ENABLETRADEPROTECT.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                tradeThread = new Thread(r);
                tradeThread.start();
            }else{
                type = ActionType.DISABLETRADEPROTECT.name();
                args = new String[] {passport, tokenName, generateOtp()};
                r = new ActionRequestFactory(resultHandler).createRequest(type, args);
                tradeThread = new Thread(r);
                tradeThread.start();
            }
            //将resultHandler对象传递进Runnable, 对应的Activity执行后，将返回值传递给Handler处理。
        }
    }
    
    /**
     * Result of enabling trade protection: "ok" turns it on, and any failure code leaves it off
     * and shows the mapped error message.
     */
    final void handleTradeProtectOnResult(JSONObject jsonObject){
        String ok;
        String failed;
        try{
            ok = jsonObject.getString("ok");
            tradeProtected = true;
            Toast.makeText(this, getString(R.string.ks_trade_sw_on_success), Toast.LENGTH_SHORT).show();
        } catch (JSONException e1) {
            try {
                failed = jsonObject.getString("failed");
                tradeProtected = false;
                Toast.makeText(this, ErrorMessages.getMessage(this, failed), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
            }
        }
        tradeSwitchCheck.setChecked(tradeProtected);
        if(tradeThread != null){
            tradeThread = null;
        }
    }
    
    /**
     * Result of disabling trade protection: "ok" turns it off. On failure, a code contained in
     * "71502" also counts as off and any other code keeps it on, and the error message is shown in
     * both failure cases.
     */
    final void handleTradeProtectOffResult(JSONObject jsonObject){
        String ok;
        String failed;
        try{
            ok = jsonObject.getString("ok");
            tradeProtected = false;
            Toast.makeText(this, getString(R.string.ks_trade_sw_off_title)+getString(R.string.ks_trade_sw_off_desc), Toast.LENGTH_SHORT).show();
        } catch (JSONException e1) {
            try {
                failed = jsonObject.getString("failed");
                if("71502".contains(failed)){
                    tradeProtected = false;
                }else{
                    tradeProtected = true;
                }
                Toast.makeText(this, ErrorMessages.getMessage(this, failed), Toast.LENGTH_SHORT).show();
            } catch (JSONException e) {
            }
        }
        tradeSwitchCheck.setChecked(tradeProtected);
        if(tradeThread != null){
            tradeThread = null;
        }
    }

    /**
     * Two levels of failure. The outer try needs "ok" in the reply, and without it the user sees a
     * network toast and AccountList is started. The inner try needs the three status fields, and
     * without them the user sees an account-info error and this activity finishes.
     */
    final void handleStatusResult(JSONObject jsonObject){
        String ok;
        String bindstatus;
        String lockstatus;
        String stpgames;
        try {
            ok = jsonObject.getString("ok");
            try{
                bindstatus = statusJson.getString("bindstatus");
                lockstatus = statusJson.getString("lockstatus");
                stpgames  = statusJson.getString("stpgames");
                // This is a substring match: for example, a bindstatus of "tokA,tokB" with
                // tokenName "tokB" gives bound = true. When not bound, lock and trade are made
                // unclickable right away.
                if(bindstatus.contains(tokenName)){
                   bound = true;
                }else{
                   bound = false;
                   lockCheck.setClickable(false);
                   tradeSwitchCheck.setClickable(false);
                }
                // lockstatus "140008" unchecks the bind box and shows a toast, leaving locked as
                // it was. Otherwise locked is true only for "140005".
                if("140008".equals(lockstatus)){
                    runOnUiThread(new Runnable(){
    
                        @Override
                        public void run() {
                            bindCheck.setChecked(false);
                        }
                    });
                    Toast.makeText(this, R.string.passport_not_in_game, Toast.LENGTH_SHORT).show();
                }else{
                    locked = "140005".equals(lockstatus);
                }
                tradeProtected  = "140011".equals(stpgames) || "140013".equals(stpgames);
                // The flags are computed first and then applied together on the UI thread, so each
                // checkbox and its clickable state match the same snapshot.
                runOnUiThread(new Runnable(){
    
                    @Override
                    public void run() {
                        //这里保证了也界面刷新的出现CheckBox.setCheck()均放到UI thread中去实现
                        bindCheck.setChecked(bound);
                        lockCheck.setChecked(locked);
                        tradeSwitchCheck.setChecked(tradeProtected);
                        lockCheck.setClickable(bound);
                        tradeSwitchCheck.setClickable(bound);
                    }
                });
                if (progressDialog != null){
                    progressDialog.dismiss();
                }
            } catch (Exception e) {
                Toast.makeText(this, R.string.account_info_error, 
                        Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e1) {
            Toast.makeText(AccountSafe.this, R.string.check_network_connection, 
                    Toast.LENGTH_SHORT).show();
            startActivity(new Intent(AccountSafe.this, AccountList.class));
        }
    }

    /**
     * Gets the code for the current time from tokenManager. Each of the three token exceptions is
     * caught, and in that case null is returned and passed into the request arguments as is.
     */
    private String generateOtp() {
        String result = null;
        try {
            result = tokenManager.getOtp(OtpKey.currentTime(this), null);
        } catch (NeedDecryptException e) {
        } catch (ProgrammingException e) {
        } catch (OtpException e) {
        }
        return result;
    }

    /**
     * handle the action while click
     * @param varView
     */
    @Override
    public void onClick(View varView) {
        // A CheckBox has already toggled when this runs, so isChecked() below is the state the
        // user is asking for. The view is blocked only while this method runs, because the confirm
        // dialog returns at once and the view is made clickable again before the user answers.
        varView.setClickable(false);
        // Without a network no dialog or request is made. The view is made clickable again, and
        // the checkbox keeps its toggled state.
        if (!Utils.isNetworkAvailable(AccountSafe.this)){
            Toast.makeText(AccountSafe.this, R.string.init_token_error_toast, Toast.LENGTH_SHORT).show();
            varView.setClickable(true);
        }else{
            switch(varView.getId()){
                case R.id.switch_user:
                    startActivity(new Intent(AccountSafe.this, AccountList.class));
                    finish();
                    break;
                case R.id.bind_check: {
                    final boolean ifChecked = bindCheck.isChecked();
                    String message = ifChecked ? getString(R.string.ks_bind_warning) : getString(R.string.ks_unbind_warning);
                    Utils.showConfirmDialog(
                            this, 
                            getString(R.string.warning), 
                            message, 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    AccountSafe.this.startBindAction(ifChecked);
                                }
                            } , 
                            getResources().getString(R.string.ok), 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Cancel undoes the toggle the tap already made, so the box
                                    // shows the unchanged server state again.
                                    bindCheck.setChecked(!ifChecked);
                                }
                            }, 
                            getResources().getString(R.string.cancel)
                    );
                    break;
                }
                case R.id.lock_check: {
                    final boolean ifChecked = lockCheck.isChecked();
                    String message = ifChecked ? getString(R.string.ks_lock_warning) : getString(R.string.ks_unlock_warning);
                    Utils.showConfirmDialog(
                            this, 
                            getString(R.string.warning), 
                            message, 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    AccountSafe.this.startLockAction(ifChecked);
                                }
                            } , 
                            getResources().getString(R.string.ok), 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    lockCheck.setChecked(!ifChecked);
                                }
                            }, 
                            getResources().getString(R.string.cancel)
                    );
                    break;
                }
                case R.id.trade_sw_check: {
                    final boolean ifChecked = tradeSwitchCheck.isChecked();
                    String message = ifChecked ? getString(R.string.ks_trade_sw_on_prompt) : getString(R.string.ks_trade_sw_warning);
                    Utils.showConfirmDialog(
                            this, 
                            getString(R.string.warning), 
                            message, 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    AccountSafe.this.startTradeProtectAction(ifChecked);
                                }
                            } , 
                            getResources().getString(R.string.ok), 
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    tradeSwitchCheck.setChecked(!ifChecked);
                                }
                            }, 
                            getResources().getString(R.string.cancel)
                    );
                    break;
                }
            }
            varView.setClickable(true);
        }
    }

    /**
     * Sets the checkbox back to its state before the named action: BIND back to unchecked, UNBIND
     * back to checked, and so on. ActionType.valueOf throws IllegalArgumentException for a name
     * that is not an ActionType constant.
     */
    final void revertCheckbox(String type){
        switch(ActionType.valueOf(type)){
            case BIND:
                bindCheck.setChecked(false);
                break;
            case UNBIND:
                bindCheck.setChecked(true);
                break;
            case LOCKGAME:
                lockCheck.setChecked(false);
                break;
            case UNLOCKGAME:
                lockCheck.setChecked(true);
                break;
            case ENABLETRADEPROTECT:
                tradeSwitchCheck.setChecked(false);
                break;
            case DISABLETRADEPROTECT:
                tradeSwitchCheck.setChecked(true);
                break;
            default:
                break;
        }
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
      // Back opens the OTP screen and finishes this one. The key event is still forwarded to the
      // superclass.
      if (keyCode == KeyEvent.KEYCODE_BACK){
          startActivity(new Intent(this, ShowOTP.class));
          leavingForOtp = true;
          finish();
      }
      return super.onKeyDown(keyCode, event);
    }
}
