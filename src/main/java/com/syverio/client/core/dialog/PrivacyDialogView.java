/*
 * Shows a privacy-agreement dialog that cannot be cancelled, loads the policy page in a WebView
 * and records the user's choice. onCreate reports a begin event, then setDialogView inflates the
 * layout, sizes the window and wires the buttons before the page load starts. Accepting stores the
 * current time under agreeXgPrivacyTime, while declining zeroes that value, reports the refusal
 * and exits the game. On the fenredor channel the layout, the page language and the button
 * captions follow the channel's language instead of the device locale. The WebView retries one
 * failed load and hands each link it is asked to follow to an external app.
 */
package com.syverio.client.core.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syverio.client.api.XGErrorCode;
import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.callback.ExitCallBack;
import com.syverio.client.api.utils.RUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.UrlUtils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 稍显封装API来自定义隐私协议
 * </p>
 */
public class PrivacyDialogView extends Dialog {
	private WebView webView;
	private Context context;
	private Button bt_agree;
	private Button bt_disagree;
	private RelativeLayout rl_progressbar;
	private ImageView img_loading;
	private boolean readComplete = true;
	/**
	 * Set by onReceivedError before any successful load; onPageFinished reads it to decide whether
	 * to retry.
	 */
	private boolean loadWebError = false;
	/**
	 * Limits the retry to one: once true, the next finished page is shown even if it also failed.
	 */
	private boolean reloadedOnError = false;
	/**
	 * Once a page has been shown, later resource errors no longer hide the WebView.
	 */
	private boolean loadSuccess = false;

	/**
	 * Button captions keyed by text id, then by language tag. They are applied only on the fenredor
	 * channel, whose language comes from the channel, so "zh-Hant" or "zh-Hans" match only if the
	 * channel returns those exact tags.
	 */
	private static final Map<String, Map<String,String>> languages = new HashMap<>();
	static {
		Map<String, String> content = new HashMap<>();
		content.put("de", "Ablehnen");
		content.put("en", "Decline");
		content.put("es", "Rechazar");
		content.put("fr", "Décliner");
		content.put("in", "Tolak");
		content.put("it", "RIfiuto");
		content.put("ja", "同意しない");
		content.put("ko", "거절");
		content.put("pt", "Recusar");
		content.put("ru", "Не принимаю");
		content.put("th", "ปฏิเสธ");
		content.put("zh-Hant", "拒絕");
		content.put("zh-Hans", "谢绝");

		languages.put("fenredor_decline", content);

		content = new HashMap<>();
		content.put("de", "Annehmen");
		content.put("en", "Accept");
		content.put("es", "Aceptar");
		content.put("fr", "Accepter");
		content.put("in", "Terima");
		content.put("it", "Accetto");
		content.put("ja", "同意する");
		content.put("ko", "승인");
		content.put("pt", "Aceitar");
		content.put("ru", "Принимаю");
		content.put("th", "ยอมรับ");
		content.put("zh-Hant", "接受");
		content.put("zh-Hans", "接受");
		languages.put("fenredor_accept", content);
	}

	public PrivacyDialogView(Context context) {
		super(context);
		this.context = context;
	}


	/**
	 * Converts dp to pixels, rounding to the nearest pixel: 1 dp at density 1.5 gives 1.5 + 0.5 =
	 * 2.0, which is cast to 2.
	 */
	private int dp2px(Context context, float dpValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * <p>
	 * 用户选择拒绝时退出游戏
	 * </p>
	 * <p>
	 * 1.bytecloud渠道，调用渠道的退出接口 <br/>
	 * 2.其他情况，游戏设置了退出回调则调用，否则直接结束Activity
	 * </p>
	 */
	private void exitGame(Activity activity) {
		try {
			ExitCallBack CB = null;
			// The exit callback is fetched by reflection, so if getExitCallBack is absent or
			// throws, the catch below falls back to finishing the activity's task.
			Method getEcb = SYVERIO.class.getMethod("getExitCallBack");
			CB = (ExitCallBack) getEcb.invoke(SYVERIO.getInstance());

			// The bytecloud channel is checked first, so its exit path is taken even when the game
			// has registered an exit callback.
			if("bytecloud".equals(XGInfo.getChannelId())){
				SYVERIO.getInstance().callXGMethod("byteCloudExit", activity, null, null);
			}else if (CB != null) {
				CB.doExit();
			} else {
				activity.finishAffinity();
			}
		} catch (Throwable t) {
			activity.finishAffinity();
		}
	}

	private static String getChannelLanguage(){
		String language = "";
		try {
			XGLog.i("start getChannelLanguage method");
			// Looked up by reflection; any failure, or a null or empty result, leaves the "en"
			// fallback applied below.
			Method method = Class.forName("com.syverio.client.api.utils.XGInfo")
					.getMethod("getChannelLanguage");
			language = (String) method.invoke(null);
			XGLog.i("getChannelLanguage success. Language = " + language);
		} catch (Throwable e) {
		}
		if(TextUtils.isEmpty(language)) language = "en";
		return language;
	}

	private String getLanguage(){
		if (isFenredorChannel()){
			return getChannelLanguage();
		}
		// Outside fenredor the device locale's language code is used, and the same value feeds the
		// lang parameter of the policy URL.
		return context.getResources().getConfiguration().locale.getLanguage();
	}

	private String getLayout(){
		if (isFenredorChannel()){
			return "fenredor_privacy_dialog";
		}
		return "syverio_privacy_dialog";
	}

	/**
	 * Returns an empty string for an unknown text id but null for a known id whose map lacks the
	 * language; callers treat both as empty and keep the layout's caption.
	 */
	private String getTextByLanguage(String textId, String language){
		Map<String, String> result = languages.get(textId);
		if (result == null){
			return "";
		}
		return result.get(language);
	}

	private static boolean isFenredorChannel() {
		return "fenredor".equals(XGInfo.getChannelId());
	}

	/**
	 * Must run after setContentView, since it finds the buttons in the dialog's layout; these are
	 * the default listeners, and setAgreeButtonListener may replace the agree one later.
	 */
	private void setClickButton() {
		bt_agree = (Button) findViewById(RUtils.getId(context, "bt_agree"));
		bt_agree.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				// Stores the time of acceptance in preferences; the decline path writes 0 to the
				// same key.
				XGSharePreferenceUtils.getInstance(context).setLongValue("agreeXgPrivacyTime", System.currentTimeMillis());
			}
		});

		bt_disagree = (Button) findViewById(RUtils.getId(context, "bt_disagree"));
		bt_disagree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//同意时间清零
				XGSharePreferenceUtils.getInstance(context).setLongValue("agreeXgPrivacyTime", 0);
				//上报用户拒绝隐私协议
				XGMonitor.getInstance().xgUserPrivacyFail("用户拒绝隐私协议");
				// The context must be an Activity, because the cast throws otherwise.
				exitGame((Activity) context);
			}
		});
		// Only fenredor gets localized captions; other channels keep the text from their own
		// layout.
		if (!isFenredorChannel()){
			return;
		}

		// getLanguage is called once per caption, so on fenredor the channel language is read by
		// reflection twice.
		final String decline = getTextByLanguage("fenredor_decline", getLanguage());
		if (!TextUtils.isEmpty(decline)) {
			bt_disagree.setText(decline);
		}

		final String accept = getTextByLanguage("fenredor_accept", getLanguage());
		if (!TextUtils.isEmpty(accept)){
			bt_agree.setText(accept);
		}
	}

	@SuppressLint("NewApi")
	private void setWebView() {
		// findViewById funtion in DialogView
		webView = (WebView) findViewById(RUtils.getId(context, "wv_xg_privacy"));
		rl_progressbar = (RelativeLayout) findViewById(RUtils.getId(context, "rl_progressbar"));
		// The spinner stays visible until onPageFinished hides it, covering the WebView while the
		// page loads.
		rl_progressbar.setVisibility(View.VISIBLE);

		img_loading = (ImageView) findViewById(RUtils.getId(context, "img_loading"));
		Animation myRotateAnim = AnimationUtils.loadAnimation(
				context,
				RUtils.getResIdentifier(context, "loading_ratate", "anim"));
		LinearInterpolator lirpInterpolator = new LinearInterpolator();
		myRotateAnim.setInterpolator(lirpInterpolator);
		img_loading.startAnimation(myRotateAnim);

		webView.setSaveEnabled(false);
		WebSettings webSettings = webView.getSettings();
		// Local file URLs may be loaded, but the next two settings stop pages loaded from file
		// URLs from reaching other files or cross-origin content.
		webSettings.setAllowFileAccess(true);
		webSettings.setAllowFileAccessFromFileURLs(false);
		webSettings.setAllowUniversalAccessFromFileURLs(false);
		webSettings.setUseWideViewPort(true);

		webSettings.setLoadWithOverviewMode(true);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setDisplayZoomControls(false);
		webSettings.setBuiltInZoomControls(false);
		webSettings.setSupportZoom(false);

		webSettings.setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
			// If an error was flagged during this load, the same URL is reloaded once; after that
			// retry, or when no error occurred, the spinner is hidden and the page is shown.
			super.onPageFinished(view, url);
			// 加载出错时重新加载一次
			if (loadWebError && !reloadedOnError) {
				loadWebError = false;
				reloadedOnError = true;
				webView.loadUrl(url);
			} else {
				XGLog.i("onPageFinished,loadSuccess");
				loadSuccess = true;
				rl_progressbar.setVisibility(View.GONE);
				webView.setVisibility(View.VISIBLE);
			}
		}
		@Override
		public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError webResourceError) {
			// Errors before the first success hide the page and bring the spinner back; errors
			// after it are ignored so that a loaded page stays visible.
			if (!loadSuccess) {
				rl_progressbar.setVisibility(View.VISIBLE);
				webView.setVisibility(View.INVISIBLE);
				loadWebError = true;
			}
		}

		// Each navigation the page requests is sent to an external app through ACTION_VIEW, and
		// returning true keeps the WebView on the policy page; a missing handler is only logged.
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			Intent i = new Intent();
			i.setAction(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			XGLog.i("shouldOverrideUrlLoading,url=" + url);
			try {
				context.startActivity(i);
			} catch (Throwable e) {
				e.printStackTrace();
			}
			return true;
		}
	});
		Map<String, Object> params = new HashMap<>();
		// The lang parameter is appended to the configured privacy URL so that the page can match
		// the language used for the button captions.
		params.put("lang", getLanguage());
		String privacyUrl = UrlUtils.appendParams(XGInfo.getXGPrivacyUrl(), params);
		XGLog.i("load privacyUrl = " +privacyUrl);
		webView.loadUrl(privacyUrl);

}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Reporting failures are caught and logged so that the dialog is still built.
			SYVERIO.getInstance().onEvent(null, "xg.privacy.begin", "弹出隐私协议", 0, null);
		} catch (Throwable e) {
			XGLog.w("PrivacyDialogView onCreate", e);
		}

		setDialogView(context);
	}

	/**
	 * Replaces the default agree listener set in setClickButton, so it must be called after the
	 * dialog is created, once bt_agree exists; the new handler also reports the end event, sends
	 * privacyUpdate to the generic callback, stores the time and reports success before running
	 * the caller's listener, if one is given.
	 */
	public void setAgreeButtonListener(final View.OnClickListener listener) {
		bt_agree.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				try {
					SYVERIO.getInstance().onEvent(null, "xg.privacy.end", "隐私协议同意", 0, null);
					SYVERIO.getInstance().getXgGenericCallBack().onXGGenericCallBack(XGErrorCode.SUCCESS, "privacyUpdate", "");
				} catch (Throwable e) {
					XGLog.w("PrivacyDialogView onClickAgreeButton", e);
				}
				XGSharePreferenceUtils.getInstance(context).setLongValue("agreeXgPrivacyTime", System.currentTimeMillis());
				XGMonitor.getInstance().xgUserPrivacySuccess();
				if (listener != null){
					listener.onClick(v);
				}
			}
		});
	}

	public void setDialogView(Context context) {
		// The no-title feature is requested before setContentView, as Android requires.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(RUtils.getLayout(context, getLayout()));
		// Not cancelable, so the back key or an outside tap cannot close it without a choice.
		this.setCancelable(false);
		WindowManager.LayoutParams mWindowManager = this.getWindow().getAttributes();
		int width;
		int orientation = context.getResources().getConfiguration().orientation;
		// The width is 380 dp in portrait and 480 dp otherwise, converted with dp2px, and the
		// height wraps the content.
		if (orientation == Configuration.ORIENTATION_PORTRAIT ){
			width = 380;
		}else {
			width = 480;
		}
		mWindowManager.width = dp2px(context, width);
		mWindowManager.height = WindowManager.LayoutParams.WRAP_CONTENT;
		// Both helpers find views in the layout inflated above, so they must come after
		// setContentView.
		setClickButton();
		setWebView();
	}
}
