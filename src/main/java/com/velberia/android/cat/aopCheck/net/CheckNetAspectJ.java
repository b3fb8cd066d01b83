/*
 * Declares an aspect class with one shared instance, created when the class loads. It also offers
 * a helper that finds a Context from an Activity, a Fragment or a View.
 */
package com.velberia.android.cat.aopCheck.net;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.Aspect;

@Aspect//需要声明 aspectJ 切面语法
public class CheckNetAspectJ {

    public static CheckNetAspectJ instance;
    /**
     * Any error thrown while creating the instance is kept here, so aspectOf can report it as the
     * cause.
     */
    private static Throwable initFailureCause;

    static {
        try {
            initInstance();
        } catch(Throwable e) {
            initFailureCause = e;
        }

    }

    private static void initInstance() {
        instance = new CheckNetAspectJ();
    }

    public static CheckNetAspectJ aspectOf() {
        if (instance == null) {
            throw new NoAspectBoundException("com.velberia.android.cat.aopCheck.net.CheckNetAspectJ", initFailureCause);
        } else {
            return instance;
        }
    }


    /**
     * 从 Activity、Fragment 或 View 获取上下文
     * @param object
     * @return
     */
    public Context getContextOf(Object object){
       // An Activity is itself a Context, and a Fragment gives null when it is not attached. Any
       // other object, and null itself, gives null.
       Context context = null;
        if (object instanceof Activity) {
            context = (Activity)object;
        } else if (object instanceof Fragment) {
            context = ((Fragment)object).getContext();
        } else if (object instanceof android.view.View) {
            context = ((View)object).getContext();
        } else {
            context = null;
        }
        return context;

    }
}
