package com.velberia.android.cat;

import android.content.Context;

/** The text for a legacy API failure code: string error_<code>, else the code itself. */
public class ErrorMessages {
    public static String getMessage(Context context, String code) {
        int id = context.getResources().getIdentifier("error_" + code, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : context.getString(R.string.error_code_fmt, code);
    }
}
