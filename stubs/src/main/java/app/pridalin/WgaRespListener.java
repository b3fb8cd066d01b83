// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves: see PridaLin.
package app.pridalin;

import com.tencent.wegame.opensdk.BaseResp;

public interface WgaRespListener {
    void onResp(BaseResp resp);
}
