/*
 * Lets the user ask the platform to step into a refund. init parses the refund passed as JSON, and
 * initView shows its amount and cause. The confirm button sends the typed argument with the
 * refund's order id and refund id. On success it posts a Refund.OrderSurveyEvent carrying the same
 * refund and closes; on a server refusal it shows the message and stays open.
 */
package com.synelio.app.ui.activity.order;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Order;
import com.synelio.app.model.Refund;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the platform to step into the refund "Refund.OrderList" (JSON) with the user's reasons.
 * Refund.OrderSurveyEvent tells the refund screen to reload.
 */
@Route(path = "/activity/order/PlatformInActivity")
public class PlatformInActivity extends BaseActivity {
    @Autowired(name = "Refund.OrderList")
    public String refundOrderString;

    @Inject
    public Api api;

    private Refund.OrderList mRefund;
    private EditText mEtArgument;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        // Parsing needs refundOrderString, so the ARouter injection must come first. mRefund is
        // then used without null checks in initView and apply, so the caller must pass the extra.
        mRefund = JSON.parseObject(refundOrderString, Refund.OrderList.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_platform_in;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("平台介入");
        ((TextView) findViewById(R.id.tv_refund_money)).setText("退款金额：¥" + mRefund.getRefundMoney());
        ((TextView) findViewById(R.id.tv_refund_reason)).setText("退款原因：" + TextUtils.textEmpty(mRefund.getCause()));
        mEtArgument = findViewById(R.id.et_argument);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> apply());
    }

    private void apply() {
        // An empty argument only shows a toast; nothing is sent.
        if (TextUtils.getText(mEtArgument).isEmpty()) {
            ToastUtils.show("请填写申请理由");
            return;
        }
        Order.OrderSurveyParam param = new Order.OrderSurveyParam(mRefund.getOrderId(), mRefund.getId());
        param.setArgument(TextUtils.getText(mEtArgument));
        showDialogLoading();
        // The request runs on an io thread, and its result is handled on the main thread, where
        // the dialog and toasts are touched. Both outcomes hide the loading dialog shown above.
        api.refundApplySurvey(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new Refund.OrderSurveyEvent(mRefund));
                        finish();
                    } else {
                        // The screen stays open with the typed argument, so the user can send
                        // again.
                        ToastUtils.show(result.getMessage());
                    }
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
