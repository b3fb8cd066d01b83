package app.auth.protocol;

import android.net.Uri;

import com.tencent.wegame.opensdk.Log;
import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a refresh_token grant with app credentials to refresh_token_proxy.
 */
public class RefreshTokenProtocol extends BaseProtocol {
	private String appId;
	private String appKey;
	private String refreshToken;

	public RefreshTokenProtocol(String appId, String appKey, String refreshToken) {
		Log.debug("RefreshTokenProtocol", "appid = " + appId + " app_key = " + appKey);
		
		this.appId = appId;
		this.appKey = appKey;
		this.refreshToken = refreshToken;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("appid", "" + appId);
		jsonObject.put("app_key", "" + appKey);
		jsonObject.put("grant_type", "refresh_token");
		// A null token becomes the text "null" in the body.
		jsonObject.put("refresh_token", "" + refreshToken);
		Log.debug("RefreshTokenProtocol", "RefreshTokenProtocol getPostBody");
		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		// grant_type and refresh_token are also sent in the query string. appendQueryParameter
		// encodes them.
		Uri.Builder builder = Uri.parse(DomainUtil.getBaseUrl() + "/web/oauth2.0/refresh_token_proxy").buildUpon();
		builder.appendQueryParameter("grant_type", "refresh_token");
		builder.appendQueryParameter("refresh_token", refreshToken);
		return new URL(builder.build().toString());
	}
}
