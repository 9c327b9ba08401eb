/*
 * Shows one paged, pull-to-refresh list of credit orders, filtered by the state string given
 * through setArguments(String), and lets the user open, cancel or delete an order. Requests go
 * through the api of the hosting CreditOrderListActivity, so the fragment must live in that host;
 * results arrive on the main thread in RxJava observers that update mList and the adapter. The
 * page counter, mList and mActionOrderPosition are shared by the load, action and event paths.
 * Each row action records its position first, and the result observers and onOrderEvent later use
 * that position. EventBus order events, including those this fragment posts after a cancel, update
 * or remove the recorded row.
 */
package com.synelio.credit.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.credit.R;
import com.synelio.credit.enums.OrderStateEnum;
import com.synelio.credit.model.Credit;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.adapter.GoodsCreditOrderViewAdapter;
import com.synelio.credit.ui.dialog.CustomTwoButtonEditTextDialog;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.base.MyLazyFragment;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditOrderListFragment extends MyLazyFragment {
    RecyclerView                  mListView;
    SmartRefreshLayout            mRefreshLayout;
    private Order.OrderListParam mOrderListParam;

    private Credit.OrderDetailParam mOrderActionParam;
    private GoodsCreditOrderViewAdapter adapter;
    /**
     * Current page: refresh and retry reset it to 1, load-more increments it, and failures step it
     * back down but never below 1.
     */
    private int                         page          = 1;
    private List<Credit.OrderList> mList         = new ArrayList<>();
    private Gloading.Holder             mHolder;
    private Subscription                mListSubscription;
    /**
     * Row index of the last order the user acted on, or -1 before any action; observers and
     * onOrderEvent read it after the asynchronous call returns.
     */
    private int                         mActionOrderPosition = -1;

    @Override
    public void initData() {
        super.initData();
        // Falls back to an empty string when no state was set; the value is passed to the list
        // request parameters.
        String type = getArguments().getString("state", "");
        mOrderListParam = new Order.OrderListParam(type);
        // The retry action of the error view reloads from page 1.
        mHolder = Gloading.getDefault().wrap(mListView)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        onLoadRetry();
                    }
                });

        // The guard keeps a repeated initData from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mHolder.showLoading();
        page = 1;
        getData(1);
    }

    /**
     * Writes the page into the shared parameter object and keeps the subscription so onDestroy can
     * cancel it; the cast requires the host to be CreditOrderListActivity.
     */
    public void getData(int page) {
        mOrderListParam.setCurPage(page);
        mListSubscription = ((CreditOrderListActivity) getActivity()).api.creditOrderList(mOrderListParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());
    }


    public Observer<? super BaseResult<Credit.Data>> getSubscriber() {
        return new Observer<BaseResult<Credit.Data>>() {
            @Override
            public void onCompleted() {
                // Both finish calls run because the same observer serves refresh and load-more.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // Empty or content state is decided from the whole list, not just the page that
                // arrived.
                if (mList.size() > 0) {
                    mHolder.showLoadSuccess();
                } else {
                    mHolder.showEmpty();
                }
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                // Undoes the load-more increment so the same page is requested again: a failed
                // page 3 leaves page at 2, and the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // The failure view replaces the list only when nothing is loaded; otherwise the
                // existing rows stay visible.
                if (mList.isEmpty()) {
                    mHolder.showLoadFailed();
                }
            }

            @Override
            public void onNext(BaseResult<Credit.Data> data) {
                if (data.isSuccess()) {
                    // When the parameters report the first page the list is replaced; otherwise
                    // the new page is appended.
                    if (mOrderListParam.isHomePage()) {
                        mList.clear();
                    }
                    mList.addAll(data.getData().getList());
                    adapter.notifyDataSetChanged();
                } else if (page > 1) {
                    page--;
                }
            }
        };
    }

    public Observer<? super BaseResult> orderActionResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                ((CreditOrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((CreditOrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // Uses the position recorded by onCancel; the state is changed locally and the
                    // event is posted so onOrderEvent, in this and any other registered list,
                    // redraws the matching row.
                    Credit.OrderList order = mList.get(mActionOrderPosition);
                    order.setState(4);
                    EventBus.getDefault().post(new Credit.OrderEvent(order));
                }
            }
        };
    }

    public Observer<? super BaseResult<Credit.OrderList>> orderInfoResult() {
        return new Observer<BaseResult<Credit.OrderList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(BaseResult<Credit.OrderList> data) {
                if (data.isSuccess()) {
                    // Posts the fetched order so registered lists replace or remove their matching
                    // row.
                    EventBus.getDefault().post(new Credit.OrderEvent(data.getData()));
                }
            }
        };
    }

    public Observer<? super BaseResult> orderDeleteResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                ((CreditOrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((CreditOrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // Removes the row whose position onDelete recorded.
                    mList.remove(mActionOrderPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_fragment_order_list;
    }

    @Override
    protected void init(View inflate) {
        mListView = inflate.findViewById(R.id.credit_rv_goods);
        mRefreshLayout = inflate.findViewById(R.id.credit_refresh_layout);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new GoodsCreditOrderViewAdapter(mList)
                .setListener(new GoodsCreditOrderViewAdapter.OnClickListener() {
                    @Override
                    public void onClick(int position) {
                        // Recorded so that an OrderEvent posted after the order changes can find
                        // and update this row.
                        mActionOrderPosition = position;
                        // The detail screen receives the whole order as JSON plus its id as a
                        // string.
                        ARouter.getInstance().build("/credit/activity/credit/CreditOrderDetailActivity")
                                .withString("Credit.OrderList", JSON.toJSONString(mList.get(position)))
                                .withString("creditOrderId", String.valueOf(mList.get(position).getId()))
                                .navigation();
                    }

                    @Override
                    public void onShop(int position) {
                        mActionOrderPosition = position;
                    }

                    @Override
                    public void onPayment(int position) {

                    }

                    @Override
                    public void onCancel(int position) {
                        mActionOrderPosition = position;

                        // The text dialog refuses blank input, so a cancel request is only sent
                        // with a non-empty reason.
                        new CustomTwoButtonEditTextDialog.Builder(getActivity())
                                .setTitle("确认取消订单")
                                .setNegativeListener(new CustomTwoButtonEditTextDialog.OnClickListener() {
                                    @Override
                                    public void onClick(String content) {

                                    }
                                }, "取消")
                                .setPositiveListener(new CustomTwoButtonEditTextDialog.OnClickListener() {
                                    @Override
                                    public void onClick(String content) {
                                        // Reads the order through the position captured by this
                                        // click rather than through the shared field.
                                        Credit.OrderList order = mList.get(position);
                                        mOrderActionParam = new Credit.OrderDetailParam(String.valueOf(order.getId()));
                                        mOrderActionParam.setReason(content);
                                        ((CreditOrderListActivity) getActivity()).showDialogLoading();
                                        ((CreditOrderListActivity) getActivity()).api.creditCancel(mOrderActionParam)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(orderActionResult());
                                    }
                                }, "确定")
                                .create().show();
                    }

                    @Override
                    public void onComment(int position) {

                    }


                    @Override
                    public void onTake(int position) {

                    }

                    @Override
                    public void onDelayGoods(int position) {

                    }



                    @Override
                    public void onDelete(int position) {
                        // Recorded for orderDeleteResult, which removes the row at this index on
                        // success.
                        mActionOrderPosition = position;
                        mActionOrderPosition = position;

                        new AlertDialog.Builder(getActivity())
                                .setMessage("确定要删除该订单吗？")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Credit.OrderList order = mList.get(position);
                                        mOrderActionParam = new Credit.OrderDetailParam(String.valueOf(order.getId()));
                                        ((CreditOrderListActivity) getActivity()).showDialogLoading();
                                        ((CreditOrderListActivity) getActivity()).api.creditDelete(mOrderActionParam)
                                                .observeOn(AndroidSchedulers.mainThread())
                                                .subscribeOn(Schedulers.io())
                                                .subscribe(orderDeleteResult());
                                    }
                                }).create().show();

                    }
                });
        mListView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();

        // A pull-to-refresh starts over from page 1, and the observer then replaces the list.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                page = 1;
                getData(page);
            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Incremented before the request; onError and unsuccessful results decrement it
                // again.
                page++;
                getData(page);
            }
        });
    }


    /**
     * Stores the state under the key initData reads and returns this, so creation and arguments
     * can be chained.
     */
    public Fragment setArguments(String type) {
        Bundle data = new Bundle();
        data.putString("state", type);
        setArguments(data);
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Only the list request is tracked; it is cancelled so its observer does not run after the
        // fragment is gone.
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        mOrderListParam = null;

        // Unregisters to match the registration in initData.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(Credit.OrderEvent orderEvent) {
        // The bounds check skips events when nothing was acted on or the list has shrunk below the
        // recorded index, and the id check skips events for other orders.
        if (-1 != mActionOrderPosition && mActionOrderPosition < mList.size()) {
            if (mList.get(mActionOrderPosition).getId() == orderEvent.getOrderList().getId()) {
                // An order in the hidden state leaves this list. Any other state replaces the row
                // in place: recorded index 2 with a matching id gets the new object at index 2,
                // and only that item is redrawn.
                if (orderEvent.getOrderList().getState() == OrderStateEnum.getCodeByEnum("交易隐藏")) {
                    mList.remove(mActionOrderPosition);
                    adapter.notifyDataSetChanged();
                } else {
                    mList.set(mActionOrderPosition, orderEvent.getOrderList());
                    adapter.notifyItemChanged(mActionOrderPosition);
                }
            }
        }
    }

    /**
     * Retry reloads from page 1, so the observer replaces whatever the list held.
     */
    protected void onLoadRetry() {
        page = 1;
        getData(page);
    }
}
