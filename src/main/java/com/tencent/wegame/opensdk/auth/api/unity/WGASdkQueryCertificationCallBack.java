package com.tencent.wegame.opensdk.auth.api.unity;

/**
 * 查询用户是否有实名资质回调接口
 */
public interface WGASdkQueryCertificationCallBack {}
