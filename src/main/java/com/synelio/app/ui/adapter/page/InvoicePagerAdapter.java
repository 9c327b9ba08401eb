/*
 * Supplies the invoice screen's pager. The page count and tab titles come from the titles list,
 * while getItem builds the fragments by position.
 */
package com.synelio.app.ui.adapter.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.synelio.app.ui.fragment.InvoiceInfoManagementFragment;
import com.synelio.app.ui.fragment.InvoiceManagementFragment;

import java.util.List;

/**
 * Page 0 lists the invoices applied for, page 1 the invoice titles; the tabs read the given titles.
 */
public class InvoicePagerAdapter extends FragmentPagerAdapter {
    private final List<String> mTitles;

    public InvoicePagerAdapter(FragmentManager fm, List<String> titles) {
        super(fm);
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Only two kinds of page exist: position 0 gets InvoiceManagementFragment and every later
        // position gets InvoiceInfoManagementFragment. Three titles would therefore give two info
        // pages.
        return position == 0 ? new InvoiceManagementFragment() : new InvoiceInfoManagementFragment();
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
