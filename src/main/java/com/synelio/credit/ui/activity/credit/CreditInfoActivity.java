/*
 * Requests the user's credit detail entries once and lists them, with a loading-status view for
 * the loading, empty and failed states. getData stores the page in mBasePage and subscribes
 * creditBillResult() to api.creditDetail with a Credit.AtWillParam request. The observer clears
 * the list when mBasePage reports the first page, adds the returned entries, then ends the refresh
 * animations and switches the status view. In this class page is only ever set to 1, by initData
 * and by onLoadRetry.
 */
package com.synelio.credit.ui.activity.credit;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.billy.android.loading.Gloading;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.BasePage;
import com.synelio.credit.model.Credit;
import com.synelio.credit.ui.adapter.CreditInfoViewAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @ClassName: CreditInfoActivity
 * @Description: 信用额度
 */
@Route(path = "/credit/activity/credit/CreditInfoActivity")
public class CreditInfoActivity extends CreditBaseActivity {
    /**
     * This field must stay non-private because CreditInfoActivity_MembersInjector assigns it
     * directly; init fills it through the app component.
     */
    @Inject
    public CreditApi api;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView       mRvGoods;

    /**
     * The list is shared with the adapter by reference and holds credit detail entries; onNext
     * changes it in place and onDestroy sets it to null.
     */
    private List<Credit.CreditDetail>   mCreditBillList        = new ArrayList<Credit.CreditDetail>();
    private CreditInfoViewAdapter     mCreditInfoViewAdapter = null;
    /**
     * This object only carries the current page; onNext asks it whether the request was for the
     * first page.
     */
    private BasePage mBasePage              = new BasePage();
    private int                       page                   = 1;
    private Subscription              mSubscription          = null;

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
        // The isRegistered check prevents a second registration; onDestroy unregisters under the
        // same guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The whole refresh layout is wrapped, so the loading, empty and failed views cover the
        // pull area as well as the list; the retry action reloads through onLoadRetry.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRefreshLayout)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        onLoadRetry();
                    }
                });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_info;
    }


    @Override
    public void initView() {
        super.initView();
        mRefreshLayout = findViewById(R.id.credit_refresh_layout);
        mRvGoods = findViewById(R.id.credit_rv_goods);
        setTitle(R.string.credit_credit_info);
    }


    @Override
    public void initListener() {
        super.initListener();

    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mCreditInfoViewAdapter = new CreditInfoViewAdapter(mCreditBillList).setOnClickLister(new CreditInfoViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
            }
        });
        mRvGoods.setAdapter(mCreditInfoViewAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        // The loading view is shown before the first request, and the result replaces it through
        // the observer.
        showLoading();//load data
        page = 1;
        getData(page);
    }

    private void getData(int page) {
        // The page is recorded here only for the first-page check in onNext; the request sent
        // below is the same for every page.
        mBasePage.setCurPage(page);
        //Tips:发起请求
        mSubscription = api.creditDetail(new Credit.AtWillParam("happy"))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditBillResult());
    }

    public Observer<? super BaseResult<List<Credit.CreditDetail>>> creditBillResult() {
        return new Observer<BaseResult<List<Credit.CreditDetail>>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // An empty result, or an unsuccessful one that leaves the list empty, shows the
                // empty view rather than a failure.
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
                // No page rollback is needed here because page never goes above 1 in this class.
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<List<Credit.CreditDetail>> data) {
                if (data.isSuccess()) {
                    // With the page always 1, each successful response replaces the list and
                    // scrolls back to the top.
                    if (mBasePage.isHomePage())  {
                        mRvGoods.scrollToPosition(0);
                        mCreditBillList.clear();
                    }
                    // The response body is the full list of entries, unlike the bill endpoint,
                    // which wraps its rows in a page object.
                    mCreditBillList.addAll(data.getData());
                    mCreditInfoViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The pending request is cancelled before teardown so that no further results reach the
        // observer.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDestroy();
        mCreditBillList = null;
        mCreditInfoViewAdapter = null;
        mBasePage = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadRetry() {
        page = 1;
        getData(page);
    }

}
