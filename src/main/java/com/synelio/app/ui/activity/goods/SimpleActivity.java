/*
 * Requests a free sample of one goods item. The screen shows the shop and goods names it was
 * opened with, and it takes a receiver name, a phone number and an address. save checks the three
 * inputs in that order and stops at the first bad one with a toast. It then sends them with
 * goodsItemId and closes only when the server accepts.
 */
package com.synelio.app.ui.activity.goods;

import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Simple;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.PhoneVerifyUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks for a free sample of the goods size goodsItemId: who gets it, phone and address.
 */
@Route(path = "/activity/goods/SimpleActivity")
public class SimpleActivity extends BaseActivity {
    @Autowired(name = "shopName")
    public String shopName;
    @Autowired(name = "goodsItemId")
    public String goodsItemId;
    @Autowired(name = "title")
    public String title;

    @Inject
    public Api api;

    private EditText mEtName, mEtPhone, mEtAddress;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_simple;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("申请样品");
        ((TextView) findViewById(R.id.tv_shop_name)).setText(shopName);
        ((TextView) findViewById(R.id.tv_goods_name)).setText(title);
        mEtName = findViewById(R.id.et_name);
        mEtPhone = findViewById(R.id.et_phone);
        mEtAddress = findViewById(R.id.et_address);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> save());
    }

    private void save() {
        // Only emptiness is checked for the name and the address, while the phone must pass
        // PhoneVerifyUtils.isPhone. Each failing check returns, so a tap shows only one toast.
        if (TextUtils.getText(mEtName).isEmpty()) {
            ToastUtils.show("请输入收件人");
            return;
        } else if (!PhoneVerifyUtils.isPhone(TextUtils.getText(mEtPhone))) {
            ToastUtils.show("请输入正确的手机号");
            return;
        } else if (TextUtils.getText(mEtAddress).isEmpty()) {
            ToastUtils.show("请输入收件地址");
            return;
        }
        Simple.SaveParam param = new Simple.SaveParam();
        // goodsItemId comes from the launching extra; if that extra was absent, the request
        // carries null.
        param.setGoodsItemId(goodsItemId);
        param.setName(TextUtils.getText(mEtName));
        param.setPhone(TextUtils.getText(mEtPhone));
        param.setAddress(TextUtils.getText(mEtAddress));
        showDialogLoading();
        api.saveSample(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // On success the fixed confirmation shows and the screen closes. Otherwise the
                    // server's message shows, and the form stays filled for another try.
                    ToastUtils.show(result.isSuccess() ? "申请已提交" : result.getMessage());
                    if (result.isSuccess()) finish();
                }, e -> {
                    hideDialogLoading();
                    // Network errors go to the shared NetworkError handler after the dialog is
                    // hidden, and the screen stays open.
                    NetworkError.error(e);
                });
    }
}
