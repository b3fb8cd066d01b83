package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the access token and game id to QueryUserGame.
 */
public class QueryUserGameProtocol extends BaseProtocol {
	private String accessToken;
	private String gameId;
	
	public QueryUserGameProtocol(String accessToken, String gameId) {
		this.accessToken = accessToken;
		this.gameId = gameId;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();

		jsonObject.put("client_platform", "android");
		// Put without a "" prefix, so a null token or game id omits the key.
		jsonObject.put("access_token", accessToken);
		jsonObject.put("terminal_type", 0);
		jsonObject.put("game_id", gameId);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl()
				+ "/web/oauth2.0/QueryUserGame");
	}
}
