/*
 * Shows a paged, pull-to-refresh list of recommended goods, using the same layout and request type
 * as the new-goods screen but the recommend endpoint. init injects the api and registers for login
 * events; initData shows the loading state and asks for page 1. Refresh, load-more, retry and
 * login events all go through getData, which fills one reused request object and subscribes
 * searchGoodsResult, whose observer updates the list the adapter shows and sets the status view.
 * onDestroy cancels the newest request and unregisters.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Goods;
import com.synelio.app.ui.base.BaseActivity;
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

@Route(path = "/activity/goods/RecommendGoodsActivity")
public class RecommendGoodsActivity extends BaseActivity {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private GoodsViewAdapter mGoodsAdapter;
    /**
     * The adapter holds this very list, so the observer changes it in place and then calls
     * notifyDataSetChanged.
     */
    private List<com.synelio.goods.model.Goods> mGoodsList = new ArrayList<>();
    private Goods.SearchGoodsNewParam mSearchGoodsNewParam = new Goods.SearchGoodsNewParam();

    /**
     * Page shown so far; load-more increments it before the request, and refresh, retry and login
     * set it back to 1.
     */
    private int page = 1;

    private Subscription mSubscription;

    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();

        // The api is injected here, before getData can run, since every request uses it.
        Application.getAppComponent().inject(this);

        //设置沉浸效果
        immersion();

        // The check avoids a second registration, which EventBus refuses with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            // Created only once around the refresh layout; the retry action reloads through
            // onLoadRetry.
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
    protected int provideContentViewId() {
        return R.layout.activity_new_goods;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);

        setTitle(R.string.goods_recommend);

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
    public void initData() {
        super.initData();

        showLoading();

        page = 1;
        // page was just set to 1, so the observer's page check lets this first answer through.
        getData(1);
    }

    private void getData(int page) {
        mSearchGoodsNewParam.setPage(page);
        // The token is fetched anew on each call, so after a login the next request carries it.
        mSearchGoodsNewParam.setToken(Application.getToken());

        // Subscribes on an io thread and observes on the main thread so the observer can change
        // views; mSubscription keeps only the newest request for onDestroy.
        mSubscription = api.searchRecommendGoods(mSearchGoodsNewParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(searchGoodsResult());
    }

    public Observer<? super BaseResult<Goods.SearchGoodsData>> searchGoodsResult() {
        // Fixed when getData builds the observer, just after setPage. Example: page 2 is loading
        // when a refresh sets page to 1; the page-2 reply then fails 2 == 1 and is discarded.
        final int requestPage = mSearchGoodsNewParam.getPage();
        return new Observer<BaseResult<Goods.SearchGoodsData>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);

                // Based on the whole list, not this reply: a later page with no items still shows
                // success if earlier items exist.
                if (mGoodsList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // The observer is shared by refresh and load-more, so both are closed, flagged as
                // failed.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);

                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Goods.SearchGoodsData> data) {
                if (data.isSuccess() && requestPage == page) {
                    // The page is the one requested; an answer for a page other than the current one
                    // is dropped. Page 1 scrolls to the top and
                    // clears the list, and later pages append.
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
    protected void onDestroy() {
        super.onDestroy();
        if (mSubscription != null) {
            // Unsubscribing first keeps a pending reply from reaching the fields nulled below.
            mSubscription.unsubscribe();
        }
        mGoodsList = null;
        mGoodsAdapter = null;
        mSearchGoodsNewParam = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onLoadRetry() {
        // Retry starts over at page 1, so the reply replaces the list.
        page = 1;
        getData(page);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(User.LoginEvent onLoginEvent) {
        // Re-injects and reloads page 1 so items and the adapter's login flag match the new
        // session; EventBus calls this on the main thread.
        Application.getAppComponent().inject(this);

        page = 1;
        getData(page);
    }
}
