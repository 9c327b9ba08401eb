/*
 * Shows the amount to pay, lets the user pick a pay method and sends the pay request. In init, api
 * is injected, ARouter fills payMoney and mPayExecuteParam, and the screen registers on EventBus
 * so that a later Payment.PayStateEvent can finish it. onDestroy unregisters it again. Each tap on
 * pay parses the JSON parameter, sets the method code, calls payExecute and handles the answer on
 * the main thread.
 */
package com.synelio.app.ui.activity;

import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.PayTypeEnum;
import com.synelio.app.model.Payment;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.PaySuccessDialog;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Pays the orders of mPayExecuteParam (JSON of Payment.PayExecuteParam) with the chosen method.
 * The server's pay page, if it sends one, opens in the pay web view; the pay state dialog then
 * waits, and its Payment.PayStateEvent closes this screen.
 */
@Route(path = "/activity/PayActivity")
public class PayActivity extends BaseActivity {
    @Autowired(name = "payMoney")
    public String payMoney;
    @Autowired(name = "mPayExecuteParam")
    public String mPayExecuteParam;

    @Inject
    public Api api;

    private RadioGroup mRgPay;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        EventBus.getDefault().register(this);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_pay;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("支付订单");
        ((TextView) findViewById(R.id.tv_pay_money)).setText(TextViewUtils.getSureOrderMoney(payMoney));
        mRgPay = findViewById(R.id.rg_pay);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_pay).setOnClickListener(v -> pay());
    }

    private int payType() {
        int checked = mRgPay.getCheckedRadioButtonId();
        // Maps the checked button to a pay method: rb_alipay gives ALIPAY and rb_unionpay gives
        // UNIONPAY. Anything else, including no button checked (-1), falls back to WEXINPAY. The
        // server gets the enum's code.
        return (checked == R.id.rb_alipay ? PayTypeEnum.ALIPAY : checked == R.id.rb_unionpay ? PayTypeEnum.UNIONPAY : PayTypeEnum.WEXINPAY).getCode();
    }

    private void pay() {
        // Parsed again on every tap, so each request is a new object carrying the method chosen at
        // that moment.
        Payment.PayExecuteParam param = JSON.parseObject(mPayExecuteParam, Payment.PayExecuteParam.class);
        param.setType(payType());
        showDialogLoading();
        // subscribeOn runs the request on an IO thread wherever it sits in the chain, and
        // observeOn delivers both callbacks on the main thread.
        api.payExecute(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (!result.isSuccess()) {
                        ToastUtils.show(result.getMessage());
                        return;
                    }
                    // The data goes back to JSON and is parsed as HuiFuResult, so the object the
                    // Api returns is read field by field. When there is no data, no pay page
                    // opens.
                    Payment.HuiFuResult huiFu = result.getData() == null ? null
                            : JSON.parseObject(JSON.toJSONString(result.getData()), Payment.HuiFuResult.class);
                    // A pay page opens only when payUrl is present and not empty, and payInfo goes
                    // with it as content.
                    if (huiFu != null && huiFu.getPayUrl() != null && !huiFu.getPayUrl().isEmpty()) {
                        ARouter.getInstance().build("/activity/PayWebViewActivity")
                                .withString("url", huiFu.getPayUrl()).withString("title", "支付").withString("type", "h5").withString("content", huiFu.getPayInfo())
                                .navigation();
                    }
                    // The dialog shows whether or not a pay page opened. The screen stays open
                    // until a PayStateEvent arrives.
                    PaySuccessDialog.Builder builder = new PaySuccessDialog.Builder(this);
                    builder.create();
                    builder.setPayType(0);
                    builder.show();
                }, e -> {
                    // Hides the loading dialog first, so it does not stay over the screen after a
                    // failed request.
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }

    /**
     * Any PayStateEvent closes the screen, whatever it carries, and MAIN delivers it on the main
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayStateEvent(Payment.PayStateEvent event) {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the activity is torn down, so no later event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
