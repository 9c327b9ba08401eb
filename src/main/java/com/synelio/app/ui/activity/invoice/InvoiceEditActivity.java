/*
 * Creates or edits an invoice title. With no routed JSON it starts a new title; otherwise it fills
 * the form from the given title and adds a delete action. Saving and deleting both go through
 * submit. On success, submit posts Invoice.InvoiceEvent and closes the screen; otherwise it shows
 * the server's message and the screen stays. Which request is sent depends only on whether mInfo
 * is null.
 */
package com.synelio.app.ui.activity.invoice;

import android.widget.CheckBox;
import android.widget.EditText;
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
import com.synelio.module_base.model.BaseResult;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Creates an invoice title, or edits / deletes the one given as "Invoice.Info" (JSON).
 * Invoice.InvoiceEvent tells the list: the saved title, or null when it was deleted.
 */
@Route(path = "/activity/invoice/InvoiceEditActivity")
public class InvoiceEditActivity extends BaseActivity {
    @Autowired(name = "Invoice.Info")
    public String invoiceInfo;

    @Inject
    public Api api;

    /**
     * Null in create mode. In edit mode it is the parsed title, which save overwrites field by
     * field.
     */
    private Invoice.Info mInfo;
    private EditText mEtCompany, mEtTaxNo, mEtBankName, mEtBankAccount, mEtAddress, mEtPhone;
    private CheckBox mCbDefault;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
        // The null check keeps a missing extra as create mode instead of handing null to the
        // parser.
        mInfo = invoiceInfo == null ? null : JSON.parseObject(invoiceInfo, Invoice.Info.class);
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_invoice_edit;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(mInfo == null ? "新增开票信息" : "编辑开票信息");
        mEtCompany = findViewById(R.id.et_company_name);
        mEtTaxNo = findViewById(R.id.et_ein);
        mEtBankName = findViewById(R.id.et_bank_name);
        mEtBankAccount = findViewById(R.id.et_bank_card);
        mEtAddress = findViewById(R.id.et_address);
        mEtPhone = findViewById(R.id.et_phone);
        mCbDefault = findViewById(R.id.cb_default);
        if (mInfo != null) {
            mEtCompany.setText(mInfo.getCompanyName());
            mEtTaxNo.setText(mInfo.getTaxNo());
            mEtBankName.setText(mInfo.getBankName());
            mEtBankAccount.setText(mInfo.getBankAccount());
            mEtAddress.setText(mInfo.getAddress());
            mEtPhone.setText(mInfo.getTel());
            // The checkbox mirrors defaults, where 1 means checked; save writes back 1 or 0.
            mCbDefault.setChecked(mInfo.getDefaults() == 1);
            TextView tvDelete = findViewById(R.id.tv_right);
            tvDelete.setText("删除");
            // The delete action exists only in edit mode, because it sends mInfo itself.
            tvDelete.setOnClickListener(v -> submit(api.invoiceDelete(mInfo), null));
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> save());
    }

    private void save() {
        // Only the company name and the tax number are required; the bank, address and phone
        // fields may be left blank.
        if (TextUtils.getText(mEtCompany).isEmpty() || TextUtils.getText(mEtTaxNo).isEmpty()) {
            ToastUtils.show("请填写发票抬头和税号");
            return;
        }
        // In edit mode the form is written into mInfo itself, so after a failed update mInfo
        // already holds the typed values.
        Invoice.Info info = mInfo == null ? new Invoice.Info() : mInfo;
        info.setCompanyName(TextUtils.getText(mEtCompany));
        info.setTaxNo(TextUtils.getText(mEtTaxNo));
        info.setBankName(TextUtils.getText(mEtBankName));
        info.setBankAccount(TextUtils.getText(mEtBankAccount));
        info.setAddress(TextUtils.getText(mEtAddress));
        info.setTel(TextUtils.getText(mEtPhone));
        info.setDefaults(mCbDefault.isChecked() ? 1 : 0);
        // A new title is sent as an InvoiceSaveParam. It is made by turning info into JSON and
        // parsing that into the param class, which carries over the fields whose names match. An
        // existing title is sent as it is.
        submit(mInfo == null ? api.invoiceSave(JSON.parseObject(JSON.toJSONString(info), Invoice.InvoiceSaveParam.class))
                : api.invoiceUpdate(info), info);
    }

    /**
     * Shared by save and delete; both callbacks hide the dialog before anything else.
     */
    private void submit(Observable<BaseResult> request, Invoice.Info saved) {
        showDialogLoading();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    if (result.isSuccess()) {
                        EventBus.getDefault().post(new Invoice.InvoiceEvent(saved));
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
