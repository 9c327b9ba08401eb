/*
 * Shows a paged list of News.Info items in a pull-to-refresh RecyclerView and opens a detail
 * screen when one is tapped. First load, pull-to-refresh and retry set page to 1, while load-more
 * increments it. getData writes that number into the shared mBasePage and subscribes
 * articleListResult to api.articleList2. The observer updates mGoodsList, which the adapter reads
 * directly, then ends the refresh or load-more animation and shows the empty, success or failure
 * view.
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
import com.synelio.app.ui.adapter.custom.NewsViewAdapter2;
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

@Route(path = "/activity/news/AfficheActivity")
public class AfficheActivity extends BaseActivity {


    private SmartRefreshLayout mRefreshLayout;

    private RecyclerView mRvGoods;
    /**
     * The adapter holds this same list, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private List<News.Info> mGoodsList = new ArrayList<>();
    private NewsViewAdapter2 mNewsViewAdapter;
    /**
     * Carries the page number into each request; onNext also asks it whether to clear the list.
     */
    private BasePage mBasePage = new BasePage();
    /**
     * Last page requested; getData's parameter of the same name shadows it.
     */
    private int page = 1;
    /**
     * Only the latest request is kept, since each getData call overwrites it.
     */
    private Subscription mSubscription;
    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        immersion();
        // Fills the injected api field, which getData needs before any request is made.
        Application.getAppComponent().inject(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The wrapper is built once and reused; it wraps mRefreshLayout, so initView must already
        // have found that view.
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
        setTitle(R.string.system_affiche);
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
        mNewsViewAdapter = new NewsViewAdapter2(mGoodsList).setOnClickLister(new NewsViewAdapter2.OnClickListener() {
            @Override
            public void onClick(int position) {
                // Sends the tapped item's id under the key News.Id; position indexes mGoodsList
                // directly, so it must match the adapter's order.
                ARouter.getInstance().build("/activity/news/AfficheInfoActivity").withString("News.Id", mGoodsList.get(position).getId()).navigation();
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
                // Advances before requesting, so after page 2 the next call asks for page 3.
                page++;
                getData(page);
            }
        });

    }

    private void getData(int page) {
        mBasePage.setCurPage(page);
        // The request runs on the io scheduler and the callbacks arrive on the main thread, so
        // they can touch views and the adapter.
        mSubscription = api.articleList2(mBasePage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(articleListResult());
    }

    public Observer<? super BaseResult<News.Data>> articleListResult() {
        return new Observer<BaseResult<News.Data>>() {
            @Override
            public void onCompleted() {
                // One observer serves both refresh and load-more, so both are finished.
                // onCompleted follows onNext, so the size check already counts this page.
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
                // False marks both animations as failed; the failure view's retry runs
                // onLoadRetry.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<News.Data> data) {
                // An unsuccessful result adds nothing. onCompleted then decides from the items
                // already held, so a first load that fails this check shows the empty view.
                if (data.isSuccess()) {
                    // When isHomePage is true, the old items are dropped and this page replaces
                    // them; otherwise the page is appended.
                    if (mBasePage.isHomePage()) mGoodsList.clear();
                    mGoodsList.addAll(data.getData().getList());
                    mNewsViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        // Retry starts again from page 1, whichever page failed.
        page = 1;
        getData(page);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a pending response from reaching the observer, which reads the fields cleared
        // below.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mNewsViewAdapter = null;
        mGoodsList = null;
        mBasePage = null;
    }
}
