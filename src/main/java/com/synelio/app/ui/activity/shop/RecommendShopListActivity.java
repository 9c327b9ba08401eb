/*
 * Screen that loads a list of recommended shops once and shows it in a RecyclerView inside a
 * SmartRefreshLayout, with loading, empty and failed states from a Gloading holder. initData shows
 * the loading state and calls getData. getData sends mShopRecommendParam through api.recommendShop
 * on the io scheduler and delivers the reply on the main thread to the observer from
 * recommendShopResult. onNext appends successful data to the list the adapter shares; onCompleted
 * or onError then end the refresh animations and pick the state. The retry action in the failed
 * state calls getData again, and onDestroy unsubscribes before dropping the list, adapter and
 * parameter.
 */
package com.synelio.app.ui.activity.shop;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Shop;
import com.synelio.app.ui.adapter.custom.ShopViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/shop/RecommendShopListActivity")
public class RecommendShopListActivity extends BaseActivity {
    @Inject public Api api;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private ShopViewAdapter mShopViewAdapter;
    /**
     * Passed by reference to ShopViewAdapter, so addAll followed by notifyDataSetChanged is how
     * new rows reach the screen.
     */
    private List<Shop.ShopList> mShopList = new ArrayList<>();
    private Shop.ShopRecommendParam mShopRecommendParam = new Shop.ShopRecommendParam();
    private Subscription mSubscription;

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The holder is built once around the refresh layout and reused on later calls; its retry
        // action runs onLoadRetry, which repeats the request.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
                @Override
                public void run() {
                    RecommendShopListActivity.this.onLoadRetry();
                }
            });
        }
    }

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_recommend_shop_list;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);
        setTitle(R.string.recommend_shop);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mShopViewAdapter = new ShopViewAdapter(mShopList);
        mRvGoods.setAdapter(mShopViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getData();
    }

    private void getData() {
        // The subscription is kept so onDestroy can cancel a request still in flight.
        mSubscription = api.recommendShop(mShopRecommendParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(recommendShopResult());
    }

    public Observer<? super BaseResult<List<Shop.ShopList>>> recommendShopResult() {
        return new Observer<BaseResult<List<Shop.ShopList>>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // The state is chosen from the list size after the stream ends. A success with an
                // empty list, or a BaseResult that is not a success, leaves the size at 0 and
                // shows the empty state, unless rows from an earlier load are still there.
                if (mShopList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }
            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }
            @Override
            public void onNext(BaseResult<List<Shop.ShopList>> data) {
                if (data.isSuccess()) {
                    // Rows are appended, not replaced, and nothing in this class clears the list,
                    // so a retry after an earlier load adds to the existing rows.
                    mShopList.addAll(data.getData());
                    mShopViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        getData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing comes first so no callback can run against the list and adapter that are
        // set to null just below.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mShopViewAdapter = null;
        mShopList = null;
        mShopRecommendParam = null;
    }
}
