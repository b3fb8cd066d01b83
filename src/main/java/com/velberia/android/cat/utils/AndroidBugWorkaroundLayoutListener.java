/*
 * Forwards each global layout event to its linked AndroidBugWorkaround, whose constructor sets
 * workaround before registering this listener.
 */
package com.velberia.android.cat.utils;

import android.view.ViewTreeObserver;

//AndroidBugWorkaroundLayoutListener类用来监听OnGlobalLayout事件
//当键盘打开或关闭时会引发OnGlobalLayout事件
class AndroidBugWorkaroundLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    AndroidBugWorkaround workaround;

    @Override
    public void onGlobalLayout() {
        workaround.updateLayoutHeight();
    }

}
