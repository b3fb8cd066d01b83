/*
 * Builds and shows the app's centered dialogs from inflated custom layouts through
 * CenterDialogView.Builder: a network prompt, a reset confirmation, a clock-error notice and a
 * version-update prompt. Each method inflates a layout, shows either the one-button or the
 * two-button bottom row, wires listeners and calls create. Two static fields stop dialogs from
 * stacking: networkDialog for the network prompt, and resetDialog, which the reset and clock-error
 * dialogs share. Button handlers or cancel listeners clear these fields. Most methods cast the
 * context to Activity; showUpdateDialog works with any Context.
 */
package com.velberia.android.cat.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velberia.android.cat.MyApplication;
import com.velberia.android.cat.R;
import com.velberia.android.cat.customview.CenterDialogView;

import java.net.URISyntaxException;

public class DialogUtil {
	
	/**
	 * Non-null while a reset or clock-error dialog is showing; because the two share it, a call to
	 * either shows nothing while the other is up.
	 */
	private static CenterDialogView resetDialog;
	/**
	 * Non-null while the network prompt is showing, so repeated calls do not stack a second
	 * prompt.
	 */
	private static CenterDialogView networkDialog;
	
	/**
	 * With dismissDialog true, cancels and forgets any open network prompt; with false, shows one
	 * unless the context is null or a prompt is already open.
	 */
	public static void toggleNetworkDialog(Context context,boolean dismissDialog) {
		if(dismissDialog){
			if(networkDialog!=null){
				networkDialog.cancel();
				networkDialog.dismiss();
				networkDialog=null;
			}
			return;
		}else{
			if (context == null || networkDialog != null) {
				return;
			}
			final Activity activity = (Activity) context;
			LayoutInflater mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    View layout = mInflater.inflate(R.layout.dialog_custom_layout, null); 
		    TextView titleView  = (TextView)layout.findViewById(R.id.dialog_tv_title);
		    TextView contentView  = (TextView)layout.findViewById(R.id.dialog_tv_content);
		    RelativeLayout layoutTwo  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_two);
		    TextView okButtonTwo  = (TextView)layout.findViewById(R.id.dialog_tv_sure);
		    TextView cancelButton  = (TextView)layout.findViewById(R.id.dialog_tv_cancel);
		    RelativeLayout layoutOne  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_one);
		      
		    CenterDialogView.Builder dlg =new CenterDialogView.Builder(activity);
		    // Shows the two-button row and hides the single-button row; the title, content and
		    // button views are handed to the builder so it can fill them.
		    layoutTwo.setVisibility(View.VISIBLE);
		    layoutOne.setVisibility(View.GONE);
		    dlg.setViews(layout, titleView, contentView, okButtonTwo, cancelButton, null);
		    dlg.setTitle(activity.getString(R.string.network_check_title));
		    dlg.setMessage(activity.getString(R.string.network_not_exit));
		      
		    dlg.setPositiveButton(activity.getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
		     
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                // Opens the system settings screen, then clears the field so a later call
		                // can show a new prompt.
		                Intent intent = new Intent ("android.settings.SETTINGS");
		                activity.startActivity(intent);
		                dialog.dismiss();
		                dialog.cancel();
		                networkDialog = null;
		            }
		    });
		    dlg.setNegativeButton(activity.getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
			       
		        @Override
		        public void onClick(DialogInterface dialog, int which) {
				    dialog.dismiss();
				    dialog.cancel();
				    networkDialog = null;
		        }
		    });
		      
		    if (networkDialog == null) {
		    	networkDialog = dlg.create(2);
			}
		    // Cancelling clears the field only if it still points to this dialog, so a newer
		    // prompt is never forgotten.
		    networkDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					if (networkDialog == dialog) {
						networkDialog = null;
					}
				}
			});
		    networkDialog.show();
		}
	}

	/**
	 * Asks before wiping user data. On confirm, it logs a tracking event, calls
	 * UtilTools.clearUserData and then kills the app's own process; on cancel, it only logs and
	 * closes.
	 */
	@SuppressWarnings("deprecation")
	public static void showResetDialog(final Context context){
		
		if(context == null){
			return ;
		}
		final Activity activity = (Activity) context;
		LayoutInflater mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = mInflater.inflate(R.layout.dialog_custom_layout, null); 
	    TextView titleView  = (TextView)layout.findViewById(R.id.dialog_tv_title);
	    TextView contentView  = (TextView)layout.findViewById(R.id.dialog_tv_content);
	    RelativeLayout layoutTwo  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_two);
	    TextView okButtonTwo  = (TextView)layout.findViewById(R.id.dialog_tv_sure);
	    TextView cancelButton  = (TextView)layout.findViewById(R.id.dialog_tv_cancel);
	    RelativeLayout layoutOne  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_one);
	      
	    CenterDialogView.Builder dlg =new CenterDialogView.Builder(activity);
	    layoutTwo.setVisibility(View.VISIBLE);
	    layoutOne.setVisibility(View.GONE);
	    dlg.setViews(layout, titleView, contentView, okButtonTwo, cancelButton, null);
	    dlg.setTitle(activity.getString(R.string.dia_toast));
	    dlg.setMessage(activity.getString(R.string.restore_message));
	      
	    dlg.setPositiveButton(activity.getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {
	     
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	            	MyApplication.getEventTracker().onEvent("more/reset/restSuccess","点击更多菜单/点击还原初始设置/还原成功");
						UtilTools.clearUserData(context);
					    dialog.dismiss();
					    dialog.cancel();
					    resetDialog = null;
					
	                // Ends the current process right after clearing, so no in-memory state from
	                // before the reset survives in it.
	                android.os.Process.killProcess(android.os.Process.myPid());
	            }
	    });
	    dlg.setNegativeButton(activity.getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {
		       
	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	        	// This path calls dismiss without cancel, so the cancel listener does not fire and
	        	// the cancel event is logged once, here.
	        	MyApplication.getEventTracker().onEvent("more/reset/cancelrest","点击更多菜单/点击还原初始设置/取消还原");
			    dialog.dismiss();
			    resetDialog = null;
	        }
	    });
	      
	    // The layout and builder are prepared on every call but shown only when no reset or
	    // clock-error dialog is open.
	    if (resetDialog == null) {
	    	resetDialog = dlg.create(2);
			resetDialog.show();
			// Registered after show(); a cancel logs the same cancel-reset event as the negative
			// button and frees the shared slot.
			resetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				
				@Override
				public void onCancel(DialogInterface dialog) {
					MyApplication.getEventTracker().onEvent("more/reset/cancelrest","点击更多菜单/点击还原初始设置/取消还原");
					if (resetDialog == dialog) {
						resetDialog = null;
					}
				}
			});
		}
	}
	
	/**
	 * Shows a single-button notice whose button opens system settings and then kills the process.
	 * It takes the resetDialog slot, so it is skipped while a reset confirmation is open, and it
	 * blocks one while shown.
	 */
	public static void showTimeErrorDialog(Context context){
		
		if(context == null){
			return ;
		}
		final Activity activity = (Activity) context;
		LayoutInflater mInflater = (LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    View layout = mInflater.inflate(R.layout.dialog_custom_layout, null); 
	    TextView titleView  = (TextView)layout.findViewById(R.id.dialog_tv_title);
	    TextView contentView  = (TextView)layout.findViewById(R.id.dialog_tv_content);
	    RelativeLayout layoutTwo  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_two);
	    TextView okButtonOne  = (TextView)layout.findViewById(R.id.dialog_tv_one_sure);
	    RelativeLayout layoutOne  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_one);
	      
	    CenterDialogView.Builder dlg =new CenterDialogView.Builder(activity);
	    layoutTwo.setVisibility(View.GONE);
	    layoutOne.setVisibility(View.VISIBLE);
	    dlg.setViews(layout, titleView, contentView, null, null, okButtonOne);
	    dlg.setTitle(activity.getResources().getString(R.string.dia_toast));
	    dlg.setMessage(activity.getResources().getString(R.string.time_first_error));
	      
	    dlg.setSingleButton(activity.getString(R.string.dialog_positive_ok),new DialogInterface.OnClickListener() {
		     
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent ("android.settings.SETTINGS");
                activity.startActivity(intent);
                dialog.dismiss();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
    });
	      
	    if (resetDialog == null) {
	    	resetDialog = dlg.create(1);
			resetDialog.show();
			resetDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					if (resetDialog == dialog) {
						resetDialog = null;
					}
				}
			});
		}
	}
	
	/**
	 * 版本更新弹出框
	 * @param updatetype  更新类型，2 为可选更新，其他为强制更新
	 * @param context  上下文
	 * @param date  发布日期
	 * @param versionCode  版本号
	 * @param descriptionInfo  描述信息
	 * @param fileSize  升级包大小
	 * @param apkURL  下载地址
	 */
	public static void showUpdateDialog(int updatetype,final Context context,final String date,final String versionCode,
										final String descriptionInfo,final String fileSize,final String apkURL){
		
		// Returns without showing anything on a null context, or when date, versionCode,
		// descriptionInfo or apkURL is null.
		if(context == null){
			return ;
		}
		if(date == null || versionCode == null ||  descriptionInfo == null || descriptionInfo == null || apkURL ==null){
			return ;
		}

		LayoutInflater mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = mInflater.inflate(R.layout.dialog_update_layout, null); 
		TextView titleView  = (TextView)layout.findViewById(R.id.dialog_tv_title);
		TextView contentView  = (TextView)layout.findViewById(R.id.dialog_tv_content);
		RelativeLayout layoutTwo  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_two);
		TextView okButtonTwo  = (TextView)layout.findViewById(R.id.dialog_tv_sure);
		TextView cancelButton  = (TextView)layout.findViewById(R.id.dialog_tv_cancel);
		RelativeLayout layoutOne  = (RelativeLayout)layout.findViewById(R.id.rl_bottom_one);
		TextView  okButtonOne = (TextView)layout.findViewById(R.id.dialog_tv_one_sure);

		CenterDialogView.Builder dlg =new CenterDialogView.Builder(context);
		// Fills the dialog_package_size_date format with version, size and date in that order,
		// then appends the description after a newline.
		String message = String.format(context.getString(R.string.dialog_package_size_date), versionCode,fileSize,date)+"\n"+descriptionInfo;
		contentView.setText(message);
		titleView.setText(context.getString(R.string.current_version_chice_title));
		// Type 2 is the optional update with OK and Cancel; any other value is the forced update,
		// with a single button and cancelling disabled.
		if(updatetype == 2){
			layoutOne.setVisibility(View.GONE);
			layoutTwo.setVisibility(View.VISIBLE);
			titleView.setText(context.getString(R.string.current_version_chice_title));
			contentView.setVisibility(View.VISIBLE);
			// The content view is passed as null here, so the message appears only through the
			// setText call made on the inflated view above.
			dlg.setViews(layout, titleView, null, okButtonTwo, cancelButton, null);
			dlg.setTitle(context.getString(R.string.current_version_chice_title));
			dlg.setPositiveButton(context.getString(R.string.dialog_positive_ok), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Opens apkURL with ACTION_VIEW after parsing it as a plain Uri, unlike the
					// forced path, which parses intent-scheme syntax.
					Uri uri = Uri.parse(apkURL);
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					context.startActivity(intent);
					dialog.dismiss();
					// Both buttons store versionCode under the notUpdateVersion key, so the value
					// is recorded whether the user accepts or declines.
					SharePreferenceUtils.setDeviceCtrlString(context, "notUpdateVersion", versionCode);
				}

			});
			dlg.setNegativeButton(context.getResources().getString(R.string.dialog_native_cancel), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					SharePreferenceUtils.setDeviceCtrlString(context, "notUpdateVersion", versionCode);
				}
			});
			dlg.create(2).show();
		}else{
			layoutOne.setVisibility(View.VISIBLE);
			layoutTwo.setVisibility(View.GONE);
			titleView.setText(context.getString(R.string.current_version_force_title));
			dlg.setTitle(context.getString(R.string.current_version_force_title));
			contentView.setVisibility(View.VISIBLE);
			contentView.setText(message);
			dlg.setViews(layout, titleView, contentView, null, null, okButtonOne);
			dlg.setTitle(context.getString(R.string.current_version_force_title));
			dlg.setMessage(message);
			dlg.setSingleButton(context.getString(R.string.dialog_positive_ok),new DialogInterface.OnClickListener() {


				@Override
				public void onClick(DialogInterface dialog, int which) {
				   try {
						// Parses apkURL with intent-scheme rules, adds the browsable category and
						// clears any explicit component and selector before launching in a new
						// task.
						Intent intent = Intent.parseUri(apkURL, Intent.URI_INTENT_SCHEME);
						intent.addCategory(Intent.CATEGORY_BROWSABLE);
						intent.setComponent(null);
						intent.setSelector(null);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					    context.startActivity(intent);
					} catch (URISyntaxException e) {
						e.printStackTrace();
					}
				}
			});

			// Back-key and outside-touch cancellation are turned off, so the forced dialog stays
			// on screen.
			dlg.setCancelable(false);
			dlg.create(1).show();
		}
	}

	/**
	 * Posts toggleNetworkDialog(activity, false) to the UI thread so callers on other threads can
	 * use it; the context must be a non-null Activity because it is cast and used directly.
	 */
	public static void showNetworkDialogOnUi(final Context context){
		final Activity activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				toggleNetworkDialog(activity,false);
			}
		});
	}
	
}
