/*
 * Lists shops from api.shopSearch page by page. init copies keyword and shopType into one search
 * parameter object, and initData shows the loading view and asks for page 1. Pull-to-refresh asks
 * for page 1 again, and load-more asks for the page after the current one. Each successful
 * response replaces or extends the list shared with the adapter. The loading holder around the
 * refresh layout then shows empty, loaded or failed.
 */
package com.synelio.app.ui.activity.shop;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Shop;
import com.synelio.app.ui.adapter.custom.ShopViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Shops found for keyword (and shopType), page by page; a row opens the shop. With isSearchTo the
 * title bar is the search box, and tapping it goes back to the search.
 */
@Route(path = "/activity/shop/ShopListActivity")
public class ShopListActivity extends BaseActivity {
    @Autowired(name = "isSearchTo")
    public boolean isSearchTo;
    @Autowired(name = "shopType")
    public String shopType;
    @Autowired(name = "keyword")
    public String keyword;

    @Inject
    public Api api;

    private SmartRefreshLayout mRefreshLayout;
    private final List<Shop.ShopList> mList = new ArrayList<>();
    private ShopViewAdapter mAdapter;
    /**
     * Holds the filters and the current page across all requests; getData changes curPage before
     * each call.
     */
    private final Shop.ShopSearchParam mParam = new Shop.ShopSearchParam();

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        mParam.setKeyword(keyword);
        mParam.setShopType(shopType);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The holder wraps mRefreshLayout, so that view must already be found. Its retry calls
        // onLoadRetry, which reloads page 1.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(this::onLoadRetry);
    }

    @Override
    public void initView() {
        super.initView();
        // A null or empty keyword falls back to the generic title.
        setTitle(keyword == null || keyword.isEmpty() ? "店铺列表" : keyword);
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mAdapter = new ShopViewAdapter(mList);
        ((RecyclerView) findViewById(R.id.rv_goods)).setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // With isSearchTo, tapping the title closes this screen and returns to the one below.
        if (isSearchTo) findViewById(R.id.tv_title).setOnClickListener(v -> finish());
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(1));
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(mParam.getCurPage() + 1));
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getData(1);
    }

    private void getData(int page) {
        // The page is set before the call and put back if the call fails, so the next load-more
        // asks for the same page. For example, at page 3 load-more sets 4; a failure restores 3,
        // and the next load-more asks for 4 again.
        int prevPage = mParam.getCurPage();
        mParam.setCurPage(page);
        api.shopSearch(mParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // Both are finished because either gesture may have started this request.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.finishLoadMore(true);
                    if (result.isSuccess()) {
                        // When the parameter reports the home page the list is replaced; otherwise
                        // new shops are appended. The list is changed in place because the adapter
                        // holds the same object.
                        if (mParam.isHomePage()) mList.clear();
                        mList.addAll(result.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mParam.setCurPage(prevPage);
                    }
                    if (mList.isEmpty()) showEmpty();
                    else showLoadSuccess();
                }, e -> {
                    mRefreshLayout.finishRefresh(false);
                    mRefreshLayout.finishLoadMore(false);
                    mParam.setCurPage(prevPage);
                    // An error shows the failed view even when earlier pages are listed.
                    showLoadFailed();
                    NetworkError.error(e);
                });
    }

    @Override
    protected void onLoadRetry() {
        getData(1);
    }
}
