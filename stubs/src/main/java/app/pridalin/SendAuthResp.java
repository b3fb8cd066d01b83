// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves: the WeGame
// app's answer to a SendAuthReq, read from the URI it opened (code, state, _pridalin_baseresp_*).
package app.pridalin;

import android.net.Uri;

import com.tencent.wegame.opensdk.BaseResp;

public class SendAuthResp extends BaseResp {
    /** The authorization code. */
    public String token;
    public String state;

    /** atRedirect: the answer came to a web page's own redirect URI; the query reads the same. */
    public SendAuthResp(Uri uri, boolean atRedirect) {
        parseUri(uri);
        token = uri.getQueryParameter("code");
        state = uri.getQueryParameter("state");
    }

    @Override
    public int getType() {
        return SendAuthReq.TYPE;
    }
}
