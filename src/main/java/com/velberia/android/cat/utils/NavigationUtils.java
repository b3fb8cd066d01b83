/*
 * Decides whether the device shows an on-screen navigation bar and reads its height.
 * hasNavigationBar first needs a nonzero system bar height. It then lets vendor settings on
 * Huawei, MIUI and Vivo devices rule the bar out when it is minimized or replaced by gestures.
 * Otherwise it compares the full display size with the size given to the app.
 */
package com.velberia.android.cat.utils;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

public class NavigationUtils {

    /**
     * Reads the framework's own navigation_bar_height dimension by name, and returns 0 when the
     * platform defines no such resource.
     */
    public static int getNavigationBarHeight(final Context context) {

        final Resources resources = context.getResources();

        final int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");

        if (resourceId > 0) {
            return resources.getDimensionPixelSize(resourceId);
        }

        return 0;

    }

    public static boolean hasNavigationBar(final Context context) {

        // A zero height means there is no bar dimension at all, so no vendor or size check is
        // consulted.
        if (getNavigationBarHeight(context) == 0) { return false; }

        if (AndroidOSUtil.isHuawei() && isNavigationBarMinimized(context)) { return false; }

        if (AndroidOSUtil.isMiui() && isForceFsgNavBar(context)) { return false; }

        if (AndroidOSUtil.isVivo() && isGestureNavigationOn(context)) { return false; }

        return hasNavigationBarByMetrics(context);

    }

    // 比较屏幕真实尺寸与应用可用尺寸
    private static boolean hasNavigationBarByMetrics(final Context context) {

        int realHeight;
        int realWidth;

        int heightPixels;
        int widthPixels;

        final WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        final Display display = windowManager.getDefaultDisplay();
        final DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        // Below API 17 the real metrics are never filled and keep their zero defaults, so the size
        // check below returns false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealMetrics(realDisplayMetrics);
        }

        realHeight = realDisplayMetrics.heightPixels;
        realWidth = realDisplayMetrics.widthPixels;

        final DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        heightPixels = displayMetrics.heightPixels;
        widthPixels = displayMetrics.widthPixels;

        // The bar takes height in portrait and width in landscape. If the app area plus the bar
        // would be larger than the real size, the gap cannot be a bar. Example: real height 2340,
        // app height 2200 and bar 132 give 2332, so the check passes.
        if (heightPixels > widthPixels) {
            if (heightPixels + getNavigationBarHeight(context) > realHeight) { return false; }
        } else {
            if (widthPixels + getNavigationBarHeight(context) > realWidth) { return false; }
        }

        // Any leftover space in either direction counts as a bar; in the example above, 2340 minus
        // 2200 leaves 140.
        return (realWidth - widthPixels > 0) || (realHeight - heightPixels > 0);

    }

    /**
     * The setting moved from System to Global storage from Lollipop on; a missing value reads as
     * 0, which means not minimized.
     */
    private static boolean isNavigationBarMinimized(final Context context) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return Settings.System.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0;
        } else {
            return Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0) != 0;
        }

    }

    private static boolean isForceFsgNavBar(final Context context) {
        return Settings.Global.getInt(context.getContentResolver(), "force_fsg_nav_bar", 0) != 0;
    }

    private static boolean isGestureNavigationOn(final Context context) {
        return Settings.Secure.getInt(context.getContentResolver(), "navigation_gesture_on", 0) != 0;
    }

}
