/*
 * Lists the user's addresses and reloads them on each onResume, so changes made in
 * AddressEditActivity show up on return. init injects api and the intent values. In select mode a
 * tapped row is posted as Address.SelectAddressEvent and the screen closes; otherwise a tap does
 * nothing. The edit action opens the editor with that row as JSON. getData serves resume, pull to
 * refresh and the loading view's retry, and sets the loading state from its result.
 */
package com.synelio.app.ui.activity.address;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.billy.android.loading.Gloading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.BasePage;
import com.synelio.app.ui.adapter.custom.AddressViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.Address;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The user's shipping addresses: add, edit, and (isSelectAddress) pick one for an order, which is
 * posted as Address.SelectAddressEvent.
 */
@Route(path = "/activity/address/AddressManagementActivity")
public class AddressManagementActivity extends BaseActivity {
    @Autowired(name = "isSelectAddress")
    public boolean isSelectAddress;
    @Autowired(name = "addressId")
    public String addressId;

    @Inject
    public Api api;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Final and handed to the adapter, so getData refills it in place and notifies the adapter
     * instead of replacing the list.
     */
    private final List<Address.Info> mList = new ArrayList<>();
    private AddressViewAdapter mAdapter;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_address_management;
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Built only once. It wraps the refresh layout, so the loading, empty and failed views
        // cover the list area, and retry calls onLoadRetry.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(this::onLoadRetry);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(isSelectAddress ? "选择收货地址" : "收货地址");
        mRefreshLayout = findViewById(R.id.refresh_layout);
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        mAdapter = new AddressViewAdapter(mList).setOnClickLister(new AddressViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                if (isSelectAddress) {
                    // Posts the tapped address and then finishes, so the screen that waits for
                    // SelectAddressEvent receives it.
                    EventBus.getDefault().post(new Address.SelectAddressEvent(mList.get(position)));
                    finish();
                }
            }

            @Override
            public void onEdit(int position) {
                ARouter.getInstance().build("/activity/address/AddressEditActivity")
                        .withString("Address.Info", JSON.toJSONString(mList.get(position))).navigation();
            }
        });
        ((RecyclerView) findViewById(R.id.rv_address)).setAdapter(mAdapter);
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
        findViewById(R.id.tv_add).setOnClickListener(v -> ARouter.getInstance().build("/activity/address/AddressEditActivity").navigation());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, which covers both the first start and the return from the
        // editor.
        getData();
    }

    private void getData() {
        api.addressList(new BasePage())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The refresh is marked as succeeded even when the server answers with
                    // failure. Only a thrown error marks it as failed.
                    mRefreshLayout.finishRefresh(true);
                    // On a failed answer the old rows stay. The empty view shows only when mList
                    // ends up with no rows.
                    if (result.isSuccess()) {
                        mList.clear();
                        mList.addAll(result.getData().getList());
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mList.isEmpty()) showEmpty();
                    else showLoadSuccess();
                }, e -> {
                    mRefreshLayout.finishRefresh(false);
                    // The failed view replaces the list, and its retry calls getData again.
                    showLoadFailed();
                    NetworkError.error(e);
                });
    }

    @Override
    protected void onLoadRetry() {
        getData();
    }
}
