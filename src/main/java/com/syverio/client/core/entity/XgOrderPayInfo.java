/*
 * Holds one order's payment details as JSON text, together with a trade number, an int id and a
 * creation time in epoch milliseconds. The two-argument constructor turns a PayInfo into that text
 * through setPayInfoStringFrom. getPayInfoObject rebuilds a fresh PayInfo by reading the same keys
 * back, so the two methods must keep matching key names and value types. The text can also be set
 * directly, and then getPayInfoObject is only as valid as whatever was stored.
 */
package com.syverio.client.core.entity;

import com.syverio.client.api.entity.PayInfo;
import com.syverio.client.api.utils.JSONUtils;
import com.syverio.client.api.utils.XGLog;

import org.json.JSONException;
import org.json.JSONObject;

public class XgOrderPayInfo {
    private int id;
    private String payInfoString;
    private String xgTradeNo;
    /**
     * Boxed Long, so it stays null after the no-argument constructor until something sets it; the
     * PayInfo constructor fills it from System.currentTimeMillis().
     */
    private Long createTime;

    public XgOrderPayInfo() {
    }

    public Long getCreateTime() {
        return createTime;
    }

    public int getId() {
        return id;
    }

    /**
     * Parses payInfoString and copies each of the 22 keys written by setPayInfoStringFrom into a
     * new PayInfo. The four price, quantity and amount fields are read through JSONUtils.getInt
     * and the rest as strings. Malformed text makes the JSONObject constructor throw JSONException
     * to the caller; how an absent key is treated is up to JSONUtils.
     */
    public PayInfo getPayInfoObject() throws JSONException {
        PayInfo payInfo = new PayInfo();
        JSONObject jsonObject = new JSONObject(payInfoString);
        payInfo.setUid(JSONUtils.getString(jsonObject, "uid"));
        payInfo.setProductId(JSONUtils.getString(jsonObject, "productId"));
        payInfo.setProductName(JSONUtils.getString(jsonObject, "productName"));
        payInfo.setProductDesc(JSONUtils.getString(jsonObject, "productDesc"));
        payInfo.setProductUnit(JSONUtils.getString(jsonObject, "productUnit"));
        payInfo.setProductUnitPrice(JSONUtils.getInt(jsonObject, "productUnitPrice"));
        payInfo.setProductQuantity(JSONUtils.getInt(jsonObject, "productQuantity"));
        payInfo.setTotalAmount(JSONUtils.getInt(jsonObject, "totalAmount"));
        payInfo.setPayAmount(JSONUtils.getInt(jsonObject, "payAmount"));
        payInfo.setCurrencyName(JSONUtils.getString(jsonObject, "currencyName"));
        payInfo.setRoleId(JSONUtils.getString(jsonObject, "roleId"));
        payInfo.setRoleName(JSONUtils.getString(jsonObject, "roleName"));
        payInfo.setRoleLevel(JSONUtils.getString(jsonObject, "roleLevel"));
        payInfo.setRoleVipLevel(JSONUtils.getString(jsonObject, "roleVipLevel"));
        payInfo.setServerId(JSONUtils.getString(jsonObject, "serverId"));
        payInfo.setZoneId(JSONUtils.getString(jsonObject, "zoneId"));
        payInfo.setPartyName(JSONUtils.getString(jsonObject, "partyName"));
        payInfo.setVirtualCurrencyBalance(JSONUtils.getString(jsonObject, "virtualCurrencyBalance"));
        payInfo.setCustomInfo(JSONUtils.getString(jsonObject, "customInfo"));
        payInfo.setGameTradeNo(JSONUtils.getString(jsonObject, "gameTradeNo"));
        payInfo.setGameCallbackUrl(JSONUtils.getString(jsonObject, "gameCallbackUrl"));
        payInfo.setAdditionalParams(JSONUtils.getString(jsonObject, "additionalParams"));
        return payInfo;
    }

    public String getPayInfoString() {
        return payInfoString;
    }

    public String getXgTradeNo() {
        return xgTradeNo;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPayInfoString(String payInfoString) {
        this.payInfoString = payInfoString;
    }

    /**
     * Writes the JSON key by key from the PayInfo getters, and these names must stay in step with
     * getPayInfoObject. If a put throws JSONException, the error is logged, and the keys added
     * before it are still stored because setPayInfoString runs after the catch either way.
     */
    public void setPayInfoStringFrom(PayInfo payInfo) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", payInfo.getUid());
            jsonObject.put("productId", payInfo.getProductId());
            jsonObject.put("productName", payInfo.getProductName());
            jsonObject.put("productDesc", payInfo.getProductDesc());
            jsonObject.put("productUnit", payInfo.getProductUnit());
            jsonObject.put("productUnitPrice", payInfo.getProductUnitPrice());
            jsonObject.put("productQuantity", payInfo.getProductQuantity());
            jsonObject.put("totalAmount", payInfo.getTotalAmount());
            jsonObject.put("payAmount", payInfo.getPayAmount());
            jsonObject.put("currencyName", payInfo.getCurrencyName());
            jsonObject.put("roleId", payInfo.getRoleId());
            jsonObject.put("roleName", payInfo.getRoleName());
            jsonObject.put("roleLevel", payInfo.getRoleLevel());
            jsonObject.put("roleVipLevel", payInfo.getRoleVipLevel());
            jsonObject.put("serverId", payInfo.getServerId());
            jsonObject.put("zoneId", payInfo.getZoneId());
            jsonObject.put("partyName", payInfo.getPartyName());
            jsonObject.put("virtualCurrencyBalance", payInfo.getVirtualCurrencyBalance());
            jsonObject.put("customInfo", payInfo.getCustomInfo());
            jsonObject.put("gameTradeNo", payInfo.getGameTradeNo());
            jsonObject.put("gameCallbackUrl", payInfo.getGameCallbackUrl());
            jsonObject.put("additionalParams", payInfo.getAdditionalParams());
        } catch (JSONException e) {
            e.printStackTrace();
            XGLog.e("setPayInfoStringFrom error ");
        }
        this.setPayInfoString(jsonObject.toString());
    }

    public void setXgTradeNo(String xgTradeNo) {
        this.xgTradeNo = xgTradeNo;
    }

    /**
     * createTime records when this object was built, not when the payment happened; xgOrderCode
     * becomes the trade number returned by getXgTradeNo.
     */
    public XgOrderPayInfo(PayInfo payInfo, String xgOrderCode) {
        this.setPayInfoStringFrom(payInfo);
        this.xgTradeNo = xgOrderCode;
        this.setCreateTime(System.currentTimeMillis());
    }
}
