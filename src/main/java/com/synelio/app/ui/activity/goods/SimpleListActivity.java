/*
 * Shows a paged list of sample records that can be refreshed by pulling down and extended by
 * pulling up. init injects api and builds the shared page parameter, and initData shows the
 * loading state and fetches page 1. The refresh and load-more listeners adjust the page field
 * before calling getData. getData sends the request on an IO thread and hands results to one
 * Observer on the main thread. That Observer appends items to simpleItemList, rolls page back on
 * failure, closes the pull states and switches the status view between content, empty and
 * load-failed.
 */
package com.synelio.app.ui.activity.goods;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Simple;
import com.synelio.app.ui.adapter.custom.SimpleViewAdapter;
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
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 样品记录列表
 */
@Route(path = "/activity/goods/SimpleListActivity")
public class SimpleListActivity extends BaseActivity {


    /**
     * Filled by Application.getAppComponent().inject(this) in init. getData uses it, so injection
     * must happen first.
     */
    @Inject
    public Api api;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private SimpleViewAdapter mSimpleViewAdapter;
    /**
     * Backing list shared with SimpleViewAdapter. onNext changes it in place and then notifies the
     * adapter.
     */
    private List<Simple.Item> simpleItemList = new ArrayList<>();

    /**
     * Page number of the latest request, starting at 1. Load-more raises it before a request, and
     * failures lower it again, never below 1.
     */
    private int page = 1;
    private Simple.PageParam mSimplePageParam;

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // 增加错误重试
        if (mHolder == null) {
            // Created only once, while mHolder is still null. The holder wraps the refresh layout,
            // and its retry action calls onLoadRetry.
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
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
        Application.getAppComponent().inject(this);
        immersion();
        // The same PageParam object is reused for every request, and only its current page
        // changes.
        mSimplePageParam = new Simple.PageParam();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_simple_list;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(R.string.simple_list);
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
        mRvGoods = (RecyclerView) findViewById(R.id.rv_goods);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mSimpleViewAdapter = new SimpleViewAdapter(simpleItemList);
        mRvGoods.setAdapter(mSimpleViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // A pull-down resets the page field to 1 before requesting.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //相当于下拉刷新，请求最初的page
                getData(page = 1);
            }
        });
        // Load-more advances page first. If the request fails, onError or an unsuccessful onNext
        // steps it back: for example, page 3 failing returns to 2, so the next pull asks for 3
        // again.
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                //相当于上拉加载更多，请求page=page+1;往后加载
                page++;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        page = 1;
        getData(1);

    }

    /**
     * The parameter shadows the page field and only sets the current page of the request.
     */
    private void getData(int page) {
        mSimplePageParam.setCurPage(page);
        // Subscribing on Schedulers.io() keeps the request off the main thread, and
        // observeOn(mainThread) lets the Observer touch views directly.
        api.sampleRecord(mSimplePageParam).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(getGoodsFavoriteListResult());

    }

    public Observer<? super BaseResult<Simple.Data>> getGoodsFavoriteListResult() {
        return new Observer<BaseResult<Simple.Data>>() {
            @Override
            public void onCompleted() {
                // Ends whichever pull gesture is running as successful, then picks the content or
                // empty view from the list size.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                emptyUi();
            }

            @Override
            public void onError(Throwable e) {
                // Under RxJava's contract onCompleted does not follow onError, so the pull states
                // are closed here and the failed page is undone.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                if (page > 1) {
                    page--;
                }
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Simple.Data> data) {
                if (data.isSuccess()) {
                    // The list is cleared only when the page param reports the home page;
                    // otherwise new items are appended after the existing ones.
                    if (mSimplePageParam.isHomePage()) {
                        simpleItemList.clear();
                    }
                    simpleItemList.addAll(data.getData().getList());
                    mSimpleViewAdapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
            }
        };
    }


    private void emptyUi() {
        // An empty list after a completed request shows the empty view instead of content.
        if (simpleItemList.size() != 0) {
            showLoadSuccess();
        } else {
            showEmpty();
        }
    }
}
