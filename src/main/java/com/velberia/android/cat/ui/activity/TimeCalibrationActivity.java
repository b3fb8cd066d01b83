/*
 * Lets the user correct the app's clock by storing an offset in seconds in TimeOffsetStore; the
 * device time itself is never changed. The screen shows a date and an hour:minute that
 * TimeFormatter produces from the current time and that stored offset. Manual calibration opens a
 * 24-hour TimePicker dialog and stores the gap between the picked time and the moment the dialog
 * opened. Automatic calibration fetches a millisecond timestamp from the server and stores its gap
 * to System.currentTimeMillis when that gap is under an hour; otherwise it offers the system
 * settings. After either write, initTimeViews reads the offset again so the shown hour and minute
 * follow it.
 */
package com.velberia.android.cat.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.CustomDialog;
import com.velberia.android.cat.utils.ActivityUtils;
import com.velberia.android.cat.utils.UtilTools;
import com.velberia.android.cat.network.BaseResponse;
import com.velberia.android.cat.network.RetrofitManager;
import com.prirelix.android.token.TimeFormatter;
import com.prirelix.android.token.TimeOffsetStore;

import java.util.Calendar;
import java.util.Date;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 时间校准界面
 */

public class TimeCalibrationActivity extends Activity {
    private ImageView actionbarLeftImg = null;
    private TextView actionbarTitle = null;
    private TextView dateView = null;
    private TimePicker timePicker = null;
    private TextView hourView = null;
    private TextView minuteView = null;
    /**
     * Set to this in onCreate before anything else runs, so the anonymous listeners and callbacks
     * can pass it as a Context.
     */
    private Activity activity = null;
    private Button manualCalibrationButton = null;
    private Button autoCalibrationButton = null;
    /**
     * Filled by initDate from the formatted clock; hour and minute are overwritten again by each
     * initTimeViews call.
     */
    private String year = null;
    private String month = null;
    private String day = null;
    private String hour = null;
    private String minute = null;
    private String dateText = null;
    /**
     * Set in the manual dialog's positive handler: the opening moment plus the stored offset, then
     * with hour and minute replaced by the picker's values.
     */
    private Date selectedDate = null;
    /**
     * Shared between dialog openings; each showCalibrationDialog call inflates a new view, so this
     * only refers to the latest dialog.
     */
    private View dialogView = null;
    /**
     * Last hour and minute confirmed in the manual dialog, as 24-hour values.
     */
    private int selectedHour = 0;
    private int selectedMinute = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // These flags let the layout draw under a translucent status bar and extend past the
        // normal screen bounds.
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        setContentView(R.layout.time_calibration_view);

        // activity must be set before initDate reads the offset through it; initDate must run
        // before initViews, which shows dateText, and setupListeners needs the buttons that
        // initViews looks up.
        activity = this;
        initDate();
        initViews();
        setupListeners();
    }

    public void initDate() {
        // Each new Date() call below is separate, so the date and the time come from instants a
        // moment apart.
        int timezone = TimeOffsetStore.getOffset(activity);
        String selectedDateString = activity.getResources().getString(R.string.time_calbration_date_string);
        String dateString = TimeFormatter.format(new Date(), timezone, "yyyy-MM-dd");
        String hourString = TimeFormatter.format(new Date(), timezone, "HH:mm");

        // If the formatter returns null, the matching fields keep their previous values, which are
        // null on the first run.
        if (dateString != null) {
            String[] dateStringArray = dateString.split("-");
            year = dateStringArray[0];
            month = dateStringArray[1];
            day = dateStringArray[2];
        }
        if (hourString != null) {
            String[] timeStringArray = hourString.split(":");
            hour = timeStringArray[0];
            minute = timeStringArray[1];
        }
        // dateText is built even when parsing was skipped, using whatever year, month and day
        // hold.
        dateText = String.format(selectedDateString, year, month, day);
    }

    /**
     * Reads the store on every call, so after a calibration it reflects the new offset; it falls
     * back to 00 when the formatter returns null.
     */
    private String getCurrentHourString() {
        String hour = "00";
        int timezone = TimeOffsetStore.getOffset(activity);
        String hourString = TimeFormatter.format(new Date(), timezone, "HH:mm");
        if (hourString != null) {
            hour = hourString.split(":")[0];
        }
        return hour;
    }

    /**
     * Same steps as getCurrentHourString, but takes the part after the colon, e.g. 07 from 14:07.
     */
    private String getCurrentMinuteString() {
        String minute = "00";
        int timezone = TimeOffsetStore.getOffset(activity);
        String hourString = TimeFormatter.format(new Date(), timezone, "HH:mm");
        if (hourString != null) {
            minute = hourString.split(":")[1];
        }
        return minute;
    }

    /**
     * Refreshes only the hour and minute labels; dateView is set once, in initViews.
     */
    public void initTimeViews() {
        hourView = (TextView) findViewById(R.id.hour);
        // Also overwrites the hour field that initDate set, keeping it in step with the label.
        hour = String.valueOf(getCurrentHourString());
        if (hour != null) {
            hourView.setText(hour);
        }
        minuteView = (TextView) findViewById(R.id.minute);
        minute = String.valueOf(getCurrentMinuteString());
        if (minute != null) {
            minuteView.setText(minute);
        }
    }

    public void initViews() {
        actionbarLeftImg = (ImageView) findViewById(R.id.actionbar_left_img);
        actionbarLeftImg.setVisibility(View.VISIBLE);
        actionbarLeftImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        actionbarTitle = (TextView) findViewById(R.id.actionbar_title);
        actionbarTitle.setText("时间校准");
        dateView = (TextView) findViewById(R.id.dateView);
        manualCalibrationButton = (Button) findViewById(R.id.manual_calibration_button);
        autoCalibrationButton = (Button) findViewById(R.id.automic_calibration_button);

        if (dateText != null) {
            dateView.setText(dateText.toString().trim());
        }
        // Runs last, so the time labels are filled from the offset as it stands when the screen
        // opens.
        initTimeViews();
    }

    private void setupListeners() {
        manualCalibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap is acted on only when UtilTools.isRepeatedCall returns false; the event is
                // logged before the dialog opens.
                if (!UtilTools.isRepeatedCall()) {
                    MyApplication.getEventTracker().onEvent("more/TimeFix/handTimeFix", "点击更多菜单/点击时间校准/手动时间校准");
                    // Mode 1 selects the picker dialog; mode 0 is used only after a successful
                    // automatic calibration.
                    showCalibrationDialog(activity, 1);
                }
            }
        });

        autoCalibrationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!UtilTools.isRepeatedCall()) {
                    MyApplication.getEventTracker().onEvent("more/TimeFix/autoTimeFix", "点击更多菜单/点击时间校准/点击自动时间校准");
                    // Runs the network check and the request; no dialog opens until the server
                    // answers.
                    calibrateAutomatically();
                }
            }
        });
    }

    public void showCalibrationDialog(Context context, final int mode) {
        LayoutInflater inflater;
        TextView titleTextView;
        TextView messageTextView;
        Button negativeButton;
        Button positiveButton;

        inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // The manual layout is always inflated first; in mode 0 it is discarded and replaced by
        // the auto layout below.
        dialogView = inflater.inflate(R.layout.datetime_manual_dialog_layout, null);

        if (mode == 1) {
            // 手动校准
            timePicker = (TimePicker) dialogView.findViewById(R.id.timepicker);
            timePicker.setVisibility(View.VISIBLE);
            timePicker.setIs24HourView(true);
            // The picker starts at the hour and minute strings shown on screen, parsed back to
            // integers.
            timePicker.setCurrentHour(Integer.parseInt(getCurrentHourString()));
            timePicker.setCurrentMinute(Integer.parseInt(getCurrentMinuteString()));

            timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
                @Override
                public void onTimeChanged(TimePicker timePicker, int hour, int minute) {
                    TimeCalibrationActivity.this.timePicker.setCurrentHour(hour);
                    TimeCalibrationActivity.this.timePicker.setCurrentMinute(minute);
                }
            });
        } else if (mode == 0) {
            // 自动校准
            dialogView = inflater.inflate(R.layout.datetime_auto_dialog_view, null);
        }


        titleTextView = (TextView) dialogView.findViewById(R.id.title);
        CustomDialog.Builder builder = new CustomDialog.Builder(context);

        if (mode == 0) {
            builder.setTitle("自动校准");
            // 自动校准，成功，显示提示信息
            positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
            messageTextView = (TextView) dialogView.findViewById(R.id.message);
            String message = activity.getString(R.string.auto_time_message_string);
            messageTextView.setGravity(4);
            messageTextView.setText(message);
            // The message is fixed at two lines of the localized auto-calibration text, and this
            // dialog gets no negative button.
            messageTextView.setLines(2);
            builder.setViews(dialogView, titleTextView, messageTextView, positiveButton, null);
        } else if (mode == 1) {
            builder.setTitle("手工校准");
            // 手动校准，时间选择界面
            negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
            positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
            // Manual mode has no message view; the picker inside dialogView is the content.
            builder.setViews(dialogView, titleTextView, null, positiveButton, negativeButton);
        }

        // Captured once when the dialog opens. Both dates in the positive handler come from this
        // same instant; the picked one is first shifted by the stored offset onto the shown day.
        final Calendar calendar = Calendar.getInstance();

        builder.setPositiveButton(getResources().getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only mode 1 stores anything; in mode 0 the button just closes the dialog.
                if (mode == 1) {
                    selectedHour = timePicker.getCurrentHour();
                    selectedMinute = timePicker.getCurrentMinute();
                    // The offset is in seconds, hence the multiplication by 1000L; setHours and
                    // setMinutes then replace only hour and minute in the device time zone and
                    // keep the seconds.
                    selectedDate = new Date(calendar.getTimeInMillis() + TimeOffsetStore.getOffset(activity) * 1000L);

                    selectedDate.setHours(selectedHour);
                    selectedDate.setMinutes(selectedMinute);
                    // runOnUiThread runs at once here because clicks arrive on the UI thread, so
                    // the offset is saved before initTimeViews reads it. Example: with offset 0, a
                    // dialog opened at 10:00:30 and the picker set to 10:05, selectedDate is
                    // 10:05:30 and targetDate is 10:00:30, which stores a new offset of 300.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 保存时间偏移
                            Date targetDate = calendar.getTime();
                            applyTimeDifference(targetDate, selectedDate);
                        }
                    });

                    initTimeViews();

                    MyApplication.getEventTracker().onEvent("more/TimeFix/handTimeFix/alignSuccess", "点击更多菜单/点击时间校准/点击手动时间校准/校准成功");
                }
                dialog.dismiss();
                dialog.cancel();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                dialog.cancel();
            }
        });
        builder.create(1).show();
    }

    /**
     * Shown when the server time is an hour or more away. The positive button opens the system
     * Settings screen through the android.settings.SETTINGS action, and the negative button only
     * closes the dialog; a null context shows nothing.
     */
    public void showSettingsDialog(final Context context) {
        if (context != null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // Reuses the delete-account dialog layout; the title and message come from string
            // resources.
            View dialogView = inflater.inflate(R.layout.dialog_delete_account_view, null);
            RelativeLayout relativeLayout = (RelativeLayout) dialogView.findViewById(R.id.relativeLayout_button);
            TextView messageViewText = (TextView) dialogView.findViewById(R.id.message);
            TextView titleTextView = (TextView) dialogView.findViewById(R.id.title);
            Button negativeButton = (Button) dialogView.findViewById(R.id.negativeButton);
            Button positiveButton = (Button) dialogView.findViewById(R.id.positiveButton);
            CustomDialog.Builder builder = new CustomDialog.Builder(context);
            builder.setViews(dialogView, titleTextView, messageViewText, positiveButton, negativeButton);
            builder.setTitle(getResources().getString(R.string.dia_toast));
            builder.setMessage(getResources().getString(R.string.time_collect));
            builder.setPositiveButton(getResources().getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    context.startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            builder.setNegativeButton(getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create(1).show();
        }
    }

    /**
     * Stores date_b minus date_a as whole seconds, positive when date_b is later. Integer division
     * drops the leftover milliseconds, e.g. 300999 ms becomes 300 and -300999 becomes -300.
     */
    public void applyTimeDifference(Date date_a, Date date_b) {
        long timeDifference = (date_b.getTime() - date_a.getTime());
        int timezone_difference = (int) (timeDifference) / 1000;

        TimeOffsetStore.setOffset(this, timezone_difference);
    }

    public void calibrateAutomatically() {
        // Without a network only a tip is shown. Otherwise the NTP-time request runs
        // asynchronously, and all further work happens in its callbacks.
        if (!UtilTools.isNetworkAvailable(this)) {
            ActivityUtils.showNoNetworkTip((Context) this);
        } else {
            RetrofitManager.getInstanceServiceManager().getNtpTime().enqueue(new Callback<BaseResponse<String>>() {
                @Override
                public void onResponse(Call<BaseResponse<String>> call, Response<BaseResponse<String>> response) {
                    if (response.isSuccessful()) {
                        BaseResponse<String> baseResponse = response.body();
                        if (baseResponse.isSuccess()) {
                            // The data field is parsed as epoch milliseconds; a non-numeric value
                            // throws NumberFormatException inside the callback.
                            long responseTime = Long.parseLong(baseResponse.getData());

                            // The offset is in seconds, truncated toward zero: a server 90500 ms
                            // ahead of the device gives 90, and one 2 hours behind gives -7200.
                            int timezoneDifference = (int) ((responseTime - System.currentTimeMillis()) / 1000);
                            // Only offsets strictly inside one hour, -3599 to 3599 s, are stored;
                            // -7200 goes to the settings dialog and leaves the old offset in
                            // place.
                            if (timezoneDifference < 3600 && timezoneDifference > -3600) {
                                TimeOffsetStore.setOffset(activity, timezoneDifference);
                                // The activity may have closed while the request ran, and then the
                                // UI updates are skipped; the offset is still saved and the event
                                // still logged.
                                if (activity != null && !activity.isFinishing()) {
                                    initTimeViews();
                                    showCalibrationDialog(activity, 0);
                                }
                                MyApplication.getEventTracker().onEvent("more/TimeFix/autoTimeFix/alignSuccess", "点击更多菜单/点击时间校准/点击自动时间校准/校准成功");
                            } else {
                                if (activity != null && !activity.isFinishing()) {
                                    showSettingsDialog(activity);
                                }
                            }
                        } else {
                            // Reached when the HTTP call succeeded but the body reports failure; a
                            // non-2xx response shows nothing.
                            Toast.makeText(activity, "自动校准时间失败", Toast.LENGTH_LONG).show();
                        }
                    }
                }

                @Override
                public void onFailure(Call<BaseResponse<String>> call, Throwable t) {
                    // Called when the request itself fails, and shows the same toast as a failed
                    // body.
                    Toast.makeText(activity, "自动校准时间失败", Toast.LENGTH_LONG).show();
                }
            });
        }
    }
}
