/*
 * Shows a user's service records in a list filtered by status, and lets the user cancel a record
 * after confirming in a dialog. initView attaches the presenter and asks it to load records for
 * the account from the launching intent. The presenter answers through the ServiceRecordView
 * callbacks, which copy the results into allRecords and rebuild displayedRecords for the selected
 * tab. Cancelling runs from the confirmation dialog through cancelService and a network check to
 * the presenter, which is detached in onDestroy.
 */
package com.velberia.android.cat.ui.activity.assistant.serviceRecord;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.ServiceRecordAdapter;
import com.velberia.android.cat.aopCheck.net.CheckNetAnnotation;
import com.velberia.android.cat.aopCheck.net.CheckNetAspectJ;
import com.velberia.android.cat.network.responsemode.ServiceRecordData;
import com.velberia.android.cat.presenter.ServiceRecordPresenter;
import com.velberia.android.cat.presenter.impl.ServiceRecordPresenterImpl;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.ui.view.ServiceRecordView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.NavigationUtils;
import com.velberia.android.cat.utils.UtilTools;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.reflect.MethodSignature;
import org.aspectj.runtime.reflect.Factory;

public class ServiceRecordActivity extends BaseActivity implements ServiceRecordView {
    @BindView(R.id.actionbar_left_img)
    ImageView backButton;
    @BindView(R.id.actionbar_title)
    TextView actionbarTitle;
    @BindView(R.id.service_record_progress)
    RadioButton inProgress;
    @BindView(R.id.service_record_finish)
    RadioButton onFinished;
    @BindView(R.id.service_record_all)
    RadioButton viewAll;
    @BindView(R.id.service_record_serviceRecordRecyclerView)
    RecyclerView recordRecyclerView;
    @BindView(R.id.service_record_normal_layout)
    LinearLayout normalLayout;
    @BindView(R.id.service_record_empty_layout)
    RelativeLayout emptyLayout;

    /**
     * Created in initView and detached in onDestroy; doCancelService reaches it from static code
     * through the activity reference it is given.
     */
    private ServiceRecordPresenter presenter;

    /**
     * Full result of the latest load; every filter rebuilds displayedRecords from this list, never
     * from displayedRecords itself.
     */
    private ArrayList<ServiceRecordData> allRecords = new ArrayList<>();
    /**
     * The same list object is handed to the adapter, so it is always cleared and refilled in place
     * rather than reassigned.
     */
    private ArrayList<ServiceRecordData> displayedRecords = new ArrayList<>();

    private ServiceRecordAdapter recordAdapter;

    /**
     * Replaced in initView by the intent extra, which is null when the launching intent has no
     * "ACCOUNT" extra.
     */
    private String account = "";

    /**
     * 1 shows status 0 records, 2 shows status 1 records, 3 shows all; the value is passed to the
     * adapter's setMode.
     */
    private int currentFilter = 1;


    @Override
    public int getLayoutId() {
        return R.layout.service_record_view;
    }

    @Override
    protected void initView() {
        // initView reads the bound recycler view, so ButterKnife.bind in initData must already
        // have run when this method is called.
        account = getIntent().getStringExtra("ACCOUNT");
        presenter = new ServiceRecordPresenterImpl();
        presenter.attachView(this);
        // The adapter shares displayedRecords and gets the presenter so list rows can reach it
        // directly.
        recordAdapter = new ServiceRecordAdapter(getApplicationContext(), displayedRecords, presenter);
        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        recordRecyclerView.setAdapter(recordAdapter);
        MyApplication.getEventTracker().onEvent("assistant/VASRecord/Check", "点击增值服务记录/查询");
        // Loading starts immediately; results come back through showServiceRecords or one of the
        // two failure callbacks.
        presenter.loadRecords(account);
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this);
        backButton.setVisibility(View.VISIBLE);
        actionbarTitle.setText(getIntent().getStringExtra("ACTIONBAR_TITLE"));
    }

    @Override
    public void showServiceRecords(ArrayList<ServiceRecordData> records) {
        refreshRecords(records);
    }

    @Override
    public void showMoreServiceRecords(ArrayList<ServiceRecordData> records) {
        // Replaces the whole list just like a first load, because refreshRecords clears allRecords
        // before copying in.
        refreshRecords(records);
    }

    @Override
    public void onServiceRecordFailed(int errorCode, String errorMsg) {
        Log.d("EncryptLock_Service", "QueryServiceRecordFailed code:" + errorCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    @Override
    public void onServiceRecordError(int errorCode, String errorMsg) {
        Log.d("EncryptLock_Service", "CancelServiceFailed code:" + errorCode + " message:" + errorMsg);
        showToast2(errorMsg);
    }

    /**
     * Swaps the empty and normal layouts by list size, then resets to the in-progress tab; e.g.
     * three records with statuses 0, 1, 0 show two rows.
     */
    private void refreshRecords(ArrayList<ServiceRecordData> records) {
        allRecords.clear();
        allRecords.addAll(records);
        if(allRecords.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            normalLayout.setVisibility(View.VISIBLE);
        }
        // Runs the in-progress filter whatever tab was selected before, so every reload lands on
        // tab 1.
        onInProgressClicked();
    }

    @OnClick(R.id.actionbar_left_img)
    public void onBackButtonClicked() {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
    }

    @Override
    protected void onNavBarHidden() {
        // The cast requires the recycler view's parent to be a LinearLayout; any other parent
        // throws ClassCastException.
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) recordRecyclerView.getLayoutParams();
        layoutParams.bottomMargin = 0;
        recordRecyclerView.setLayoutParams(layoutParams);
    }

    @Override
    protected void onNavBarShown() {
        LinearLayout.LayoutParams layoutParams =  (LinearLayout.LayoutParams) recordRecyclerView.getLayoutParams();
        // Pushes the list up by the navigation bar height so its last rows stay visible above the
        // bar.
        layoutParams.bottomMargin = NavigationUtils.getNavigationBarHeight(this);
        recordRecyclerView.setLayoutParams(layoutParams);
    }

    /**
     * Check states are set by hand on all three buttons, so calling this from code also updates
     * the selected tab.
     */
    @OnClick(R.id.service_record_progress)
    public void onInProgressClicked() {
        inProgress.setChecked(true);
        onFinished.setChecked(false);
        viewAll.setChecked(false);
        currentFilter = 1;
        displayedRecords.clear();
        for (ServiceRecordData temp: allRecords) {
            if(temp.status == 0)
                displayedRecords.add(temp);
        }
        // setMode is the only adapter call made after the shared list has been refilled.
        recordAdapter.setMode(currentFilter);
    }


    @OnClick(R.id.service_record_finish)
    public void onOnFinishedClicked() {
        inProgress.setChecked(false);
        viewAll.setChecked(false);
        currentFilter = 2;
        displayedRecords.clear();
        for (ServiceRecordData temp: allRecords) {
            if(temp.status == 1)
                displayedRecords.add(temp);
        }
        recordAdapter.setMode(currentFilter);
    }


    @OnClick(R.id.service_record_all)
    public void onViewAllClicked() {
        inProgress.setChecked(false);
        onFinished.setChecked(false);
        currentFilter = 3;
        displayedRecords.clear();
        displayedRecords.addAll(allRecords);
        recordAdapter.setMode(currentFilter);
    }
    /**
     * Asks for confirmation first; the chosen record is captured by the positive-button lambda and
     * cancelled only if that button is pressed.
     */
    @Override
    public void showServiceRecordDetail(ServiceRecordData data) {
        String title = getString(R.string.assistant_notify);
        String content = getString(R.string.service_record_confirmToCancelProgress);
        String button1Name = getString(R.string.assistant_positive);
        String button2Name = getString(R.string.assistant_negative);

        initDialogViews();
        setDialogTexts(title, content, button1Name, button2Name, null);
        // The positive action cancels and then closes the dialog; the negative action only closes
        // it.
        showDialog(2, (dialog, which) -> {
            cancelService(data);
            dismissDialog();
        }, (dialog, which) -> {
            dismissDialog();
        });
    }

    // Woven by the CheckNet aspect: the cancel request only goes out when the network is available
    @CheckNetAnnotation
    private void cancelService(ServiceRecordData serviceRecordData) {
        // Builds the runtime join point from the static part prepared in the static initializer,
        // with this activity as both this and target.
        JoinPoint joinPoint = Factory.makeJP(cancelServiceJoinPoint, this, this, serviceRecordData);
        // The same join point object is passed twice, once as a plain JoinPoint and once cast to
        // ProceedingJoinPoint.
        checkNetAndCancel(this, serviceRecordData, joinPoint, CheckNetAspectJ.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }

    /**
     * Reads CheckNetAnnotation off the reflected cancelService method. When it is present, a
     * context is found and the network is down, it shows the network dialog and returns before
     * cancelling; in every other case it calls doCancelService. cancelService ignores the returned
     * value.
     */
    private static final Object checkNetAndCancel(final ServiceRecordActivity serviceRecordActivity, final ServiceRecordData serviceRecordData, JoinPoint joinPoint, CheckNetAspectJ checkNetAspectJ, ProceedingJoinPoint proceedingJoinPoint) {
        MethodSignature methodSignature = (MethodSignature) proceedingJoinPoint.getSignature();
        Method method = methodSignature.getMethod();
        CheckNetAnnotation annotation = method.getAnnotation(CheckNetAnnotation.class);
        if (annotation != null) {
            Context context = checkNetAspectJ.getContextOf(proceedingJoinPoint.getThis());
            if (context != null) {
                if (!UtilTools.isNetworkAvailable(context)){
                    DialogUtil.showNetworkDialogOnUi(context);
                    return "";
                }
            } else {
                Log.i("CheckNetAspectJ", "checkNet: 网络状况良好");
            }
        }
        doCancelService(serviceRecordActivity, serviceRecordData, proceedingJoinPoint);
        return null;
    }

    /**
     * Set once by the static initializer before any instance exists, so cancelService can always
     * build its join point from it.
     */
    private static JoinPoint.StaticPart cancelServiceJoinPoint;

    private static void createJoinPoints() {
        Factory factory = new Factory("ServiceRecordActivity.java", ServiceRecordActivity.class);
        cancelServiceJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig(
                "2", "cancelService",
                "com.velberia.android.cat.ui.activity.assistant.serviceRecord.ServiceRecordActivity",
                "com.velberia.android.cat.network.responsemode.ServiceRecordData",
                "serviceRecordData", "", "void"), 186);
    }

    static {
        createJoinPoints();
    }

    private static final void doCancelService(ServiceRecordActivity seriveRecordActivity,
                                              ServiceRecordData serviceRecordData,
                                              JoinPoint joinPoint) {
       // Passes the confirmed record to the presenter's showRecord.
       seriveRecordActivity.presenter.showRecord(serviceRecordData);
    }
}
