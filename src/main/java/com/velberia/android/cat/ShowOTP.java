/*
 * Main one-time-password screen: it loads a key, shows its six-digit code as digit images, tracks
 * the code's lifetime on a seek bar, and shows the current time and a refresh countdown. Keys are
 * loaded through loadKeyById and handed to the base class's updateOtp, while the onKeyUpdated,
 * onOtpGenerated and showOtp overrides fill in the key label, seek bar, time labels and digit
 * images. A thread started in onCreate runs beside the UI and shares two flags with it: the
 * synchronized refreshing flag that onStart and onStop toggle, and the volatile destroying flag;
 * onDestroy waits for that thread to end. Key store events arrive through onKeyChanged, and two
 * presses of back end the whole process.
 */
package com.velberia.android.cat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.SQLException;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.prirelix.android.token.KeyChangeListener;
import com.prirelix.android.token.OtpGenerator;
import com.prirelix.android.token.OtpKey;
import com.prirelix.android.token.ShowOTPBase;
import com.prirelix.android.token.TokenSettings;
import com.prirelix.android.token.TokenUtils;
import com.prirelix.android.token.ViewFinder;

import java.util.Date;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class ShowOTP extends ShowOTPBase implements GestureDetector.OnGestureListener,
        View.OnClickListener, KeyChangeListener {

    private GestureDetector gestureDetector;
    private CustViewFlipper otpFlipper;

    /**
     * Time step used to format the displayed time; it is read from settings in onCreate and again
     * on every logUnavailableReason call, so a changed setting takes effect without a restart.
     */
    private int timeStep;

    private TextView usingKeyInfoText;
    private TextView curTokenTimeText;
    private String curTokenTimeFormat;
    private TextView otpRefreshTimeText;
    private String refreshTimeFormat;
    /**
     * Lifetime bar whose max is the key's period; onOtpGenerated switches it between determinate
     * and indeterminate, and runProgressLoop only acts on it while it is determinate.
     */
    SeekBar ttlSeekBar;
    /**
     * True between onStart and onStop; the refresh loop thread reads it, so every access goes
     * through the synchronized accessors.
     */
    boolean refreshing = false;
    /**
     * Key id to show at the next onResume; the start value -1, and any id up to 0, mean the stored
     * preferred key. It is set when a key changes while the screen is stopped.
     */
    long lastKeyId = -1L;

    Thread refreshThread;
    /**
     * Set first thing in onDestroy and polled by runProgressLoop on another thread; volatile so
     * that thread sees the change without locking.
     */
    private volatile boolean destroying = false;

    /**
     * Static, so the state is shared by every instance: false means the next back press only arms
     * exit, and true means it ends the process.
     */
    static Boolean exitArmed = false;
    static Boolean exitPromptSuppressed = false;
    Timer exitTimer = new Timer();
    /**
     * Replaced with a new instance before each schedule call, because a java.util.TimerTask can be
     * scheduled only once.
     */
    TimerTask exitResetTask = new ExitArmResetTask(this);

    /**
     * One image per code position, filled left to right in onCreate; showOtp writes into these
     * six.
     */
    private ImageView[] otpDigitViews = new ImageView[6];
    
    /**
     * Indexed by digit value: entry n is the image for digit n, for 0 through 9.
     */
    private int[] digitDrawables = { R.drawable.otp_00, R.drawable.otp_01,
            R.drawable.otp_02, R.drawable.otp_03, R.drawable.otp_04,
            R.drawable.otp_05, R.drawable.otp_06, R.drawable.otp_07,
            R.drawable.otp_08, R.drawable.otp_09 };

    /**
     * Eight backgrounds; the flipper gets one child per entry, and onResume picks one at random.
     */
    private int[] backgroundDrawables = { R.drawable.bg_tiance,
            R.drawable.bg_wanhua, R.drawable.bg_wudu, R.drawable.bg_cangjian,
            R.drawable.bg_chunyang, R.drawable.bg_tangmen,
            R.drawable.bg_qixiu, R.drawable.bg_shaolin };

    /**
     * Uses the same activity lock as the other synchronized accessors; true while a key is set but
     * not yet loaded.
     */
    private synchronized boolean hasPendingKeyLoad() {
        return key != null && !key.isLoaded();
    }

    /**
     * If the current key is set but not loaded, it hands that key to updateOtp again and returns
     * true; otherwise it does nothing and returns false.
     */
    final boolean cancelPendingKeyLoad() {
        if (key != null && !key.isLoaded()) {
            updateOtp(key);
            return true;
        }

        return false;
    }

    /**
     * Background loop that runs once per second and posts seek bar updates to the UI thread. It
     * ends only when the activity is finishing or being destroyed, or the seek bar is null. An
     * interrupt only cuts one sleep short.
     */
    final void runProgressLoop() {
        do {
            try {
                // Sleeping first means the first update comes about one second after the loop
                // starts; an interrupt only ends this pause early.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
            }

            // Any failed condition ends the loop for good, so onDestroy's join returns within
            // about one sleep of setting destroying.
            if (!isFinishing() && !destroying && null != ttlSeekBar) {
                // An indeterminate bar, set when onOtpGenerated gets needsRegen false, is left
                // alone.
                if (!ttlSeekBar.isIndeterminate()) {
                    // A tick is posted only while progress is below max; with max 30 and progress
                    // 30, none is posted.
                    if (ttlSeekBar.getProgress() < ttlSeekBar.getMax()) {
                        runOnUiThread(new ProgressTickRunnable(this));
                    }

                    // The full-bar action and the label update run only between onStart and
                    // onStop, while ticks are posted whether or not the screen is started.
                    if (isRefreshing()) {
                        if (ttlSeekBar.getProgress() >= ttlSeekBar
                                .getMax()) {
                            runOnUiThread(new ProgressFullRunnable(this));
                        }

                        // Posted every second while started, whether or not the bar is full.
                        runOnUiThread(new TimeLabelRunnable(this));
                    }
                }
            } else {
                break;
            }
        } while (true);
    }

    @Override
    protected final Boolean isFullscreen() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewFinder utils = new ViewFinder(this,
                ShowOTPBase.class.getSimpleName());

        timeStep = TokenSettings.getTimeStep(this);
        curTokenTimeFormat = getResources().getString(R.string.cur_token_time);
        refreshTimeFormat = getResources().getString(R.string.otp_refresh_time);
        // The single-argument GestureDetector constructor takes this activity as its listener;
        // onTouchEvent feeds it, and of the gesture callbacks only onFling acts.
        gestureDetector = new GestureDetector(this);
        otpFlipper = (CustViewFlipper) utils
                .findView(R.id.menpai);
        // Empties the flipper before adding one empty ImageView per background, so child index i
        // matches backgroundDrawables[i].
        otpFlipper.removeAllViews();
        int number = backgroundDrawables.length;
        for (int i = 0; i < number; i++) {
            ImageView imageView = new ImageView(ShowOTP.this);
            otpFlipper.addView(imageView);
        }
        otpFlipper.setDotResIds(backgroundDrawables);
        otpDigitViews[0] = (ImageView) utils
                .findView(R.id.otp_1);
        otpDigitViews[1] = (ImageView) utils
                .findView(R.id.otp_2);
        otpDigitViews[2] = (ImageView) utils
                .findView(R.id.otp_3);
        otpDigitViews[3] = (ImageView) utils
                .findView(R.id.otp_4);
        otpDigitViews[4] = (ImageView) utils
                .findView(R.id.otp_5);
        otpDigitViews[5] = (ImageView) utils
                .findView(R.id.otp_6);
        findViewById(R.id.account_view).setOnClickListener(this);
        findViewById(R.id.time_fix_view).setOnClickListener(this);
        findViewById(R.id.more_view).setOnClickListener(this);
        usingKeyInfoText = utils.findTextView(R.id.using_key_info_text);
        otpRefreshTimeText = utils.findTextView(R.id.otp_refresh_time);
        curTokenTimeText = utils.findTextView(R.id.cur_token_time);
        ttlSeekBar = (SeekBar) utils.findView(R.id.otp_ttl_sb);
        ttlSeekBar.setOnTouchListener(new SeekBarTouchListener(this));

        // Runs before the refresh thread starts, and so before onResume creates any OtpGenerator.
        OtpGenerator.initialize(this);

        // 启动刷新线程
        refreshThread = new TokenRefreshThread(this);
        // Started once per activity instance and joined in onDestroy.
        refreshThread.start();

        // 启动屏幕锁定服务
        Intent intent = new Intent(this, LockScreenService.class);
        startService(intent);
    }

    /**
     * Ids above 0 load that key; 0 or a negative id loads the preferred key named in the key_pref
     * preferences. On a database error the user sees a formatted message and null is returned.
     */
    private OtpKey loadKeyById(long id) {
        OtpGenerator keyStore = new OtpGenerator(this,
                new KeyStoreListener(this));

        OtpKey key = null;
        try {
            if (id > 0L) {
                key = keyStore.loadKey(id, KeyQuery.get());
            } else {
                SharedPreferences pref = getSharedPreferences(
                        "key_pref",
                        Context.MODE_PRIVATE);
                key = keyStore.loadPreferredKey(pref, KeyQuery.get());
            }
        } catch (SQLException ex) {
            String fmt = getResources().getString(R.string.db_error_msg_fmt);
            TokenUtils.showDbError(this, ex, fmt);
        }

        return key;
    }

    /**
     * The loaded key, which is null after a database error, goes straight to updateOtp.
     */
    final void reloadKey(long keyId) {
        // 加载密钥
        OtpKey newKey = loadKeyById(keyId);
        updateOtp(newKey);
    }

    /**
     * Writes two labels: the current time, formatted with the time step and the fixed pattern, and
     * the refresh countdown, whose format string is rendered as HTML. Synchronized so calls from
     * different threads don't interleave around the timeStep update.
     */
    final synchronized void logUnavailableReason(int remainingSeconds) {
        //显示当前时间
        timeStep = TokenSettings.getTimeStep(this);
        String timeString = TokenUtils.formatDate(new Date(), timeStep,
        "yyyy-MM-dd HH:mm:ss");
        timeString = String.format(curTokenTimeFormat, timeString);
        if (null != curTokenTimeText) {
            curTokenTimeText.setText(timeString);
        }
        //显示刷新时间
        timeString = String.format(refreshTimeFormat, remainingSeconds);
        if (otpRefreshTimeText != null) {
            otpRefreshTimeText.setText(Html.fromHtml(timeString));
        }
    }

    private synchronized boolean isRefreshing() {
        return refreshing;
    }

    private synchronized void setRefreshing(boolean enabled) {
        refreshing = enabled;
    }

    private synchronized long getLastKeyId() {
        return lastKeyId;
    }

    private synchronized void setLastKeyId(long id) {
        lastKeyId = id;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With this set here and cleared in onStop, label updates and immediate key reloads happen
        // only while the screen is started.
        setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        // Set before joining so that runProgressLoop, which checks it every second, leaves its
        // loop.
        destroying = true;
        exitTimer.cancel();
        if (null != refreshThread) {
            // The join is retried after every interrupt, so super.onDestroy runs only once the
            // thread has ended.
            do {
                try {
                    refreshThread.join();
                    break;
                } catch (InterruptedException e) {
                    Log.i(ShowOTPBase.class
                            .getSimpleName(),
                            "onDestroy(), InterruptedException", e);
                }
            } while (true);
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 加载首选密钥
        long keyId = getLastKeyId();
        OtpKey loadedKey = loadKeyById(keyId);
        if (loadedKey == null && keyId >= 0L) {
            loadedKey = loadKeyById(-1L);
        }

        OtpGenerator keyStore = new OtpGenerator(this,
                new KeyStoreListener(this));

        // 没有可用密钥时转入欢迎界面
        if (loadedKey == null || keyStore.listKeys(KeyQuery.get())
                .size() == 0) {
            Intent intent = new Intent(this, WelcomeApp.class);
            startActivity(intent);
        }

        try {
            updateOtp(loadedKey);
            runOnUiThread(new ResumeUpdateRunnable(this));
        } catch (NullPointerException npe) {
            Log.i(ShowOTPBase.class
                    .getSimpleName(), "onResume(),NullPointerException",
                    npe);
        }

        // 设置背景
        Random rand = new Random();
        // Random index from 0 to 7; only that child gets its background set here.
        int currentScreen = rand.nextInt(backgroundDrawables.length);
        ImageView imageView = (ImageView) otpFlipper.getChildAt(currentScreen);
        if (null != imageView) {
            imageView.setBackgroundResource(backgroundDrawables[currentScreen]);
        }
        otpFlipper.setDisplayedChild(currentScreen);
    }

    @Override
    protected void onStop() {
        super.onStop();
        setRefreshing(false);
    }

    @Override
    public final void onKeyChanged(int eventID, long keyID) {
        // Event 1 writes the id to key_pref, where the preferred-key path of loadKeyById reads it.
        // Event 3 reloads at once on the UI thread while the screen is started, and otherwise
        // stores the id for the next onResume. Events 2 and 4 are only logged, and any other id is
        // ignored.
        if (eventID == 1) {
            // 密钥成为首选时，保存该密钥
            SharedPreferences pref = getSharedPreferences(
                    "key_pref",
                    Context.MODE_PRIVATE);
            OtpGenerator.savePreferredKey(pref, keyID);
        } else if (eventID == 3) {
            // 密钥信息发生改变时，重新加载密钥
            if (isRefreshing()) {
                runOnUiThread(new KeyChangedRunnable(this, this,
                        keyID));
            } else {
                setLastKeyId(keyID);
            }
        } else if (eventID == 2) {
            Log.i(ShowOTPBase.class
                    .getSimpleName(),
                    "KeyStore.KeyChangeListener.DELETED event ignored");
        } else if (eventID == 4) {
            Log.i(ShowOTPBase.class
                    .getSimpleName(),
                    "KeyStore.KeyChangeListener.DATA_CHANGED event ignored");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean retVal = true;

        // The first back press arms exit and shows a prompt, and unless prompts are suppressed a
        // reset task runs after 2 seconds. A press while armed finishes, opens the home screen and
        // kills this process. Back returns false here and is never passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (exitArmed != null && !exitArmed) {
                exitArmed = true;
                Toast.makeText(this, R.string.prompt_exit, Toast.LENGTH_LONG)
                        .show();
                if (!ShowOTP.exitPromptSuppressed) {
                    exitResetTask = new ExitArmResetTask(this);
                    // 2 * 1000 ms gives a two-second window for the second press.
                    exitTimer.schedule(exitResetTask, 2 * 1000);
                }
            } else {
                finish();
                Intent startMain = new Intent(Intent.ACTION_MAIN);
                startMain.addCategory(Intent.CATEGORY_HOME);
                startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(startMain);
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            retVal = false;
        } else {
            retVal = super.onKeyDown(keyCode, event);
        }
        return retVal;
    }

    @Override
    protected final void onKeyError() {
        Toast.makeText(this, R.string.decrypt_key_error,
                Toast.LENGTH_LONG).show();
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.main;
    }

    @Override
    protected final void onKeyUpdated(OtpKey key) {
        String usingKeyInfo = null;
        // Shows the key's display name in the using_key_sn_fmt format, with the unnamed string as
        // fallback; a null key shows the not-available text instead.
        if (key != null) {
            String fmt = getResources().getString(R.string.using_key_sn_fmt);
            usingKeyInfo = String.format(fmt,
                    key.getDisplayName(getResources().getString(
                            R.string.unnamed)));
        } else {
            usingKeyInfo = getResources().getString(R.string.using_key_info_na);
        }

        if (usingKeyInfoText != null && usingKeyInfo != null) {
            usingKeyInfoText.setText(usingKeyInfo);
        }
    }

    @Override
    protected final void onOtpGenerated(OtpKey key, boolean needsRegen,
            int remainingSecs) {
        // Replaces the value with what remains of the period: period 30 and value 12 give 18,
        // which feeds the countdown label and, in the indeterminate case, the bar position.
        remainingSecs = key.getPeriod() - remainingSecs;
        logUnavailableReason(remainingSecs);
        if (ttlSeekBar != null) {
            // needsRegen true restarts a determinate bar at 0 for runProgressLoop to advance;
            // false sets an indeterminate bar at the computed value, which the loop leaves alone.
            if (needsRegen) {
                ttlSeekBar.setIndeterminate(false);
                ttlSeekBar.setProgress(0);
                ttlSeekBar.setMax(key.getPeriod());
            } else {
                ttlSeekBar.setIndeterminate(true);
                ttlSeekBar.setProgress(remainingSecs);
                ttlSeekBar.setMax(key.getPeriod());
            }
        }

        if (needsRegen) {
            hasPendingKeyLoad();
        }
    }

    @Override
    protected final void showOtp(String otpString) {
        // Each character must be a decimal digit and the string at most six long: every digit
        // picks its image from digitDrawables for the view at the same position, e.g. "042917"
        // puts digit 4's image in the second view. A null string leaves the current images.
        if (otpString != null) {
            // 构造六位数字视图
            for (int i = 0; i < otpString.length(); i++) {
                String str = otpString.substring(i, i + 1);
                int digit = Integer.parseInt(str);
                otpDigitViews[i].setImageResource(digitDrawables[digit]);
                // postInvalidate requests a redraw and can be called from any thread.
                otpDigitViews[i].postInvalidate();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.time_fix_view:
            // 校正时间
            Intent schedule = new Intent(this, FixTime.class);
            startActivity(schedule);
            break;
        case R.id.account_view:
            // The account list opens only when a network is available; without one a short toast
            // appears and nothing opens.
            if (TokenUtils.isNetworkAvailable(ShowOTP.this)) {
                Intent account = new Intent(this, AccountList.class);
                startActivity(account);
            } else {
                Toast.makeText(this, R.string.check_network_connection,
                        Toast.LENGTH_SHORT).show();
            }

            break;
        case R.id.more_view:
            Intent func_list = new Intent(this, FuncList.class);
            startActivity(func_list);
            break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
            float velocityY) {

        // Only horizontal swipes longer than 50 px count: start x minus end x above 50, e.g. 300
        // to 200 gives 100, shows the next background, below -50 shows the previous one. Shorter
        // moves change nothing but are still reported as handled.
        if (e1.getX() - e2.getX() > 50) {
            otpFlipper.setInAnimation(this, R.anim.push_left_in);
            otpFlipper.setOutAnimation(this, R.anim.push_left_out);
            otpFlipper.showNext();
        } else if (e1.getX() - e2.getX() < -50) {
            otpFlipper.setInAnimation(this, R.anim.push_right_in);
            otpFlipper.setOutAnimation(this, R.anim.push_right_out);
            otpFlipper.showPrevious();
        }
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
            float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }
}
