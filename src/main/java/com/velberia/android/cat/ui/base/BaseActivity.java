/*
 * Base for the app's activities. It fixes the creation order, owns a loading dialog and an
 * optional message dialog in one-button or two-button form, and tracks the navigation bar.
 * onCreate runs preInit, sets the layout from getLayoutId and binds views, then calls initData,
 * initStatusBar and initView, so subclasses fill in those hooks. Message dialogs need
 * initDialogViews first, then optionally setDialogTexts, then showDialog. On devices whose
 * manufacturer is HUAWEI, a settings observer reports nav-bar changes to onNavBarHidden or
 * onNavBarShown, and onDestroy unbinds views, dismisses the progress dialog, clears the handler
 * and unregisters the observer.
 */
package com.velberia.android.cat.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.CenterDialogView;
import com.velberia.android.cat.customview.LoadingProgressDialog;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.NavigationUtils;

public abstract class BaseActivity extends AppCompatActivity{

    /**
     * showProgressDialog creates this on first use and dismissProgress nulls it, so at most one
     * loading dialog exists per activity.
     */
    private LoadingProgressDialog loadingDialog;

    protected CenterDialogView dialogView;

    protected CenterDialogView.Builder dialogBuilder;

    private Unbinder unbinder;

    private Handler handler = new Handler();

    protected RelativeLayout oneButtonLayout = null;

    protected RelativeLayout twoButtonLayout = null;

    protected TextView oneSureButton = null;

    protected TextView sureButton = null;

    private View dialogRootView = null;

    protected TextView contentView = null;

    private TextView titleView = null;

    private TextView cancelButton = null;

    /**
     * Read only by showDialog; nothing in this class assigns it.
     */
    public Activity activity;

    public boolean enabled = true;

    public abstract int getLayoutId();

    public void dismissDialog(){
        if(dialogView != null){
            dialogView.cancel();
            dialogView.dismiss();
            dialogView = null;
        }
    }

    public void showDialog(int type, DialogInterface.OnClickListener listener1,
                           DialogInterface.OnClickListener listener2){
        // The finishing check applies only when activity has been set; while it is null the dialog
        // is built even during finishing.
        if(activity != null && activity.isFinishing()){
            return;
        }
        // Type 1 puts listener1 on the single button. Type 2 uses listener1 for the positive and
        // listener2 for the negative button. Labels are read from the button views at this point,
        // so setDialogTexts must run first to change them. Any other type skips the setup and goes
        // straight to create.
        if(type == 1){
            oneButtonLayout.setVisibility(View.VISIBLE);
            twoButtonLayout.setVisibility(View.GONE);
            dialogBuilder.setViews(dialogRootView, titleView, contentView, null, null, oneSureButton);
            dialogBuilder.setSingleButton(oneSureButton.getText().toString(), listener1);
        } else if (type == 2) {
            oneButtonLayout.setVisibility(View.GONE);
            twoButtonLayout.setVisibility(View.VISIBLE);
            dialogBuilder.setViews(dialogRootView, titleView, contentView, sureButton, cancelButton, null);
            dialogBuilder.setPositiveButton(sureButton.getText().toString(), listener1);
            dialogBuilder.setNegativeButton(cancelButton.getText().toString(), listener2);
        }
        dialogView = dialogBuilder.create(type);
        if(dialogView != null && !dialogView.isShowing()){
            dialogView.show();
        }
    }

    protected String getStringExtra2(String name){
        // Expects the launching Intent to carry extras, since getExtras returns null when it has
        // none.
        return getIntent().getExtras().getString(name);
    }

    /**
     * Runs before setContentView, so no views exist yet.
     */
    protected void preInit(){

    }

    protected void dismissProgress(){
        if(loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void initDialogViews() {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated without a parent; the builder receives these views later, through setViews in
        // showDialog.
        dialogRootView = inflater.inflate(R.layout.dialog_custom_layout, null);
        contentView = dialogRootView.findViewById(R.id.dialog_tv_content);
        titleView = dialogRootView.findViewById(R.id.dialog_tv_title);
        twoButtonLayout = dialogRootView.findViewById(R.id.rl_bottom_two);
        sureButton = dialogRootView.findViewById(R.id.dialog_tv_sure);
        cancelButton = dialogRootView.findViewById(R.id.dialog_tv_cancel);
        oneButtonLayout = dialogRootView.findViewById(R.id.rl_bottom_one);
        oneSureButton = dialogRootView.findViewById(R.id.dialog_tv_one_sure);
        dialogBuilder = new CenterDialogView.Builder(this);
        // The builder's title starts as the layout's own title text until setDialogTexts replaces
        // it.
        dialogBuilder.setTitle(titleView.getText().toString());
    }

    protected void setDialogTexts(String title, String content, String sureButtonStr, String cancelButtonStr, String oneSureButtonStr) {
        // A null or empty string leaves that text unchanged, so callers can pass null for parts
        // they keep. Title and content also go to the builder, while button labels stay on the
        // views for showDialog to read.
        if (titleView != null && !TextUtils.isEmpty(title)) {
            titleView.setText(title);
            dialogBuilder.setTitle(title);
        }
        if (contentView != null && !TextUtils.isEmpty(content)) {
            contentView.setText(content);
            dialogBuilder.setMessage(content);
        }
        if (sureButton != null && !TextUtils.isEmpty(sureButtonStr)) {
            sureButton.setText(sureButtonStr);
        }
        if (cancelButton != null && !TextUtils.isEmpty(cancelButtonStr)) {
            cancelButton.setText(cancelButtonStr);
        }
        if (oneSureButton != null && !TextUtils.isEmpty(oneSureButtonStr)) {
            oneSureButton.setText(oneSureButtonStr);
        }
    }

    protected void initStatusBar(){
        // setStatusBarColor exists from API 21, so older versions keep the theme's bar colour.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.add_account_head_bg_color));
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        preInit();
        setContentView(getLayoutId());
        // Binding comes before initData and initView so those hooks can use bound fields; the
        // Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        initData();
        initStatusBar();
        initView();

        //注册
        if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
            getContentResolver().registerContentObserver(
                    Settings.Global.getUriFor("navigationbar_is_min"), true,
                    navigationObserver);
        }

        // The starting state is reported only when a bar exists; having no bar triggers no
        // onNavBarHidden call.
        if(NavigationUtils.hasNavigationBar(this)) {
            onNavBarShown();
        }
    }

    /**
     * The Handler is created with the activity, so onChange is delivered on that Handler's thread.
     */
    private ContentObserver navigationObserver = new ContentObserver(
            new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            // A missing setting reads as 0 and counts as a shown bar; only 1 means hidden.
            int val = Settings.Global.getInt(getContentResolver(),
                    "navigationbar_is_min", 0);
            if (val == 1) {
                LinglongLog.error("导航键隐藏了-----");
                onNavBarHidden();
            } else {
                LinglongLog.error("导航键显示了-----");
                onNavBarShown();
            }
        }
    };

    protected void onNavBarHidden() {

    }

    protected void onNavBarShown() {

    }

    protected void initView(){

    }

    protected void initData(){

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
        dismissProgress();
        // Passing null removes every pending callback and message on this handler.
        handler.removeCallbacksAndMessages(null);

        //反注册
        getContentResolver().unregisterContentObserver(navigationObserver);
    }

    protected void showProgress(String message){
        // This variant makes the dialog cancelable; BaseFragment's showProgress does the opposite.
        showProgressDialog(message, true);
    }

    protected void showProgressDialog(String message, boolean isCancelable){
        // Cancelability is fixed when the dialog is first created. For example, showProgress("a")
        // followed by showProgressDialog("b", false) changes the text to "b" but leaves the dialog
        // cancelable until dismissProgress clears it.
        if (loadingDialog == null) {
            loadingDialog = new LoadingProgressDialog(this, R.style.myProgressDialog);
            loadingDialog.setContentView(R.layout.dialog_progress_layout);
            loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
            loadingDialog.setCancelable(isCancelable);
        }
        TextView textView = loadingDialog.findViewById(R.id.tv_message);
        textView.setText(message);
        ImageView imageView = loadingDialog.findViewById(R.id.iv_picture);
        // The cast needs the iv_picture background in the layout to be an AnimationDrawable.
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
        // Skipping show while finishing avoids adding a window to an activity that is closing.
        if(!isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void openActivity(Class clazz){
        openActivityThenFinish(clazz, false);
    }

    protected void openActivityWithBundle(Class clazz, Bundle bundle, boolean isFinish){
        Intent intent = new Intent(this, clazz);
        intent.putExtras(bundle);
        startActivity(intent);
        if(isFinish){
            finish();
        }
    }

    protected void openActivityThenFinish(Class clazz, boolean isFinish){
        Intent intent = new Intent(this, clazz);
        startActivity(intent);
        if(isFinish){
            finish();
        }
    }

    protected void showToast2(String msg){
        // Null or empty messages are dropped; others are trimmed and shown briefly.
        if(TextUtils.isEmpty(msg)){
            return;
        }
        Toast.makeText(this, msg.trim(), Toast.LENGTH_SHORT).show();
    }

}
