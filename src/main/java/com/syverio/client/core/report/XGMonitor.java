/*
 * Builds and sends monitoring events for the SDK lifecycle: privacy consent, init, game config,
 * login, order creation, payment, channel steps, questionnaires and activation codes. Each public
 * hook turns its arguments into an action, a result and key/value extras. Begin hooks store a
 * start time, and the matching result hook subtracts it to report a cost in milliseconds. Every
 * event then passes through xgTrace, which adds the common device, user, role and session
 * attributes and hands the JSON to one background thread that AES-encrypts and posts it.
 * Unsuccessful responses go to MonitorCacheManager, and the singleton holds the user id, the
 * current role and a persisted device-scope id shared by all events.
 */
package com.syverio.client.core.report;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.syverio.client.api.SYVERIO;
import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.entity.PayResult;
import com.fenredor.data.client.whalesdk.RoleInfo;
import com.syverio.client.api.utils.AesUtil;
import com.syverio.client.api.utils.StringUtil;
import com.syverio.client.api.utils.XGInfo;
import com.syverio.client.api.utils.XGLog;
import com.syverio.client.api.utils.XGSharePreferenceUtils;
import com.syverio.client.api.utils.XGHelpUtils;
import com.syverio.client.core.utils.CompareUtils;
import com.syverio.client.core.utils.NetworkUtil;
import com.syverio.client.core.utils.XGChannelCoreUtils;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 将所有监控日志集中封装在此类内上报.
 * */
public final class XGMonitor {

    /**
     * Keys looked up through XGInfo: the SDK version string and the base monitoring URL, which the
     * constructor extends with "/v3".
     */
    private static final String CONFIG_SDK_VERSION = "sdkVersion";
    private static final String CONFIG_XG_MONITOR_URL = "XgMonitorUrl";

    /**
     * Values sent in the "action" field; most come in Begin/Result pairs, and many Result events
     * carry a cost measured from the paired begin time.
     */
    public static final String ACTION_XG_USER_PRIVACY_BEGIN = "xgUPBegin";
    public static final String ACTION_XG_USER_PRIVACY_RESULT = "xgUPResult";
    public static final String ACTION_XG_INIT_BEGIN = "xgInitBegin";
    public static final String ACTION_XG_INIT_RESULT = "xgInitResult";
    public static final String ACTION_XG_GET_GAME_CONFIG_BEGIN = "xgGetGameConfigBegin";
    public static final String ACTION_XG_GET_GAME_CONFIG_RESULT = "xgGetGameConfigResult";
    public static final String ACTION_XG_LOGIN_BEGIN = "xgLoginBegin";
    public static final String ACTION_XG_LOGIN_RESULT = "xgLoginResult";
    public static final String ACTION_XG_PAY_BEGIN = "xgPayBegin";
    public static final String ACTION_XG_PAY_RESULT = "xgPayResult";
    public static final String ACTION_XG_CREATE_ORDER_BEGIN = "xgCreateOrderBegin";
    public static final String ACTION_XG_CREATE_ORDER_RESULT = "xgCreateOrderResult";
    public static final String ACTION_CHANNEL_INIT_BEGIN = "xgChannelInitBegin";
    public static final String ACTION_CHANNEL_INIT_RESULT = "xgChannelInitResult";
    public static final String ACTION_CHANNEL_LOGIN_BEGIN = "xgChannelLoginBegin";
    public static final String ACTION_CHANNEL_LOGIN_RESULT = "xgChannelLoginResult";
    public static final String ACTION_CHANNEL_PAY_BEGIN = "xgChannelPayBegin";
    public static final String ACTION_CHANNEL_PAY_RESULT = "xgChannelPayResult";
    public static final String ACTION_CHANNEL_PAY_PROGRESS = "xgChannelPayProgress";
    public static final String ACTION_LAUNCH = "xgLaunch";
    private static final String ACTION_XG_ENTER_GAME = "xgEnterGame";
    public static final String ACTION_XG_QUESTIONNAIRE_BEGIN = "xgQuestionnaireBegin";
    public static final String ACTION_XG_QUESTIONNAIRE_RESULT = "xgQuestionnaireResult";
    public static final String ACTION_XG_REFRESH_QUESTIONNAIRE_BEGIN = "xgRefreshQuestionnaireBegin";
    public static final String ACTION_XG_REFRESH_QUESTIONNAIRE_RESULT = "xgRefreshQuestionnaireResult";
    public static final String ACTION_XG_QUERY_NEED_ACTIVATION_CODE_BEGIN = "xgQueryNeedActivationCodeBegin";
    public static final String ACTION_XG_QUERY_NEED_ACTIVATION_CODE_RESULT = "xgQueryNeedActivationCodeResult";
    public static final String ACTION_XG_VERIFY_ACTIVATION_CODE_BEGIN = "xgVerifyActivationCodeBegin";
    public static final String ACTION_XG_VERIFY_ACTIVATION_CODE_RESULT = "xgVerifyActivationCodeResult";


    /**
     * Passed to AesUtil.encrypt for every payload through getEncryptKey.
     */
    private static final String ENCRYPT_KEY = "YOUR_MONITOR_ENCRYPT_KEY";

    /**
     * Keys of the JSON payload; these lowercase strings are the field names the server receives.
     */
    private static final String SDK_VERSION = "sdkver";

    private static final String XG_TRADE_NO = "tradeno";

    private static final String UID = "uid";

    private static final String DEVICE_BRAND = "devicebrand";

    private static final String DEVICE_OS_VERSION = "osver";

    private static final String DEVICE_MODEL = "devicemodel";

    private static final String DEVICE_MEMORY = "devicememory";

    private static final String DEVICE_SCREEN = "devicescreen";

    private static final String IS_EMULATOR = "isemulator";

    private static final String DEVICE_OS = "deviceos";

    private static final String SID = "sid";

    private static final String CHANNEL_ID = "channelid";

    private static final String SDK_BUILD_NUMBER = "buildno";

    private static final String DATA_TYPE = "datatype";

    public static final String DATA_TYPE_LOGIN = "login";

    public static final String DATA_TYPE_RECHARGE = "recharge";

    public static final String ACTION = "action";
    private static final String RESULT = "result";
    /**
     * Values of the "result" field; xgTrace writes RESULT_SUCCESS whenever the caller passes an
     * empty or null result, so begin events report "0".
     */
    public static final String RESULT_SUCCESS = "0";
    public static final String RESULT_FAILURE = "1";
    public static final String RESULT_CANCELLED = "2";
    public static final String MSG_ID = "msgid";
    private static final String ACTION_TIME = "actiontime";
    private static final String DEVICE_ID = "deviceid";
    private static final String XG_APPID = "xgappid";
    private static final String NETWORK = "network";
    private static final String ROLE_NAME = "rolename";
    private static final String ROLE_ID = "roleid";
    private static final String ZONE_ID = "zoneid";
    private static final String GID = "gid";
    private static final String TIME_ZONE = "timezone";
    private static final String LANGUAGE = "language";
    private static final String XG_API_VERSION = "apiver";
    private static final String PACK_ID = "packid";
    private static final String KEY_MONITOR_GUID = "XGMonitorGUID";
    private static final String CODE = "code";
    private static final String REMARK = "remark";
    private static final String GAME_TRADE_NO = "gametradeno";
    private static final String PAID_AMOUNT = "paidamount";
    private static final String GAME_VERSION = "gameversion";
    private static final String COST = "cost";
    /**
     * Per-instance state copied into every event by putCommonAttributes; uid and roleInfo change
     * with login, logout and entering the game.
     */
    private String androidOSVersion = "";
    private String deviceBrand = "";
    private String uid = "";
    private RoleInfo roleInfo;
    private String reportUrl = "";
    /**
     * gid is persisted under KEY_MONITOR_GUID in shared preferences, so it stays the same across
     * launches; sid is a fresh UUID for each new instance, so it changes with each process.
     */
    private String gid;
    private String sid;
    /**
     * Cached after the first non-empty lookup, so later changes of network are not reflected in
     * events.
     */
    private String networkType = "";
    private String gameVersion = "";
    /**
     * Static and shared by all events; its entries are written last in putCommonAttributes, so a
     * key here replaces a standard attribute of the same name.
     */
    private static final Map<String, String> extraCommonAttrs = new HashMap<>();

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile XGMonitor instance;
    /**
     * Formats actiontime with millisecond precision in the device's default time zone.
     */
    private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.CHINA);
    /**
     * One worker thread, so posts run one at a time in the order the events were submitted.
     */
    private final ExecutorService httpExecutor = Executors.newSingleThreadExecutor();

    private MonitorCacheManager monitorCacheManager;

    /**
     * Start times in epoch milliseconds set by the begin hooks; each starts at 0, so a result hook
     * called without its begin reports the raw current time as its cost.
     */
    private long _xgInitBeginTime;
    private long _xgUserPrivacyBeginTime;
    private long _xgGetGameConfigBeginTime;
    private long _xgLoginBeginTime;
    private long _xgPayBeginTime;
    private long _xgCreateOrderBeginTime;
    private long _channelInitBeginTime;
    private long _channelLoginBeginTime;
    private long _channelPayBeginTime;

    /**
     * android get Context
     * @return Context
     */
    private Context getContext() {
        // The context comes from SYVERIO by reflection. getGameApplication is tried first and
        // getGameActivity only when the former does not exist. A failed invoke returns null and
        // does not fall back to the activity.
        Method method = null;
        try {
            method = SYVERIO.class.getDeclaredMethod("getGameApplication");
        } catch (NoSuchMethodException e) {
            try {
                method = SYVERIO.class.getDeclaredMethod("getGameActivity");
            } catch (NoSuchMethodException e2) {
                return null;
            }
        }
        try {
            return (Context) method.invoke(SYVERIO.getInstance());
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 初始化
     * @param context Context
     */
    private void init(Context context) {
        // Loads the persisted gid or, on first run, creates and stores a random UUID, then
        // initialises the cache manager and reads the game version. With a null context nothing is
        // set and only an error is logged, leaving gid for getGid to create lazily.
        if (context != null) {
            String value = XGSharePreferenceUtils.getInstance(context).getStringValue(KEY_MONITOR_GUID);
            if (TextUtils.isEmpty(value)) {
                value = UUID.randomUUID().toString();
                XGSharePreferenceUtils.getInstance(context).setStringValue(KEY_MONITOR_GUID, value);
            }
            gid = value;

            MonitorCacheManager.getInstance().init(context);
            initGameInfo(context);
        } else {
            XGLog.e("[XGMonitor] Context is empty");
        }
    }

    /**
     * Creates and persists a new UUID only when init could not set one; otherwise returns the
     * value already held.
     */
    public String getGid() {
        if (TextUtils.isEmpty(gid)) {
            gid = UUID.randomUUID().toString();
            XGSharePreferenceUtils.getInstance(getContext()).setStringValue(KEY_MONITOR_GUID, gid);
        }
        return gid;
    }

    /**
     * sid is set in the constructor, so this fallback only applies if construction failed before
     * that step.
     */
    public String getSid() {
        if (TextUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString();
        }
        return sid;
    }

    private XGMonitor() {
        // Any exception is caught and logged, so the instance is still published with whatever
        // fields were set before the failure.
        try {
            // A missing config value still yields "/v3", so reportUrl stays empty only if this
            // line itself threw.
            reportUrl = XGInfo.getValue(CONFIG_XG_MONITOR_URL, "") + "/v3";
            androidOSVersion = XGHelpUtils.getAndroidSDKVersion();
            deviceBrand = Build.BRAND;
            sid = UUID.randomUUID().toString();
            monitorCacheManager = MonitorCacheManager.getInstance();
            init(getContext());
        } catch (Throwable e) {
            e.printStackTrace();
            XGLog.e("[XGMonitor] init failed, msg = " + e.getMessage());
        }
    }

    /**
     * Lazily creates the single instance; the second null check inside the lock stops two threads
     * from both constructing it.
     */
    public static XGMonitor getInstance() {
        if (instance == null) {
            synchronized (XGMonitor.class) {
                if (instance == null) {
                    instance = new XGMonitor();
                }
            }
        }
        return instance;
    }

    /**
     * Reads the host package's versionName into gameVersion; on failure gameVersion stays "".
     */
    private void initGameInfo(Context context){
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);
            gameVersion = packageInfo.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getReportUrl() {
        return reportUrl;
    }

    /**
     * Runs on the single worker thread: the JSON text is AES-encrypted with getEncryptKey and
     * posted to reportUrl. An unsuccessful response stores the unencrypted event through
     * addEventToCacheDB, while an exception is only logged and the event is not cached.
     */
    private void postXGTrace(final JSONObject msg) {
        final String action = msg.optString(ACTION);
        httpExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String endResult = AesUtil.encrypt(msg.toString(), getEncryptKey());
                    MonitorResponse response = MonitorSender.doPost(getReportUrl(), endResult);
                    if (response.isSuccess()) {
                        XGLog.i(String.format("[XGTrace] post %s event successfully, ret is %s", action, response.message));
                    } else {
                        XGLog.i(String.format("[XGTrace] fail to post %s event, ret is %s", action, response.message));
                        monitorCacheManager.addEventToCacheDB(msg);
                    }
                } catch (Throwable e) {
                    XGLog.w(String.format("[XGTrace] fail to post %s event , msg = %s ", action, e.getMessage()));
                }
            }
        });
    }

    /**
     * 每次请求上报,附带的公共参数
     * @param jsonObject JSONObject
     * @throws JSONException
     */
    private void putCommonAttributes(JSONObject jsonObject) throws JSONException {
        // Random UUID with its dashes removed, 32 hex characters, giving each event its own id.
        String msgId = UUID.randomUUID().toString().replaceAll("\\-", "");
        jsonObject.put(XG_APPID, XGInfo.getXGAppId());
        jsonObject.put(CHANNEL_ID, XGInfo.getChannelId());
        jsonObject.put(ACTION_TIME, DATE_FORMAT.format(new Date()));
        jsonObject.put(UID, uid);
        // Role fields are sent only after onEnterGame and until xgLogoutFinish clears roleInfo.
        if(roleInfo != null){
            jsonObject.put(ROLE_ID,roleInfo.getRoleId());
            jsonObject.put(ROLE_NAME,roleInfo.getRoleName());
            jsonObject.put(ZONE_ID,roleInfo.getZoneId());
        }
        jsonObject.put(GID, getGid());
        jsonObject.put(SID, getSid());
        jsonObject.put(DEVICE_BRAND, deviceBrand);
        jsonObject.put(DEVICE_OS_VERSION, androidOSVersion);
        jsonObject.put(LANGUAGE, java.util.Locale.getDefault().getLanguage());
        jsonObject.put(DEVICE_ID, XGInfo.getXGDeviceId());
        // The api version sent is fixed here rather than read from configuration.
        jsonObject.put(XG_API_VERSION, "3.3.3");
        jsonObject.put(SDK_VERSION, XGInfo.getValue(CONFIG_SDK_VERSION, ""));
        jsonObject.put(SDK_BUILD_NUMBER, XGInfo.getXGBuildNumber());
        jsonObject.put(PACK_ID, XGInfo.getXGPlanId());
        String networkType;
        // A lookup that returns empty is not cached, so it is retried on the next event.
        if (StringUtil.isEmpty(this.networkType)) {
            // cache the network type after the first lookup
            networkType = NetworkUtil.getNetworkTypeName(getContext());
            this.networkType = networkType;
        } else {
            networkType = this.networkType;
        }
        jsonObject.put(NETWORK,networkType);
        // Short, non-daylight display name of the default time zone.
        jsonObject.put(TIME_ZONE, java.util.TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
        jsonObject.put(MSG_ID,msgId);
        jsonObject.put(DEVICE_OS,"Android");
        jsonObject.put(GAME_VERSION,gameVersion);

        // Applied after the standard keys, so put overwrites any standard attribute that shares a
        // key.
        Iterator<Map.Entry<String, String>> it = extraCommonAttrs.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, String> entry = it.next();
            jsonObject.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 添加公共参数
     * @param key String
     * @param value String
     */
    public void addCommonAttributes(String key,String value) {
        try {
            // An empty key is ignored; a repeated key replaces the earlier value, and the pair is
            // sent with every later event.
            if (TextUtils.isEmpty(key)) {
                return;
            }
            extraCommonAttrs.put(key, value);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public String getEncryptKey() {
        return ENCRYPT_KEY;
    }

    /**
     * Each begin hook records its start time before tracing, and the matching result hook sends
     * now minus that time as cost; for example, begin at 1000 and success at 1350 gives cost
     * "350".
     */
    public void channelInitBegin() {
        _channelInitBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_CHANNEL_INIT_BEGIN, "", "");
    }

    public void channelInitFail(String stateCode, String stateMsg) {
        // The failure code travels as an extra "code" key, while the message is passed as
        // stateMsg.
        xgTrace(ACTION_CHANNEL_INIT_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode ,COST,String.valueOf(System.currentTimeMillis() - _channelInitBeginTime));
    }

    public void channelInitSuccess() {
        xgTrace(ACTION_CHANNEL_INIT_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _channelInitBeginTime));
    }

    public void channelLoginBegin() {
        _channelLoginBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_CHANNEL_LOGIN_BEGIN, "", "");
    }

    public void channelLoginCanceled(String stateMsg) {
        xgTrace(ACTION_CHANNEL_LOGIN_RESULT, RESULT_CANCELLED, stateMsg,COST,String.valueOf(System.currentTimeMillis() - _channelLoginBeginTime));
    }

    public void channelLoginFailed(String stateCode, String stateMsg) {
        xgTrace(ACTION_CHANNEL_LOGIN_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode,COST,String.valueOf(System.currentTimeMillis() - _channelLoginBeginTime));
    }

    public void channelLoginSuccess(String channelInfo) {
        xgTrace(ACTION_CHANNEL_LOGIN_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _channelLoginBeginTime));
    }

    /**
     * The start time is set just before cost is computed, so this begin event's cost is near zero;
     * channelExtStr is sent as the trade number.
     */
    public void channelPayBegin(PayInfo payInfo, String channelExtStr) {
        _channelPayBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_CHANNEL_PAY_BEGIN, "", "", XG_TRADE_NO, channelExtStr, GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    public void channelPayBegin() {
        _channelPayBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_CHANNEL_PAY_BEGIN, "", "");
    }

    public void channelPayCancelled(PayInfo payInfo, PayResult payResult) {
        // Code falls back to the numeric result code when the channel code is empty; for example,
        // channel code "" and code 3 gives "3".
        xgTrace(ACTION_CHANNEL_PAY_RESULT, RESULT_CANCELLED, payResult.toJson(), CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()) ,COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    public void channelPayFailed(PayInfo payInfo, PayResult payResult) {
        xgTrace(ACTION_CHANNEL_PAY_RESULT, RESULT_FAILURE, payResult.toJson(), CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()) ,COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    /**
     * Progress events reuse the channel pay start time and always report result "0".
     */
    public void channelPayProgress(PayInfo payInfo, PayResult payResult) {
        xgTrace(ACTION_CHANNEL_PAY_PROGRESS, RESULT_SUCCESS, payResult.toJson(), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()) ,COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    public void channelPaySuccess(PayInfo payInfo, PayResult payResult) {
        xgTrace(ACTION_CHANNEL_PAY_RESULT, RESULT_SUCCESS, payResult.toJson(), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()) ,COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    /**
     * An unknown channel outcome is reported with the failure result "1".
     */
    public void channelPayUnKnow(PayInfo payInfo, PayResult payResult) {
        xgTrace(ACTION_CHANNEL_PAY_RESULT, RESULT_FAILURE, payResult.toJson(), CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()) ,COST,String.valueOf(System.currentTimeMillis() - _channelPayBeginTime));
    }

    /**
     * Stores the role so that this event and every later one carries the role id, name and zone.
     */
    public void onEnterGame(RoleInfo roleInfo) {
        this.roleInfo = roleInfo;
        xgTrace(ACTION_XG_ENTER_GAME, "", "");
    }


    public void xgPayBegin() {
        _xgPayBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_PAY_BEGIN, "", "");
    }

    public void xgPayBegin(PayInfo payInfo) {
        _xgPayBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_PAY_BEGIN, "", "",GAME_TRADE_NO, payInfo.getGameTradeNo());
    }

    /**
     * Cancellation is reported as "2" with the same code fallback as the failure hooks.
     */
    public void xgPayCancelled(PayInfo payInfo, PayResult payResult) {
        xgTrace(ACTION_XG_PAY_RESULT, RESULT_CANCELLED, payResult.toJson(), CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()),
                PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _xgPayBeginTime));
    }

    public void xgPayFailed(PayInfo payInfo, PayResult payResult) {
        // getInstance returns this same singleton, so this call behaves like the other result
        // hooks.
        XGMonitor.getInstance().xgTrace(ACTION_XG_PAY_RESULT, RESULT_FAILURE, payResult.toJson(), CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()),
                PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _xgPayBeginTime));
    }

    public void xgPaySuccess(PayInfo payInfo, PayResult payResult) {
        // Success events send no code key, only the trade numbers, amount and cost.
        xgTrace(ACTION_XG_PAY_RESULT, RESULT_SUCCESS, payResult.toJson(), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(), PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()),COST,String.valueOf(System.currentTimeMillis() - _xgPayBeginTime));
    }

    public void xgPayUnKnow(PayInfo payInfo, PayResult payResult) {
        // Sends a fixed message in place of the payment result JSON, with result "1".
        xgTrace(ACTION_XG_PAY_RESULT, RESULT_FAILURE, "支付未知结果，可能已经支付成功，如微信H5支付或UC渠道支付", CODE, ((StringUtil.isEmpty(payResult.getChannelCode())) ? String.valueOf(payResult.getCode()) : payResult.getChannelCode()),
                PAID_AMOUNT, String.valueOf(payInfo.getPayAmount()), XG_TRADE_NO, payResult.getXgTradeNo(),
                GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _xgPayBeginTime));
    }


    public void xgInitBegin() {
        _xgInitBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_INIT_BEGIN, "", "");
    }

    public void xgInitFail(String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_INIT_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode,COST,String.valueOf(System.currentTimeMillis() - _xgInitBeginTime));
    }

    public void xgInitSuccess() {
        try {
            xgTrace(ACTION_XG_INIT_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _xgInitBeginTime));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Launch has no begin time, so no cost is sent.
     */
    public void xgLaunch() {
        xgTrace(ACTION_LAUNCH, "", "");
    }

    public void xgLoginBegin() {
        _xgLoginBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_LOGIN_BEGIN, "", "");
    }

    public void xgLoginCanceled(String stateMsg) {
        xgTrace(ACTION_XG_LOGIN_RESULT, RESULT_CANCELLED, stateMsg,COST,String.valueOf(System.currentTimeMillis() - _xgLoginBeginTime));
    }

    public void xgLoginFailed(String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_LOGIN_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode,COST,String.valueOf(System.currentTimeMillis() - _xgLoginBeginTime));
    }


    /**
     * Derives uid from the auth info; if that throws, uid keeps its previous value and the success
     * event is still sent.
     */
    public void xgLoginSuccess(String uidValue) {
        try {
            uid = XGChannelCoreUtils.getUidByAuthInfo(uidValue);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        xgTrace(ACTION_XG_LOGIN_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _xgLoginBeginTime));
    }

    /**
     * Clears the user and role so that later events carry an empty uid and no role fields.
     */
    public void xgLogoutFinish() {
        try {
            uid = "";
            roleInfo = null;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * The event is dropped when CompareUtils.compareVersion ranks the configured XgApiVersion
     * below "3.1.2", or when reportUrl is empty. The passed object is filled in place and posted
     * later on the worker thread, so callers must not change it after the call.
     */
    public void xgTrace(String action, String result, String stateMsg, JSONObject jsonObject) {
        try {
            if(CompareUtils.compareVersion(XGInfo.getValue("XgApiVersion"),"3.1.2")<0){
                XGLog.i("new version XGMonitor trace failed,current syverio version is "+XGInfo.getValue("XgApiVersion"));
                return;
            }
            XGLog.i("[XGTrace] begin to send action : " + action + ",result : " + result);
            if (TextUtils.isEmpty(reportUrl)) {
                return;
            }
            if (jsonObject == null) {
                jsonObject = new JSONObject();
            }
            jsonObject.put(ACTION, action);
            // TextUtils.isEmpty is true for null as well, so both "" and null results become "0".
            if (TextUtils.isEmpty(result)) {
                jsonObject.put(RESULT, RESULT_SUCCESS);
            } else {
                jsonObject.put(RESULT, result);
            }
            // Common attributes are written after action and result, so an extraCommonAttrs entry
            // named "action" or "result" would replace them.
            putCommonAttributes(jsonObject);
            postXGTrace(jsonObject);
        } catch (Throwable e) {
            XGLog.e("[XGTrace] send xgTrace msg failed, msg = " + e.getMessage());
        }
    }

    /**
     * Collects the extras into a JSON object and forwards it to the JSONObject overload, which
     * adds the common attributes.
     */
    public void xgTrace(String action, String result, String stateMsg, String... extraParams) {
        try {
            JSONObject extraJsonObject = new JSONObject();
            // Read as alternating key, value; a pair is skipped when either side is null or empty,
            // so ("code", "", "cost", "120") sends only cost "120".
            if (extraParams != null && extraParams.length >= 2) {
                // extra params are key/value pairs
                for (int i = 0; i < extraParams.length; i+=2) {
                    String key = extraParams[i];
                    String value = extraParams[i + 1];
                    if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
                        extraJsonObject.put(key, value);
                    }
                }
            }
            xgTrace(action, result, stateMsg, extraJsonObject);
        } catch (Throwable throwable) {
            XGLog.e("[XGTrace] send xgTrace msg failed, msg = " + throwable.getMessage());
        }
    }

    /**
     * Stores the order start time and sends the game's trade number.
     */
    public void xgCreateOrderBegin(PayInfo payInfo) {
        _xgCreateOrderBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_CREATE_ORDER_BEGIN, "", "", GAME_TRADE_NO, payInfo.getGameTradeNo());
    }

    public void xgCreateOrderFailed(PayInfo payInfo, String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_CREATE_ORDER_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode, GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _xgCreateOrderBeginTime));
    }

    /**
     * xgTrade is sent as the trade number alongside the game's own trade number.
     */
    public void xgCreateOrderSuccess(PayInfo payInfo, String xgTrade) {
        xgTrace(ACTION_XG_CREATE_ORDER_RESULT, RESULT_SUCCESS, "", XG_TRADE_NO, xgTrade, GAME_TRADE_NO, payInfo.getGameTradeNo(),COST,String.valueOf(System.currentTimeMillis() - _xgCreateOrderBeginTime));
    }

    public void xgGetGameConfigBegin() {
        _xgGetGameConfigBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_GET_GAME_CONFIG_BEGIN, "", "");
    }

    public void xgGetGameConfigFail(String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_GET_GAME_CONFIG_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode,COST,String.valueOf(System.currentTimeMillis() - _xgGetGameConfigBeginTime));
    }

    public void xgGetGameConfigSuccess() {
        xgTrace(ACTION_XG_GET_GAME_CONFIG_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _xgGetGameConfigBeginTime));
    }

    /**
     * Questionnaire events record no start time, so their results carry no cost.
     */
    public void xgQuestionnaireBegin() {
        xgTrace(ACTION_XG_QUESTIONNAIRE_BEGIN, "", "");
    }

    public void xgQuestionnaireSuccess() {
        xgTrace(ACTION_XG_QUESTIONNAIRE_RESULT, RESULT_SUCCESS, "");
    }

    public void xgRefreshQuestionnaireBegin() {
        xgTrace(ACTION_XG_REFRESH_QUESTIONNAIRE_BEGIN, "", "");
    }

    public void xgRefreshQuestionnaireFailed() {
        xgTrace(ACTION_XG_REFRESH_QUESTIONNAIRE_RESULT, RESULT_FAILURE, "");
    }

    public void xgRefreshQuestionnaireSuccess() {
        xgTrace(ACTION_XG_REFRESH_QUESTIONNAIRE_RESULT, RESULT_SUCCESS, "");
    }

    /**
     * A null result and message are accepted; the result becomes "0".
     */
    public void xgQueryNeedActivationCodeBegin() {
        xgTrace(ACTION_XG_QUERY_NEED_ACTIVATION_CODE_BEGIN, null, null);
    }

    public void xgQueryNeedActivationCodeSuccess() {
        xgTrace(ACTION_XG_QUERY_NEED_ACTIVATION_CODE_RESULT, RESULT_SUCCESS, null);
    }

    /**
     * Activation-code events, like questionnaires, send no cost, and failures carry the code as an
     * extra key.
     */
    public void xgQueryNeedActivationFail(String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_QUERY_NEED_ACTIVATION_CODE_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode);
    }

    public void xgVerifyActivationCodeBegin() {
        xgTrace(ACTION_XG_VERIFY_ACTIVATION_CODE_BEGIN, null, null);
    }

    public void xgVerifyActivationCodeFail(String stateCode, String stateMsg) {
        xgTrace(ACTION_XG_VERIFY_ACTIVATION_CODE_RESULT, RESULT_FAILURE, stateMsg, CODE, stateCode);
    }

    public void xgVerifyActivationCodeSuccess() {
        xgTrace(ACTION_XG_VERIFY_ACTIVATION_CODE_RESULT, RESULT_SUCCESS, "");
    }

    /**
     * Privacy results take their cost from this start time; the failure hook sends only a message
     * and no code.
     */
    public void xgUserPrivacyBegin() {
        _xgUserPrivacyBeginTime = System.currentTimeMillis();
        xgTrace(ACTION_XG_USER_PRIVACY_BEGIN, "", "");
    }

    public void xgUserPrivacyFail(String stateMsg) {
        xgTrace(ACTION_XG_USER_PRIVACY_RESULT, RESULT_FAILURE, stateMsg,COST,String.valueOf(System.currentTimeMillis() - _xgUserPrivacyBeginTime));
    }

    public void xgUserPrivacySuccess() {
        xgTrace(ACTION_XG_USER_PRIVACY_RESULT, RESULT_SUCCESS, "",COST,String.valueOf(System.currentTimeMillis() - _xgUserPrivacyBeginTime));
    }

}
