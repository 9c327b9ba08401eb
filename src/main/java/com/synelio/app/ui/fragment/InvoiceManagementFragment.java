/*
 * Shows the user's invoice application rows page by page, with pull-to-refresh and load-more,
 * through the API of the host InvoiceManagementActivity. Tapping a row opens its detail screen,
 * and the apply action remembers the row in mPosition and opens the apply screen with that row as
 * JSON. The selection dialog lists the saved invoices, taken from a cached list filled either by a
 * request or by the InvoiceListEvent posted from the info fragment. Choosing one sends an apply
 * request for the remembered row's order. Every request is added to mSubscriptions and cancelled
 * in onDestroy before the fields are nulled.
 */
package com.synelio.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.R;
import com.synelio.app.model.BasePage;
import com.synelio.app.model.Invoice;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.adapter.custom.InvoiceViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.app.ui.dialog.InvoiceSelectDialog;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class InvoiceManagementFragment extends LazyFragment {

    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvGoods;

    InvoiceViewAdapter mInvoiceAdapter;
    /**
     * Invoices offered in the selection dialog; the reference is replaced, never filled in place,
     * by a response or by an event.
     */
    List<Invoice.Info> mInvoiceList = new ArrayList<>();
    /**
     * Application rows shown by the adapter, cleared for page 1 and appended to for later pages.
     */
    List<Invoice.InfoApply> mInvoiceInfoApplyList = new ArrayList<>();

    InvoiceSelectDialog.Builder mInvoiceSelectDialog;

    /**
     * 1 on first load, refresh and retry, and raised by one for each load-more.
     */
    private int page = 1;
    private Gloading.Holder mHolder;
    /**
     * Row whose apply screen was opened last, or -1 when there is none.
     */
    private int mPosition = -1;
    /**
     * Paging parameter sent with each request; the result observer reads it back to decide between
     * replacing and appending.
     */
    private BasePage mBasePage = new BasePage();
    // the requests in flight, cancelled at destroy
    private CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_invoice_management;
    }

    @Override
    protected void init(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRvGoods = (RecyclerView) view.findViewById(R.id.rv_goods);
        mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mInvoiceAdapter = new InvoiceViewAdapter(mInvoiceInfoApplyList).setOnClickLister(new InvoiceViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                ARouter.getInstance().build("/activity/invoice/InvoiceDetailActivity")
                        .withString("Invoice.orderId", mInvoiceInfoApplyList.get(position).getInvoiceId()).navigation();
            }

            @Override
            public void onApplyInvoice(int position) {
                mPosition = position;
                ARouter.getInstance().build("/activity/invoice/InvoiceApplyActivity")
                        .withString("Invoice", JSON.toJSONString(mInvoiceInfoApplyList.get(position))).navigation();
            }
        });
        mRvGoods.setAdapter(mInvoiceAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The assignment resets the field and passes 1 to the request in one step.
                getData(page = 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page = page + 1;
                getData(page);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        mHolder.showLoading();
        page = 1;
        getData(1);
    }

    private void getData(int page) {
        // The page is stored before subscribing because getInvoiceApplyListResult checks it when
        // the response arrives.
        mBasePage.setCurPage(page);
        mSubscriptions.add(((InvoiceManagementActivity) getActivity()).api.invoiceApplyList(mBasePage).observeOn(AndroidSchedulers
                .mainThread()).subscribeOn(Schedulers.io()).subscribe(getInvoiceApplyListResult()));
    }

    /**
     * The dialog builder is created once and reused; each opening refreshes its list through
     * getInvoiceList, and on the first opening the dialog is created and shown before that call.
     */
    private void openInvoiceDialog() {
        if (mInvoiceSelectDialog != null) {
            getInvoiceList();
            mInvoiceSelectDialog.show();
        } else {
            mInvoiceSelectDialog = new InvoiceSelectDialog.Builder(getActivity());
            mInvoiceSelectDialog.setProperty(new InvoiceSelectDialog.OnClickListener() {
                @Override
                public void onClick(int position) {
                    mInvoiceSelectDialog.dismiss();
                    // Closing first, then applying the chosen invoice to the row remembered in
                    // mPosition.
                    invoiceApply(mInvoiceList.get(position).getId());
                }

                @Override
                public void onLoadRetry() {
                    getInvoiceList();
                }
            }).create().show();
            getInvoiceList();
        }
    }

    private void invoiceApply(String invoiceId) {
        // With no remembered row (-1) nothing is sent.
        if (mPosition != -1) {
            ((InvoiceManagementActivity) getActivity()).showDialogLoading();
            Invoice.InvoiceApplyParam mInvoiceApplyParam = new Invoice.InvoiceApplyParam(invoiceId, mInvoiceInfoApplyList.get
                    (mPosition).getOrderId());
            mSubscriptions.add(((InvoiceManagementActivity) getActivity()).api.invoiceApply(mInvoiceApplyParam).observeOn(AndroidSchedulers.mainThread
                    ()).subscribeOn(Schedulers.io()).subscribe(invoiceApplyResult()));
        }
    }


    public Observer<? super BaseResult> invoiceApplyResult() {
        return new Observer<BaseResult>() {

            @Override
            public void onCompleted() {
                ((InvoiceManagementActivity) getActivity()).hideDialogLoading();
                mHolder.showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                ((InvoiceManagementActivity) getActivity()).hideDialogLoading();
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    ToastUtils.show("申请成功");
                    // The applied row is set to state 0 locally and only that row is redrawn, so
                    // the page is not reloaded.
                    mInvoiceInfoApplyList.get(mPosition).setState(0);
                    mInvoiceAdapter.notifyItemChanged(mPosition);
                    mPosition = -1;
                }
            }
        };
    }

    /**
     * A cached non-empty list goes straight to the dialog; only an empty cache causes a request.
     */
    private void getInvoiceList() {
        mInvoiceSelectDialog.getHolder().showLoading();
        if (mInvoiceList.size() != 0) {
            mInvoiceSelectDialog.updateData(mInvoiceList);
        } else {
            mSubscriptions.add(((InvoiceManagementActivity) getActivity()).api.invoiceList().observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribe(getInvoiceListResult()));
        }
    }


    public Observer<? super BaseResult<List<Invoice.Info>>> getInvoiceListResult() {
        return new Observer<BaseResult<List<Invoice.Info>>>() {

            @Override
            public void onCompleted() {
                // The list is passed on even when the response was not a success, so the dialog
                // then shows the cached list as it was.
                mInvoiceSelectDialog.updateData(mInvoiceList);
            }

            @Override
            public void onError(Throwable e) {
                mInvoiceSelectDialog.getHolder().showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<List<Invoice.Info>> data) {
                if (data.isSuccess()) {
                    // The response list is kept as is rather than copied.
                    mInvoiceList = data.getData();
                }
            }
        };
    }

    /**
     * Both indicators are finished because either refresh or load-more may have started the
     * request. A page 1 response clears the rows before adding them, while page 2 onwards is
     * appended, so 10 rows plus a second page of 10 gives 20.
     */
    public Observer<? super BaseResult<Invoice.InfoApplyData>> getInvoiceApplyListResult() {
        return new Observer<BaseResult<Invoice.InfoApplyData>>() {

            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                emptyUi();
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<Invoice.InfoApplyData> data) {
                if (data.isSuccess()) {
                    if (mBasePage.isHomePage()) {
                        mInvoiceInfoApplyList.clear();
                    }
                    mInvoiceInfoApplyList.addAll(data.getData().getList());
                    mInvoiceAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Picks the empty view when no rows are held after the request, including after a non-success
     * response on page 1.
     */
    private void emptyUi() {
        if (mInvoiceInfoApplyList.size() != 0) {
            mHolder.showLoadSuccess();
        } else {
            mHolder.showEmpty();
        }
    }

    /**
     * Retry starts over from page 1, so the response replaces the rows.
     */
    private void onLoadRetry() {
        page = 1;
        getData(1);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending requests are cancelled before the fields are nulled, so their observers do not
        // run afterwards.
        mSubscriptions.unsubscribe();
        mInvoiceAdapter = null;
        mInvoiceInfoApplyList = null;
        mInvoiceList = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceListEventEvent(Invoice.InvoiceListEvent invoiceListEvent) {
        if (invoiceListEvent.getInfoList() != null) {
            // Keeping the instance posted by the info fragment means later edits there show up in
            // the dialog without another request.
            mInvoiceList = invoiceListEvent.getInfoList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void setInvoiceSuccess(Invoice.InvoiceRefreshStateEvent onInvoiceRefreshStateEventEvent) {
        // Applies the state carried by the event to the remembered row, redraws only that row and
        // clears the marker.
        mInvoiceInfoApplyList.get(mPosition).setState(onInvoiceRefreshStateEventEvent.getState());
        mInvoiceAdapter.notifyItemChanged(mPosition);
        mPosition = -1;
    }
}
