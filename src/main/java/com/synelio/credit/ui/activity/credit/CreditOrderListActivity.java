/*
 * Builds a tab strip with one "全部" tab followed by one tab per CreditOrderStateEnum value, each
 * backed by a CreditOrderListFragment filtered by that state's code. initData first lets ARouter
 * fill page, then installs the adapter, links the TabLayout and selects the starting tab.
 */
package com.synelio.credit.ui.activity.credit;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.enums.CreditOrderStateEnum;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.credit.ui.fragment.CreditOrderListFragment;

import javax.inject.Inject;

/**
 * Credit orders in tabs: all, then one tab per order state; page picks the tab shown first.
 * The tabs' fragments call the server through this screen's api.
 */
@Route(path = "/credit/activity/credit/CreditOrderListActivity")
public class CreditOrderListActivity extends CreditBaseActivity {
    /**
     * Read from the "page" extra when initData calls ARouter's inject. It indexes pager positions,
     * where 0 is "全部" and n is states[n - 1].
     */
    @Autowired(name = "page")
    public int page;

    @Inject
    public CreditApi api;

    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_order_list;
    }

    @Override
    public void initView() {
        super.initView();
        mTabLayout = findViewById(R.id.credit_tab_layout);
        mViewPager = findViewById(R.id.credit_view_pager);
        setTitle(R.string.credit_order_list);
    }

    @Override
    public void initData() {
        super.initData();
        // Must come before setCurrentItem(page), otherwise page is still 0.
        ARouter.getInstance().inject(this);
        CreditOrderStateEnum[] states = CreditOrderStateEnum.values();
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Position 0 passes an empty state string for all orders; position n passes the
                // code of states[n - 1]. For example, position 2 gets states[1]'s code.
                String state = position == 0 ? "" : String.valueOf(states[position - 1].getCode());
                return new CreditOrderListFragment().setArguments(state);
            }

            @Override
            public int getCount() {
                return states.length + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "全部" : states[position - 1].getDesc();
            }
        });
        // There are states.length + 1 pages, so a limit of states.length keeps every page loaded
        // from any position.
        mViewPager.setOffscreenPageLimit(states.length);
        mTabLayout.setupWithViewPager(mViewPager);
        // ViewPager clamps an out-of-range page to the first or last tab.
        mViewPager.setCurrentItem(page);
    }
}
