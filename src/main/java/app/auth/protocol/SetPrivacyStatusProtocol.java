package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts game and rail ids to set_privacy_status.
 */
public class SetPrivacyStatusProtocol extends BaseProtocol {
    private String gameId;
    private String railId;

    public SetPrivacyStatusProtocol(String gameId, String railId) {
        this.gameId = gameId;
        this.railId = railId;
    }

    @Override
    public String getMethod() {
        return "POST";
    }

    @Override
    public JSONObject buildParams() throws JSONException {
        JSONObject jsonObject = new JSONObject();
        // Values are put as is, so a null id omits its key.
        jsonObject.put("game_id", gameId);
        jsonObject.put("rail_id", railId);

        return jsonObject;
    }

    @Override
    public URL buildUrl() throws MalformedURLException {
        return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/set_privacy_status");
    }
}
