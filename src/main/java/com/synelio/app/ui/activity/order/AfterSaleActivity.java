/*
 * Submits an after-sale request for one order, passed as JSON in the Order.OrderList extra. init
 * parses that JSON into mOrder. initView shows the order number and paid amount and prefills the
 * refund amount with the paid amount. apply() builds an OrderRefundParam from the radio choice,
 * the amount and the reason. On success it posts Order.OrderRefundEvent with mOrder and closes;
 * otherwise it shows the server's message.
 */
package com.synelio.app.ui.activity.order;

import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Order;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Applies for an after-sale of the order "Order.OrderList" (JSON): return and refund or refund
 * only, the amount and the reason. Order.OrderRefundEvent tells the order screens.
 */
@Route(path = "/activity/order/AfterSaleActivity")
public class AfterSaleActivity extends BaseActivity {
    @Autowired(name = "Order.OrderList")
    public String goodsOrderString;

    @Inject
    public Api api;

    /**
     * Parsed once in init, then read by initView and apply. The refund event carries this same
     * object.
     */
    private Order.OrderList mOrder;
    private RadioGroup mRgDispose;
    private EditText mEtMoney, mEtReason;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        // Runs after ARouter inject, which sets goodsOrderString from the extra.
        mOrder = JSON.parseObject(goodsOrderString, Order.OrderList.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_after_sale;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("申请售后");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单编号：" + mOrder.getSerialNo());
        ((TextView) findViewById(R.id.tv_pay_money)).setText("实付金额：¥" + mOrder.getPayMoney());
        mRgDispose = findViewById(R.id.rg_dispose);
        mEtMoney = findViewById(R.id.et_refund_money);
        mEtReason = findViewById(R.id.et_refund_reason);
        // The amount starts at the full paid amount. The user may edit it, and it is sent as
        // typed, with no check here.
        mEtMoney.setText(mOrder.getPayMoney());
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> apply());
    }

    private void apply() {
        // Only the reason is required; an empty amount still goes through.
        if (TextUtils.getText(mEtReason).isEmpty()) {
            ToastUtils.show("请填写退款原因");
            return;
        }
        Order.OrderRefundParam param = new Order.OrderRefundParam(mOrder.getId());
        // rb_refund_only gives 2. Any other checked button, or none (id -1), gives 1, so return
        // and refund sends 1.
        param.setDisposeType(mRgDispose.getCheckedRadioButtonId() == R.id.rb_refund_only ? 2 : 1);
        param.setStrMoney(TextUtils.getText(mEtMoney));
        param.setRefundContent(TextUtils.getText(mEtReason));
        showDialogLoading();
        api.refundApplyRefund(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (result.isSuccess()) {
                        // The event carries the order as parsed at start, not a refetched copy.
                        EventBus.getDefault().post(new Order.OrderRefundEvent(mOrder));
                        finish();
                    } else {
                        ToastUtils.show(result.getMessage());
                    }
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
