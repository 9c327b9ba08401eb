/*
 * Seller home page. The header shows the name and icon passed in as route extras, and listByUserId
 * loads that seller's goods page by page into mGoodsList, which the adapter shares. mParam carries
 * the owner id and the current page across requests. Refresh reloads page 1, and load-more asks
 * for the page after mParam's current one. initData must inject the extras before it sets the
 * owner id and loads page 1. Tapping an item opens SecondHandDetailActivity with that item's
 * goodsItemId.
 */
package com.synelio.module_second_hand.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.SHAppConst;
import com.synelio.module_second_hand.api.SHApi;
import com.synelio.module_second_hand.model.SecondHandList;
import com.synelio.module_second_hand.ui.adapter.UserSecondHandListViewAdapter;
import com.synelio.module_second_hand.ui.base.SecondHandBaseActivity;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 卖家主页: the seller's head, name and the goods on sale, a page at a time.
 */
@Route(path = "/sh/activity/PersonalHomePageActivity")
public class PersonalHomePageActivity extends SecondHandBaseActivity {
    @Inject
    public SHApi api;

    @Autowired(name = "userId")
    public String userId;
    @Autowired(name = "sellerName")
    public String sellerName;
    @Autowired(name = "sellerIcon")
    public String sellerIcon;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private UserSecondHandListViewAdapter mAdapter;
    /**
     * The same list object the adapter reads. It is never reassigned: page 1 clears it and later
     * pages append to it.
     */
    private List<SecondHandList.Content> mGoodsList = new ArrayList<>();
    /**
     * Holds the last page requested, which load-more builds on, and the owner id.
     */
    private SecondHandList.ListByUserIdEvent mParam = new SecondHandList.ListByUserIdEvent();

    @Override
    public void init() {
        super.init();
        immersion();
        SHAppConst.getAppComponent().inject(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_activity_personal_home_page;
    }

    /**
     * Only the goods list is wrapped, so the seller header stays visible in the loading, empty and
     * failed states. The holder is created once.
     */
    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRvGoods).withRetry(this::onLoadRetry);
        }
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.sh_refresh_layout);
        mRvGoods = findViewById(R.id.sh_rv_goods);
        setTitle("卖家主页");
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The click position indexes mGoodsList directly, which is valid because the adapter shows
        // that same list.
        mAdapter = new UserSecondHandListViewAdapter(mGoodsList).setOnClickLister(position ->
                ARouter.getInstance().build("/sh/activity/SecondHandDetailActivity")
                        .withString("goodsItemId", mGoodsList.get(position).getGoodsItemId())
                        .navigation());
        mRvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(1));
        // Load-more asks for the next page: if curPage is 2, it requests page 3.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(mParam.getCurPage() + 1));
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        ((TextView) findViewById(R.id.sh_tv_name)).setText(sellerName);
        Glide.with(this).load(sellerIcon).apply(new RequestOptions().placeholder(R.mipmap.base_ic_empty))
                .into((ImageView) findViewById(R.id.sh_iv_head));
        // A null userId sends a null owner id. A non-numeric string makes Long.valueOf throw
        // NumberFormatException here.
        mParam.setOwnerId(userId == null ? null : Long.valueOf(userId));
        showLoading();
        getData(1);
    }

    @Override
    protected void onLoadRetry() {
        getData(1);
    }

    private void getData(int page) {
        // Set before the request, so a following load-more counts from the page just asked for.
        mParam.setCurPage(page);
        api.listByUserId(mParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<SecondHandList.Data>>() {
                    @Override
                    public void onCompleted() {
                        // Both finish calls run because this one callback serves both the refresh
                        // and the load-more.
                        mRefreshLayout.finishRefresh(true);
                        mRefreshLayout.finishLoadMore(true);
                        // The empty check uses the whole accumulated list. A later page with no
                        // items still shows success when earlier pages loaded.
                        if (mGoodsList.size() > 0) showLoadSuccess();
                        else showEmpty();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mRefreshLayout.finishRefresh(false);
                        mRefreshLayout.finishLoadMore(false);
                        // Rolls the page counter back after a failed load-more. If page 3 fails,
                        // curPage returns to 2, so the next load-more asks for 3 again.
                        if (page > 1) mParam.setCurPage(page - 1);
                        NetworkError.error(e);
                        showLoadFailed();
                    }

                    @Override
                    public void onNext(BaseResult<SecondHandList.Data> data) {
                        // An unsuccessful reply leaves the list untouched; onCompleted then picks
                        // the empty or success state from what is already there.
                        if (data.isSuccess()) {
                            // Page 1 replaces the list rather than appending, so a refresh drops
                            // earlier pages.
                            if (page == 1) mGoodsList.clear();
                            mGoodsList.addAll(data.getData().getList());
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }
}
