/*
 * Shows one tab of the user's orders, filtered by a state string from the arguments, with
 * pull-to-refresh, paged load-more and a loading, empty or failed overlay. Pages come from the
 * hosting OrderListActivity's api on an IO thread and land on the main thread in mList, which the
 * adapter renders directly. Row buttons start cancel, confirm-receipt, delay, delete, pay, comment
 * or detail flows. After a successful action the order is fetched again and posted as an
 * Order.OrderEvent, which onOrderEvent uses to replace, drop or add the row. The fragment must be
 * hosted by OrderListActivity, since each request casts getActivity() to it.
 */
package com.synelio.app.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.synelio.app.R;
import com.synelio.app.enums.OrderStateEnum;
import com.synelio.app.model.Order;
import com.synelio.app.model.Payment;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.adapter.custom.GoodsOrderViewAdapter;
import com.synelio.app.ui.base.LazyFragment;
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
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrderListFragment extends LazyFragment {

    RecyclerView mListView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Wraps mList itself, so each change to mList must be followed by a notify call on this
     * adapter.
     */
    private GoodsOrderViewAdapter adapter;

    /**
     * Gloading holder that overlays the list view with a loading, empty, failed or content state.
     */
    private Gloading.Holder mHolder;
    /**
     * Page last requested: reset to 1 on refresh and retry, raised by load-more, and lowered again
     * when a load fails, so a failed page is asked for again next time.
     */
    private int page = 1;
    private Order.OrderListParam mOrderListParam;
    private List<Order.OrderList> mList = new ArrayList<>();
    /**
     * State filter for this tab; an empty string makes onOrderEvent accept every state.
     */
    private String state;
    private Order.OrderActionParam mOrderActionParam;
    /**
     * Adapter position of the row last acted on, -1 until a row is tapped; the action and delete
     * callbacks read it when their response arrives.
     */
    private int mActionOrderPosition = -1;
    private Subscription mListSubscription;
    // the order actions in flight, cancelled at destroy
    private CompositeSubscription mActionSubscriptions = new CompositeSubscription();

    /**
     * Last payment request built by onPayment; payMoney holds that order's amount.
     */
    public Payment.PayExecuteParam mPayExecuteParam;
    public String payMoney = "";

    /**
     * Set when an OrderEvent arrives without an order; setUserVisibleHint then reloads page 1 once
     * the tab is visible, and a successful load clears it.
     */
    private boolean isRefresh = false;

    @Override
    public void initData() {
        super.initData();
        // An absent argument falls back to "".
        state = getArguments().getString("state", "");

        mOrderListParam = new Order.OrderListParam(state);
        // The failed overlay's retry restarts from the first page through onLoadRetry.
        mHolder = Gloading.getDefault().wrap(mListView).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });
        // EventBus throws if the same subscriber registers twice, so registration is guarded in
        // case initData runs again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHolder.showLoading();
        // Assigns the field and passes the same value, keeping the field and the request in step.
        getData(page = 1);
    }

    /**
     * The parameter shadows the field page; the response callbacks read the field, so callers keep
     * the two equal.
     */
    public void getData(int page) {
        mOrderListParam.setCurPage(page);
        // The request runs on an IO thread and results arrive on the main thread, where views and
        // mList are touched; the handle is kept so onDestroy can cancel it.
        mListSubscription = ((OrderListActivity) getActivity()).api.orderList(mOrderListParam)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());
    }


    public Observer<? super BaseResult<Order.Data>> getSubscriber() {
        return new Observer<BaseResult<Order.Data>>() {
            @Override
            public void onCompleted() {
                // Both finish calls are made because the same observer serves refresh and
                // load-more.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // The overlay is chosen from the whole list, not only this page, so an empty later
                // page still shows content.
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
                // Rolls back the load-more increment: a failed request for page 3 leaves page at
                // 2, so the next load-more asks for 3 again.
                if (page > 1) {
                    page--;
                }
                // Rows already shown stay visible on failure; the failed overlay only replaces an
                // empty list.
                if (mList.isEmpty()) {
                    mHolder.showLoadFailed();
                }
            }

            @Override
            public void onNext(BaseResult<Order.Data> data) {
                if (data.isSuccess()) {
                    isRefresh = false;
                    // When the param reports the home page the list is replaced; otherwise the
                    // page is appended.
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

    /**
     * Shared by cancel, confirm-receipt and delay; it only settles the refresh layout and, on
     * success, starts the refetch.
     */
    public Observer<? super BaseResult> orderActionResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
            }

            @Override
            public void onError(Throwable e) {
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // The index comes from mActionOrderPosition as it stands when the response
                    // arrives; orderInfoResult turns the fresh copy into an OrderEvent.
                    mActionSubscriptions.add(((OrderListActivity) getActivity()).api.orderInfo(mList.get(mActionOrderPosition).getId() + "")
                            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                            .subscribe(orderInfoResult()));
                }
            }
        };
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    protected void init(View rootView) {
        // Both views stay null until this runs, and the other setup methods use them.
        mListView = rootView.findViewById(R.id.rv_goods);
        mRefreshLayout = rootView.findViewById(R.id.refresh_layout);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new GoodsOrderViewAdapter(mList).setListener(new GoodsOrderViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                // The detail screen receives the order as a JSON string.
                mActionOrderPosition = position;
                ARouter.getInstance().build("/activity/order/OrderDetailActivity")
                        .withString("Order.OrderList", JSON.toJSONString(mList.get(position)))
                        .navigation();
            }

            @Override
            public void onCancel(final int position) {
                mActionOrderPosition = position;
                // The cancel request is sent only from the positive button; the negative button
                // just closes the dialog.
                new AlertDialog.Builder(getActivity())
                        .setMessage("确定要取消该订单吗？")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Order.OrderList order = mList.get(position);
                                mOrderActionParam = new Order.OrderActionParam(order.getId());
                                mActionSubscriptions.add(((OrderListActivity) getActivity()).api.orderCancel(mOrderActionParam)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                        .subscribe(orderActionResult()));
                            }
                        }).create().show();

            }

            @Override
            public void onDelete(final int position) {
                // Delete is sent at once with no dialog, and a blocking loading dialog stays up
                // until orderDeleteResult hides it.
                mActionOrderPosition = position;
                Order.OrderList order = mList.get(position);
                mOrderActionParam = new Order.OrderActionParam(order.getId());
                ((OrderListActivity) getActivity()).showDialogLoading();
                mActionSubscriptions.add(((OrderListActivity) getActivity()).api.orderDelete(mOrderActionParam)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(orderDeleteResult()));
            }

            @Override
            public void onTake(final int position) {
                mActionOrderPosition = position;
                // Same confirm-then-send flow as cancel, calling orderTake instead.
                new AlertDialog.Builder(getActivity())
                        .setMessage("为保障您的售后权益，请收到货确认无误后，再确认收货哦。")
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Order.OrderList order = mList.get(position);
                                mOrderActionParam = new Order.OrderActionParam(order.getId());
                                mActionSubscriptions.add(((OrderListActivity) getActivity()).api.orderTake(mOrderActionParam)
                                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                                        .subscribe(orderActionResult()));
                            }
                        }).create().show();

            }

            @Override
            public void onPayment(int position) {
                mActionOrderPosition = position;
                payMoney = mList.get(position).getPayMoney();
                // Payment request for this single order: a one-id list and source 2, passed to
                // PayActivity as JSON together with the amount.
                mPayExecuteParam = new Payment.PayExecuteParam();
                List<String> orderIds = new ArrayList<>();
                orderIds.add(String.valueOf(mList.get(position).getId()));
                mPayExecuteParam.setOrderIds(orderIds);
                mPayExecuteParam.setSource(2);
                ARouter.getInstance().build("/activity/PayActivity")
                        .withString("mPayExecuteParam", JSON.toJSONString(mPayExecuteParam))
                        .withString("payMoney", mList.get(position).getPayMoney())
                        .navigation();
            }

            @Override
            public void onComment(int position) {
                mActionOrderPosition = position;
                ARouter.getInstance().build("/activity/order/CommentPublishActivity")
                        .withString("Order.OrderList", JSON.toJSONString(mList.get(position)))
                        .navigation();
            }

            @Override
            public void onDelayGoods(int position) {
                mActionOrderPosition = position;
                Order.OrderList order = mList.get(position);
                mOrderActionParam = new Order.OrderActionParam(order.getId());
                // Sent without confirmation; the result takes the same refetch path as cancel.
                mActionSubscriptions.add(((OrderListActivity) getActivity()).api.orderDelayGoods(mOrderActionParam)
                        .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(orderActionResult()));
            }

            @Override
            public void onShop(int position) {
                // Records the position only; no request or navigation follows.
                mActionOrderPosition = position;
            }
        });

        mListView.setAdapter(adapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Refresh resets paging to page 1; load-more increments first, and a failed load undoes
        // that increment.
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData(page = 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                page++;
                getData(page);
            }
        });
    }

    /**
     * Stores the tab state under "state" for initData and returns this so creation and setup can
     * be chained; it overloads rather than overrides the Bundle version.
     */
    public Fragment setArguments(String state) {
        Bundle bundle = new Bundle();
        bundle.putString("state", state);
        setArguments(bundle);
        return this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mListSubscription != null) {
            mListSubscription.unsubscribe();
        }
        // In RxJava 1 an unsubscribed CompositeSubscription also cancels any subscription added to
        // it later.
        mActionSubscriptions.unsubscribe();
        mOrderListParam = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    /**
     * Runs on the main thread for each posted Order.OrderEvent, including those this fragment
     * posts from orderInfoResult.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(Order.OrderEvent orderEvent) {
        if (orderEvent.getOrderList() != null) {
            boolean haveData = false;
            // Rows are matched by id; for the match the event state and this tab's state decide
            // between drop, replace and remove.
            for (Order.OrderList order : mList) {
                if (order.getId() == orderEvent.getOrderList().getId()) {
                    haveData = true;
                    int position = mList.indexOf(order);
                    // An order in the state OrderStateEnum returns for this label is removed from
                    // any tab and the method returns early.
                    if (orderEvent.getOrderList().getState() == OrderStateEnum.getCodeByEnum("交易隐藏")) {
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                        setIsHaveData();
                        return;
                    }
                    // On a tab with state "3", an event with state 3 replaces the row and
                    // refreshes only that item, while state 4 removes it; a tab with "" always
                    // replaces.
                    if ("".equals(state) || String.valueOf(orderEvent.getOrderList().getState()).equals(state)) {
                        mList.set(position, orderEvent.getOrderList());
                        adapter.notifyItemChanged(position);
                    } else if (!String.valueOf(orderEvent.getOrderList().getState()).equals(state)) {
                        mList.remove(position);
                        adapter.notifyDataSetChanged();
                        // the list was modified, so iteration must stop here
                        break;
                    }
                }
            }
            // An order not yet listed is appended at the end only when its state matches; a tab
            // with "" never gains rows here, since no state code's string equals "".
            if (!haveData && String.valueOf(orderEvent.getOrderList().getState()).equals(state)) {
                mList.add(orderEvent.getOrderList());
                adapter.notifyDataSetChanged();
            }
            setIsHaveData();

        } else {
            // An event without an order only marks the list stale; the reload waits for
            // setUserVisibleHint.
            isRefresh = true;
        }
    }

    /**
     * Only switches to the empty overlay; it never switches back to content.
     */
    private void setIsHaveData() {
        if (mList.size() == 0) {
            mHolder.showEmpty();
        }
    }


    /**
     * Errors are ignored, so a failed refetch leaves the row as it was.
     */
    public Observer<? super BaseResult<Order.OrderList>> orderInfoResult() {
        return new Observer<BaseResult<Order.OrderList>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(BaseResult<Order.OrderList> data) {
                if (data.isSuccess()) {
                    EventBus.getDefault().post(new Order.OrderEvent(data.getData()));
                }
            }
        };
    }

    /**
     * The loading dialog opened by onDelete is closed on completion and on error alike.
     */
    public Observer<? super BaseResult> orderDeleteResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                ((OrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                ((OrderListActivity) getActivity()).hideDialogLoading();
            }

            @Override
            public void onNext(BaseResult data) {
                if (data.isSuccess()) {
                    // Removes by the position held now, not by order id.
                    mList.remove(mActionOrderPosition);
                    adapter.notifyDataSetChanged();
                }
            }
        };
    }

    protected void onLoadRetry() {
        getData(page = 1);
    }

    /**
     * Reloads only when the tab becomes visible and an earlier event marked the list stale.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isRefresh) {
            getData(page = 1);
        }
    }
}
