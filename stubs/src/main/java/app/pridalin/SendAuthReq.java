// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves: the sign-in
// request (OAuth code flow with PKCE) as PridaLin.sendReq hands it to the WeGame app.
package app.pridalin;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.wegame.opensdk.BaseReq;

public class SendAuthReq extends BaseReq {
    public static final int TYPE = 1001;

    public String state;
    public String scope;
    public String codeChallenge;
    public String codeChallengeMethod;
    public String redirectUri;
    public String callbackUri;
    /** The app answers at redirectUri (a web page's own) rather than at callbackUri. */
    private final boolean answerAtRedirect;

    public SendAuthReq(boolean answerAtRedirect) {
        this.answerAtRedirect = answerAtRedirect;
    }

    @Override
    public boolean checkArgs() {
        return !TextUtils.isEmpty(state) && !TextUtils.isEmpty(codeChallenge)
                && !TextUtils.isEmpty(answerAtRedirect ? redirectUri : callbackUri);
    }

    @Override
    public int getType() {
        return TYPE;
    }

    @Override
    public int getTypeVersion() {
        return 1;
    }

    @Override
    public void toBundle(Bundle bundle) {
        super.toBundle(bundle);
        bundle.putString("_pridalin_sendauth_state", state);
        bundle.putString("_pridalin_sendauth_scope", scope);
        bundle.putString("_pridalin_sendauth_code_challenge", codeChallenge);
        bundle.putString("_pridalin_sendauth_code_challenge_method", codeChallengeMethod);
        bundle.putString("_pridalin_sendauth_answer_uri", answerAtRedirect ? redirectUri : callbackUri);
    }
}
