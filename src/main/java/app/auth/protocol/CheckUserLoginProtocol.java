package app.auth.protocol;

import com.tencent.wegame.opensdk.Util;
import com.tencent.wegame.opensdk.auth.api.WGASdkPlatform;
import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts openid and token together with the app's id and key to check_user_login.
 */
public class CheckUserLoginProtocol extends BaseProtocol {
	private String openid;
	private String token;

	public CheckUserLoginProtocol(String openid, String token) {
		this.openid = openid;
		this.token = token;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// App id and key are read from the platform context, not passed in.
		jsonObject.put("appid",
				Util.getAppId(WGASdkPlatform.getContext()));
		jsonObject.put("app_key",
				Util.getAppKey(WGASdkPlatform.getContext()));

		jsonObject.put("openid", openid);
		jsonObject.put("token", token);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/check_user_login");
	}
}
