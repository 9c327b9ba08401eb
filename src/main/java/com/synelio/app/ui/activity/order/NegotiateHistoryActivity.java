/*
 * Lists the refund negotiation records of the order given by the orderId extra.
 * api.refundRefundList fetches them all at once into mList. The first load shows the loading view.
 * Pull-to-refresh and the retry button both run getData again, and load-more is off.
 */
package com.synelio.app.ui.activity.order;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Refund;
import com.synelio.app.ui.adapter.custom.NegotiateViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The negotiation history of the refunds of order orderId.
 */
@Route(path = "/activity/order/NegotiateHistoryActivity")
public class NegotiateHistoryActivity extends BaseActivity {
    @Autowired(name = "orderId")
    public String orderId;

    @Inject
    public Api api;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter by reference and refilled in place, so the adapter always sees the
     * current rows.
     */
    private final List<Refund.RefundList> mList = new ArrayList<>();
    private NegotiateViewAdapter mAdapter;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_app_list;
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Wraps the refresh layout once, so mRefreshLayout must already be found. Retry calls
        // onLoadRetry.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(this::onLoadRetry);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("协商历史");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mAdapter = new NegotiateViewAdapter(mList);
        ((RecyclerView) findViewById(R.id.rv_goods)).setAdapter(mAdapter);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getData();
    }

    private void getData() {
        api.refundRefundList(new Refund.RefundListParam(orderId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The refresh ends as a success even for an unsuccessful reply. Such a reply
                    // leaves mList unchanged, and the state below then comes from the old rows.
                    mRefreshLayout.finishRefresh(true);
                    if (result.isSuccess()) {
                        mList.clear();
                        mList.addAll(result.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mList.isEmpty()) showEmpty();
                    else showLoadSuccess();
                }, e -> {
                    // A thrown error shows the failure view, whose retry button runs getData
                    // again.
                    mRefreshLayout.finishRefresh(false);
                    showLoadFailed();
                    NetworkError.error(e);
                });
    }

    @Override
    protected void onLoadRetry() {
        getData();
    }
}
