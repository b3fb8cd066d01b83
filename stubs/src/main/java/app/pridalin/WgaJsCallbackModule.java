// Stand-in for the WeGame app-to-app sign-in SDK (app.pridalin), which no registry serves: its module
// for the web bridge (registered with WebExtensionInitHelper). No page calls into it here.
package app.pridalin;

import com.tencent.web_extension.api.EmptyApi;

public class WgaJsCallbackModule extends EmptyApi {
}
