/*
 * Runs a two-step activation-code check against the auth server. requestXGActivationCode posts
 * authInfo, device id, an optional language and an AES-encrypted channel-version blob to the
 * request endpoint. A success code reports activation at once, code 4000 opens the activation
 * dialog on the UI thread, and any other code shows the server message before failing.
 * verifyXGActivationCode then posts the entered code to the exchange endpoint and reports to its
 * own listener. The listener and the language live on shared static and singleton state, and each
 * stage is mirrored to XGMonitor begin, success and fail events.
 */
package com.syverio.client.core.activationcode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.google.gson.Gson;
import com.syverio.client.api.utils.AesUtil;
import com.syverio.client.api.utils.HttpUtils;
import com.syverio.client.api.utils.IHttpExecuteCallback;
import com.syverio.client.api.utils.MD5Util;
import com.syverio.client.api.utils.StringUtil;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.core.dialog.XGActivationDialog;
import com.syverio.client.core.entity.BaseResponse;
import com.syverio.client.core.entity.RequestActivationCodeResponse;
import com.syverio.client.core.log.XGLog2;
import com.syverio.client.core.report.XGMonitor;
import com.syverio.client.core.utils.DialogUtils;
import com.syverio.client.core.utils.HttpHelpUtils;
import com.syverio.client.core.utils.ToastUtil;
import com.syverio.client.core.utils.XGChannelCoreUtils;

import java.io.File;
import java.util.LinkedList;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class XGActivationCode {

	private static final String MODULE_NAME = "syverio-core";
	private static final String REQUEST_XG_ACTIVATION_CODE_URL = "/activation/code/request";
	private static final String VERIFY_XG_ACTIVATION_CODE_URL = "/activation/code/exchange";

	/**
	 * Server result code meaning the account must enter an activation code; every other
	 * non-success code goes to the failure branch.
	 */
	private static final int INPUT_ACTIVATION_CODE = 4000;
	private static final String SUCCESS = "0";
	private static XGActivationCode instance = null;

	/**
	 * Static, so each requestXGActivationCode call overwrites it, and the failure toast's click
	 * handler reads it at click time rather than the listener passed to that call.
	 */
	private static XGActivationCodeListener xgActivationCodeListener;
	
	/**
	 * Builds a JSON of SDK version, asset build number, current build number and the MD5 of the
	 * channel file, then AES-encrypts it with the app key. After a JSON failure it still encrypts
	 * whatever fields were already put; an encryption failure returns null, which is then sent as
	 * the channelVersion param.
	 */
	private static String getAESChannelVersion(Context context) {
		File channelFile = XGHelpUtils.getXGFile(context, "syverio",
				XGHelpUtils.getAppName(context, "channel"));
		JSONObject channelVersionJObj = new JSONObject();
		try {

			channelVersionJObj.put("sdkVersion", XGInfo.getValue("sdkVersion"));
			channelVersionJObj.put("orginalBuilderNumber", XGInfo.loadFromAssertGetBuildNumber(context));
			channelVersionJObj.put("buildNumber",  XGInfo
					.getXGBuildNumber());
			channelVersionJObj.put("fileMd5",  MD5Util.md5(channelFile));

		} catch (JSONException e) {
			XGLog.e("The aesChannelVersion Json exception is", e);
		}

		String aesChannelVersion;
		try {
			aesChannelVersion = AesUtil.encrypt(channelVersionJObj.toString(),
					XGInfo.getXGAppKey());
		} catch (Exception e) {
			XGLog.e("The aesChannelVersion exception is", e);
			aesChannelVersion = null;
		}
		return aesChannelVersion;

	}

	/**
	 * Lazily creates the shared instance, checking again inside the class lock so concurrent first
	 * calls build only one.
	 */
	public static XGActivationCode getInstance() {
		if (instance == null) {
			synchronized (XGActivationCode.class) {
				if (instance == null) {
					instance = new XGActivationCode();
				}
			}
		}
		return instance;
	}

	public static XGActivationCodeListener getXgActivationCodeListener() {
		return xgActivationCodeListener;
	}

	/**
	 * 输入激活码
	 */
	private void inputActivationCode(final Context context, final String authInfo) {
		((Activity) context).runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Built inside runOnUiThread because this is reached from the HTTP callback; the
				// cast above requires context to be an Activity.
				XGActivationDialog activationDialog = new XGActivationDialog(context);
				activationDialog.show(authInfo);
			}
		});
	}

	public void requestXGActivationCode(final Context context,
			final String authInfo, XGActivationCodeListener listener) {
		// Same request with no extra JSON payload for the body builder.
		requestXGActivationCode(context, authInfo, null, listener);
	}

	/**
	 * Empty means no language parameter is sent; as instance state on the singleton it applies to
	 * every later request and verify call until changed.
	 */
	private String language = "";

	/**
	 * 设置请求中附带的语言
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * 请求激活码接口
	 */
	public void requestXGActivationCode(final Context context,
			final String authInfo, final String usmjsonstr,
			final XGActivationCodeListener listener) {
		// Stored before the early return below, so the static listener is replaced even when no
		// request is made.
		xgActivationCodeListener = listener;
		LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();

		XGHelpUtils.addParam(params, "uid",
				XGChannelCoreUtils.getUidByAuthInfo(authInfo));
		XGHelpUtils.addParam(params, "authInfo", authInfo);
		XGHelpUtils.addParam(params, "deviceId",
				XGInfo.getXGDeviceId());

		XGHelpUtils.addParam(params, "channelVersion",
				getAESChannelVersion(context));

		if (!TextUtils.isEmpty(language)) {
			XGHelpUtils.addParam(params, "language", language);
			XGLog2.i(MODULE_NAME, "requestXGActivationCode language = " + language);
		}

		String requestBody = HttpHelpUtils.sendPostBodyMessage(context, params, usmjsonstr);

		final String CHANNEL_AUTH_URL = XGInfo.getXGAuthUrl();

		// With no auth URL there is no HTTP call, no monitor event and no loading dialog; the
		// caller's listener is told success synchronously.
		if (StringUtil.isEmpty(CHANNEL_AUTH_URL)) {
			// 未配置授权地址，直接视为激活成功
			listener.ActivatedSuccess();
			return;
		}
		final String REQUEST_ACTIVATION_CODE_URL = CHANNEL_AUTH_URL
				+ REQUEST_XG_ACTIVATION_CODE_URL;

		XGMonitor.getInstance().xgQueryNeedActivationCodeBegin();

		XGLog.i("requestXGActivationCode , request body : " + requestBody);

		// 显示loading界面
		DialogUtils.showLoading(context);
		HttpUtils.executeHttpPost(REQUEST_ACTIVATION_CODE_URL, requestBody,
				true, new IHttpExecuteCallback() {

					@Override
					public void callback(int statusCode, String body) {
						try {
							// Hidden first so every branch leaves no loading dialog; the catch
							// hides it again in case the exception came from this call.
							DialogUtils.hideLoading();
							Gson gson = new Gson();
							// A null body makes Gson return null, so the isSuccess call throws and
							// the catch reports a network error; malformed JSON ends there too.
							final RequestActivationCodeResponse response = gson
									.fromJson(body,
											RequestActivationCodeResponse.class);
							if (response.isSuccess()) {
								// On immediate success the query stage and the whole verify stage
								// are reported as begun and succeeded together, since no code
								// entry is needed.
								XGMonitor.getInstance().xgQueryNeedActivationCodeSuccess();
								XGMonitor.getInstance().xgVerifyActivationCodeBegin();
								XGMonitor.getInstance().xgVerifyActivationCodeSuccess();
								listener.ActivatedSuccess();
							} else if (INPUT_ACTIVATION_CODE == response.code) {
								XGMonitor.getInstance().xgQueryNeedActivationCodeSuccess();

								// 判断是否存在channelUid
								if (response.data != null
										&& !TextUtils.isEmpty(response.data.channelUid)) {
									// 需要把channelUid存入长效登录凭证
									XGLog.i("has channelUid");
									String authInfoWithUid = XGChannelCoreUtils.
											setUidToAuthInfo(response.data.channelUid, authInfo);
									inputActivationCode(context, authInfoWithUid);
								} else {
									inputActivationCode(context, authInfo);
								}

							} else {
								// The listener's ActivatedFail fires only when the user clicks the
								// toast dialog, through the static listener, carrying the server
								// code and message.
								XGMonitor.getInstance().xgQueryNeedActivationFail(
										String.valueOf(response.code), response.msg);

								((Activity) context).runOnUiThread(new Runnable() {
									@Override
									public void run() {
										ToastUtil.showToastDialog(context, response.msg, new View.OnClickListener() {
											@Override
											public void onClick(View v) {
												xgActivationCodeListener.ActivatedFail(response.code, response.msg);
											}
										});
									}
								});
							}

						} catch (Throwable e) {
							XGLog.e("Failed to request activation code", e);
							DialogUtils.hideLoading();
							final String msg = "网络异常，请检查网络";
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(context, msg);
								}
							});
							// For the same failure the monitor gets code 9999 while the listener
							// gets -1001.
							XGMonitor.getInstance().xgQueryNeedActivationFail(
									String.valueOf(9999), msg);
							listener.ActivatedFail(-1001, msg);
						}
					}
				});
	}

	/**
	 * 验证激活码
	 */
	public void verifyXGActivationCode(final Context context, String authInfo,
			final String activationCode,
			final XGVerifyActivationCodeListener verifyActivationCodeListener) {
		// Unlike the request call, no deviceId is added and no loading dialog is shown.
		LinkedList<NameValuePair> params = new LinkedList<NameValuePair>();
		XGHelpUtils.addParam(params, "uid",
				XGChannelCoreUtils.getUidByAuthInfo(authInfo));
		XGHelpUtils.addParam(params, "authInfo", authInfo);
		XGHelpUtils.addParam(params, "activationCode", activationCode);
		XGHelpUtils.addParam(params, "channelVersion",
				getAESChannelVersion(context));
		if (!TextUtils.isEmpty(language)) {
			XGHelpUtils.addParam(params, "language", language);
			XGLog2.i(MODULE_NAME, "verifyXGActivationCode language = " + language);
		}
		// Uses the two-argument body builder, so no extra JSON payload is included.
		String requestBody = HttpHelpUtils.sendPostBodyMessage(context, params);

		final String CHANNEL_AUTH_URL = XGInfo.getXGAuthUrl();
		final String VERIFY_ACTIVATION_CODE_URL = CHANNEL_AUTH_URL
				+ VERIFY_XG_ACTIVATION_CODE_URL;

		XGMonitor.getInstance().xgVerifyActivationCodeBegin();

		HttpUtils.executeHttpPost(VERIFY_ACTIVATION_CODE_URL, requestBody, true,
				new IHttpExecuteCallback() {

					@Override
					public void callback(int statusCode, String body) {
						try {
							Gson gson = new Gson();
							// Anything not marked success, including code 4000 again, is reported
							// as a failure with the server message.
							BaseResponse response = gson.fromJson(body, BaseResponse.class);
							if (response.isSuccess()) {
								XGMonitor.getInstance().xgVerifyActivationCodeSuccess();
								verifyActivationCodeListener
										.verifyActivationCodeSuccess();
							} else {
								XGMonitor.getInstance().xgVerifyActivationCodeFail(
										String.valueOf(response.code), response.msg);
								verifyActivationCodeListener.verifyActivationCodeFail(
										response.msg);
							}
						} catch (Throwable e) {
							final String msg = "网络异常，请检查网络";

							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									ToastUtil.showToast(context, msg);
								}
							});
							// As in the request callback, the monitor gets 9999 while the listener
							// receives only the message.
							XGMonitor.getInstance().xgVerifyActivationCodeFail(String
									.valueOf(9999), msg);
							verifyActivationCodeListener.verifyActivationCodeFail(msg);
						}
					}
				});
	}

}
