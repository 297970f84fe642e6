package com.gallaria.utils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Pages over a list of fragments, in list order. The list is held by reference, so its size at
 * call time is the page count.
 */
public class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

    private final List<Fragment> list;

    public MyFrageStatePagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
