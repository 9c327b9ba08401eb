/*
 * Lists the orders described by a JSON extra and offers two exits. initData has ARouter fill
 * orderStateString, parses it with fastjson into Order.OrderState items and inflates one row for
 * each into mLlOrders. initListener wires the two buttons, and both finish this screen.
 */
package com.synelio.credit.ui.activity.credit;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.credit.R;
import com.synelio.credit.model.Order;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.module_base.utils.Util;

import java.util.List;

/**
 * Shown after credit orders were placed: one row per shop's order (serial number, shop, a call
 * button), then the way to the credit order list.
 */
@Route(path = "/credit/activity/credit/CreditOrderStateActivity")
public class CreditOrderStateActivity extends CreditBaseActivity {
    /** A JSON list of Order.OrderState. */
    @Autowired(name = "Order.OrderState")
    public String orderStateString;

    private LinearLayout mLlOrders;
    private TextView mTvLookOrder;
    private TextView mTvBack;

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.credit_activity_credit_order_state;
    }

    @Override
    public void initView() {
        super.initView();
        mLlOrders = findViewById(R.id.credit_ll_orders);
        mTvLookOrder = findViewById(R.id.credit_tv_look_order);
        mTvBack = findViewById(R.id.credit_tv_back);
        setTitle(R.string.credit_order_state);
    }

    @Override
    public void initListener() {
        super.initListener();
        // New orders wait for the shops' confirmation, the list's second tab.
        mTvLookOrder.setOnClickListener(v -> {
            // Navigates before finish(), so the list opens on tab 1 and this screen is not left
            // behind it.
            ARouter.getInstance().build("/credit/activity/credit/CreditOrderListActivity").withInt("page", 1).navigation();
            finish();
        });
        mTvBack.setOnClickListener(v -> finish());
    }

    @Override
    public void initData() {
        super.initData();
        // Runs before parsing, since orderStateString is set only by this inject.
        ARouter.getInstance().inject(this);
        List<Order.OrderState> states = JSON.parseArray(orderStateString, Order.OrderState.class);
        // Clearing first keeps rows from doubling if initData runs again, and leaves the container
        // empty when the parse yields null.
        mLlOrders.removeAllViews();
        if (states == null) return;
        for (Order.OrderState state : states) {
            // Inflated with mLlOrders as parent but not attached, so the row gets layout params
            // from the container; addView attaches it.
            View row = LayoutInflater.from(this).inflate(R.layout.credit_item_order_state, mLlOrders, false);
            ((TextView) row.findViewById(R.id.credit_tv_serial_no)).setText("订单编号：" + state.getSerialNo());
            ((TextView) row.findViewById(R.id.credit_tv_shop_name)).setText(state.getShopName());
            // The lambda captures this iteration's state, so each row's button calls that shop's
            // phones.
            row.findViewById(R.id.credit_tv_call).setOnClickListener(v -> Util.callPhone(state.getPhones(), this));
            mLlOrders.addView(row);
        }
    }
}
