/*
 * Builds org.json objects from alternating key/value arguments, choosing how to store each value
 * by its runtime type. RoleInfo and PayInfo values are flattened into the top-level object under
 * fixed field names, and their own key is ignored. Map values become nested objects. Passing an
 * existing object lets callers add fields to it over several calls, since the same instance is
 * filled and returned.
 */
package com.fenredor.data.client.whalesdk.impl.utils;

import android.text.TextUtils;

import com.fenredor.data.client.whalesdk.PayInfo;
import com.fenredor.data.client.whalesdk.RoleInfo;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONUtil {
    public static JSONObject buildJSONObject(Object... args) throws JSONException {
        return buildJSONObject(null, args);
    }

    /**
     * Reads args as pairs: args[i] is the key and args[i+1] the value. A pair with a null value is
     * skipped, and a trailing key with no value stops the loop. For example, ("a", 1, "b", null,
     * "c") gives {"a":1}. When jo is null, a new object is created.
     */
    public static JSONObject buildJSONObject(JSONObject jo, Object... args)
            throws JSONException {
        if (jo == null) {
            jo = new JSONObject();
        }
        if (args != null) {
            for (int i = 0; i < args.length; ) {
                if (i + 1 < args.length) {
                    Object value = args[i + 1];
                    if (value != null) {
                        // The key is turned into text only for non-null values, so a null key
                        // paired with a non-null value throws NullPointerException.
                        String key = args[i].toString();
                        if (value instanceof String) {
                            jo.put(key, value.toString());
                        } else if (value instanceof Integer) {
                            jo.put(key, ((Integer) value).intValue());
                        } else if (value instanceof RoleInfo) {
                            // Role fields are written at the top level, so they overwrite any
                            // same-named keys already in jo, such as "roleId".
                            putRoleInfo(jo, (RoleInfo) value);
                        } else if (value instanceof PayInfo) {
                            putPayInfo(jo, (PayInfo) value);
                        } else if (value instanceof JSONObject) {
                            jo.put(key, (JSONObject) value);
                        } else if (value instanceof Map) {
                            putMap(jo, key, (Map) value);
                        } else {
                            // Other types, such as Long, Boolean, Double or JSONArray, go through
                            // JSONObject.put(String, Object). That call throws JSONException for
                            // NaN or infinite doubles.
                            jo.put(key, value);
                        }
                    }
                    // Steps over both the key and the value.
                    i += 2;
                } else {
                    // invalid args number
                    break;
                }
            }
        }
        return jo;
    }

    private static void putMap(JSONObject jo, String key, Map<String, String> value)
            throws JSONException {
        if (value == null) {
            return;
        }
        // The JSONObject(Map) constructor copies the map's entries into a new nested object stored
        // under key.
        jo.put(key, new JSONObject(value));
    }

    private static void putPayInfo(JSONObject jo, PayInfo payInfo) throws JSONException {
        if (payInfo == null) {
            return;
        }
        // Null or empty strings are left out, but money is always written.
        if (!TextUtils.isEmpty(payInfo.getCurrency())) {
            jo.put("currency", payInfo.getCurrency());
        }
        jo.put("money", payInfo.getMoney());
        if (!TextUtils.isEmpty(payInfo.getGameTradeNo())) {
            jo.put("gameTradeNo", payInfo.getGameTradeNo());
        }
    }

    /**
     * Public so callers can merge role fields into an object they already hold. Note the renamed
     * fields: the zone id is written as "zone" and the server id as "server".
     */
    public static void putRoleInfo(JSONObject jo, RoleInfo roleInfo) throws JSONException {
        if (roleInfo == null) {
            return;
        }
        if (!TextUtils.isEmpty(roleInfo.getRoleId())) {
            jo.put("roleId", roleInfo.getRoleId());
        }
        if (!TextUtils.isEmpty(roleInfo.getRoleName())) {
            jo.put("roleName", roleInfo.getRoleName());
        }
        if (!TextUtils.isEmpty(roleInfo.getRoleType())) {
            jo.put("roleType", roleInfo.getRoleType());
        }
        if (!TextUtils.isEmpty(roleInfo.getZoneId())) {
            jo.put("zone", roleInfo.getZoneId());
        }
        if (!TextUtils.isEmpty(roleInfo.getZoneName())) {
            jo.put("zoneName", roleInfo.getZoneName());
        }
        if (!TextUtils.isEmpty(roleInfo.getServerId())) {
            jo.put("server", roleInfo.getServerId());
        }
        if (!TextUtils.isEmpty(roleInfo.getServerName())) {
            jo.put("serverName", roleInfo.getServerName());
        }
        if (!TextUtils.isEmpty(roleInfo.getRoleLevel())) {
            // The level is stored as an int. Text that Integer.valueOf rejects, such as "12a", "
            // 5" or a value beyond int range, is written as 0 instead of failing.
            try {
                jo.put("roleLevel", Integer.valueOf(roleInfo.getRoleLevel()).intValue());
            } catch (Exception e) {
                jo.put("roleLevel", 0);
            }
        }
        if (!TextUtils.isEmpty(roleInfo.getRoleVipLevel())) {
            jo.put("roleVipLevel", roleInfo.getRoleVipLevel());
        }
        if (!TextUtils.isEmpty(roleInfo.getGender())) {
            jo.put("gender", roleInfo.getGender());
        }
        if (!TextUtils.isEmpty(roleInfo.getPartyName())) {
            jo.put("partyName", roleInfo.getPartyName());
        }
    }
}
