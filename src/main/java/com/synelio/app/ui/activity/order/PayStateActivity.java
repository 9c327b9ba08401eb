/*
 * Shows the payment-state screen and leaves it only through the order list: the back arrow is
 * hidden, and both the right-hand label and the look-order text call lookOrder, which opens the
 * order list route, posts a PayStateEvent on the default EventBus and finishes this activity.
 */
package com.synelio.app.ui.activity.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.R;
import com.synelio.app.model.PayStateEvent;
import com.synelio.app.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/activity/order/PayStateActivity")
public class PayStateActivity extends BaseActivity {

    private ImageView mIvBack;
    private TextView mTvLookOrder;
    private TextView mTvRight;

    @Override
    public void init() {
        super.init();
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay_state;
    }

    @Override
    public void initView() {
        super.initView();
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        // With the back arrow gone, the two click targets wired in initListener are the on-screen
        // exits.
        mIvBack.setVisibility(View.GONE);
        mTvRight = (TextView) findViewById(R.id.tv_right);
        mTvRight.setText("完成");
        mTvLookOrder = (TextView) findViewById(R.id.tv_look_order);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvRight.setOnClickListener(v->{
            lookOrder("");
        });
        mTvLookOrder.setOnClickListener(v->{
            lookOrder("");
        });
    }

    private void lookOrder(String orderId) {
        ARouter.getInstance().build("/activity/order/OrderListActivity").withString("orderId",orderId).navigation();
        EventBus.getDefault().post(new PayStateEvent());
        // Finishing removes this screen, so backing out of the order list does not land on it.
        finish();
    }
}
