// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves: see PridaLin.
package app.pridalin;

import android.content.Context;

public class PridaLinFactory {

    /** checkSignature is the real SDK's check of the WeGame app's signing key; the stand-in has none. */
    public static PridaLin create(Context context, String appId, String appKey, boolean checkSignature) {
        return new PridaLin(context, appId, appKey);
    }
}
