/*
 * Shows a six-digit one-time passcode with a clock and progress bar, and runs the device
 * initialization that must succeed before a code can be shown. initData calls loadUnlockState,
 * which picks a new-device, old-device or already-initialized path and hands it to the presenter;
 * the presenter answers through the UnlockFragmentView callbacks further down. Most failures go to
 * retryInitCheck, which re-posts message 259 every two seconds until sixty seconds have passed and
 * then offers only a dialog that ends the process. messageHandler is the hub: the one-second
 * refresh loop, the retries and both broadcast receivers all post to it. failCount, the retry
 * timestamps and the "first" and "check" preference strings are state shared across these
 * callbacks.
 */
package com.velberia.android.cat.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.adapter.UnLockViewPagerAdapter;
import com.velberia.android.cat.bean.AccountInfo;
import com.velberia.android.cat.bean.AccountDialogInfo;
import com.velberia.android.cat.broadcast.NetWorkBroadCastReceiver;
import com.velberia.android.cat.broadcast.UnlockBroadCastReceiver;
import com.velberia.android.cat.customview.BackgroundImageView;
import com.velberia.android.cat.customview.CenterDialogView;
import com.velberia.android.cat.database.DBManager;
import com.velberia.android.cat.event.AccountSynEvent;
import com.velberia.android.cat.event.FirstInitSuccessEvent;
import com.velberia.android.cat.event.MoreSynEvent;
import com.velberia.android.cat.network.responsemode.NewUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.OldUserBindDeviceData;
import com.velberia.android.cat.network.responsemode.QueryVersionData;
import com.velberia.android.cat.presenter.UnLockFragmentPresenter;
import com.velberia.android.cat.presenter.impl.UnLockFragmentPresenterImpl;
import com.velberia.android.cat.router.RouterService;
import com.velberia.android.cat.ui.activity.unlock.ScanLoginActivity;
import com.velberia.android.cat.ui.base.BaseFragment;
import com.velberia.android.cat.ui.view.UnlockFragmentView;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.ImageUtil;
import com.velberia.android.cat.utils.LinglongLog;
import com.velberia.android.cat.utils.SaveOTPKey;
import com.velberia.android.cat.utils.SharePreferenceUtils;
import com.velberia.android.cat.utils.ThreadUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.webapi.KAHttpParams;
import com.velberia.android.cat.webtcp.NettyClient;
import com.velberia.android.llrouter.Router;
import com.fenredor.pictureprogress.PictureProgressBar;
import com.fenredor.pictureprogress.TextImageDrawable;
import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.OTPKey;
import com.prirelix.android.token.utils;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

/**
 * 解锁界面Fragment
 */
public class UnlockFragment extends BaseFragment implements UnlockFragmentView, ViewPager.OnPageChangeListener {

    /**
     * Twenty pictures followed by the first two again, 22 ids in all; the repeated tail lets
     * onPageScrollStateChanged jump back to the matching early page without a visible change, and
     * advancePage wraps with this array's length.
     */
    private final static int[] pageDrawableIds = new int[]{
            R.drawable.page_main01,
            R.drawable.page_main02,
            R.drawable.page_main03,
            R.drawable.page_main04,
            R.drawable.page_main05,
            R.drawable.page_main06,
            R.drawable.page_main07,
            R.drawable.page_main08,
            R.drawable.page_main09,
            R.drawable.page_main10,
            R.drawable.page_main11,
            R.drawable.page_main12,
            R.drawable.page_main13,
            R.drawable.page_main14,
            R.drawable.page_main15,
            R.drawable.page_main16,
            R.drawable.page_main17,
            R.drawable.page_main18,
            R.drawable.page_main19,
            R.drawable.page_main20,
            R.drawable.page_main01,
            R.drawable.page_main02
    };
    /**
     * Created and attached in onCreate; every network step of initialization is started through
     * it, and its results arrive through the overridden view callbacks.
     */
    private UnLockFragmentPresenter presenter;
    /**
     * The six digit views are filled left to right by showPasscode, one digit image per view.
     */
    @BindView(R.id.firstPwd)
    TextView firstpwdView;
    @BindView(R.id.secondPwd)
    TextView secondpwdView;
    @BindView(R.id.thirdPwd)
    TextView thirdpwdView;
    @BindView(R.id.fourPwd)
    TextView fourpwdView;
    @BindView(R.id.fivePwd)
    TextView fivepwdView;
    @BindView(R.id.sixPwd)
    TextView sixthView;
    @BindView(R.id.unlock_page_actionbar)
    RelativeLayout rl_actionBar;
    @BindView(R.id.otp_time)
    TextView m_cur_token_time_text;
    @BindView(R.id.actionbar_right_img)
    ImageView actionbarRightImg;
    @BindView(R.id.unlock_bg)
    BackgroundImageView mBottomBg;
    private PictureProgressBar progressBar;
    @BindView(R.id.rl_bottom_pic)
    RelativeLayout rlBottomPic;
    /**
     * Format string read from resources on each updateTimeText call; it takes the offset-adjusted
     * time as its one argument.
     */
    private String timeTemplate;
    /**
     * Read and written only through the synchronized accessors; true from onResume until onPause,
     * and refreshTokenProgress regenerates the code only while it is true.
     */
    boolean resumed = false;
    /**
     * Seconds between server time and device time, as stored by showMessage through AppSettings;
     * reread on every clock update.
     */
    private int timeOffset;
    private NetWorkBroadCastReceiver networkReceiver;
    private UnlockBroadCastReceiver unlockReceiver;
    /**
     * Holds the dialog currently showing so that a second call opens no duplicate; button handlers
     * and the cancel listener set it back to null.
     */
    private CenterDialogView initDialog;
    private RouterService routerService;
    @BindView(R.id.unlockViewPager)
    ViewPager unlockViewPager;
    private int currentPage = 0;//当前页码
    private UnLockViewPagerAdapter pagerAdapter = null;
    /**
     * Set in onActivityCreated; onResume posts the code request (message 153) only while this is
     * still false.
     */
    private boolean activityCreated = false;
    private CenterDialogView failureDialog = null;
    /**
     * Passed as the timeout argument when showErrorDialog creates the socket client.
     */
    private static int requestTimeout = 21;
    /**
     * Shared by showVerifyResult, which resets it after it passes 3, and showCodeStatus, which
     * resets it at exactly 3 from a worker thread; both paths count into this one field.
     */
    private int failCount = 0;
    /**
     * Zero means the retry window has not started; retryStartTime is set on the first
     * retryInitCheck call and cleared only by the init-complete dialog's positive button.
     * ntpStartTime plays the same part for hideLoading and is set once.
     */
    private long elapsedSeconds = 0;
    private long retryStartTime = 0;
    private long ntpStartTime = 0;

    /**
     * Throttles initialization retries: the first call starts a clock, and each later call either
     * schedules another attempt in two seconds or, once sixty seconds have passed, drops the
     * progress dialog and shows the failure dialog.
     */
    private void retryInitCheck() {

        if (retryStartTime == 0) {
            retryStartTime = System.currentTimeMillis();
        }
        elapsedSeconds = (System.currentTimeMillis() - retryStartTime) / 1000;

        // Integer seconds, so a call 60.9 s after the start still gives 60 and retries; the
        // failure dialog needs 61 or more.
        if (elapsedSeconds > 60) {
            // Posted with runOnUiThread so the dialog is created on the main thread whichever
            // thread reached retryInitCheck.
            getActivity().runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    dismissProgress();
                    showFailureDialog();
                }
            });
        } else {
            // Message 259 makes the handler call loadUnlockState, which starts the next attempt.
            messageHandler.sendEmptyMessageDelayed(259, 2000);
        }
    }

    /**
     * Returns early when there is no live activity; otherwise builds a one-button dialog whose OK
     * ends the whole process.
     */
    private void showFailureDialog() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        View mdialogview = ((LayoutInflater) getActivity().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.dialog_custom_layout, null);

        TextView dialog_tv_title = (TextView) mdialogview.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_content = (TextView) mdialogview.findViewById(R.id.dialog_tv_content);

        RelativeLayout rl_bottom_two = (RelativeLayout) mdialogview.findViewById(R.id.rl_bottom_two);
        TextView dialog_tv_sure = (TextView) mdialogview.findViewById(R.id.dialog_tv_sure);
        TextView dialog_tv_cancel = (TextView) mdialogview.findViewById(R.id.dialog_tv_cancel);

        TextView dialog_tv_one_sure = (TextView) mdialogview.findViewById(R.id.dialog_tv_one_sure);
        RelativeLayout rl_bottom_one = (RelativeLayout) mdialogview.findViewById(R.id.rl_bottom_one);
        CenterDialogView.Builder builder = new CenterDialogView.Builder(getActivity());
        dialog_tv_content.setText(getActivity().getResources().getString(R.string.dialog_first_failure_message));
        // Uses the single-button bar of the shared layout; the two-button bar is hidden.
        rl_bottom_one.setVisibility(View.VISIBLE);
        rl_bottom_two.setVisibility(View.GONE);
        dialog_tv_content.setVisibility(View.VISIBLE);
        builder.setViews(mdialogview, dialog_tv_title, dialog_tv_content, null, null,
                dialog_tv_one_sure);
        builder.setTitle(getActivity().getResources().getString(R.string.dialog_failure));
        builder.setSingleButton(
                getActivity().getString(R.string.dialog_positive_ok),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        failureDialog = null;
                        // Pending retries are dropped before the process is killed.
                        messageHandler.removeMessages(259);
                        android.os.Process
                                .killProcess(android.os.Process.myPid());
                    }
                });

        // A failure dialog already on screen is kept; the one just built is discarded.
        if (failureDialog == null) {
            failureDialog = builder.create(1);
            failureDialog.show();
            failureDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    failureDialog = null;
                }
            });
        }

    }

    /**
     * Each case removes pending copies of its own message before acting, so repeated posts do not
     * stack into several timers or duplicate requests.
     */
    private Handler messageHandler = new Handler() {

        @Override
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int message = msg.what;
            LinglongLog.debug("handleMessage what:" + message);
            switch (message) {

                // Reposts itself every second, so the loop keeps running until onPause or
                // onDestroy removes message 258.
                case 258: {//每秒刷新口令时间与进度

                    messageHandler.removeMessages(258);
                    refreshTokenProgress();
                    messageHandler.sendEmptyMessageDelayed(258, 1000);
                }
                break;

                // Asks the presenter for a code; posted from onResume only before
                // onActivityCreated has run.
                case 153: {
                    presenter.requestCode();
                }
                break;

                case 259: {//检查初始化状态
                    messageHandler.removeMessages(259);
                    loadUnlockState();
                }
                break;

                // Queries the unlock record only while the activity is alive; hideLoading and
                // onOldUserBound post this message.
                case 256:
                    messageHandler.removeMessages(256);
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        presenter.queryUnlockRecord("4.2.42");
                    }
                    break;

                // Skipped when the "snfile" content is null or empty; afterViewCreated posts this
                // only while the "check" preference is not "true".
                case 260: {//校验sn
                    messageHandler.removeMessages(260);
                    String snCode = UtilTools.loadFile(getContext(), "snfile");
                    if (snCode != null && snCode.length() > 0) {
                        presenter.checkStatus(snCode);
                    }
                }
                break;
            }
        }

        ;
    };

    public OTPKey currentKey = null;

    private ArrayList<ImageView> pageViews = new ArrayList<>();//轮播图片

    /**
     * Moves the carousel one page forward, wrapping with the array length: from page 21 the next
     * is (21 + 1) % 22 = 0.
     */
    private void advancePage() {
        currentPage = (currentPage + 1) % pageDrawableIds.length;
        LinglongLog.debug("*******************The currentItem is***************************" + currentPage);
        unlockViewPager.setCurrentItem(currentPage);
    }


    /**
     * The presenter and the receivers are set up here, before any view exists; onDestroy
     * unregisters the receivers.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new UnLockFragmentPresenterImpl();
        presenter.attachView(this);
        registerNetworkReceiver(getContext());
        routerService = new Router(getActivity()).createProxy(RouterService.class, 100);
    }

    /**
     * Offers a retry after repeated code failures. OK clears user data and restarts initialization
     * with a fresh sixty-second window; cancel only drops the progress dialog.
     */
    public void showInitCompleteDialog(Context context) {
        View mdialogview = ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_custom_layout, null);
        TextView dialog_tv_title = (TextView) mdialogview.findViewById(R.id.dialog_tv_title);
        TextView dialog_tv_content = (TextView) mdialogview.findViewById(R.id.dialog_tv_content);

        RelativeLayout rl_bottom_two = (RelativeLayout) mdialogview.findViewById(R.id.rl_bottom_two);
        TextView dialog_tv_sure = (TextView) mdialogview.findViewById(R.id.dialog_tv_sure);
        TextView dialog_tv_cancel = (TextView) mdialogview.findViewById(R.id.dialog_tv_cancel);

        RelativeLayout rl_bottom_one = (RelativeLayout) mdialogview.findViewById(R.id.rl_bottom_one);
        CenterDialogView.Builder builder = new CenterDialogView.Builder(getActivity());
        dialog_tv_content.setText(getActivity().getString(R.string.dialog_init_complete_message));
        rl_bottom_one.setVisibility(View.GONE);
        rl_bottom_two.setVisibility(View.VISIBLE);
        dialog_tv_content.setVisibility(View.VISIBLE);
        builder.setViews(mdialogview, dialog_tv_title, dialog_tv_content, dialog_tv_sure, dialog_tv_cancel, null);
        builder.setTitle(getActivity().getString(R.string.dialog_init_complete_title));
        builder.setPositiveButton(getActivity().getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
                initDialog = null;
                // Zeroing the start time makes the next retryInitCheck begin a new sixty-second
                // window instead of counting from the earlier attempt.
                retryStartTime = 0;
                UtilTools.clearUserData(getContext());
                retryInitCheck();
            }
        });

        builder.setNegativeButton(getActivity().getResources().getString(R.string.dialog_native_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        dialog.cancel();
                        initDialog = null;
                        dismissProgress();
                    }
                });

        // Only one init dialog at a time; a call while one is showing builds a builder that is
        // never shown.
        if (initDialog == null) {
            initDialog = builder.create(2);
            initDialog.show();
            initDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    initDialog = null;
                }
            });
        }

    }

    /**
     * Picks the initialization path from stored state: no default key means a new device (type
     * 256); a key without "keyfile" content means an old device (type 257); both present means
     * initialization is done and data is loaded.
     */
    public void loadUnlockState() {
        OTPKey key = UtilTools.getDefaultOTPKey(getContext());
        LinglongLog.debug("The firstKey is-->" + key);
        if (key == null) {//第一次激活设备，生成OTP
            // The progress dialog appears only when the "first" preference is exactly "false" and
            // the activity is alive; any other value, including null, shows nothing.
            if ("false".equals(SharePreferenceUtils.getDeviceCtrlString(getContext(), "first")) && !(getActivity() == null || getActivity().isFinishing())) {
                showProgress(getString(R.string.dialog_init_message));
            }
            LinglongLog.debug("getNtpTime NEW_DEVICE_TYPE");
            presenter.setUnlockType(256);
            return;
        } else if (TextUtils.isEmpty(UtilTools.loadFile(getContext(), "keyfile"))) {//不存在keyfile
            if ("false".equals(SharePreferenceUtils.getDeviceCtrlString(getContext(), "first")) && !(getActivity() == null || getActivity().isFinishing())) {
                showProgress(getString(R.string.dialog_init_message));
            }
            // The existing key is saved before the old-device flow is requested.
            SaveOTPKey.saveOTPKey(getContext(), key);
            LinglongLog.debug("getNtpTime OLD_DEVICE_TYPE");
            presenter.setUnlockType(257);
        } else {//已初始化，按最大消息id加载数据
            LinglongLog.debug("initLoadData existNewMsgLog");
            // Initialization is complete, so any pending retry is cancelled before logging in and
            // loading data.
            messageHandler.removeMessages(259);
            UtilTools.loginAccount(UtilTools.loadFile(getContext(), "snfile"));
            // Loading resumes from the highest message id stored in preferences.
            int MaxMsgId = SharePreferenceUtils.getDeviceCtrlInt(getContext(), "maxMsgId");
            presenter.loadUnlockInfo(MaxMsgId);
        }

    }

    /**
     * @return the resumed
     */
    synchronized boolean isPageResumed() {
        return resumed;
    }

    /**
     * Generates a passcode and updates the UI.
     *
     * @param key Key to use in generation
     */
    protected void generateAndShow(OTPKey key, byte[] challenge) {
        // One-element array used as an out parameter; computeOtp writes the code length into slot
        // 0.
        int[] length = new int[1];
        try {
            // Any exception from code generation is swallowed, leaving the digits and progress bar
            // as they were.
            updateDisplay(key, UtilTools.computeOtp(getContext(), key, challenge, length), length[0]);
        } catch (Exception ex) {
            // 生成失败时不更新界面
        }
    }

    /**
     * Both receivers get messageHandler so they can post messages into it. The connectivity
     * receiver is registered on the context for system broadcasts; the unlock receiver goes
     * through LocalBroadcastManager, so it only sees broadcasts sent inside this process.
     */
    public void registerNetworkReceiver(Context context) {
        IntentFilter localFilter = new IntentFilter();
        localFilter.addAction("com.velberia.excurity");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        networkReceiver = new NetWorkBroadCastReceiver();
        networkReceiver.setHandler(messageHandler);
        context.registerReceiver(networkReceiver, intentFilter);
        unlockReceiver = new UnlockBroadCastReceiver();
        unlockReceiver.setActivity(getActivity());
        unlockReceiver.setHandler(messageHandler);
        unlockReceiver.setDialogInfoList(new ArrayList<AccountDialogInfo>());
        LocalBroadcastManager.getInstance(context).registerReceiver(unlockReceiver, localFilter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes every pending message, so a delayed retry or refresh cannot run after the
        // fragment is destroyed.
        messageHandler.removeCallbacksAndMessages(null);
        getContext().unregisterReceiver(networkReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(unlockReceiver);
        if (failureDialog != null) {
            failureDialog.cancel();
            failureDialog.dismiss();
            failureDialog = null;
        }
    }

    /**
     * @param resumed the resumed to set
     */
    synchronized void setPageResumed(boolean resumed) {
        this.resumed = resumed;
    }

    /**
     * Displays the six-digit passcode.
     *
     * @param passcode The passcode to show
     */
    public void showPasscode(String passcode) {
        // The passcode needs at least six characters, or substring throws; a null passcode leaves
        // the digits unchanged.
        if (passcode != null) {

            firstpwdView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(0, 1)));
            secondpwdView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(1, 2)));
            thirdpwdView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(2, 3)));
            fourpwdView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(3, 4)));
            fivepwdView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(4, 5)));
            sixthView.setBackgroundResource(UtilTools
                    .getDigitDrawable(passcode.substring(5, 6)));
        }
    }

    /**
     * Shifts the current time by the stored offset before formatting; with an offset of 5, a
     * device time of 12:00:00 is shown as 12:00:05.
     */
    public synchronized void updateTimeText() {
        timeOffset = AppSettings.getTimeFixSeconds(getContext());//获取OffSet的值
        timeTemplate = getResources().getString(R.string.cur_token_time);
        String currentTime = String.format(timeTemplate, utils.formatDateWithOffset(
                new Date(), timeOffset, "yyyy-MM-dd HH:mm:ss"));
        if (m_cur_token_time_text != null) {
            m_cur_token_time_text.setText(currentTime);
        }

    }

    /**
     * Runs once per second from message 258. The clock always updates. The bar is resynced only
     * while it is below 30, and a new code is generated only when the page is resumed, a key
     * exists and the bar has reached 0.
     */
    public void refreshTokenProgress() {
        updateTimeText();

        // Stops only when an activity exists and is finishing; with no activity it goes on to the
        // progress-bar check.
        if (getActivity() != null && getActivity().isFinishing()) {
            return;
        }

        if (progressBar == null) {
            return;
        }

        if (progressBar.getProgress() < 30) {

            if (getActivity() != null && !getActivity().isFinishing()) {
                getActivity().runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        progressBar.setProgress(UtilTools.getOtpCounter(getContext()));
                    }
                });
            }
        }

        if (!isPageResumed()) {
            return;
        } else {
            LinglongLog.debug("**********The getTime bar 222 is****************" + progressBar.getProgress());
            currentKey = UtilTools.getDefaultOTPKey(getContext());

            // A progress of 0 marks the start of a new period, so the code is regenerated and the
            // carousel advances once per period.
            if (progressBar.getProgress() == 0 && currentKey != null) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LinglongLog.debug("**********The getTime bar 333 is****************");
                            generateAndShow(UtilTools.getDefaultOTPKey(getContext()), null);
                            currentKey = UtilTools.getDefaultOTPKey(getContext());
                            advancePage();
                        }
                    });
                }
            }
        }
    }

    /**
     * Updates the display.
     *
     * @param key     The key to use.
     * @param otp     The computed OTP value.
     * @param timeStr The length reported alongside the OTP.
     */
    protected synchronized void updateDisplay(OTPKey key, String otp, int timeStr) {
        // Clock, progress and digits are updated together under the fragment's lock, the same lock
        // used by updateTimeText and the resumed accessors.
        updateTimeText();
        progressBar.setProgress(UtilTools.getOtpCounter(getContext()));
        showPasscode(otp);//将取到的password显示到界面
    }

    @Override
    public void showBindError(int code) {
        LinglongLog.debug("The code is-->" + code);
        retryInitCheck();
    }

    @Override
    public void onOldUserBound(OldUserBindDeviceData entity) {
        // Runs on the main thread: stops the retry loop, queries the unlock record at once, and
        // posts events for account and more-page sync.
        LinglongLog.debug("----- bind old device success---");
        ThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                dismissProgress();
                messageHandler.removeMessages(259);
                messageHandler.sendEmptyMessage(256);
                EventBus.getDefault().post(new AccountSynEvent());
                EventBus.getDefault().post(new MoreSynEvent("post account"));
            }
        });
    }

    // 六位码校验失败
    @Override
    public void showVerifyResult(int type, int code, String msg, String timestamp) {
        // Only type 256 is handled. Failures one to three clear user data and retry; the fourth
        // sets "check" to "true" and, if "first" is "false", offers the init-complete dialog. For
        // example, with failCount at 3 the next failure makes it 4, which is over 3, so the
        // counter resets and the dialog path runs.
        LinglongLog.debug("check yooe failure");
        if (type == 256) {
            MyApplication.getEventTracker().onEvent("init/code_error", "初始化/六位码错误");
            failCount++;
            if (failCount > 3) {
                failCount = 0;
                SharePreferenceUtils.setDeviceCtrlString(getContext(),
                        "check", "true");
                if ("false".equals(SharePreferenceUtils.getDeviceCtrlString(getContext(),
                        "first"))) {
                    if (!(getActivity() == null || getActivity().isFinishing())) {
                        showInitCompleteDialog(getActivity());
                    }
                }

            } else {
                if ("false".equals(SharePreferenceUtils.getDeviceCtrlString
                        (getContext(), "first"))) {
                    if (!(getActivity() == null || getActivity().isFinishing())) {
                        //弹出对话框，显示检验失败
                        showProgress(getActivity().getString(
                                R.string.dialog_init_pwd_message));
                    }
                }
                // User data is cleared before every retry on this path, so each attempt starts
                // from empty data.
                UtilTools.clearUserData(getContext());
                retryInitCheck();
            }
        }
    }

    @Override
    public void onStart() {
        // After refreshing, logs the serial and every stored account name when a serial exists;
        // two accounts named a and b are logged as "a,b," with a trailing comma.
        super.onStart();
        presenter.refreshUnlock();
        String sncode = UtilTools.loadFile(MyApplication.getAppContext(), "snfile");
        if (sncode != null && sncode.length() > 0) {
            ArrayList<AccountInfo> allaccounts = DBManager.getInstance(
                    getContext()).getAccountList();
            StringBuilder sb = new StringBuilder();
            if (allaccounts != null && allaccounts.size() > 0) {
                for (AccountInfo account : allaccounts) {
                    sb.append(account.getAccountName() + ",");
                }
            }

            LinglongLog.debug("sn = " + sncode + " "
                    + sb.toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        activityCreated = true;
    }

    @Override
    public void showCodeStatus(int code) {
        LinglongLog.debug("bind old device failure,the code is----->" + code);
        if (code == 302) {
            MyApplication.getEventTracker().onEvent("init/recover_code_error", "初始化/覆盖安装六位码错误");
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    failCount++;
                    if (failCount == 3) {
                        failCount = 0;
                        UtilTools.clearUserData(getContext());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getActivity(), getActivity().getString(R.string.dialog_over_failure_message), Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                    // Sent on every 302 failure, so loadUnlockState runs again immediately,
                    // outside the sixty-second window.
                    messageHandler.sendEmptyMessage(259);
                }
            });
        } else {
            LinglongLog.debug("bind old device failure,not error code");
            retryInitCheck();
        }
    }

    @Override
    public void onResume() {
        // Starts the one-second refresh loop and, if a default key exists, shows its code at once
        // instead of waiting for the loop.
        super.onResume();
        setPageResumed(true);
        messageHandler.sendEmptyMessage(258);
        if (!activityCreated) {
            messageHandler.sendEmptyMessage(153);
        }

        // The countdown starts only if the static connection flag is already set at resume time.
        if (NettyClient.connected) {
            presenter.startCountdown();
        }

        currentKey = UtilTools.getDefaultOTPKey(getContext());
        if (currentKey != null) {
            generateAndShow(currentKey, null);
        }
    }

    @Override
    public void onPause() {
        // Removing message 258 stops the refresh loop; the loop is started again in onResume.
        super.onPause();
        setPageResumed(false);//更改状态
        messageHandler.removeMessages(258);
    }


    @Override
    public void onVersionQueried(int update, QueryVersionData entity) {
        // Update flag 1 opens the dialog in mode 1; any other value opens mode 2 with the same
        // version data.
        if (update == 1) {
            DialogUtil.showUpdateDialog(1, getActivity(),
                    SharePreferenceUtils.getDeviceCtrlString(getContext(), "updateDate"),
                    entity.getLatestVersion(), entity.getUpdateLog(), entity.getSize(), entity.getDownloadUrl());

        } else {
            DialogUtil.showUpdateDialog(2, getActivity(),
                    SharePreferenceUtils.getDeviceCtrlString(getContext(), "updateDate"),
                    entity.getLatestVersion(), entity.getUpdateLog(), entity.getSize(), entity.getDownloadUrl());
        }
    }

    @Override
    public void showMessage(int unlockType, String result) {
        // The result must be a decimal millisecond time, or parseLong throws
        // NumberFormatException. The difference is stored in seconds: a server time 5 400 ms ahead
        // gives dis = 5.
        long ntpTime = Long.parseLong(result);

        int dis = (int) ((ntpTime - System.currentTimeMillis()) / 1000);
        LinglongLog.debug("get ntp time success dis:" + dis + " type:" + unlockType);
        // Offsets strictly inside plus or minus one hour are stored; 3600 or more either way
        // counts as a clock error and only the time-error dialog is shown.
        if (dis < 3600 && dis > -3600) {
            AppSettings.setTimeFixSeconds(getContext(), dis);
            if (unlockType == 256) {//新设备
                presenter.cancelUnlock();
                LinglongLog.debug("get new user bind device success");
            } else {

                // Old-device path: the account is bound with the name and code of the stored
                // default key, both computed after the new offset has been saved; nothing is sent
                // when no key exists.
                currentKey = UtilTools.getDefaultOTPKey(getContext());
                if (currentKey != null) {
                    String accountName = currentKey.getName("");
                    int[] length = new int[1];
                    String computer = UtilTools.computeOtp(getContext(), currentKey, null, length);
                    presenter.bindAccount(accountName, computer);
                }
            }
        } else {
            MyApplication.getEventTracker().onEvent("init/timeerror", "初始化/时间错误");
            if (getActivity() != null && !getActivity().isFinishing()) {
                dismissProgress();
                DialogUtil.showTimeErrorDialog(getActivity());
            }
        }
    }

    @Override
    protected void initData() {
        // Returns early when UtilTools.isRepeatedCall reports a repeated call, so the state check
        // is not started twice.
        super.initData();
        LinglongLog.debug("initLoadData from base");
        if (UtilTools.isRepeatedCall()) {
            return;
        }
        loadUnlockState();
    }

    @Override
    public void hideLoading() {
        // Retries the record query every two seconds for sixty seconds counted from the first
        // call; ntpStartTime is never reset here, so later calls after that window post nothing.
        if (ntpStartTime == 0) {
            ntpStartTime = System.currentTimeMillis();
        }
        long ntpPassTime = (System.currentTimeMillis() - ntpStartTime) / 1000;
        if (ntpPassTime < 60) {
            messageHandler.sendEmptyMessageDelayed(256, 2000);
        }

    }


    @Override
    protected void afterViewCreated(View rootView) {
        // Sets up the progress picture, starts the serial check unless "check" is already "true",
        // fills the carousel and reads the stored time offset.
        super.afterViewCreated(rootView);
        progressBar = (PictureProgressBar) rootView.findViewById(R.id.pb_progressbar);
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.icon_progress_chick);
        TextImageDrawable mTextDrawable = new TextImageDrawable(getContext(), bitmap);
        progressBar.setPicture(mTextDrawable);
        if (!"true".equals(SharePreferenceUtils.getDeviceCtrlString(getContext(), "check"))) {
            messageHandler.sendEmptyMessage(260);
        }

        Bitmap background = BitmapFactory.decodeResource(getResources(), R.drawable.rl_time_bg);
        mBottomBg.setImageBitmap(background);

        pageViews.clear();
        // Bitmaps are cached by drawable id in the application-wide cache, so the repeated ids at
        // the end of the array reuse the pictures decoded for pages 0 and 1.
        for (int i = 0; i < pageDrawableIds.length; i++) {
            AppCompatImageView imageView = new BackgroundImageView(getContext());
            if (MyApplication.bitmapCache.get(pageDrawableIds[i]) != null) {
                imageView.setImageBitmap(MyApplication.bitmapCache.get(pageDrawableIds[i]));
            } else {
                Bitmap bmp = ImageUtil.decodeBitmap(getContext(), pageDrawableIds[i]);
                imageView.setImageBitmap(bmp);
                MyApplication.bitmapCache.put(pageDrawableIds[i], bmp);
            }
            pageViews.add(imageView);
        }
        pagerAdapter = new UnLockViewPagerAdapter(pageViews);
        unlockViewPager.setAdapter(pagerAdapter);
        // Keeps three pages on each side of the current one alive while paging.
        unlockViewPager.setOffscreenPageLimit(3);
        unlockViewPager.addOnPageChangeListener(this);
        timeOffset = AppSettings.getTimeFixSeconds(getContext());
        actionbarRightImg.setVisibility(View.VISIBLE);


    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    /**
     * When the pager stops on a duplicate end page it jumps, without animation, to the page
     * showing the same picture.
     */
    @Override
    public void onPageScrollStateChanged(int i) {
        //如果滑到了首尾页需要偷偷切换viewpager
        switch (i) {
            case ViewPager.SCROLL_STATE_IDLE:
                // With 22 pages, stopping at 0 jumps to 20 and stopping at 21 jumps to 1; in each
                // pair both pages show the same picture.
                if (currentPage == 0) {
                    //如果到了开头再往前划，则切换到集合倒数第二页
                    unlockViewPager.setCurrentItem(pageViews.size() - 2, false);
                } else if (currentPage == pageViews.size() - 1) {
                    //如果到了最后一页再往后划，则切换到集合的第二页
                    unlockViewPager.setCurrentItem(1, false);
                }
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.unlock_page_view;
    }

    // 监听页码
    @Override
    public void onPageSelected(int i) {
        // The modulo keeps currentPage inside the list size used by advancePage and the wrap
        // jumps.
        currentPage = i % pageViews.size();
    }

    @Override
    public void onUnlockSuccess() {
        // Clears user data and re-enters the retry window.
        LinglongLog.debug("check sn failure");
        MyApplication.getEventTracker().onEvent("init/sn_error", "初始化/SN错误");
        UtilTools.clearUserData(getContext());
        retryInitCheck();
    }

    @Override
    public void showOtpKey(OTPKey key) {
        // Shows the code of the key it is given, drops the progress dialog and posts the
        // first-init success event.
        LinglongLog.debug("back up successs");
        generateAndShow(key, null);
        dismissProgress();
        EventBus.getDefault().post(new FirstInitSuccessEvent());
    }

    @Override
    public void onNewUserBound(NewUserBindDeviceData entity) {
        // Stops retries, then computes a code from the stored default key and sends it with the
        // returned serial for type 256 verification.
        messageHandler.removeMessages(259);
        if (!(getActivity() == null || getActivity().isFinishing())) {
            dismissProgress();
        }
        LinglongLog.debug("-----bind new  device success,get sn value is--- " + String.valueOf(entity.getSn()));
        //检验验证码的正确性
        OTPKey key = UtilTools.getDefaultOTPKey(getContext());
        int[] length = new int[1];
        String computer = UtilTools.computeOtp(getContext(), key, null, length);
        presenter.verifyUnlock(256, String.valueOf(entity.getSn()),
                computer);
    }

    @OnClick(R.id.actionbar_right_img)
    public void startScanView() {
        LinglongLog.debug("start to scan the message");
        Intent intent = new Intent(getActivity(), ScanLoginActivity.class);
        startActivity(intent);
    }

    @Override
    public void showErrorDialog(int type, String first, String second) {
        // Login, socket client start and the sync event run on a worker thread, while loading
        // unlock info from id 0 starts at once on the calling thread.
        LinglongLog.debug("check yooe success");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                UtilTools.loginAccount(UtilTools.loadFile(MyApplication.getAppContext(), "snfile"));
                KAHttpParams.createNettyClient(getContext(), "token-server.example", 8000, requestTimeout).start2();
                EventBus.getDefault().post(new MoreSynEvent("post account"));
            }
        });
        presenter.loadUnlockInfo(0L);
    }


    @Override
    public void showStatus(int type, int code, String extra) {
        LinglongLog.debug("get ntp failure");
        retryInitCheck();
    }

    @Override
    public void dismissUnlockDialog() {
        LinglongLog.debug("check sn success");
        SharePreferenceUtils.setDeviceCtrlString(getContext(), "check", "true");
    }
}
