/*
 * Shows one list of shop balance entries from CreditApi in a pull-to-refresh RecyclerView, with
 * separate loading, empty and failed states. init injects api, initView finds the views,
 * initAdapter hands the shared moneyList to the adapter, and initListener hooks pull-to-refresh.
 * initData and each refresh call getData, whose observer refills moneyList on the main thread and
 * then ends the refresh and picks a state. initView must run before initAdapter, initListener and
 * initLoadingStatusViewIfNeed, because they use the views it finds.
 */
package com.synelio.credit.ui.activity.credit;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.CreditTotalList;
import com.synelio.credit.ui.adapter.CreditResidueMoneyViewAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/credit/activity/credit/CreditStockRecordActivity")
public class CreditStockRecordActivity extends CreditBaseActivity {
    /**
     * Null until init runs the component injection, so getData must not be called before then.
     */
    @Inject
    public CreditApi api;
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private CreditResidueMoneyViewAdapter creditResidueMoneyViewAdapter;
    /**
     * Passed by reference to the adapter, so it is refilled in place and never reassigned; a new
     * list here would leave the adapter showing the old one.
     */
    private List<CreditTotalList.MoneyList> moneyList = new ArrayList<>();
    private int page = 1;

    @Override
    public void init() {
        super.init();
        // Sets api; initData later sends the request through it.
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Built once and reused; it wraps mRefreshLayout, so mRefreshLayout must already be found
        // or the status view has nothing to cover.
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
        return R.layout.credit_activity_debt;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.credit_refresh_layout);
        mRvGoods = findViewById(R.id.credit_rv_goods);
        setTitle(R.string.credit_stock_record);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        creditResidueMoneyViewAdapter = new CreditResidueMoneyViewAdapter(moneyList);
        mRvGoods.setAdapter(creditResidueMoneyViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Assigns 1 to page, then passes that value to getData.
                getData(page = 1);
            }
        });
    }


    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        // The loading view stays up until onCompleted or onError replaces it with success, empty
        // or failed.
        showLoading();
        page = 1;
        getData(page);
    }

    /**
     * Builds a new Param on each call; the request runs on the io scheduler, and results come back
     * on the main thread so the observer can touch views and the adapter.
     */
    private void getData(int page) {
        api.creditTotalList(new CreditTotalList.Param())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditBillResult());
    }

    /**
     * A successful stream calls onNext, then onCompleted; a failing one calls only onError, which
     * reports through NetworkError.
     */
    public Observer<? super BaseResult<CreditTotalList.Date>> creditBillResult() {
        return new Observer<BaseResult<CreditTotalList.Date>>() {

            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // The state comes from the list after onNext. If isSuccess was false, onNext left
                // the earlier rows, so one old row still gives success, and an untouched empty
                // list gives the empty view.
                if (moneyList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passing false ends both refresh and load-more as failed, whichever one was
                // running.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<CreditTotalList.Date> data) {
                if (data.isSuccess()) {
                    // Clearing before addAll replaces the rows rather than adding to them. A
                    // second refresh with 3 entries leaves 3 rows, not 6.
                    moneyList.clear();
                    moneyList.addAll(data.getData().getResidueMoneyList());
                    creditResidueMoneyViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
