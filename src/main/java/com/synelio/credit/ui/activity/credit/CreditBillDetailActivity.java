/*
 * Lists the credit orders of one monthly bill, page by page, with pull-to-refresh and load-more.
 * The intent's creditId and monthBillTime build one CreditBillPageDetail, whose curPage is set
 * before each creditBillDetail call. The observer replaces the rows on page 1 and appends them on
 * later pages, then switches between the content, empty and failed views.
 */
package com.synelio.credit.ui.activity.credit;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.Credit;
import com.synelio.credit.ui.adapter.CreditBillDetailViewAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The credit orders of one monthly bill; a row opens the order's detail.
 */
@Route(path = "/credit/activity/credit/CreditBillDetailActivity")
public class CreditBillDetailActivity extends CreditBaseActivity {
    @Autowired(name = "creditId")
    public String creditId;
    @Autowired(name = "monthBillTime")
    public String monthBillTime;

    @Inject
    public CreditApi api;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;
    private TextView mTvMonth;
    private List<Credit.CreditBill> mCreditBillList = new ArrayList<>();
    private CreditBillDetailViewAdapter mAdapter;
    private Credit.CreditBillPageDetail mBasePage;
    /**
     * Holds the last page requested; refresh and retry reset it to 1, load-more raises it, and a
     * failed call lowers it again.
     */
    private int page = 1;

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Only the order list is wrapped in the loading, empty and failed views, so the month
        // header stays visible; the null check keeps it from being wrapped twice.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRvGoods).withRetry(this::onLoadRetry);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_bill_detail;
    }

    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.credit_refresh_layout);
        mRvGoods = findViewById(R.id.credit_rv_goods);
        mTvMonth = findViewById(R.id.credit_tv_month);
        setTitle(R.string.credit_bill_detail);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A row opens the order detail, passing the row's id as text under creditOrderId.
        mAdapter = new CreditBillDetailViewAdapter(mCreditBillList).setOnClickLister(position ->
                ARouter.getInstance().build("/credit/activity/credit/CreditOrderDetailActivity")
                        .withString("creditOrderId", String.valueOf(mCreditBillList.get(position).getId()))
                        .navigation());
        mRvGoods.setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData(page = 1));
        // Pre-increments the field, so after pages 1 and 2 the next pull-up asks for page 3.
        mRefreshLayout.setOnLoadMoreListener(refreshLayout -> getData(++page));
    }

    @Override
    public void initData() {
        super.initData();
        ARouter.getInstance().inject(this);
        // Built after inject so it carries the intent's ids; getData later changes only its
        // curPage.
        mBasePage = new Credit.CreditBillPageDetail(creditId, monthBillTime);
        // Shows the month followed by 账单, or nothing when no month was passed.
        mTvMonth.setText(monthBillTime == null ? "" : monthBillTime + " 账单");
        showLoading();
        getData(page = 1);
    }

    private void getData(int page) {
        // The same request object serves every page, and isHomePage in the observer reads the
        // curPage set here.
        mBasePage.setCurPage(page);
        api.creditBillDetail(mBasePage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(billDetailResult());
    }

    public Observer<? super BaseResult<Credit.CreditData>> billDetailResult() {
        return new Observer<BaseResult<Credit.CreditData>>() {
            @Override
            public void onCompleted() {
                // Both the refresh and load-more indicators are ended, since the observer cannot
                // tell which one started the call.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // An empty first page shows the empty view, while an empty later page keeps the
                // rows already shown.
                if (mCreditBillList.size() > 0) {
                    showLoadSuccess();
                } else {
                    showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Undoes a failed load-more: e.g. if page 3 fails, page goes back to 2 and the
                // next pull-up asks for 3 again. A failed page 1 stays at 1.
                if (page > 1) page--;
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Credit.CreditData> data) {
                // An answer the server marks unsuccessful adds nothing, and onCompleted then shows
                // the rows already held.
                if (data.isSuccess()) {
                    // Only page 1 replaces the rows, so a refresh drops whatever was loaded
                    // before.
                    if (mBasePage.isHomePage()) mCreditBillList.clear();
                    mCreditBillList.addAll(data.getData().getList());
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        // A retry from the failed view starts over at page 1 rather than repeating the failed
        // page.
        getData(page = 1);
    }
}
