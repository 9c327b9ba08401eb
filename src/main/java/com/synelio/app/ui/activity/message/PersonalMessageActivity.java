/*
 * Shows the user's push messages as a pull-to-refresh list and keeps their read state in step with
 * what the user opens. init injects api and registers with EventBus, and initView binds the views.
 * initAdapter wraps the shared mData list, and initData shows the loading state and starts the
 * first fetch. Every fetch, whether from refresh or retry, goes through getData and one observer.
 * That observer replaces mData on a successful result and then chooses the empty, success or
 * failed status view. onDestroy cancels the current request and unregisters from EventBus.
 */
package com.synelio.app.ui.activity.message;

import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.model.Message;
import com.synelio.app.ui.adapter.custom.PersonalMessageViewAdapter;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * ARouter opens this screen by this path string.
 */
@Route(path = "/activity/message/PersonalMessageActivity")
public class PersonalMessageActivity extends BaseActivity {
    @Inject
    public Api api;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView mRvGoods;

    /**
     * The same list object is handed to PersonalMessageViewAdapter, so clearing and refilling it
     * here is what the adapter renders.
     */
    private List<Message.Data> mData = new ArrayList<>();
    private PersonalMessageViewAdapter mAdapter;
    /**
     * Holds only the most recent request; getData overwrites it on each call, so onDestroy cancels
     * just that one.
     */
    private Subscription mSubscription;

    /**
     * The status view wraps mRefreshLayout, so it needs initView to have set that field first; it
     * is built once and reused.
     */
    @Override
    protected void initLoadingStatusViewIfNeed() {
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mRefreshLayout).withRetry(new Runnable() {
                @Override
                public void run() {
                    PersonalMessageActivity.this.onLoadRetry();
                }
            });
        }
    }

    @Override
    public void init() {
        super.init();
        // Injection must happen before getData, which dereferences api.
        Application.getAppComponent().inject(this);
        immersion();

        // EventBus rejects a second registration of the same subscriber, so the check keeps
        // repeated init calls from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_personal_message;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("消息");
        mRefreshLayout = findViewById(R.id.refresh_layout);
        mRvGoods = findViewById(R.id.rv_goods);
        mRvGoods.setNestedScrollingEnabled(false);
        mRvGoods.setFocusable(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The loading view stays up until the observer's onCompleted or onError replaces it.
        showLoading();
        getData();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // A tap posts a CountEvent, opens the message list for that message's type passed as a
        // string, then marks the row read locally and redraws only that row; the server is not
        // told here.
        mAdapter = new PersonalMessageViewAdapter(mData).setOnClickLister(new PersonalMessageViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                EventBus.getDefault().post(new Message.CountEvent());
                ARouter.getInstance().build("/activity/message/MessageListActivity")
                        .withString("messageType", String.valueOf(mData.get(position).getType()))
                        .navigation(PersonalMessageActivity.this, new LoginNavigationCallbackImpl());
                mData.get(position).setIsRead(1);
                mAdapter.notifyItemChanged(position);
            }
        });
        mRvGoods.setAdapter(mAdapter);
    }


    @Override
    public void initListener() {
        super.initListener();

        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
    }

    /**
     * The request runs on the io scheduler, and results are delivered on the main thread so the
     * observer can touch views.
     */
    private void getData() {
        mSubscription = api.getPushMessageList(new Message.PersonalParam())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(pushMessageListResult());
    }

    /**
     * onNext changes mData only when the result reports success. Example: with 3 messages shown, a
     * refresh whose result is not successful leaves the 3 in place. onCompleted then sees a size
     * of 3 and shows success rather than empty.
     */
    public Observer<? super BaseResult<List<Message.Data>>> pushMessageListResult() {
        return new Observer<BaseResult<List<Message.Data>>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                if (mData.size() == 0) {
                    showEmpty();
                } else {
                    showLoadSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Passing false ends the refresh and load-more animations as failed before the
                // failed status view is shown.
                mRefreshLayout.finishRefresh(false);
                mRefreshLayout.finishLoadMore(false);
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<List<Message.Data>> data) {
                if (data.isSuccess()) {
                    // Clearing before addAll makes each successful fetch a full replacement, not
                    // an append.
                    mData.clear();
                    mData.addAll(data.getData());
                    setTitle("消息");
                    mAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing stops later callbacks from running against the adapter and list nulled
        // just below.
        super.onDestroy();
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        mAdapter = null;
        mData = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onLoadRetry() {
        getData();
    }

}
