/*
 * Shows the user's saved invoice details in a list with edit and set-default actions, loading them
 * through the API of the host InvoiceManagementActivity. The list instance mInvoiceList is shared
 * with the adapter and is changed in place, and mPosition remembers which row's edit screen was
 * opened. Results from the edit screen arrive as InvoiceEvent on EventBus and either remove that
 * row, reload the whole list or refetch one row. After every change notifyList redraws the adapter
 * and posts the current list as InvoiceListEvent. getData uses mHolder and mInvoiceAdapter, so
 * init and initAdapter have to run before initData.
 */
package com.synelio.app.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.R;
import com.synelio.app.model.Invoice;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.adapter.custom.InvoiceInfoViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class InvoiceInfoManagementFragment extends LazyFragment {
    SmartRefreshLayout mRefreshLayout;
    RecyclerView mRvGoods;

    InvoiceInfoViewAdapter mInvoiceAdapter;
    /**
     * Cleared, appended to, set and removed in place rather than reassigned, so the adapter and
     * the receivers of InvoiceListEvent keep the same instance.
     */
    List<Invoice.Info> mInvoiceList = new ArrayList<>();
    /**
     * Row whose edit screen was opened last. It is reset to -1 after a full reload or after a
     * single-row refresh of that same row is applied.
     */
    private int mPosition;

    private Gloading.Holder mHolder;

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_invoice_management;
    }

    @Override
    protected void init(View view) {
        mRefreshLayout = (SmartRefreshLayout) view.findViewById(R.id.refresh_layout);
        mRvGoods = (RecyclerView) view.findViewById(R.id.rv_goods);
        // The status holder wraps the refresh layout with loading, empty and failed views, and its
        // retry action reloads the whole list.
        mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });

        // The check keeps a repeated init from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mInvoiceAdapter = new InvoiceInfoViewAdapter(mInvoiceList).setOnClickLister(new InvoiceInfoViewAdapter.OnClickListener() {
            @Override
            public void onEdit(int position) {
                // Remembered so that the InvoiceEvent coming back from the edit screen can find
                // the row to remove or refresh.
                mPosition = position;
                ARouter.getInstance().build("/activity/invoice/InvoiceEditActivity")
                        .withString("Invoice.Info", JSON.toJSONString(mInvoiceList.get(position))).navigation();
            }

            // Asks the server to make this row the default; on success only the local flags change
            // and nothing is reloaded.
            @Override
            public void onDefault(int position) {
                ((InvoiceManagementActivity) getActivity()).showDialogLoading();
                ((InvoiceManagementActivity) getActivity()).api.invoiceSetdefaults(mInvoiceList.get(position)).observeOn(AndroidSchedulers
                        .mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        mHolder.showLoadSuccess();
                        if (getActivity() != null) {
                            ((InvoiceManagementActivity) getActivity()).hideDialogLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null) {
                            ((InvoiceManagementActivity) getActivity()).hideDialogLoading();
                        }
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // The row is read again by the position captured at the click, and all
                        // other rows lose their default flag.
                        if (data.isSuccess()) {
                            setInvoiceDefault(mInvoiceList.get(position));
                        }
                    }
                });
            }
        });
        mRvGoods.setAdapter(mInvoiceAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Refresh and load-more are both off, so the layout only scrolls.
        mRefreshLayout.setEnableRefresh(false);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnablePureScrollMode(true);
    }

    @Override
    public void initData() {
        super.initData();
        getData();
    }

    /**
     * Full reload: the list is emptied and the adapter told before the request, so old rows are
     * not shown while it runs; getInvoiceListResult appends the response.
     */
    private void getData() {
        mHolder.showLoading();
        mInvoiceList.clear();
        mInvoiceAdapter.notifyDataSetChanged();
        ((InvoiceManagementActivity) getActivity()).api.invoiceList().observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(getInvoiceListResult());
    }


    /**
     * Refetches one invoice by id; the response replaces the row at mPosition as it stood when the
     * observer was built.
     */
    private void getData(String id) {
        mHolder.showLoading();
        ((InvoiceManagementActivity) getActivity()).api.invoiceInfo(id).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribe(getInvoiceInfoResult());
    }

    /**
     * onNext appends the rows and clears the edit marker; onCompleted then picks the view, so a
     * response with no rows, or a non-success one, ends on the empty view. On error only the
     * failed view is shown.
     */
    public Observer<? super BaseResult<List<Invoice.Info>>> getInvoiceListResult() {
        return new Observer<BaseResult<List<Invoice.Info>>>() {

            @Override
            public void onCompleted() {
                mHolder.showLoadSuccess();

                if (mInvoiceList.size() == 0) {
                    mHolder.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<List<Invoice.Info>> data) {
                if (data.isSuccess()) {
                    mPosition = -1;
                    mInvoiceList.addAll(data.getData());
                    notifyList();
                }
            }
        };
    }


    public Observer<? super BaseResult<Invoice.Info>> getInvoiceInfoResult() {
        // Copied now, because opening another row's edit screen changes mPosition before the
        // response arrives.
        final int position = mPosition;
        return new Observer<BaseResult<Invoice.Info>>() {

            @Override
            public void onCompleted() {
                mHolder.showLoadSuccess();
                if (mInvoiceList.size() == 0) {
                    mHolder.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mHolder.showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<Invoice.Info> data) {
                if (data.isSuccess()) {
                    // The row is replaced in place at the position captured when the request
                    // was made.
                    mInvoiceList.set(position, data.getData());
                    // A refreshed row marked as default (1) turns the flag off on every other row.
                    if (data.getData().getDefaults() == 1) {
                        setInvoiceDefault(data.getData());
                    }
                    // The marker is cleared only if no other row was opened for editing in the
                    // meantime.
                    if (mPosition == position) {
                        mPosition = -1;
                    }
                    notifyList();
                }
            }
        };
    }


    private void onLoadRetry() {
        getData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Sets every row's flag to 0 and then sets 1 on the passed invoice once a row with a matching
     * id is found; both callers pass an object held in the list, so rows A(1) and B(0) become A(0)
     * and B(1) when B is passed.
     */
    private void setInvoiceDefault(Invoice.Info invoice) {
        for (Invoice.Info info : mInvoiceList) {
            info.setDefaults(0);
        }
        for (Invoice.Info info : mInvoiceList) {
            if (info.getId() == invoice.getId()) {
                invoice.setDefaults(1);
            }
        }
        notifyList();
    }

    /**
     * Every change to the list ends here, and the posted event lets InvoiceManagementFragment keep
     * the same list for its selection dialog.
     */
    public void notifyList() {
        mInvoiceAdapter.notifyDataSetChanged();
        EventBus.getDefault().post(new Invoice.InvoiceListEvent(mInvoiceList));
    }

    /**
     * A null info means the edited row is gone; an info without an id reloads everything; an info
     * with an id refetches only that row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onInvoiceEventEvent(Invoice.InvoiceEvent invoiceEvent) {
        if (invoiceEvent.getInfo() == null) {
            // Removal relies on mPosition still pointing at the row whose edit screen was opened.
            mInvoiceList.remove(mPosition);
            notifyList();
        } else {
            if (invoiceEvent.getInfo().getId() == null) {
                getData();
            } else {
                getData(invoiceEvent.getInfo().getId());
            }
        }
    }
}
