/*
 * Registers a new account. SmsCodeHelper owns the phone and code input and builds the request
 * param, this screen adds the password, and SmsCodeHelper.loggedIn judges the answer and decides
 * whether the screen closes. LoginActivity opens it with an explicit intent, and it reads no
 * routed extras.
 */
package com.synelio.app.ui.activity.login;

import android.widget.EditText;

import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Register with phone, SMS code and a password; a successful register logs the user in.
 */
public class SetPasswordRegisterActivity extends BaseActivity {
    @Inject
    public Api api;

    private SmsCodeHelper mSms;
    private EditText mEtPassword;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_set_password_register;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("注册");
        mEtPassword = findViewById(R.id.et_password);
        mSms = new SmsCodeHelper(this, api);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_register).setOnClickListener(v -> register());
    }

    @Override
    public void initData() {
        super.initData();
        // The helper's image is loaded once as the screen opens; LoginActivity instead loads it
        // when its code mode is chosen.
        mSms.loadImage();
    }

    private void register() {
        User.LoginParam param = mSms.param();
        // A null param stops the registration without a request, before the password is even
        // checked.
        if (param == null) return;
        String password = TextUtils.getText(mEtPassword);
        // The password must pass TextUtils.isPassword, and the toast describes the expected form.
        if (!TextUtils.isPassword(password)) {
            ToastUtils.show("请输入6-18位数字与字母组合的密码");
            return;
        }
        param.setPassword(password);
        showDialogLoading();
        api.register(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // A refused answer leaves the screen open with what was typed.
                    if (SmsCodeHelper.loggedIn(result)) finish();
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
