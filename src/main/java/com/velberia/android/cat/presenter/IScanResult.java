package com.velberia.android.cat.presenter;

/**
 * 扫描结果接口
 */
public interface IScanResult {
}
