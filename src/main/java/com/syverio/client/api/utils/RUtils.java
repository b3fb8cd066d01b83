/*
 * Finds resource ids by name at runtime in the app's own package, so code that does not compile
 * against the app's R class can still reach its views, layouts and strings.
 */
package com.syverio.client.api.utils;

import android.content.Context;

/** The SDK's resources looked up by name in the app's package. */
public class RUtils {
    public static int getResIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 when no resource has that name and type.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getId(Context context, String name) {
        return getResIdentifier(context, name, "id");
    }

    public static int getLayout(Context context, String name) {
        return getResIdentifier(context, name, "layout");
    }

    public static String getString(Context context, String name) {
        // An unknown name gives id 0, and getString then throws Resources.NotFoundException.
        return context.getString(getResIdentifier(context, name, "string"));
    }
}
