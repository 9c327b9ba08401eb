/*
 * Shows a tabbed pager of order lists, one OrderListFragment per tab. Tab 0 holds every order, and
 * each later tab holds one order state whose code is at least -1; the fragment gets that code as a
 * string. init fills page and orderId through ARouter and api through the Dagger component.
 * initView then builds the tabs and opens the one given by page.
 */
package com.synelio.app.ui.activity.order;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.OrderStateEnum;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.fragment.OrderListFragment;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The user's orders in tabs: all, then one tab per order state (waiting for payment ... cancelled);
 * page picks the tab shown first. The tabs' fragments call the server through this screen's api.
 */
@Route(path = "/activity/order/OrderListActivity")
public class OrderListActivity extends BaseActivity {
    @Autowired(name = "orderId")
    public String orderId;
    @Autowired(name = "page")
    public int page;

    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        // Both injections fill fields that are read later: api from the app component, page and
        // orderId from the Intent extras.
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_order_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("我的订单");
        List<OrderStateEnum> states = new ArrayList<>();
        for (OrderStateEnum state : OrderStateEnum.values()) {
            // Only states with code -1 or above get a tab, kept in enum order; states below -1 get
            // none.
            if (state.getCode() >= -1) states.add(state);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions are shifted by one for the leading "all" tab. Position 0 passes an
                // empty code, and position 3 passes the code of states.get(2).
                return new OrderListFragment().setArguments(position == 0 ? "" : String.valueOf(states.get(position - 1).getCode()));
            }

            @Override
            public int getCount() {
                // One more than the kept states, for the "all" tab: five kept states give six
                // tabs.
                return states.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "全部" : states.get(position - 1).getDesc();
            }
        });
        ((TabLayout) findViewById(R.id.tab_layout)).setupWithViewPager(viewPager);
        // ViewPager clamps an out-of-range page into 0..count-1, so a too large value still opens
        // a tab.
        viewPager.setCurrentItem(page);
    }
}
