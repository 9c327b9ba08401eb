/*
 * Applies for the invoice of one order. The order comes in as JSON, the user picks one of their
 * invoice titles from a radio list, and apply sends that title's id with the order's id. The title
 * list is fetched again on every resume, so titles added on the edit screen opened from here
 * appear on return. Each radio button's id is its list index plus one, which is how apply finds
 * the picked title in mTitles.
 */
package com.synelio.app.ui.activity.invoice;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Invoice;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Applies for the invoice of an order ("Invoice", JSON of Invoice.InfoApply) made out to one of
 * the user's invoice titles. Invoice.InvoiceRefreshStateEvent tells the list the new state.
 */
@Route(path = "/activity/invoice/InvoiceApplyActivity")
public class InvoiceApplyActivity extends BaseActivity {
    @Autowired(name = "Invoice")
    public String invoiceApply;

    @Inject
    public Api api;

    private Invoice.InfoApply mApply;
    /**
     * Kept in the same order as the radio buttons: index i belongs to the button with id i + 1.
     */
    private final List<Invoice.Info> mTitles = new ArrayList<>();
    private RadioGroup mRgInvoice;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        // initView reads mApply's serial number and amount, so the parse has to happen here first.
        mApply = JSON.parseObject(invoiceApply, Invoice.InfoApply.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_apply;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("申请发票");
        ((TextView) findViewById(R.id.tv_order_number)).setText("订单编号：" + TextUtils.textEmpty(mApply.getSerialNo()));
        ((TextView) findViewById(R.id.tv_applicable_amount)).setText("开票金额：¥" + TextUtils.textEmpty(mApply.getPayMoney()));
        mRgInvoice = findViewById(R.id.rg_invoice);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_add).setOnClickListener(v -> ARouter.getInstance().build("/activity/invoice/InvoiceEditActivity").navigation());
        findViewById(R.id.tv_sure).setOnClickListener(v -> apply());
    }

    @Override
    protected void onResume() {
        super.onResume();
        api.invoiceList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // A refused answer leaves the current buttons and mTitles as they were.
                    if (!result.isSuccess()) return;
                    mTitles.clear();
                    mTitles.addAll(result.getData());
                    // Old buttons are removed, so repeated resumes rebuild the group instead of
                    // stacking duplicates.
                    mRgInvoice.removeAllViews();
                    for (int i = 0; i < mTitles.size(); i++) {
                        RadioButton rb = new RadioButton(this);
                        // Ids start at 1 because getCheckedRadioButtonId returns -1 when nothing
                        // is checked. For example, the third title gets id 3.
                        rb.setId(i + 1);
                        rb.setText(mTitles.get(i).getCompanyName());
                        mRgInvoice.addView(rb);
                        // The title marked as default is pre-checked; if several are marked, the
                        // group keeps the last one checked.
                        if (mTitles.get(i).getDefaults() == 1) mRgInvoice.check(i + 1);
                    }
                }, NetworkError::error);
    }

    private void apply() {
        int checked = mRgInvoice.getCheckedRadioButtonId();
        // Catches the -1 of an empty selection. A checked id of 3 maps back to mTitles.get(2).
        if (checked < 1) {
            ToastUtils.show("请选择开票信息");
            return;
        }
        showDialogLoading();
        api.invoiceApply(new Invoice.InvoiceApplyParam(mTitles.get(checked - 1).getId(), mApply.getOrderId()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (result.isSuccess()) {
                        ToastUtils.show("申请成功");
                        // Listeners on the bus learn the new state, and then the screen closes. On
                        // a refused answer, the server's message shows and the screen stays.
                        EventBus.getDefault().post(new Invoice.InvoiceRefreshStateEvent(0));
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
