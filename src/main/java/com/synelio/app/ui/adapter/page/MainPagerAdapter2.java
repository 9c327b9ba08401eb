/*
 * Gives a pager five fragments by position; the third is an ExpertCutFragment from the
 * com.synelio.expert_cut package.
 */
package com.synelio.app.ui.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synelio.app.ui.fragment.FindPaperFragment;
import com.synelio.app.ui.fragment.HomeFragment;
import com.synelio.app.ui.fragment.MeFragment;
import com.synelio.app.ui.fragment.ShoppingCarFragment;
import com.synelio.expert_cut.ui.fragment.ExpertCutFragment;

/**
 * The five tabs of MainActivity2 in MainPositionEnum order: home, category, expert cut, cart, me.
 */
public class MainPagerAdapter2 extends FragmentPagerAdapter {

    public MainPagerAdapter2(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Fragments are created here only when the FragmentManager holds none for the position, so
        // each tab's fragment is made once and then kept.
        switch (position) {
            case 0:
                return new HomeFragment();
            case 1:
                return new FindPaperFragment();
            case 2:
                return new ExpertCutFragment();
            case 3:
                return ShoppingCarFragment.getInstance(false, false);
            // Position 4 and anything beyond it get MeFragment.
            default:
                return new MeFragment();
        }
    }

    @Override
    public int getCount() {
        // Fixed at five, so changing the cases means changing this count.
        return 5;
    }
}
