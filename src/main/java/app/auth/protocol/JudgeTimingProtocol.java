package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts the timing facts for one rail id to judgeTiming.
 */
public class JudgeTimingProtocol extends BaseProtocol {
	private String railId;
	private int factType;
	private int duration;
	private String accessToken;
	private String railGameId;

	public JudgeTimingProtocol(String railId, int factType, int duration,
			String accessToken, String railGameId) {
		this.railId = railId;
		this.factType = factType;
		this.duration = duration;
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

		// Prefixing with "" makes a null id the text "null".
		jsonObject.put("rail_id", "" + railId);
		// fact_type and duration go out as JSON numbers, every other field as a string.
		jsonObject.put("fact_type", factType);
		jsonObject.put("duration", duration);
		jsonObject.put("access_token", "" + accessToken);
		jsonObject.put("rail_game_id", "" + railGameId);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/judgeTiming");
	}
}
