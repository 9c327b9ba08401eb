/*
 * Shows a paged, pull-to-refresh list of goods from the search endpoint, narrowed by optional
 * category parameters and a sort key that arrive as route extras. init injects the api and
 * registers for login events; initData copies the extras, then setSortUi starts at page 1.
 * Refresh, load-more, retry and login events all go through getData, which reuses one request
 * object and subscribes searchGoodsResult, whose observer fills the list the adapter shows and
 * picks the success, empty or failed state. onDestroy cancels the newest request and unregisters.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Goods;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.filtrate.model.Classify;
import com.synelio.goods.adapter.GoodsViewAdapter;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/goods/HotActivity")
public class HotListActivity extends BaseActivity {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvGoods;
    private GoodsViewAdapter mGoodsAdapter;
    private Classify.GoodsSearchCategoryParams mGoodsSearchCategoryParams = new Classify.GoodsSearchCategoryParams();
    /**
     * The adapter is built on this same list, so clearing and appending in place and then calling
     * notifyDataSetChanged is what updates the screen.
     */
    private List<com.synelio.goods.model.Goods> mGoodsList = new ArrayList<>();
    private Goods.SearchGoodsParam mSearchGoodsParam = new Goods.SearchGoodsParam();
    /**
     * Page the list currently holds up to; load-more increments it before requesting, and refresh,
     * retry and login reset it to 1.
     */
    private int page = 1;
    private Subscription mSubscription;

    private String DEFAULT_SORT = "DEFAULT_SORT";
    private String SALE_ASC = "SALE_ASC";
    private String SALE_DESC = "SALE_DESC";
    private String MONEY_ASC = "MONEY_ASC";
    private String MONEY_DESC = "MONEY_DESC";

    @Autowired(name = "Goods.GoodsSearchCategoryParams")
    public String goodsGoodsSearchCategoryParamsString;
    @Autowired(name = "keyword")
    public String keyword;
    @Autowired(name = "isConditionSearch")
    public boolean isConditionSearch;
    @Autowired(name = "sort")
    public String sort;
    @Inject
    public Api api;

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The status holder wraps the refresh layout once; its retry action runs onLoadRetry,
        // which restarts from page 1 through setSortUi.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {

                            onLoadRetry();
                        }
                    });
        }
    }

    @Override
    public void init() {
        super.init();

        // api must be injected before any getData call, since every request goes through it.
        Application.getAppComponent().inject(this);//依赖注入
        //设置沉浸效果
        immersion();
        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_hot_list;
    }

    @Override
    public void initView() {
        super.initView();

        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);

        setTitle(R.string.hot_list);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();

        mGoodsAdapter = new GoodsViewAdapter(mGoodsList).setOnClickLister(new GoodsViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ARouter.getInstance().build("/activity/goods/GoodsDetailActivity")
                        .withString("Goods.GoodsItemId", mGoodsList.get(position).getId()).navigation();
            }
        });
        mRvGoods.setAdapter(mGoodsAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                getData(++page);
            }
        });

    }

    @Override
    public void initData() {
        super.initData();

        // Route extras must be injected here, before isConditionSearch and sort are read below;
        // otherwise they keep their defaults.
        ARouter.getInstance().inject(this);
        if (isConditionSearch) {
            // The parsed object replaces the default empty one and is sent again with every later
            // page through getData.
            mGoodsSearchCategoryParams = JSON.parseObject(goodsGoodsSearchCategoryParamsString, Classify.GoodsSearchCategoryParams.class);
            mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        }


        setSortUi();

    }

    private void setSortUi() {

        // An empty sort extra falls back to DEFAULT_SORT.
        if (!TextUtils.isNotEmpty(sort)) {
            sort = DEFAULT_SORT;
        }

        showLoading();

        page = 1;
        getData(page);
    }

    private void getData(int page) {
        //不管是否添加分类参数，都要走这个接口

        mSearchGoodsParam.setPage(page);
        // The shared request object is overwritten on each call; the token is read afresh so a
        // request made after login carries the new one.
        mSearchGoodsParam.setSort(sort);
        mSearchGoodsParam.setSearchParamDTO(mGoodsSearchCategoryParams);
        mSearchGoodsParam.setToken(Application.getToken());

        // Work runs on an io thread and results arrive on the main thread, where the observer
        // touches views and the list; mSubscription keeps the newest request for onDestroy to
        // cancel.
        mSubscription = api.searchGoods(mSearchGoodsParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchGoodsResult());
    }

    public Observer<? super BaseResult<Goods.SearchGoodsData>> searchGoodsResult() {
        // Read right after getData's setPage, so it is the page of this request. Example:
        // load-more sends page 2, then a pull-to-refresh sets page to 1; the page-2 answer arrives
        // with 2 != 1 and is ignored.
        final int requestPage = mSearchGoodsParam.getPage();
        return new Observer<BaseResult<Goods.SearchGoodsData>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);

                // The state depends on the whole list, not this response: if page 3 returns no
                // items while 20 are already shown, the success view stays.
                if (mGoodsList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Both finish calls run because the same observer serves refresh and load-more;
                // false marks the gesture as failed.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);

                showLoadFailed();

                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Goods.SearchGoodsData> data) {
                if (data.isSuccess() && requestPage == page) {
                    // The page is the one requested, not read from the response; an answer for a page
                    // other than the current one is dropped. Page 1 scrolls to the top and replaces
                    // the list, and any later page appends.
                    if (requestPage == 1) {
                        mRvGoods.scrollToPosition(0);
                        mGoodsList.clear();
                    }

                    mGoodsList.addAll(data.getData().getContent());
                    mGoodsAdapter.notifyDataSetChanged();
                    mGoodsAdapter.setIsLogin(data.getData().getLogin());
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        setSortUi();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }

        // The request is cancelled before these fields are cleared, so no later callback reaches
        // the nulled list or adapter.
        mGoodsSearchCategoryParams = null;
        mSearchGoodsParam = null;
        mGoodsAdapter = null;
        mGoodsList = null;

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        // Re-injects the api and reloads page 1, so the list and the adapter's login flag follow
        // the new session; ThreadMode.MAIN delivers this on the main thread.
        Application.getAppComponent().inject(this);

        page = 1;
        getData(page);
    }
}
