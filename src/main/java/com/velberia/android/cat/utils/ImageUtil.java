package com.velberia.android.cat.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/** Decodes the app's pictures and lets an ImageView drop the one it shows. */
public class ImageUtil {

    public static Bitmap decodeBitmap(Context context, int drawableId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeResource(context.getResources(), drawableId, options);
    }

    public static void releaseImage(ImageView view) {
        view.setImageDrawable(null);
        view.setBackground(null);
    }
}
