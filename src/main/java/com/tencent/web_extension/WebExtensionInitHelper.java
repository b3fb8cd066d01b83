package com.tencent.web_extension;

import android.app.Application;

import java.util.LinkedHashSet;
import java.util.Set;

/** Holds the application, the package whose pages the bridge serves, and the registered JS modules. */
public class WebExtensionInitHelper {
    private static Application application;
    private static String packageName;
    private static final Set<Class<?>> modules = new LinkedHashSet<>();

    public static void init(Application app, String pkg) {
        application = app;
        packageName = pkg;
    }

    public static void registerModule(Class<?> module) {
        modules.add(module);
    }
}
