package app.auth.protocol;

import com.tencent.wegame.opensdk.protocol.BaseProtocol;
import com.tencent.wegame.opensdk.protocol.DomainUtil;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Posts package, version, app id and three channel values to login_button_config.
 */
public class LoginButtonConfigProtocol extends BaseProtocol {
	private String packageName;
	private String version;
	private String appId;
	private String apkChannel;
	private String selfDefineChannel;
    private String installChannel;
	
	/**
	 * Argument order differs from field order: installChannel, selfDefineChannel, then apkChannel.
	 */
	public LoginButtonConfigProtocol(String packageName, String version, String appId, String installChannel, String selfDefineChannel, String apkChannel) {
		this.packageName = packageName;
		this.version = version;
		this.appId = appId;
		this.installChannel = installChannel;
		this.selfDefineChannel = selfDefineChannel;
		this.apkChannel = apkChannel;
	}

	@Override
	public String getMethod() {
		return "POST";
	}

	@Override
	public JSONObject buildParams() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("package_name", "" + packageName);
		jsonObject.put("version", "" + version);
		jsonObject.put("app_id", "" + appId);
		jsonObject.put("install_channel", "" + installChannel);
		// Not prefixed with "", so a null value leaves self_define_channel out instead of sending
		// "null".
		jsonObject.put("self_define_channel", selfDefineChannel);
		jsonObject.put("plat", 0);
		jsonObject.put("apk_channel", "" + apkChannel);
		return jsonObject;
	}

	@Override
	public URL buildUrl() throws MalformedURLException {
		return new URL(DomainUtil.getBaseUrl() + "/web/oauth2.0/login_button_config");
	}
}
