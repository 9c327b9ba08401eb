/*
 * Lists the push messages of one type, given by the messageType extra. getData fetches the whole
 * list in one request and refills mList, which the adapter shows. Pull-to-refresh and the loading
 * view's retry both call getData again, and load-more is off. Tapping a row marks it read in
 * mList, redraws it and follows its pushUrl through MessageJumpUtils.
 */
package com.synelio.app.ui.activity.message;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.MessageTypeEnum;
import com.synelio.app.model.Message;
import com.synelio.app.ui.adapter.custom.PersonalMessageViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.MessageJumpUtils;
import com.synelio.module_base.http.exception.NetworkError;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The push messages of one type (messageType); a message opens the page it points to.
 */
@Route(path = "/activity/message/MessageListActivity")
public class MessageListActivity extends BaseActivity {
    @Autowired(name = "messageType")
    public String messageType;

    @Inject
    public Api api;

    private SmartRefreshLayout mRefreshLayout;
    /**
     * Shared with the adapter by reference. The field is final and is cleared and refilled in
     * place, so the adapter always sees the current rows.
     */
    private final List<Message.Data> mList = new ArrayList<>();
    private PersonalMessageViewAdapter mAdapter;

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
        // Wraps the refresh layout once, guarded by the mHolder null check, so mRefreshLayout must
        // already be found. The retry button calls onLoadRetry.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(this::onLoadRetry);
    }

    @Override
    public void initView() {
        super.initView();
        MessageTypeEnum type = MessageTypeEnum.getThisByCode(messageType);
        // Falls back to 消息 when the enum lookup gives null.
        setTitle(type == null ? "消息" : type.getDesc());
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(refreshLayout -> getData());
        mAdapter = new PersonalMessageViewAdapter(mList).setOnClickLister(position -> {
            // The read flag is set only in the local list, so the row redraws as read at once. The
            // same position then supplies the link to open.
            mList.get(position).setIsRead(1);
            mAdapter.notifyItemChanged(position);
            MessageJumpUtils.jump(mList.get(position).getPushUrl());
        });
        ((RecyclerView) findViewById(R.id.rv_goods)).setAdapter(mAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        showLoading();
        getData();
    }

    private void getData() {
        api.getPushMessageList(new Message.PersonalParam(messageType))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The refresh is closed as done even when the reply is unsuccessful; only a
                    // thrown error marks it failed.
                    mRefreshLayout.finishRefresh(true);
                    if (result.isSuccess()) {
                        // An unsuccessful reply keeps the previous rows. The empty or loaded state
                        // below then comes from whatever the list already held.
                        mList.clear();
                        mList.addAll(result.getData());
                        mAdapter.notifyDataSetChanged();
                    }
                    if (mList.isEmpty()) showEmpty();
                    else showLoadSuccess();
                }, e -> {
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
