package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts app credentials, access token and rail game id to judgeLogin.
 */
public class JudgeLoginProtocol extends BaseProtocol {
	private String appId;
	private String appKey;
	private String accessToken;
	private String railGameId;
	
	public JudgeLoginProtocol(String appId, String appKey, String accessToken, String railGameId) {
		this.appId = appId;
		this.appKey = appKey;
		this.accessToken = accessToken;
		this.railGameId = railGameId;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		// "" + turns null into the text "null". rail_game_id is put as is, and JSONObject.put
		// removes a key whose value is null.
		jsonObject.put("appid", "" + appId);
		jsonObject.put("app_key", "" + appKey);
		jsonObject.put("client_platform", "android");
		jsonObject.put("access_token", "" + accessToken);
		jsonObject.put("rail_game_id", railGameId);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/judgeLogin");
	}
}
