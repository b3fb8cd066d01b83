/*
 * Pages through a fixed set of ImageViews in a ViewPager, each page being the ImageView itself.
 * The constructor copies the given views into its own list, so later changes to the caller's list
 * do not alter the pages.
 */
package com.velberia.android.cat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class UnLockViewPagerAdapter extends PagerAdapter {

    private ArrayList<ImageView> imageViews = new ArrayList<>();

    public UnLockViewPagerAdapter(ArrayList<ImageView> imageViews) {
        this.imageViews.clear();
        this.imageViews.addAll(imageViews);
    }

    @Override
    public int getCount() {
        return imageViews.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View v, @NonNull Object obj) {
        // instantiateItem returns the view as the page key, so comparing identity is enough.
        return v == obj;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return super.getItemPosition(object);
    }

    // 设置要显示的元素
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = imageViews.get(position);
        container.addView(view);   // 加载到容器中
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removing by position gives the same view as the key object, since the keys are the views
        // themselves.
        container.removeView(imageViews.get(position));
    }
}
