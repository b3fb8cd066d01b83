package com.velberia.android.cat;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.prirelix.android.token.Prefs;
import com.prirelix.android.token.Utils;

import java.io.IOException;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.CountDownLatch;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

/**
 * Allow the user to correct the token time offset, either from the time
 * reported by web servers or by picking the time manually.
 */
public class FixTime extends Activity implements View.OnClickListener,
                TextWatcher {
    /**
     * Dialog ids passed to showDialog and matched in onCreateDialog. The two values must stay
     * distinct.
     */
    private static int autoFixDialogId = 1;
    private static int manualFixDialogId = 2;

    ProgressDialog progressDialog;

    // UI references
    Button autoFixButton;
    Button manualFixButton;
    TextView curTokenTimeLabel;    // draw user's attention to the curTokenTime

    TextView curTokenDate;
    TextView curTokenTime;
    TextView timeFixTips;

    // time shown on the token
    final Calendar calendar = Calendar.getInstance();
    int hours;
    int minutes;

    // keep the UI up-to-date
    Thread clockThread;

    // the time picked by the user
    Date pendingDate;

    /**
     * Runs on the UI thread when the user confirms the picker. Only hour and minute are replaced,
     * so the seconds and date of calendar stay those of the last tick. The offset is measured
     * against the current device time. For example, picking 10:05 while the device shows 10:00
     * stores about +300 seconds.
     */
    private android.app.TimePickerDialog.OnTimeSetListener timeSetListener = new android.app.TimePickerDialog.OnTimeSetListener()
    {
        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute)
        {
            // the clockThread will refresh the time display
            hours = hourOfDay;
            minutes = minute;
            calendar.set(Calendar.HOUR_OF_DAY, hours);
            calendar.set(Calendar.MINUTE, minutes);
            pendingDate = calendar.getTime();
            saveTimeOffset(new Date(), pendingDate);
        }
    };

    /**
     * Stores the difference between the two dates, in seconds, as the token time offset.
     */
    final void saveTimeOffset(Date from, Date to)
    {
        // The millisecond difference is divided by 1000 and truncated toward zero. So 2,500 ms
        // stores 2 and -2,500 ms stores -2.
        Prefs.setTimeOffset(this, (int) ((to.getTime() - from.getTime()) / 1000));
    }

    /**
     * Asks every configured web server for its time in parallel and applies the result.
     */
    final void syncWithWebServers()
    {
        progressDialog = ProgressDialog.show(this, "", getResources().getString(R.string.web_sync_working), false);
        // The callback dismisses this exact dialog, even if progressDialog is reassigned by a
        // later sync.
        final ProgressDialog dialog = progressDialog;
        String[] urls = getResources().getStringArray(R.array.web_time_sync_urls);
        // With no URLs configured nothing is fetched. The dialog is closed and the stored offset
        // is left as it was.
        if (urls.length == 0)
        {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                }
            });
        }
        else
        {
            // One fetch thread per URL. Each writes only its own slot, so no locking is needed.
            // The latch lets the collector wait until every fetch has counted down.
            final int count = urls.length;
            final CountDownLatch latch = new CountDownLatch(count);
            final Integer[] offsets = new Integer[count];
            for (int i = 0; i < count; i++)
            {
                final int index = i;
                final String url = urls[i];
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        offsets[index] = fetchServerTimeOffset(MyApplication.getServerUrl() + url);
                        latch.countDown();
                    }
                }).start();
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try
                    {
                        // An interrupt ends the wait early. Slots not yet filled then read as
                        // null.
                        latch.await();
                    }
                    catch (InterruptedException e)
                    {
                        // ignored
                    }
                    Integer offset = null;
                    // The first non-null slot in URL order wins, not the first server to answer. A
                    // fetch that hit an IOException yields null, so it is skipped.
                    for (int i = 0; i < count; i++)
                    {
                        if (offsets[i] != null)
                        {
                            offset = offsets[i];
                            break;
                        }
                    }
                    final Integer result = offset;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (result != null)
                            {
                                Date now = new Date();
                                // result is in seconds. Multiplying by 1000L keeps the product a
                                // long. Saving now against now + result stores result itself as
                                // the offset.
                                saveTimeOffset(now, new Date(now.getTime() + result * 1000L));
                                // Recompute hours and minutes from the new offset before
                                // redrawing.
                                applyTokenOffset();
                                updateTokenDisplay();
                            }
                        }
                    });
                }
            }).start();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fix_time);

        // Sets hours and minutes before anything can display them or open the time picker with
        // them.
        applyTokenOffset();

        // labels and text displays
        curTokenTimeLabel = (TextView) findViewById(R.id.cur_token_time_label);
        // Any missing view ends the activity before the clock thread starts. The rest of the class
        // relies on all these fields being non-null.
        if(curTokenTimeLabel == null)
        {
            finish();
            return;
        }

        curTokenDate = (TextView) findViewById(R.id.cur_token_date);
        if(curTokenDate == null)
        {
            finish();
            return;
        }

        curTokenTime = (TextView) findViewById(R.id.cur_token_time);
        if(curTokenTime == null)
        {
            finish();
            return;
        }

        timeFixTips = (TextView) findViewById(R.id.time_tix_tips);
        if(timeFixTips == null)
        {
            finish();
            return;
        }

        // buttons
        autoFixButton = (Button) findViewById(R.id.auto_time_fix_btn);
        if(autoFixButton == null)
        {
            finish();
            return;
        }
        else
            autoFixButton.setOnClickListener(this);

        manualFixButton = (Button) findViewById(R.id.manual_time_fix_btn);
        if(manualFixButton == null)
        {
            finish();
            return;
        }
        else
            manualFixButton.setOnClickListener(this);

        // Started once per onCreate. It is interrupted in onDestroy, which ends its loop.
        clockThread = new Thread() {
            @Override
            public void run() {
                tickClock();
            }
        };
        clockThread.start();
    }

    /**
     * Posts one refresh to the UI thread about every second. An interrupt ends the loop.
     */
    final void tickClock()
    {
        while(true)
        {
            try
            {
                Thread.sleep(1000);
            }
            catch (InterruptedException e)
            {
                return;
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Resets calendar to raw device time on every tick. A time picked in the
                    // dialog lasts on screen only until the next tick; the stored offset is what
                    // persists.
                    calendar.setTimeInMillis(System.currentTimeMillis());
                    applyTokenOffset();
                    updateTokenDisplay();
                }
            });
        }
    }

    @Override
    public void onClick(View view) {
        // Two independent checks, not else-if. At most one matches, because the buttons have
        // different ids.
        if(view.getId() == autoFixButton.getId())
            showDialog(autoFixDialogId);
        if(view.getId() == manualFixButton.getId())
            showDialog(manualFixDialogId);
    }

    @Override
    protected void onResume() {
        // Refreshes the display from the stored offset before the activity becomes visible again.
        applyTokenOffset();
        updateTokenDisplay();
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (clockThread != null)
            clockThread.interrupt();
        super.onDestroy();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        AlertDialog confirmAutoFixDlg;
        if(id == autoFixDialogId)
        {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(R.string.warn_this_op_need_network);
            builder.setTitle(R.string.network_time_fix_title);
            builder.setCancelable(false)
                    .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            syncWithWebServers();
                        }
                    })
                    .setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
            confirmAutoFixDlg = builder.create();
            return confirmAutoFixDlg;
        }

        else if(id == manualFixDialogId)
        {
            // 24-hour picker, opened at the displayed token time. Managed dialogs are created once
            // per id and then reused; onPrepareDialog resets the time on each opening.
            return new TimePickerDialog(this, timeSetListener, hours, minutes,
                    true);
        }

        else
            return null;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
        if(id == manualFixDialogId)
            ((TimePickerDialog) dialog).updateTime(hours, minutes);
    }

    final void updateTokenDisplay() {
        // Both the date and the time include the offset, so near midnight they still belong to
        // the same day.
        Date tokenDate = calendar.getTime();
        tokenDate.setSeconds(tokenDate.getSeconds() + Prefs.getTimeOffset(this));
        String strDate = Utils.formatDate(tokenDate, 0, "yyyy年MM月dd日");
        String strTime = Utils.twoDigits(hours) + " : "
                + Utils.twoDigits(minutes);
        curTokenDate.setText(strDate);
        curTokenTime.setText(strTime);
    }

    /**
     * Gets server time offset, assuming it saved in settings.
     */
    private void applyTokenOffset()
    {
        /* Add the offset synced from the server */
        int offset = Prefs.getTimeOffset(this);
        // getTime returns a new Date, so calendar itself never receives the offset. setSeconds
        // rolls overflow into minutes and hours. For example, 10:00:30 with offset 90 becomes
        // 10:02:00.
        Date date = calendar.getTime();
        date.setSeconds(date.getSeconds() + offset);
        hours = date.getHours();
        minutes = date.getMinutes();
    }

    /**
     * Returns the offset in seconds between the server's "date" header and the
     * local clock, null if the server gives no usable date or on network failure.
     */
    final Integer fetchServerTimeOffset(String servertime) {
        // null means the server sent no parsable date or could not be reached. The caller skips
        // null entries when choosing an offset.
        Integer timeOffsetSecond = null;
        HttpClient client = null;
        try
        {
            HttpParams httpParameters = new BasicHttpParams();
            // Both connecting and reading the response are bounded, at 3 seconds each.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 3000);
            HttpConnectionParams.setSoTimeout(httpParameters, 3000);
            client = new DefaultHttpClient(httpParameters);
            // A HEAD request is enough because only the response headers are used.
            HttpRequestBase request = new HttpHead(servertime);
            HttpResponse response = client.execute(request);

            // HttpClient matches header names case-insensitively, so "date" also finds "Date".
            Header header = response.getFirstHeader("date");
            if(header != null)
            {
                Date timeToopen = Utils.parseHttpDate(header.getValue().trim());
                if(timeToopen != null)
                    timeOffsetSecond = (int)((timeToopen.getTime() - System.currentTimeMillis())/1000);
            }
        }
        catch (IOException e)
        {
            // This runs on a fetch thread, so the toast is posted to the UI thread. With several
            // URLs failing, one toast appears per failure.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(FixTime.this,
                                R.string.check_network_connection_fail,
                                Toast.LENGTH_SHORT).show();
                }
            });
            // On fail, report no offset so the stored one is kept
            timeOffsetSecond = null;
            return timeOffsetSecond;
        }
        finally
        {
            if (client != null)
                client.getConnectionManager().shutdown();
        }
        return timeOffsetSecond;
    }

    @Override
    public void afterTextChanged(Editable s){}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
