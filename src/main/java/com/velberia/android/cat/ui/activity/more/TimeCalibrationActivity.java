/*
 * Shows the current time shifted by a stored per-app offset in seconds, and lets the user change
 * that offset by hand or from a network time source. onCreate fills the date text first, then
 * looks up views and shows the hour and minute, then attaches the button handlers. Both
 * calibration paths end by writing the offset with AppSettings.setTimeFixSeconds and calling
 * refreshTimeViews, which reads the offset again through getSystemHour and getSystemMinute. The
 * automatic path runs an RxJava request whose subscription is kept in ntpDisposable, so onDestroy
 * can cancel it. Offsets of an hour or more either way are not stored; the user is sent to the
 * system settings instead.
 */
package com.velberia.android.cat.ui.activity.more;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.CenterDialogView;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.velberia.android.cat.ui.base.BaseActivity;
import com.velberia.android.cat.utils.DialogUtil;
import com.velberia.android.cat.utils.UtilTools;
import com.prirelix.android.token.AppSettings;
import com.prirelix.android.token.utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Calendar;
import java.util.Date;

public class TimeCalibrationActivity extends BaseActivity {


    private ImageView backImage = null;
    private TextView titleView2 = null;
    private TextView dateView = null;
    TimePicker timePicker = null;
    private TextView hourView = null;
    private TextView minuteView = null;
    // 手动时间校准
    private Button manualButton = null;
    // 自动时间校准
    private Button autoButton = null;
    private String year = null;
    private String month = null;
    private String day = null;
    private String hour = null;
    private String minute = null;
    private String dateText = null;
    /**
     * Time confirmed in the manual dialog: the moment the dialog opened plus the old offset, with
     * its hour and minute replaced by the picked values.
     */
    Date calibratedTime = null;
    /**
     * Root view of the last dialog built by showCalibrationDialog; each call inflates and replaces
     * it.
     */
    private View dialogView2 = null;
    /**
     * Hour and minute read from the picker when the manual dialog is confirmed.
     */
    int pickedHour = 0;
    int pickedMinute = 0;
    /**
     * Set only while the system-settings prompt is showing. Its buttons and cancel listener clear
     * it, so the null check in showSettingsDialog stops a second prompt from stacking on top.
     */
    private CenterDialogView centerDialog;
    /**
     * Subscription of the network time request, kept so onDestroy can cancel it and the callback
     * cannot touch views after the activity is gone.
     */
    private Disposable ntpDisposable;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Order matters: initData copies dateText into dateView, so the text must be built first.
        // The click handlers come last because manualButton and autoButton are only assigned in
        // initData, and setting listeners on null fields would throw.
        initDateText();
        initData();
        bindClickListeners();

    }

    @Override
    protected void onDestroy() {
        if (ntpDisposable != null) {
            ntpDisposable.dispose();
            ntpDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.time_calibration_view;
    }

    /**
     * 获取系统小时
     */
    private String getSystemHour() {
        int offset = AppSettings.getTimeFixSeconds(this);
        // The current time is formatted with the stored offset as "HH:mm" and split on the colon.
        // For example, "10:05" yields "10". A null result falls back to "00", so the
        // Integer.parseInt calls in showCalibrationDialog always get digits.
        String date = utils.formatDateWithOffset(new Date(), offset, "HH:mm");
        String result = date != null ? date.split(":")[0] : "00";
        return result;
    }

    /**
     * 获取系统分钟
     */
    private String getSystemMinute() {
        int offset = AppSettings.getTimeFixSeconds(this);
        // Same formatting as getSystemHour, keeping the part after the colon. For "10:05" this is
        // "05", which parses to 5 for the time picker.
        String date = utils.formatDateWithOffset(new Date(), offset, "HH:mm");
        String result = date != null ? date.split(":")[1] : "00";
        return result;
    }

    private void bindClickListeners() {

        manualButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // 阻止重复点击
                if (UtilTools.isRepeatedCall()) {
                    return;
                }
                // 统计点击事件
                MyApplication.getEventTracker().onEvent(
                        "more/TimeFix/handTimeFix", "点击更多菜单/点击时间校准/手动时间校准");

                // Type 2 selects the manual layout with the time picker.
                showCalibrationDialog(TimeCalibrationActivity.this, 2);

            }
        });

        // 自动校准  网络授时校准
        autoButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 阻止重复点击
                if (UtilTools.isRepeatedCall()) {
                    return;
                }
                // 统计点击事件
                MyApplication.getEventTracker().onEvent(
                        "more/TimeFix/autoTimeFix", "点击更多菜单/点击时间校准/点击自动时间校准");

                autoCalibrate();

            }
        });

    }

    /**
     * Asks the user to change the device clock. It is used when the network time differs from the
     * local clock by an hour or more, a gap the stored offset is not used for.
     */
    public void showSettingsDialog(Context context) {

        // A null context returns without showing anything.
        if (context == null) {
            return;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View dialogView = inflater.inflate(
                R.layout.dialog_custom_layout, null);
        TextView title = (TextView) dialogView
                .findViewById(R.id.dialog_tv_title);
        TextView tvContent = (TextView) dialogView
                .findViewById(R.id.dialog_tv_content);
        RelativeLayout rlBottomTwo = (RelativeLayout) dialogView
                .findViewById(R.id.rl_bottom_two);
        TextView btnPositive = (TextView) dialogView
                .findViewById(R.id.dialog_tv_sure);
        TextView btnNegative = (TextView) dialogView
                .findViewById(R.id.dialog_tv_cancel);
        RelativeLayout rlBottomOne = (RelativeLayout) dialogView
                .findViewById(R.id.rl_bottom_one);
        CenterDialogView.Builder builder = new CenterDialogView.Builder(
                context);
        // Only the two-button footer is shown here; the single-button footer is hidden.
        rlBottomTwo.setVisibility(View.VISIBLE);
        rlBottomOne.setVisibility(View.GONE);
        builder.setViews(dialogView, title, tvContent,
                btnPositive, btnNegative, null);

        builder.setTitle(getResources().getString(R.string.dia_toast));
        builder.setMessage(
                getResources().getString(R.string.time_collect));

        builder.setPositiveButton(context.getString(R.string.dialog_positive_ok),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog,
                                        int which) {

                        // Opens the main system settings screen, where the user can fix the device
                        // time. Then the dialog is dismissed and the guard field is cleared.
                        Intent intent = new Intent(Settings.ACTION_SETTINGS);
                        context.startActivity(intent);

                        dialog.dismiss();
                        centerDialog = null;
                    }
                });
        builder.setNegativeButton(context.getResources().getString(R.string.dialog_native_cancel),
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(final DialogInterface dialog,
                                        int which) {
                        dialog.dismiss();
                        centerDialog = null;
                    }
                });
        // Creates and shows a dialog only when none is open. The cancel listener also clears the
        // field, so a back-press or outside tap allows the next prompt.
        if (centerDialog == null) {
            centerDialog = builder.create(2);
            centerDialog.show();
            centerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    centerDialog = null;
                }
            });
        }
    }

    /**
     * Type 2 builds the manual dialog: a 24-hour time picker preset to the offset-adjusted time,
     * with OK and Cancel. Type 1 builds the single-button notice shown after a successful
     * automatic calibration. Any other type builds the views but shows nothing.
     */
    public void showCalibrationDialog(Context context, final int type) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        dialogView2 = inflater.inflate(
                R.layout.datetime_dialog_layout, null);
        TextView title = (TextView) dialogView2
                .findViewById(R.id.dialog_tv_title);
        TextView tvContent = (TextView) dialogView2
                .findViewById(R.id.dialog_tv_content);
        RelativeLayout rlBottomTwo = (RelativeLayout) dialogView2
                .findViewById(R.id.rl_bottom_two);
        TextView btnPositive = (TextView) dialogView2
                .findViewById(R.id.dialog_tv_sure);
        TextView btnNegative = (TextView) dialogView2
                .findViewById(R.id.dialog_tv_cancel);
        RelativeLayout rlBottomOne = (RelativeLayout) dialogView2
                .findViewById(R.id.rl_bottom_one);
        TextView rlOneSure = (TextView) dialogView2
                .findViewById(R.id.dialog_tv_one_sure);
        CenterDialogView.Builder builder = new CenterDialogView.Builder(
                this);
        if (type == 2) {
            rlBottomOne.setVisibility(View.GONE);
            rlBottomTwo.setVisibility(View.VISIBLE);
            title.setText("时间校准");

            tvContent.setVisibility(View.GONE);
            builder.setViews(dialogView2, title, null,
                    btnPositive, btnNegative, null);

            builder.setTitle("时间校准");
            timePicker = (TimePicker) dialogView2.findViewById(R.id.timepicker);
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(true);
            // The picker starts at the time the user currently sees, the device clock plus the
            // stored offset.
            timePicker.setCurrentHour(Integer.parseInt(getSystemHour()));
            timePicker.setCurrentMinute(Integer.parseInt(getSystemMinute()));
            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {

                @Override
                public void onTimeChanged(TimePicker arg0, int arg1,
                                          int arg2) {

                    timePicker.setCurrentHour(arg1);
                    timePicker.setCurrentMinute(arg2);

                }
            });

            // Captured when the dialog opens, not when OK is pressed. Both calibratedTime and the
            // base passed to saveTimeOffset come from this same moment, so the time spent in the
            // dialog does not change the offset.
            final Calendar instance = Calendar.getInstance();

            builder.setPositiveButton(getResources().getString(R.string.dialog_positive_ok),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            if (type == 2) {
                                // 用户选择校准时间
                                pickedHour = timePicker.getCurrentHour();
                                pickedMinute = timePicker.getCurrentMinute();

                                // Starts from the offset-adjusted moment and then replaces only
                                // the hour and minute, so its date and seconds come from that
                                // moment.
                                calibratedTime = new Date(instance.getTimeInMillis()
                                        + AppSettings.getTimeFixSeconds(TimeCalibrationActivity.this) * 1000L);
                                calibratedTime.setHours(pickedHour);
                                calibratedTime.setMinutes(pickedMinute);
                                // 保存校准的时间偏移
                                runOnUiThread(new Runnable() {

                                    @Override
                                    public void run() {
                                        // Example: the dialog opens at 10:00:20 with offset 0 and
                                        // the user picks 10:05. calibratedTime becomes 10:05:20,
                                        // and the saved offset is 300 seconds.
                                        saveTimeOffset(instance.getTime(), calibratedTime);
                                    }
                                });

                                refreshTimeViews();
                                // 统计校准成功事件
                                MyApplication.getEventTracker().onEvent(
                                        "more/TimeFix/handTimeFix/alignSuccess", "点击更多菜单/点击时间校准/点击手动时间校准/校准成功");
                            }
                            dialog.dismiss();
                            dialog.cancel();

                        }
                    });
            builder.setNegativeButton(
                    getResources().getString(R.string.dialog_native_cancel),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {

                            dialog.dismiss();
                            dialog.cancel();

                        }
                    });


            builder.create(2).show();
        } else if (type == 1) {
            // Type 1 hides the picker and the two-button footer, and shows the fixed success text
            // with one confirm button.
            rlBottomOne.setVisibility(View.VISIBLE);
            rlBottomTwo.setVisibility(View.GONE);
            title.setText("自动校准");

            builder.setTitle("自动校准");
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText("校准时间成功，令牌时间已更新");
            builder.setViews(dialogView2, title, tvContent,
                    null, null, rlOneSure);


            timePicker = (TimePicker) dialogView2.findViewById(R.id.timepicker);
            timePicker.setVisibility(View.GONE);

            builder.setSingleButton("确定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.cancel();
                    dialog.dismiss();
                }
            });

            builder.create(1).show();
        }

    }


    /**
     * With no network, a dialog is shown and nothing is requested. Otherwise the server time is
     * fetched on the IO scheduler and handled on the main thread.
     */
    public void autoCalibrate() {
        if (!UtilTools.isNetworkAvailable(this)) {
            DialogUtil.showNetworkDialogOnUi(this);
            return;
        }

        ntpDisposable = RetrofitManager.getInstance().getNtpTime()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseResponse<String>>() {
                    @Override
                    public void accept(BaseResponse<String> stringBaseResponse) throws Exception {
                        if (stringBaseResponse.isSuccess()) {
                            // The response data is the server time in milliseconds. The difference
                            // from the local clock is turned into whole seconds; for example, a
                            // server 5,400 ms ahead gives 5.
                            int result = (int) ((Long.parseLong(stringBaseResponse.getData()) - System.currentTimeMillis()) / 1000);
                            // 偏差超过一小时则引导用户去系统设置修改时间
                            if (result >= 60 * 60 || result <= -60 * 60) {
                                // The dialogs are skipped once the activity is finishing, because
                                // showing a dialog on a finishing activity can fail. The offset
                                // itself is still saved.
                                if (TimeCalibrationActivity.this != null && !TimeCalibrationActivity.this.isFinishing()) {
                                    showSettingsDialog(TimeCalibrationActivity.this);
                                }
                            } else {
                                // The offset is stored in seconds and is read back by every
                                // getTimeFixSeconds call that formats the displayed time.
                                AppSettings.setTimeFixSeconds(TimeCalibrationActivity.this, result);

                                if (TimeCalibrationActivity.this != null && !TimeCalibrationActivity.this.isFinishing()) {
                                    refreshTimeViews();
                                    // Type 1 shows the success notice after the time views have
                                    // been refreshed with the new offset.
                                    showCalibrationDialog(TimeCalibrationActivity.this, 1);
                                }

                                // 统计校准成功事件
                                MyApplication.getEventTracker().onEvent(
                                        "more/TimeFix/autoTimeFix/alignSuccess", "点击更多菜单/点击时间校准/点击自动时间校准/校准成功");
                            }
                        } else {
                            // A response that reports failure gets the same toast as a request
                            // error, and the stored offset stays unchanged.
                            Toast.makeText(TimeCalibrationActivity.this, "自动校准时间失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Consumer<Throwable>() {
                    // An error consumer is supplied so RxJava does not route failures to its
                    // global error handler. The user is told that calibration failed.
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Toast.makeText(TimeCalibrationActivity.this, "自动校准时间失败", Toast.LENGTH_LONG).show();
                    }
                });

    }


    /**
     * Builds dateText from the offset-adjusted date, whose "yyyy-MM-dd" parts fill the resource's
     * format pattern. If formatting returns null, year, month and day stay null and are formatted
     * as they are. The hour and minute set here are overwritten by refreshTimeViews when initData
     * runs.
     */
    public void initDateText() {
        int offset = AppSettings.getTimeFixSeconds(this);
        String dateFormet = getResources().getString(
                R.string.time_calbration_date_string);
        String yearMonthDay = utils.formatDateWithOffset(new Date(), offset, "yyyy-MM-dd");
        String hourMinute = utils.formatDateWithOffset(new Date(), offset, "HH:mm");
        if (yearMonthDay != null) {
            String dateTimes[] = yearMonthDay.split("-");
            year = dateTimes[0];
            month = dateTimes[1];
            day = dateTimes[2];
        }
        if (hourMinute != null) {
            String timeTimes[] = hourMinute.split(":");
            hour = timeTimes[0];
            minute = timeTimes[1];
        }

        dateText = String.format(dateFormet, year, month, day);
    }


    /**
     * Stores the gap between the two times as whole seconds. Because this replaces the offset
     * rather than adding to it, currentTime must be the unshifted clock time.
     */
    public void saveTimeOffset(Date currentTime, Date date) {
        int offset = (int) (date.getTime() - currentTime.getTime()) / 1000;
        AppSettings.setTimeFixSeconds(this, offset);
    }

    /**
     * Reads the offset again on each call, so it shows whatever was last saved. It is called after
     * both manual and automatic calibration, and from initData.
     */
    public void refreshTimeViews() {
        hourView = (TextView) findViewById(R.id.hour);
        hour = String.valueOf(getSystemHour());

        if (hour != null) {
            hourView.setText(hour);
        }
        minuteView = (TextView) findViewById(R.id.minute);
        minute = String.valueOf(getSystemMinute());
        if (minute != null) {
            minuteView.setText(minute);
        }
    }

    @Override
    public void initData() {
        backImage = (ImageView) findViewById(R.id.actionbar_left_img);
        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                TimeCalibrationActivity.this.onBackPressed();
            }
        });

        titleView2 = (TextView) findViewById(R.id.actionbar_title);

        titleView2.setText(getString(R.string.more_time_calibration_string));

        dateView = (TextView) findViewById(R.id.dateView);
        manualButton = (Button) findViewById(R.id.manual_calibration_button);
        autoButton = (Button) findViewById(R.id.automic_calibration_button);

        // dateText is only null if onCreate did not call initDateText before initData.
        if (dateText != null) {
            dateView.setText(dateText.toString().trim());
        }
        refreshTimeViews();

    }
}
