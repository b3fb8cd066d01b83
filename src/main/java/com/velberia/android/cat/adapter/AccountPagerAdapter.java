package com.velberia.android.cat.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * The pages of the account and assistant tabs (reset version first, nostalgia second); the tab
 * titles are drawn by ViewPagerIndicator.
 */
public class AccountPagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> fragments;

    public AccountPagerAdapter(FragmentManager fm, int behavior, List<Fragment> fragments, Context context) {
        super(fm, behavior);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
