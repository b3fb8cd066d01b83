package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.util.DisplayMetrics;

/** Stands in for uuzuche lib_zxing's ZXingLibrary (not served): keeps the screen size for the scan frame. */
public class ZXingLibrary {
    public static int screenWidth, screenHeight;

    public static void initDisplayOpinion(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }
}
