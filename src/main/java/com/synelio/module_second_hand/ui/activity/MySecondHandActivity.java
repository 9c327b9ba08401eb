/*
 * Shows the user's own second-hand listings in five swipeable tabs, one per listing status, with a
 * header action that publishes a new listing after real-name verification. init injects SHApi and
 * the routed page argument and subscribes to EventBus. initView binds the views, and initAdapter
 * builds the tabs, links pager and tab strip, and opens the requested tab. initAdapter uses views
 * found in initView, so it must run after it. A shelving tip shows only while the first tab is
 * selected, and a posted MySecondHandEvent can switch tabs until onDestroy unsubscribes.
 */
package com.synelio.module_second_hand.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.MySecondHandEvent;
import com.synelio.module_second_hand.model.OrderTab;
import com.synelio.module_second_hand.ui.adapter.MySecondHandListPagerAdapter;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;
import com.synelio.user.api.IRealName;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/sh/activity/MySecondHandActivity")
public class MySecondHandActivity extends SecondHandBaseActivity {
    /**
     * Tab index to open on, as the 我的余料 push hands it. Without it the first tab shows.
     */
    @Autowired(name = "page")
    public String page;
    /**
     * Set by the module's app component in init, not by ARouter.
     */
    @Inject
    public SHApi api;
    private MySecondHandListPagerAdapter adapter;
    private SlidingTabLayout mTabLayout;
    private ViewPager mViewPager;
    private TextView sh_tv_right, sh_tv_shelves_tips;

    /**
     * Filled by getCategoryList; its size also sets the pager's offscreen limit.
     */
    private List<OrderTab> mCategoryList = new ArrayList<>();

    @Override
    public void init() {
        super.init();
        immersion();
        // Dependency injection comes first, then routed extras such as page, before anything reads
        // them.
        SHAppConst.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        // The guard avoids EventBus rejecting a second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_my_second_hand;
    }


    @Override
    public void initView() {
        super.initView();
        mTabLayout = findViewById(R.id.mall_tabLayout);
        mViewPager = findViewById(R.id.mall_vp);
        sh_tv_right = findViewById(R.id.sh_tv_right);
        sh_tv_shelves_tips = findViewById(R.id.sh_tv_shelves_tips);
        sh_tv_right.setTextColor(getResources().getColor(R.color.base_emz_red2));
        sh_tv_right.setText("发布新闲纸");
        // Navigation to the create screen runs only inside the authentication callback, so
        // unverified users do not reach it directly.
        sh_tv_right.setOnClickListener(v -> {
            IRealName.authentication(this, new IRealName.OnAuthentication() {
                @Override
                public void execute() {
                    ARouter.getInstance()
                                .build("/sh/activity/CreateSecondHandGoodsActivity")
                                .navigation();
                }
            });
        });
        setTitle(R.string.my_second_hand);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new MySecondHandListPagerAdapter(getSupportFragmentManager(), getCategoryList());
        mViewPager.setAdapter(adapter);
        // With five tabs this gives 5 - 1 = 4, which keeps every page alive while switching.
        mViewPager.setOffscreenPageLimit(mCategoryList.size() - 1);
        mTabLayout.setViewPager(mViewPager);
        mTabLayout.setTabSpaceEqual(true);
        // A tab click toggles the tip here; the page listener below handles swipes. Both show it
        // only for position 0 (出售中).
        mTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    sh_tv_shelves_tips.setVisibility(View.VISIBLE);
                } else {
                    sh_tv_shelves_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    sh_tv_shelves_tips.setVisibility(View.VISIBLE);
                } else {
                    sh_tv_shelves_tips.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // page must be a numeric string: "2", for example, opens 已售出, and non-numeric text throws
        // NumberFormatException. ViewPager clamps indexes past the last tab.
        if (page != null) {
            mViewPager.setCurrentItem(Integer.parseInt(page));
        }
    }

    /**
     * Each tab pairs a title with a status code. The codes do not follow tab order: the fourth
     * tab, 平台审核中, uses "0".
     */
    private List<OrderTab> getCategoryList() {
        mCategoryList.add(new OrderTab("出售中", "1"));
        mCategoryList.add(new OrderTab("仓库中", "2"));
        mCategoryList.add(new OrderTab("已售出", "3"));
        mCategoryList.add(new OrderTab("平台审核中", "0"));
        mCategoryList.add(new OrderTab("审核未通过", "4"));
        return mCategoryList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering here stops events from reaching a destroyed activity and its views.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered on the main thread because it moves the pager. The event's position is a tab
     * index, counted as in getCategoryList.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMySecondHandEvent(MySecondHandEvent mySecondHandEvent) {
        mViewPager.setCurrentItem(mySecondHandEvent.getPosition());
    }

}
