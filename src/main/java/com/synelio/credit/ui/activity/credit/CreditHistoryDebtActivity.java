/*
 * Shows the historic rows from the credit totals response in a pull-to-refresh list. It reuses the
 * unpaid screen's layout, so it finds its views by the same ids and only the title and adapter
 * differ. init injects api, initView finds the views, initAdapter binds the adapter to moneyList,
 * initListener wires the refresh, and initData shows loading and sends the first request. Each
 * response passes through the observer from creditBillResult, which swaps the rows in place and
 * then chooses the success or empty view from the list size.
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
import com.synelio.credit.ui.adapter.CreditHistoryMoneyViewAdapter;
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

@Route(path = "/credit/activity/credit/CreditHistoryDebtActivity")
public class CreditHistoryDebtActivity extends CreditBaseActivity {
    @Inject
    public CreditApi api;
    private CreditHistoryMoneyViewAdapter creditHistoryMoneyViewAdapter;
    /**
     * The adapter is constructed on this list object, so onNext empties and refills it rather than
     * replacing the reference.
     */
    private List<CreditTotalList.MoneyList> moneyList = new ArrayList<>();
    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private int page = 1;

    @Override
    public void init() {
        super.init();
        // Sets api; any getData call before this point would fail on a null api.
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The wrap happens at most once; the retry action calls the base class's onLoadRetry.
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
        // Same layout as the unpaid screen; the ids read in initView must exist in it.
        return R.layout.credit_activity_debt;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = (SmartRefreshLayout) findViewById(R.id.credit_refresh_layout);
        mRvGoods = (RecyclerView) findViewById(R.id.credit_rv_goods);
        setTitle(R.string.credit_history_debt);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // Relies on initView having set mRvGoods, or setAdapter throws a NullPointerException.
        creditHistoryMoneyViewAdapter = new CreditHistoryMoneyViewAdapter(moneyList);
        mRvGoods.setAdapter(creditHistoryMoneyViewAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // A pull resets page to 1 and sends the same request again, so the list is
                // replaced, never extended.
                page = 1;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        showLoading();
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        CreditTotalList.Param p = new CreditTotalList.Param();
        // The request runs on the io scheduler and the callbacks come back on the main thread,
        // where views can be updated.
        api.creditTotalList(p)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditBillResult());
    }

    public Observer<? super BaseResult<CreditTotalList.Date>> creditBillResult() {
        return new Observer<BaseResult<CreditTotalList.Date>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // Evaluated after onNext: a response that is not a success leaves the previous
                // rows in place, so the view still shows success when earlier rows exist and empty
                // when none do.
                if (moneyList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // The failure view is shown and both indicators are finished as failed before
                // NetworkError handles the throwable.
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<CreditTotalList.Date> data) {
                if (data.isSuccess()) {
                    moneyList.clear();
                    // Only historyMoneyList is used; a null list makes addAll throw a
                    // NullPointerException.
                    moneyList.addAll(data.getData().getHistoryMoneyList());
                    creditHistoryMoneyViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }
}
