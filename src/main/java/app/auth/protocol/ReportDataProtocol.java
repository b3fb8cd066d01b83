package app.auth.protocol;

import android.text.TextUtils;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.api.WGASdkLogin;
import com.tencent.wegame.opensdk.auth.api.WGASdkLoginRet;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts one report whose custom fields, plus common app and user fields, travel as a JSON string
 * under mta.
 */
public class ReportDataProtocol extends BaseProtocol {
	private String reportType;
	private Properties properties;
	private String mid;
	private String railGameId;

	public ReportDataProtocol(String reportType, Properties properties,
			String mid, String railGameId) {
		this.reportType = reportType;
		// Common fields are written into the caller's own Properties object before it is kept. A
		// null properties stays null, and mta is then "{}".
		addCommonProperties(properties);
		this.properties = properties;
		this.mid = mid;
		this.railGameId = railGameId;
	}

	/**
	 * Overwrites any caller value under the same keys, except login_type.
	 */
	private Properties addCommonProperties(Properties _properties) {
		if (_properties == null) {
			return _properties;
		}

		_properties.put("wegame_sdk_appid", ""
				+ Util.getAppId(WGASdkPlatform.getContext()));
		_properties.put("wegame_sdk_appkey", ""
				+ Util.getAppKey(WGASdkPlatform.getContext()));
		_properties.put("wegame_sdk_version", 300000000);
		_properties.put("msdk_gameid", 0);

		// If building the version map throws, the error is only printed and msdk_version is left
		// out.
		try {
			JSONObject version = new JSONObject();
			version.put("GCloudCore", "1.0.00.1199");
			version.put("MSDKCore", "5.3.000.4760");
			version.put("MSDKQQ", "5.3.000.474");
			version.put("MSDKWeChat", "5.3.000.4747");
			version.put("MSDKWebView", "5.3.000.4760");
			version.put("TDM", "1.3.000.541");
			// Stored as a JSONObject and later turned into its JSON text by propertiesToJson.
			_properties.put("msdk_version", version);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		_properties.put("system", "android");
		// Milliseconds since the epoch, as a string.
		_properties.put("timestamp", "" + System.currentTimeMillis());
		_properties.put("install_from",
				Util.getDeviceId(WGASdkPlatform.getContext()));
		String launchFrom = WGASdkPlatform.getLaunchFrom();
		// An empty or null launch source is reported as "unknow".
		_properties.put("launch_from",
				TextUtils.isEmpty(launchFrom) ? "unknow" : launchFrom);
		_properties
				.put("appBuild", Util.getVersionCode(WGASdkPlatform.getContext()));
		_properties.put("appVersion",
				Util.getVersionName(WGASdkPlatform.getContext()));
		_properties.put("appPackageName", Util.getPackageName(WGASdkPlatform.getContext()));
		_properties.put("appName", Util.getAppName(WGASdkPlatform.getContext()));

		WGASdkLoginRet loginRet = WGASdkLogin.getLoginRet();

		// Without a login result the user fields are sent as empty strings.
		if (loginRet != null) {
			_properties.put("user_openid", "" + loginRet.openId);
			_properties.put("user_railid", "" + loginRet.uid);
			_properties.put("regChannelDis", "" + loginRet.regChannelDis);
		} else {
			_properties.put("user_openid", "");
			_properties.put("user_railid", "");
			_properties.put("regChannelDis", "");
		}

		// A login_type already set by the caller is kept.
		if (!_properties.containsKey("login_type")) {
			if (loginRet != null) {
				_properties.put("login_type", "" + loginRet.channel);
			} else {
				_properties.put("login_type", "");
			}
		}

		_properties.put("custom_channel",
				"" + WGASdkPlatform.getExternalSource());
		_properties.put("apk_channel",
				"" + WGASdkPlatform.getApkChannel());

		return _properties;
	}

	/**
	 * Every key and value becomes a string, so numbers such as appBuild arrive quoted. A put that
	 * throws just drops that entry.
	 */
	private JSONObject propertiesToJson() {
		JSONObject jsonObject = new JSONObject();
		if (properties != null) {
			for (Map.Entry<Object, Object> entry : properties.entrySet()) {
				try {
					jsonObject.put("" + entry.getKey(), "" + entry.getValue());
				} catch (JSONException e) {
				}
			}
		}
		return jsonObject;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("report_type", reportType);
		jsonObject.put("report_subject_id", "WeGameOpenSDK");
		jsonObject.put("view_time", 0);
		// mta is nested as a string, not as an object.
		jsonObject.put("mta", propertiesToJson().toString());
		jsonObject.put("mid", mid);
		jsonObject.put("rail_gameid", railGameId);
		jsonObject.put("pos", 0);
		jsonObject.put("from", 0);

		Log.info("ReportDataProtocol", "postbody = " + jsonObject);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl()
				+ "/api/mobile/lua/proxy/index/mwg_report_svr/sdk_report");
	}
}
