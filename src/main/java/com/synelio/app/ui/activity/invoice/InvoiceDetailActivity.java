/*
 * Shows one invoice application. initData requests it by the routed id. When the answer succeeds
 * and carries data, show writes the state, order, amount, time and the invoice title's fields into
 * text views through the small setText helper.
 */
package com.synelio.app.ui.activity.invoice;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.enums.InvoiceApplyEnum;
import com.synelio.app.model.Invoice;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.module_base.http.exception.NetworkError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * An invoice application ("Invoice.orderId" is its id): state, order, amount and the invoice
 * title it was made out to.
 */
@Route(path = "/activity/invoice/InvoiceDetailActivity")
public class InvoiceDetailActivity extends BaseActivity {
    @Autowired(name = "Invoice.orderId")
    public String invoiceApplyId;

    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_detail;
    }

    @Override
    public void initData() {
        super.initData();
        setTitle("发票详情");
        showDialogLoading();
        api.invoiceApplyInfo(invoiceApplyId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // A refused answer, or one without data, leaves the layout's own texts in
                    // place; only the dialog is hidden.
                    if (result.isSuccess() && result.getData() != null) show(result.getData());
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }

    private void show(Invoice.InfoApplyDetail detail) {
        // The state code is turned into display text by InvoiceApplyEnum.getEnumByCode.
        setText(R.id.tv_invoice_state, InvoiceApplyEnum.getEnumByCode(detail.getState()));
        // Each value passes through TextUtils.textEmpty before it is joined to its fixed label.
        setText(R.id.tv_order_number, "订单编号：" + TextUtils.textEmpty(detail.getSerialNo()));
        setText(R.id.tv_applicable_amount, "开票金额：¥" + TextUtils.textEmpty(detail.getPayMoney()));
        setText(R.id.tv_order_time, "申请时间：" + TextUtils.textEmpty(detail.getCreatime()));
        Invoice.Info info = detail.getInvoice();
        // The title block is written only when the application carries an invoice; otherwise those
        // views keep their layout text.
        if (info != null) {
            setText(R.id.tv_company_name, "发票抬头：" + TextUtils.textEmpty(info.getCompanyName()));
            setText(R.id.tv_ein, "税号：" + TextUtils.textEmpty(info.getTaxNo()));
            setText(R.id.tv_bank_name, "开户银行：" + TextUtils.textEmpty(info.getBankName()));
            setText(R.id.tv_bank_card, "银行账号：" + TextUtils.textEmpty(info.getBankAccount()));
            setText(R.id.tv_address, "注册地址：" + TextUtils.textEmpty(info.getAddress()));
            setText(R.id.tv_phone, "注册电话：" + TextUtils.textEmpty(info.getTel()));
        }
    }

    /**
     * Each id passed here must name a TextView, because the view is cast before setText is called.
     */
    private void setText(int id, String text) {
        ((TextView) findViewById(id)).setText(text);
    }
}
