package com.velberia.android.cat;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import com.prirelix.android.token.OtpKey;

/**
 * The home-screen token: drawn now and then at each new time slice by an alarm that
 * AlarmManagerBroadcastReceiver answers (it draws only while the screen is on).
 */
public class OtpWidgetProvider extends AppWidgetProvider {
    static PendingIntent tick(Context context) {
        return PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmManagerBroadcastReceiver.class), PendingIntent.FLAG_IMMUTABLE);
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager manager, int[] widgetIds) {
        context.sendBroadcast(new Intent(context, AlarmManagerBroadcastReceiver.class));
        long period = KeyQuery.get().getPeriod();
        long next = System.currentTimeMillis() + 1000L * (period - OtpKey.currentTime(context) % period);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setRepeating(AlarmManager.RTC, next, 1000L * period, tick(context));
    }

    @Override
    public void onDisabled(Context context) {
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(tick(context));
    }
}
