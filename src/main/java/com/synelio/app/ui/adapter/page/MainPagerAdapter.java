/*
 * Supplies a pager with five fragments chosen by position in a fixed order.
 */
package com.synelio.app.ui.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synelio.app.ui.fragment.CutFragment;
import com.synelio.app.ui.fragment.FindPaperFragment;
import com.synelio.app.ui.fragment.HomeFragment2;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.app.ui.fragment.ShoppingCarFragment;

/**
 * The five tabs of MainActivity: home, category, cut, cart, me.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager holds no fragment for
        // that position, so each page is built once and then reused.
        switch (position) {
            case 0:
                return new HomeFragment2();
            case 1:
                return new FindPaperFragment();
            case 2:
                return new CutFragment();
            case 3:
                return ShoppingCarFragment.getInstance(false, false);
            // Covers position 4 and any other value.
            default:
                return new MeFragment();
        }
    }

    @Override
    public int getCount() {
        // Must match the number of cases above.
        return 5;
    }
}
