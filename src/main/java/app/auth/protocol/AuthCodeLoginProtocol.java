package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.LoginProtocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exchanges an authorization code and its code verifier for a login.
 */
public class AuthCodeLoginProtocol extends LoginProtocol {
	private String codeVerifier;
	private String code;

	public AuthCodeLoginProtocol(String appId, String appKey, String codeVerifier, String code) {
		super(appId, appKey);
		this.codeVerifier = codeVerifier;
		this.code = code;
	}

	@Override
	public void fillParams(JSONObject jsonObject) {
		// A JSONException is only printed, and the fields put before it stay in jsonObject.
		try {
			jsonObject.put("login_type", ""
					+ LoginProtocol.Type.WeGame.getValue());
			jsonObject.put("grant_type", "authorization_code");
			jsonObject.put("code", "" + code);
			jsonObject.put("code_verifier", "" + codeVerifier);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
