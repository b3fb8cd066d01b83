package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts a rule execution, identified by rule name and trace id, to reportExecute.
 */
public class ReportExecuteProtocol extends BaseProtocol {
	private String railId;
	private String ruleName;
	private String traceId;
	private String accessToken;
	private String railGameId;

	public ReportExecuteProtocol(String railId, String ruleName,
			String traceId, String accessToken, String railGameId) {
		this.railId = railId;
		this.ruleName = ruleName;
		this.traceId = traceId;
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

		// Prefixed values send a null as "null".
		jsonObject.put("rail_id", "" + railId);
		// rule_name and trace_id are put as is, so a null omits the key.
		jsonObject.put("rule_name", ruleName);
		jsonObject.put("trace_id", traceId);
		jsonObject.put("access_token", "" + accessToken);
		jsonObject.put("rail_game_id", "" + railGameId);

		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/reportExecute");
	}
}
