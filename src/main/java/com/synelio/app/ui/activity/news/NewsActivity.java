/*
 * Shows a paged list of News.Info2 items in a pull-to-refresh RecyclerView; tapping an item opens
 * the web view route with that item's url and title. Paging follows one cycle: first load, refresh
 * and retry reset page to 1, and load-more increments it. getData stores the page in mBasePage and
 * subscribes articleListResult to api.articleInformationList. Results land in mGoodsList, the list
 * the adapter renders. The observer then closes the refresh or load-more animation and switches
 * between the empty, success and failure views.
 */
package com.synelio.app.ui.activity.news;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.BasePage;
import com.synelio.app.model.News;
import com.synelio.app.ui.adapter.custom.NewsViewAdapter3;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/news/NewsActivity")
public class NewsActivity extends BaseActivity {


    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRvGoods;
    /**
     * Shared by reference with the adapter, so every update mutates it and then calls
     * notifyDataSetChanged.
     */
    private List<News.Info2> mGoodsList = new ArrayList<>();
    private NewsViewAdapter3 mNewsViewAdapter;
    /**
     * Page holder sent with each request and consulted again in onNext to choose between replacing
     * and appending.
     */
    private BasePage mBasePage = new BasePage();
    private int page = 1;
    /**
     * Overwritten by every getData call, so it references only the newest request.
     */
    private Subscription mSubscription;
    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        immersion();
        // Must run before getData, because requests go through the injected api.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Creates the status wrapper only once. It wraps mRefreshLayout, which initView assigns.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
                @Override
                public void run() {
                    onLoadRetry();
                }
            });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_news;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);
        setTitle("资讯");
    }

    @Override
    public void initData() {
        super.initData();
        page = 1;
        getData(1);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mNewsViewAdapter = new NewsViewAdapter3(mGoodsList).setOnClickLister(new NewsViewAdapter3.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Reads url and title from mGoodsList at the tapped position and passes them as
                // mUrl and mTitle.
                ARouter.getInstance().build("/tx5/activity/X5WebViewActivity")
                        .withString("mUrl", mGoodsList.get(position).getUrl())
                        .withString("mTitle", mGoodsList.get(position).getTitle())
                        .navigation();
            }
        });
        mRvGoods.setAdapter(mNewsViewAdapter);
    }

    @Override
    public void initListener() {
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
                // The counter moves before the request, so pages go 1, 2, 3 as load-more repeats.
                page++;
                getData(page);
            }
        });

    }

    private void getData(int page) {
        mBasePage.setCurPage(page);
        // The network call runs on the io scheduler, and the observer runs on the main thread,
        // where the adapter and refresh layout can be updated.
        mSubscription = api.articleInformationList(mBasePage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(articleListResult());
    }

    public Observer<? super BaseResult<News.Data2>> articleListResult() {
        return new Observer<BaseResult<News.Data2>>() {
            @Override
            public void onCompleted() {
                // The same observer ends both kinds of load, so both finish calls are made.
                // Because onCompleted comes after onNext, the size check sees this page's items.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                if (mGoodsList.size() == 0) {
                    showEmpty();
                } else {
                    showLoadSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Ends both animations as failed; the Gloading failure view retries through
                // onLoadRetry.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<News.Data2> data) {
                // A result that is not a success leaves the list untouched. If nothing was loaded
                // before, onCompleted then shows the empty view.
                if (data.isSuccess()) {
                    // Clears old items only when isHomePage is true, so later pages add to the
                    // end.
                    if (mBasePage.isHomePage()) mGoodsList.clear();
                    mGoodsList.addAll(data.getData().getList());
                    mNewsViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        // Any retry reloads from the first page.
        page = 1;
        getData(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing keeps a late response from reaching the observer after the fields below
        // are set to null.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mNewsViewAdapter = null;
        mGoodsList = null;
        mBasePage = null;
    }
}
