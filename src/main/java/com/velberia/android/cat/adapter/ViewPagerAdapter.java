/*
 * Pages through ImageViews whose images are decoded from raw resources when a page is created and
 * released when it is destroyed. imageViews and imageResIds are paired by index, so imageResIds
 * needs at least as many entries as there are views. Both instantiateItem and destroyItem reduce
 * the position modulo the view count, so a position always maps to the same view in each.
 */
package com.velberia.android.cat.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.velberia.android.cat.utils.ImageUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

    private List<ImageView> imageViews;
    private Activity activity;
    private int[] imageResIds;

    public ViewPagerAdapter(Activity activity, List<ImageView> imageViews, int[] imageResIds) {
        this.imageViews = imageViews;
        this.activity = activity;
        this.imageResIds = imageResIds;
    }

    // 销毁position位置的界面
    @Override
    public void destroyItem(ViewGroup container, int position,
                            Object arg2) {
        // With 3 views, position 4 maps to index 1, the same index instantiateItem used for it.
        position %= imageViews.size();
        ImageView view = imageViews.get(position);
        if(view != null) {
            // Clearing the bitmap drops the view's reference to the decoded image before the view
            // leaves the container.
            view.setImageBitmap(null);
            ImageUtil.releaseImage(view);
        }
        container.removeView(view);
    }

    // 获取当前窗体界面数
    @Override
    public int getCount() {
        if(imageViews != null) {
            return imageViews.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }

    // 初始化position位置的界面
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        int p = position % imageViews.size();
        ImageView view = imageViews.get(p);


        ViewGroup.LayoutParams mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        InputStream is = null;
        try {
            is = activity.getResources().openRawResource(imageResIds[p]);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            // RGB_565 uses 2 bytes per pixel instead of 4, and inSampleSize 2 halves each
            // dimension, so a 1080x1920 image decodes to 540x960 at about an eighth of the full
            // 4-byte-per-pixel size.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inSampleSize = 2;
            options.inJustDecodeBounds = false;
            Bitmap btp = BitmapFactory.decodeStream(is, null, options);
            if (view != null) {
                view.setLayoutParams(mParams);
                view.setImageBitmap(btp);
            }
            // Index 0 puts the page at the front of the container's children. If opening or
            // decoding throws, this line is skipped and the view is returned without being added.
            container.addView(view, 0);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return view;
    }
}
