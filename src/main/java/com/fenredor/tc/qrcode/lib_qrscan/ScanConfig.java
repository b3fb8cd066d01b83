package com.fenredor.tc.qrcode.lib_qrscan;

/**
 * How the scan screen looks: everything shown (flashlight, gallery text, title, tips, scan frame and
 * line), a solid toolbar (style 1) in the given colour; empty texts keep the layout's own.
 */
public class ScanConfig {
    private static final ScanConfig instance = new ScanConfig();

    public static ScanConfig getInstance() {
        return instance;
    }

    public boolean isShowFlashlight() {
        return true;
    }

    public boolean isShowRightText() {
        return true;
    }

    public boolean isShowTitle() {
        return true;
    }

    public boolean isShowTips() {
        return true;
    }

    public boolean isShowScanFrame() {
        return true;
    }

    public boolean isUseScanAnimation() {
        return true;
    }

    public String getTitleText() {
        return "";
    }

    public String getTipsText() {
        return "";
    }

    public String getPermissionTips() {
        return "";
    }

    public int getToolbarStyle() {
        return 1;
    }

    public String getToolbarColor() {
        return "#333333";
    }
}
