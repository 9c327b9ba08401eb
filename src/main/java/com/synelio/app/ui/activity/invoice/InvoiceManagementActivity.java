/*
 * Shows a two-tab invoice screen: a ViewPager fed by InvoicePagerAdapter, a SlidingTabLayout bound
 * to that pager, and a right-hand text button that opens the invoice edit route. initView looks up
 * the views that initAdapter then wires together, so initView must run first. Tab taps and page
 * swipes both go through setRightText, which records the selected index in SELECT_FRAGMENT.
 */
package com.synelio.app.ui.activity.invoice;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.adapter.page.InvoicePagerAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@Route(path = "/activity/invoice/InvoiceManagementActivity")
public class InvoiceManagementActivity extends BaseActivity {

    private ViewPager mViewPager;
    private InvoicePagerAdapter mAdapter;
    private List<String> mCategoryList;
    @Inject
    public Api api;
    private SlidingTabLayout mTabLayout;
    /**
     * These tab indices match the order of the titles in getCategoryList; SELECT_FRAGMENT starts
     * on the first tab.
     */
    private int INVOICE_MANAGEMENT_FRAGMENT = 0;
    private int INVOICE_INFO_MANAGEMENT_FRAGMENT = 1;
    private int SELECT_FRAGMENT = INVOICE_MANAGEMENT_FRAGMENT;
    private TextView mTvRight;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_management;
    }

    @Override
    public void initView() {
        super.initView();
        mTabLayout = (SlidingTabLayout) findViewById(R.id.tab_layout);
        mViewPager = (ViewPager) findViewById(R.id.view_pager);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setTextColor(getResources().getColor(R.color.emz_red2));
        // This relies on mTvRight being assigned two lines above, and is called with the initial
        // tab index 0.
        setRightText(SELECT_FRAGMENT);
        setTitle(R.string.invoice_management);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvRight.setOnClickListener(v -> ARouter.getInstance().build("/activity/invoice/InvoiceEditActivity")
                .withString("invoiceId", "")
                .navigation());
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // getCategoryList is called here first, which fills mCategoryList; the next line reads the
        // field directly and would throw if this call came later.
        mAdapter = new InvoicePagerAdapter(getSupportFragmentManager(), getCategoryList());
        mViewPager.setAdapter(mAdapter);
        // With the two titles the limit is 2 - 1 = 1, so the one page not on screen is kept
        // attached rather than torn down when switching tabs.
        mViewPager.setOffscreenPageLimit(mCategoryList.size() - 1);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTabSpaceEqual(true);
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                setRightText(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swipes change pages without a tab tap, so this listener keeps SELECT_FRAGMENT in step in
        // that case too; if a tap fires both listeners, the second call just repeats the first.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setRightText(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    private void setRightText(int position) {
        SELECT_FRAGMENT = position;
        // The label ("Create") is the same for every position.
        mTvRight.setText("创建");
        if (INVOICE_MANAGEMENT_FRAGMENT == SELECT_FRAGMENT) {
        } else if (INVOICE_INFO_MANAGEMENT_FRAGMENT == SELECT_FRAGMENT) {
        }


    }
    /**
     * Builds the two titles once and returns the same list afterwards; after onDestroy clears it,
     * a later call builds a new one.
     */
    public List<String> getCategoryList() {
        if (mCategoryList == null) {
            mCategoryList = new ArrayList<>();
            mCategoryList.add("发票管理");
            mCategoryList.add("开票信息管理");
        }
        return mCategoryList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCategoryList = null;
        mAdapter = null;

    }
}
