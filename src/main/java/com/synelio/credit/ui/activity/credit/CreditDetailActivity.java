/*
 * Shows four credit totals from one server call and sends each total's row to its own list screen.
 * init injects api through the app component; initView binds the four TextViews that onNext later
 * fills; initListener wires each row to open, which builds the route path from a fixed prefix. A
 * loading dialog covers the request and is hidden when it ends, whether it succeeds or fails.
 */
package com.synelio.credit.ui.activity.credit;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.credit.CreditAppConst;
import com.synelio.credit.R;
import com.synelio.credit.api.CreditApi;
import com.synelio.credit.model.CreditTotalList;
import com.synelio.credit.model.CreditTotalMoney;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.utils.TextUtils;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * What is owed on credit: the unpaid balance, this period's bill, overdue history and the
 * remaining credit, each opening its per-shop list.
 */
@Route(path = "/credit/activity/credit/CreditDetailActivity")
public class CreditDetailActivity extends CreditBaseActivity {
    /**
     * Set by CreditAppConst's component in init and null until then, so any use of it has to come
     * after init.
     */
    @Inject
    public CreditApi api;

    private TextView mTvUnPaidMoney;
    private TextView mTvBillMoney;
    private TextView mTvHistoryMoney;
    private TextView mTvResidueMoney;

    @Override
    public void init() {
        super.init();
        CreditAppConst.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_detail;
    }

    @Override
    public void initView() {
        super.initView();
        mTvUnPaidMoney = findViewById(R.id.credit_tv_un_paid_money);
        mTvBillMoney = findViewById(R.id.credit_tv_bill_money);
        mTvHistoryMoney = findViewById(R.id.credit_tv_history_money);
        mTvResidueMoney = findViewById(R.id.credit_tv_residue_money);
        setTitle(R.string.credit_detail);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.credit_ll_un_paid).setOnClickListener(v -> open("CreditDebtActivity"));
        findViewById(R.id.credit_ll_bill).setOnClickListener(v -> open("CreditNoProduceBillActivity"));
        findViewById(R.id.credit_ll_history).setOnClickListener(v -> open("CreditHistoryDebtActivity"));
        findViewById(R.id.credit_ll_residue).setOnClickListener(v -> open("CreditStockRecordActivity"));
    }

    /**
     * The route path is "/credit/activity/credit/" plus the simple name. For example,
     * open("CreditDebtActivity") navigates to "/credit/activity/credit/CreditDebtActivity", so the
     * target screen needs a route with exactly that path.
     */
    private void open(String activity) {
        ARouter.getInstance().build("/credit/activity/credit/" + activity).navigation();
    }

    @Override
    public void initData() {
        super.initData();
        showDialogLoading();
        // Sends an empty CreditTotalList.Param. The call runs on the io scheduler and the
        // callbacks run on the main thread, which the TextView updates need.
        api.creditTotalMoney(new CreditTotalList.Param())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<CreditTotalMoney>>() {
                    @Override
                    public void onCompleted() {
                        // Hides the dialog after a normal end. onError hides it separately,
                        // because RxJava calls only one of onCompleted and onError.
                        hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideDialogLoading();
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult<CreditTotalMoney> data) {
                        // When isSuccess is false, the four views keep whatever text they had and
                        // nothing is reported. Each amount is formatted by TextUtils.price2Point2
                        // and prefixed with "¥".
                        if (data.isSuccess()) {
                            CreditTotalMoney money = data.getData();
                            mTvUnPaidMoney.setText("¥" + TextUtils.price2Point2(money.getUnPaidMoney()));
                            mTvBillMoney.setText("¥" + TextUtils.price2Point2(money.getBillMoney()));
                            mTvHistoryMoney.setText("¥" + TextUtils.price2Point2(money.getHistoryMoney()));
                            mTvResidueMoney.setText("¥" + TextUtils.price2Point2(money.getResidueMoney()));
                        }
                    }
                });
    }
}
