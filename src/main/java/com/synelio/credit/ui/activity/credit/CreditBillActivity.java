/*
 * Shows a pageable, pull-to-refresh list of credit bills that can be filtered to one year-month
 * chosen in a picker, and opens a detail route for a tapped bill. Every load goes through getData,
 * which copies selectDate and page into the shared mBasePage and subscribes creditBillResult() to
 * api.creditBill. The observer's onNext replaces the list when mBasePage reports the first page
 * and appends to it otherwise. onCompleted and onError end the refresh and load-more animations
 * and switch the loading-status view. The page field is shared by refresh, load-more, filter
 * changes and retries.
 */
package com.synelio.credit.ui.activity.credit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.billy.android.loading.Gloading;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.Credit;
import com.synelio.credit.ui.adapter.CreditBillViewAdapter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/credit/activity/credit/CreditBillActivity")
public class CreditBillActivity extends CreditBaseActivity {
    /**
     * This field must stay non-private because CreditBillActivity_MembersInjector assigns it
     * directly; init fills it through the app component.
     */
    @Inject
    public CreditApi api;

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView       mRvGoods;
    private TextView           mTvScreen;

    /**
     * The activity owns this list and the adapter is given the same instance, so onNext changes it
     * in place and notifyDataSetChanged redraws it; tap positions index into it.
     */
    private List<Credit.CreditBill>   mCreditBillList        = new ArrayList<Credit.CreditBill>();
    private CreditBillViewAdapter     mCreditBillViewAdapter = null;
    /**
     * One request object is reused for every call: getData overwrites its query and page each
     * time, and onNext reads isHomePage from it to choose between replacing and appending.
     */
    private Credit.CreditBillPage     mBasePage              = new Credit.CreditBillPage();
    private Subscription              mSubscription          = null;
    /**
     * The 1-based page of the most recent request; load-more raises it before requesting, and
     * onError lowers it again.
     */
    private int                       page                   = 1;
    TimePickerView pvTime;
    private       Calendar selectedDate                      = Calendar.getInstance();
    /**
     * The month filter, formatted by getTime as year-month text; it is reset to an empty string by
     * initData and by the picker's all-bills option.
     */
    private String selectDate                                = "";

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
        // The isRegistered check prevents double registration if init runs again; onDestroy
        // unregisters with the same guard.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // The list view is wrapped only once; the retry action in the status view reloads from
        // page 1 through onLoadRetry.
        if (mHolder == null) mHolder = Gloading.getDefault().wrap(mRvGoods)
                .withRetry(new Runnable() {
                    @Override
                    public void run() {
                        onLoadRetry();
                    }
                });
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_bill;
    }


    @Override
    public void initView() {
        super.initView();
        mTvScreen = findViewById(R.id.credit_tv_screen);
        mRefreshLayout = findViewById(R.id.credit_refresh_layout);
        mRvGoods = findViewById(R.id.credit_rv_goods);
        setTitle(R.string.credit_credit_bill);
    }


    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The assignment expression resets the field and passes the same value, so
                // pull-to-refresh always restarts at the first page and clears the list in onNext.
                getData(page = 1);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request; if the request fails, onError rolls it
                // back so the next load-more asks for the same page again.
                page += 1;
                getData(page);
            }
        });

        mTvScreen.setOnClickListener(v->showScreenDate());

    }

    private void showScreenDate() {
        // The picker is built on the first tap and reused afterwards; later taps only call show,
        // so its wheels keep their last position.
        if (pvTime == null){
            //Calendar的月份是从0-11的，这里的4表示5月
            Calendar selectedDate = Calendar.getInstance();
            Calendar startDate = Calendar.getInstance();
            startDate.set(2019,4,1);
            // The selectable range runs from the fixed start above to three months after the
            // current month.
            Calendar endDate = Calendar.getInstance();
            endDate.add(Calendar.MONTH, 3);


            //时间选择器 ，自定义布局
            pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {
                    //选中事件回调
                    selectDate = getTime(date);
                    setScreenText(getTime(date));
                }
            })
                    .setLayoutRes(R.layout.credit_pickerview_custom_time, new CustomListener() {

                        @Override
                        public void customLayout(View v) {
                            final TextView tvSubmit = (TextView) v.findViewById(R.id.tv_finish);
                            final ImageView ivCancel = (ImageView) v.findViewById(R.id.iv_cancel);
                            TextView tv_all_bill = (TextView) v.findViewById(R.id.tv_all_bill);
                            tvSubmit.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // returnData delivers the wheel's current value to
                                    // onTimeSelect above; the cancel button skips it, so the
                                    // filter stays unchanged.
                                    pvTime.returnData();
                                    pvTime.dismiss();
                                }
                            });
                            ivCancel.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    pvTime.dismiss();
                                }
                            });
                            // Clears the month filter and reloads every bill from page 1, whatever
                            // the wheels show.
                            tv_all_bill.setOnClickListener(v1 -> {
                                selectDate = "";
                                setScreenText("全部");
                                pvTime.dismiss();
                            });
                        }
                    })
                    .setType(new boolean[]{true, true, false, false, false, false})
                    .setDate(selectedDate)
                    .setLabel("年","月","日","时","分","秒")
                    .setRangDate(startDate,endDate)
                    .build();
        }
        pvTime.show();
    }

    @Override
    public void initAdapter() {
        super.initAdapter();
        // The tap passes the bill's id and monthBillTime as strings to the detail route; position
        // must still match mCreditBillList, which onNext keeps in sync with the adapter.
        mCreditBillViewAdapter = new CreditBillViewAdapter(mCreditBillList).setOnClickLister(new CreditBillViewAdapter.OnClickListener() {
            @Override
            public void onClick(int position) {
                //Tips:进入账单详情
                ARouter.getInstance().build("/credit/activity/credit/CreditBillDetailActivity")
                        .withString("creditId",String.valueOf(mCreditBillList.get(position).getId()))
                        .withString("monthBillTime",String.valueOf(mCreditBillList.get(position).getMonthBillTime()))
                        .navigation();
            }
        });
        mRvGoods.setAdapter(mCreditBillViewAdapter);
    }


    @Override
    public void initData() {
        super.initData();
        // The loading view is shown first, then setScreenText triggers the first request for all
        // bills at page 1.
        showLoading();//load data
        selectDate = "";
        setScreenText("全部");
    }

    /**
     * Every filter change goes through here, so a new filter always updates the label, restarts
     * paging at 1 and reloads.
     */
    private void setScreenText(String text) {
        mTvScreen.setText(text);
        page = 1;
        getData(page);
    }

    /**
     * The parameter shadows the page field and only feeds mBasePage; subscribeOn puts the call on
     * the io scheduler, while observeOn delivers results on the main thread so the observer can
     * touch views.
     */
    private void getData(int page) {
        mBasePage.setQueryContent(selectDate);
        mBasePage.setCurPage(page);
        //Tips:发起请求
        mSubscription = api.creditBill(mBasePage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(creditBillResult());
    }

    /**
     * The observer follows the Rx contract: onNext merges each successful result, then either
     * onCompleted or onError ends the refresh and load-more states.
     */
    public Observer<? super BaseResult<Credit.CreditData>> creditBillResult() {
        return new Observer<BaseResult<Credit.CreditData>>() {
            @Override
            public void onCompleted() {
                mRefreshLayout.finishRefresh(true);
                mRefreshLayout.finishLoadMore(true);
                // The state is judged by the whole merged list. For example, a first page with no
                // bills shows the empty view, while an empty later page still shows success
                // because earlier rows remain.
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
                // For example, if load-more from page 2 to 3 fails, page goes back to 2; the guard
                // keeps page at 1 or more when a first-page request fails.
                if (page > 1) page--;
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<Credit.CreditData> data) {
                if (data.isSuccess()) {
                    // When the request was for the first page, the view scrolls to the top and the
                    // old rows are dropped before the new ones are added. A result that is not
                    // successful changes nothing, and onCompleted then judges the state from the
                    // existing list.
                    if (mBasePage.isHomePage())  {
                        mRvGoods.scrollToPosition(0);
                        mCreditBillList.clear();
                    }
                    mCreditBillList.addAll(data.getData().getList());
                    mCreditBillViewAdapter.notifyDataSetChanged();
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        // The subscription is cancelled before teardown so that no further results reach the
        // observer.
        if (mSubscription != null) mSubscription.unsubscribe();
        super.onDestroy();
        mCreditBillList = null;
        mCreditBillViewAdapter = null;
        mBasePage = null;
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onLoadRetry() {
        page = 1;
        getData(page);
    }


    /**
     * Builds a new formatter on each call with the default locale and time zone, giving a
     * four-digit year, a dash and a two-digit month.
     */
    private String getTime(Date date) {
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM");
        return format.format(date);
    }

}
