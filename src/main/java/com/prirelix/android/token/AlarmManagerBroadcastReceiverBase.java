/*
 * Refreshes a home-screen widget with the current one-time password each time the broadcast
 * arrives, but only while the screen is on. It reads the stored key from the "key_pref"
 * preferences through an OtpGenerator built from the subclass's key store and config. It then maps
 * each OTP digit to a digit image on a fresh RemoteViews and pushes that to the subclass's widget
 * class. If generation fails, the widget is still updated, but with no digit images set.
 */
package com.prirelix.android.token;

import android.annotation.SuppressLint;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.velberia.android.cat.R;

public abstract class AlarmManagerBroadcastReceiverBase extends BroadcastReceiver {
	protected Context context;
	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// Kept in the protected field so subclass code can reach the receiving context.
		this.context = context;
		PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
		// Only update the widget while the screen is on
	    if(pm.isScreenOn()) {
		    AppWidgetManager widgetManager = AppWidgetManager.getInstance(context);
		    RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.desktop_widget_new);
		    
			String info = generateOtp(context);

			if (info != null) {
			// For each digit of OTP, set appropriate image of the corresponding ImageView field
			int[] digit_images = getDigitResources();
			int[] digits_image_views = getDigitViewIds();
		    int i;
		    int digitPos = 0;
		    
		    // The number of view ids sets how many OTP characters are read; each must be a decimal
		    // digit, and the OTP must be at least that long. Example: for OTP "482913" with six
		    // views, view 0 gets digit_images[4] and view 5 gets digit_images[3].
		    for(i=0;i<digits_image_views.length;i++) {
		    	digitPos = i;
		    	int digit = Integer.valueOf(info.substring(digitPos, digitPos+1));
		    	remoteViews.setImageViewResource(digits_image_views[i], digit_images[digit]);
		    }
			}
		    // Request the widget update
		    widgetManager.updateAppWidget(new ComponentName(context, getWidgetClass()), remoteViews);
	    }
	}
	
	private String generateOtp(Context context) {
		// Load the stored key and generate the current OTP
		try {
			SharedPreferences sp = context.getSharedPreferences("key_pref", Context.MODE_PRIVATE);
			// The key is loaded for the configured OTP type and the OTP is generated for the
			// current time; null is passed where a remaining-time holder could go.
			String info = new OtpGenerator(context, getKeyStore()).loadKey(sp, getOtpConfig()).generateOtp(OtpKey.currentTime(context), null);
			return info;
		} catch (NeedDecryptException | OtpException | ProgrammingException e) {
			return null;
		} 
	}

	protected abstract Class<?> getWidgetClass();

	protected abstract int[] getDigitViewIds();

	/**
	 * Indexed by digit value, so it needs entries for 0 through 9.
	 */
	protected abstract int[] getDigitResources();

	protected abstract KeyStore getKeyStore();

	protected abstract OtpConfig getOtpConfig();


}
