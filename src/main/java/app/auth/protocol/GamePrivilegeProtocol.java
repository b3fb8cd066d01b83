package app.auth.protocol;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the access token with launch source, device id and app id and key to get_game_privilege.
 */
public class GamePrivilegeProtocol extends BaseProtocol {
	private String accessToken;

	public GamePrivilegeProtocol(String accessToken) {
		this.accessToken = accessToken;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Prefixing with "" turns a null value into the text "null" instead of dropping the key.
		jsonObject.put("launch", "" + WGASdkPlatform.getLaunchFrom());
		jsonObject.put("channel", ""
				+ Util.getDeviceId(WGASdkPlatform.getContext()));
		jsonObject.put("platform", "android");
		jsonObject.put("appid",
				"" + Util.getAppId(WGASdkPlatform.getContext()));
		jsonObject.put("app_key",
				"" + Util.getAppKey(WGASdkPlatform.getContext()));
		jsonObject.put("access_token", accessToken);

		// 日志中不输出 access_token
		JSONObject logObject = new JSONObject(jsonObject.toString());
		logObject.remove("access_token");
		Log.debug("GamePrivilegeProtocol", "jsonObject = " + logObject);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl()
				+ "/web/oauth2.0/get_game_privilege");
	}
}
