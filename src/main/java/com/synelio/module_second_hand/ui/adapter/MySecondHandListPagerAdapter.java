/*
 * Backs a tabbed pager of my goods: one page per OrderTab in the given list, titled by the tab's
 * name. getItem builds a SecondHandFragment from that tab's state.
 */
package com.synelio.module_second_hand.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synelio.module_second_hand.model.OrderTab;
import com.synelio.module_second_hand.ui.fragment.SecondHandFragment;

import java.util.List;

/**
 * One SecondHandFragment per tab, listing my goods of that tab's state.
 */
public class MySecondHandListPagerAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference, so the caller's list decides both the page count and the titles.
     */
    private List<OrderTab> mTabs;

    public MySecondHandListPagerAdapter(FragmentManager fm, List<OrderTab> tabs) {
        super(fm);
        mTabs = tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when it holds no fragment for that position, so
        // a new fragment is not built on every swipe.
        return new SecondHandFragment().setArguments(mTabs.get(position).getState());
    }

    @Override
    public int getCount() {
        return mTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabs.get(position).getName();
    }
}
