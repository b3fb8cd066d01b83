/*
 * Base for the app's fragments. onCreateView inflates the layout from getLayoutId, binds views to
 * it, then calls initData, initView and afterViewCreated in that order; each hook only logs by
 * default. It owns one lazily created loading dialog, dismissed when the view is destroyed, and
 * offers helpers for starting activities and showing toasts. The progress and finishing helpers go
 * through getActivity, so they need the fragment to be attached.
 */
package com.velberia.android.cat.ui.base;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.LoadingProgressDialog;
import com.velberia.android.cat.utils.LinglongLog;

public abstract class BaseFragment extends Fragment{

    private LoadingProgressDialog loadingDialog;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root's layout_ attributes are not resolved against the container,
        // and the view is not attached here; the fragment framework attaches the returned view.
        View view = inflater.inflate(getLayoutId(), null);
        // The Unbinder returned here is discarded, so these bindings are never explicitly cleared.
        ButterKnife.bind(this, view);
        initData();
        initView();
        afterViewCreated(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismisses a showing dialog and drops the reference.
        dismissProgress();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Hands the fragment to refWatcher once it is destroyed.
        MyApplication.refWatcher.watch(this);
    }

    protected void dismissProgress(){
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void initData(){
        LinglongLog.debug("initData ");
    }

    protected void initView(){
        LinglongLog.debug("initView");
    }

    protected void afterViewCreated(View view){
        LinglongLog.debug("initView");
    }

    protected void showProgress(String msg){
        // Unlike BaseActivity.showProgress, this one is not cancelable.
        showProgressDialog(msg,false);
    }

    protected void showProgressDialog(String msg,boolean isCancelable){
        LinglongLog.debug("showProgress is" + msg + "The messageDialog is-->" + loadingDialog);
        // As in BaseActivity, the cancelable flag is applied only when the dialog is first
        // created; later values are ignored until dismissProgress clears it.
        if(loadingDialog == null){
            loadingDialog = new LoadingProgressDialog(getActivity(),R.style.myProgressDialog);
            loadingDialog.setContentView(R.layout.dialog_progress_layout);
            loadingDialog.getWindow().getAttributes().gravity= Gravity.CENTER;
            loadingDialog.setCancelable(isCancelable);
        }
        LinglongLog.debug("-----showProgress is----" + loadingDialog);
        TextView messageText = loadingDialog.findViewById(R.id.tv_message);
        messageText.setText(msg);
        ImageView imageView = loadingDialog.findViewById(R.id.iv_picture);
        AnimationDrawable drawable = (AnimationDrawable) imageView.getBackground();
        drawable.start();
        // getActivity returns null once the fragment is detached, so both the dialog creation
        // above and this check expect an attached fragment.
        if (!getActivity().isFinishing()) {
            loadingDialog.show();
        }
    }

    protected void openActivity(Class cls){
        openActivityThenFinish(cls,false);
    }

    protected void openActivityWithBundle(Class clz, Bundle bundle){
           Intent intent = new Intent(getContext(),clz);
           intent.putExtras(bundle);
           startActivity(intent);
    }

    protected void openActivityWithExtra(Class clz,String name,String value){
        Intent intent = new Intent(getContext(),clz);
        intent.putExtra(name,value);
        startActivity(intent);
    }

    protected void openActivityThenFinish(Class cls,boolean isFinish){
        Intent intent = new Intent(getContext(),cls);
        startActivity(intent);
        if(isFinish){
            // Finishes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    protected void showToast3(String msg){
        // No empty check and no trimming, unlike BaseActivity.showToast2.
        Toast.makeText(getContext(),msg,Toast.LENGTH_SHORT).show();
    }
}
