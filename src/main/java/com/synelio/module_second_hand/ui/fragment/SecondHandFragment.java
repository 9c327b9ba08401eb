/*
 * Shows one paged list of second-hand goods, filtered by a state string from the arguments, and
 * lets the user act on each item. getData sends the requested page through the host
 * MySecondHandActivity's api, and the observer from getSubscriber clears or appends mList and
 * drives both the refresh layout and the Gloading holder. Item actions go through
 * goodsSurplusOperation, which updates the item's state locally, drops the item when its state no
 * longer matches this fragment's, and posts a SecondHandFragmentEvent. That event only sets
 * isRefresh, and the next onResume or visible hint reloads page 1. Each request casts
 * getActivity() to MySecondHandActivity, so the fragment must be hosted there.
 */
package com.synelio.module_second_hand.ui.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.base.MyLazyFragment;
import com.synelio.module_base.utils.ToastUtils;
import com.synelio.module_second_hand.R;
import com.synelio.module_second_hand.model.SecondHandFragmentEvent;
import com.synelio.module_second_hand.model.SecondHandGoods;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.adapter.SecondHandViewAdapter;
import com.synelio.widget.dialog.CustomOneButtonDialog;
import com.synelio.module_second_hand.utils.TextViewUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SecondHandFragment extends MyLazyFragment {
    /**
     * One-based page of the last request. Load-more advances it before sending, and a failed or
     * unsuccessful answer moves it back one step.
     */
    private int page = 1;
    /**
     * The adapter is built on this same list object, so every change made here must be followed by
     * notifyDataSetChanged.
     */
    private List<SecondHandGoods.OrderList> mList = new ArrayList<>();
    private SecondHandViewAdapter adapter;
    private SecondHandGoods.OrderActionParam mOrderActionParam;
    private SecondHandGoods.OrderListParam mOrderListParam;
    private Gloading.Holder mHolder;

    RecyclerView mListView;
    SmartRefreshLayout mRefreshLayout;
    /**
     * Set by any SecondHandFragmentEvent and cleared in onNext by a successful answer for the
     * current page; while true, onResume and becoming visible reload page 1.
     */
    private boolean  isRefresh=false;
    /**
     * Filter state from the arguments, or empty if none was given. Item states are compared with
     * it to decide whether an item still belongs in this list.
     */
    private String state;

    @Override
    protected int provideContentViewId() {
        return R.layout.sh_fragment_second_hand;
    }


    @Override
    protected void init(View view) {
        mListView = (RecyclerView) view.findViewById(R.id.sh_rv_goods);
        mRefreshLayout =  (SmartRefreshLayout) view.findViewById(R.id.sh_refresh_layout);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        adapter = new SecondHandViewAdapter(mList).setOnClickLister(new SecondHandViewAdapter.OnClickListener() {

            @Override
            public void onClick(int position) {
                // Items in state "1" open the detail screen keyed by goodsItemId; every other
                // state opens the own-goods detail keyed by goodsSurplusId.
                if ("1".equals(mList.get(position).getState())){
                    ARouter.getInstance().build("/sh/activity/SecondHandDetailActivity")

                            .withString("goodsItemId", mList.get(position).getGoodsItemId())
                            .navigation();

                }else {

                    ARouter.getInstance().build("/sh/activity/MySecondHandGoodsDetailActivity")

                            .withString("goodsSurplusId",mList.get(position).getGoodsSurplusId())
                            .navigation();
                }
            }

            @Override
            public void onShelves(int  position) {
                // Passes no tip because the code "1" success path shows its own toast and dialog.
                goodsSurplusOperation(mList.get(position),"1","");

            }

            @Override
            public void onEdit(int position) {

                ARouter.getInstance().build("/sh/activity/CreateSecondHandGoodsActivity")
                        .withString("goodsSurplusId",mList.get(position).getGoodsSurplusId())
                        .navigation();

            }

            @Override
            public void onSold(int position) {
                goodsSurplusOperation(mList.get(position),"3","标记售出成功");
            }

            @Override
            public void onDelete(final int position) {

               // Deletion asks for confirmation first. The item is taken when the dialog opens,
               // so a later list change does not alter which item is deleted.
               final SecondHandGoods.OrderList order = mList.get(position);
               new android.support.v7.app.AlertDialog.Builder(getActivity())
                                .setMessage("商品删除后不可恢复，确认删除？")
                                .setNegativeButton("取消",null)
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        goodsSurplusOperation(order,"4","");
                                    }
                                })
                                .create()
                                .show();

            }

            @Override
            public void onWarehouse(int position) {

                goodsSurplusOperation(mList.get(position),"2","该商品已放入仓库");
            }

            @Override
            public void onTemplate(int position) {

                // Opens the same create screen as onEdit, with isTemplate set to true.
                ARouter.getInstance().build("/sh/activity/CreateSecondHandGoodsActivity")
                        .withString("goodsSurplusId",mList.get(position).getGoodsSurplusId())
                        .withBoolean("isTemplate",true)
                        .navigation();
            }
            @Override
            public void onDetail(int position) {
                ARouter.getInstance().build("/sh/activity/MySecondHandGoodsDetailActivity")
                        .withString("goodsSurplusId",mList.get(position).getGoodsSurplusId())
                        .navigation();
            }

        });
        mListView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // getArguments() must not be null here; setArguments(String) below supplies the bundle.
        state = getArguments().getString("state", "");
        mOrderListParam = new SecondHandGoods.OrderListParam(state);


        // The holder wraps the list view to switch between loading, empty, failed and content
        // views; retry reloads from page 1.
        mHolder = Gloading.getDefault().wrap(mListView).withRetry(new Runnable() {
            @Override
            public void run() {
                onLoadRetry();
            }
        });

        // The guard keeps a repeated initData from registering twice; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mHolder.showLoading();
        page = 1;
        getData(1);
    }

    @Override
    public void initListener() {
        super.initListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                getData(page);

            }
        });

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // If this request fails, onError or onNext steps page back, so the next load-more
                // asks for the same page again.
                page = page + 1;
                getData(page);
            }
        });
    }




    /**
     * Shows the host's loading dialog and sends the item's goodsSurplusId with the operation code.
     * The dialog is hidden on completion or error, and only if the fragment is still attached. An
     * unsuccessful result changes nothing and shows no message.
     */
    public void goodsSurplusOperation(final SecondHandGoods.OrderList orders, final String operation, final String successTips) {
        ((MySecondHandActivity) getActivity()).showDialogLoading();
        SecondHandGoods.OperationParam mOperationParam = new SecondHandGoods.OperationParam(orders.getGoodsSurplusId(),operation);

        ((MySecondHandActivity) getActivity()).api.goodsSurplusOperation(mOperationParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<SecondHandGoods.Examine>>() {
                    @Override
                    public void onCompleted() {
                        if (getActivity() != null)
                            ((MySecondHandActivity) getActivity()).hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getActivity() != null)
                            ((MySecondHandActivity) getActivity()).hideDialogLoading();
                    }

                    @Override
                    public void onNext(BaseResult<SecondHandGoods.Examine> data) {

                        if (data.isSuccess()){
                            if ("4".equals(operation)){ //删除
                                // Removes by object rather than position, so the item is found
                                // even if the list shifted while the request was running.
                                mList.remove(orders);
                                adapter.notifyDataSetChanged();
                                setNoDataUi();

                            }else {

                                if ("1".equals(operation)){ //上架
                                    // When the result says the item needs review, the audit-state
                                    // screen opens instead of the success toast and dialog; in
                                    // both cases the local state becomes "1" below.
                                    if (data.getData().isExamine()){
                                        ARouter.getInstance().build("/sh/activity/SecondHandAuditStateActivity")
                                                .navigation();

                                    }else {

                                        ToastUtils.showShort("上架成功");
                                        // The attached check covers only the dialog statement; the
                                        // toast above is shown regardless.
                                        if (getActivity() != null)
                                        new CustomOneButtonDialog.Builder(getActivity())
                                                .setTitle("恭喜上架成功")
                                                .setContent( TextViewUtils.getPublishOk(getActivity().getApplication()))
                                                .setPositiveListener(new CustomOneButtonDialog.OnClickListener() {
                                                    @Override
                                                    public void onClick() {

                                                    }
                                                }, "关闭")
                                                .create().show();

                                    }

                                    orders.setState("1");

                                }else if ("2".equals(operation)) {//入库

                                    orders.setState("2");
                                }else if ("3".equals(operation)) {//售出

                                    orders.setState("3");
                                }

                                // Example: in a fragment whose state is "1", onWarehouse sets the
                                // item to "2", which differs, so the item leaves this list and the
                                // empty view may appear.
                                if (!state.equals(orders.getState())){

                                    mList.remove(orders);
                                    adapter.notifyDataSetChanged();
                                    setNoDataUi();
                                }

                                if (!"".equals(successTips)){

                                    ToastUtils.showShort(successTips);
                                }
                                // Every registered fragment, this one included, receives this and
                                // sets isRefresh; the reload itself waits for onResume or
                                // visibility.
                                EventBus.getDefault().post(new SecondHandFragmentEvent());

                            }

                        }
                    }
                });
    }

    /**
     * Switches the holder to the empty view when the last item is gone, otherwise to the content
     * view.
     */
    private void setNoDataUi() {
        if (mList.size() == 0) {
            mHolder.showEmpty();
        }else {

            mHolder.showLoadSuccess();
        }
    }


    /**
     * The page goes into the shared request param before getSubscriber is called, because the
     * subscriber reads it from that param to remember which page it serves.
     */
    public void getData(int page) {
        mOrderListParam.setCurPage(page);

        ((MySecondHandActivity)getActivity()).api.orderList(mOrderListParam)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());

    }


    public Observer<? super BaseResult<SecondHandGoods.Data>> getSubscriber() {
        // Captured when the request starts, so onNext can tell whether page has moved on since
        // then.
        final int requestPage = mOrderListParam.getCurPage();
        return new Observer<BaseResult<SecondHandGoods.Data>>() {
            @Override
            public void onCompleted() {

                // Both finish calls are made, since either a pull-to-refresh or a load-more may
                // have started the request.
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);

                // The empty or content view follows the list as it stands after all answers so
                // far, not just this page.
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
                mHolder.showLoadFailed();
                // Rolls back the current page, not the requested one. Example: page 3 fails, page
                // becomes 2, and the next load-more asks for 3 again. Page 1 never drops to 0.
                if (page > 1)
                    page = page - 1;


            }

            @Override
            public void onNext(BaseResult<SecondHandGoods.Data> data) {


                if (data.isSuccess() && requestPage == page){
                    isRefresh=false;
                    // The list is replaced only for the home page that was requested; an answer
                    // for a page other than the current one is dropped. Other pages are appended.
                    if (requestPage == 1){
                        mList.clear();
                    }

                    mList.addAll(data.getData().getList());
                    adapter.notifyDataSetChanged();

                } else if (requestPage == page && page > 1) {
                    // An unsuccessful answer for the current page, above page 1, rolls page back
                    // the same way as an error.
                    page = page - 1;
                }

            }
        };
    }

    /**
     * Called from the holder's retry view; restarts at page 1, and onNext then clears the list.
     */
    protected void onLoadRetry() {

        page = 1;
        getData(page);
    }



    /**
     * Stores the state filter read by initData and returns the fragment so it can be created and
     * configured in one expression.
     */
    public Fragment setArguments(String orderState) {

        Bundle bundle = new Bundle();
        bundle.putString("state", orderState);
        setArguments(bundle);
        return this;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(SecondHandGoods.OperationEvent operationEvent) {

        // An order whose state matches this list is appended to the end of the current list.
        if ( state.equals(operationEvent.getOrder().getState())) {

            mList.add(operationEvent.getOrder());
            adapter.notifyDataSetChanged();

            return;
        }

        // Otherwise any entry with the same goodsSurplusId is removed through the iterator, so
        // removal inside the loop is allowed.
        Iterator<SecondHandGoods.OrderList> iterator = mList.iterator();
        while (iterator.hasNext()) {
            SecondHandGoods.OrderList order = iterator.next();

            if (TextUtils.equals(order.getGoodsSurplusId(), operationEvent.getOrder().getGoodsSurplusId())) {

                if (!state.equals(operationEvent.getOrder().getState()))
                {
                    //如果状态变化，则从列表中移除
                    iterator.remove();
                    adapter.notifyDataSetChanged();
                }

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSecondHandFragmentEvent(SecondHandFragmentEvent secondHandFragmentEvent) {

        // Only marks the list as stale; the reload happens in setUserVisibleHint or onResume.
        isRefresh=true;

    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reloads page 1 when the user switches to this fragment after an event has marked it
        // stale.
        if (isVisibleToUser&&isRefresh){

            page = 1;
            getData(page);

        }

    }
    @Override
    public void onResume() {
        super.onResume();

        // Reloads page 1 on return to the screen if an event arrived meanwhile; isRefresh stays
        // true until a successful answer for the current page clears it.
        if (isRefresh){
            page = 1;
            getData(page);

        }

    }
}
