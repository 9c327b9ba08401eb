/*
 * Bind-phone screen shown after a WeChat sign-in. SmsCodeHelper owns the phone, picture and SMS
 * fields, and the confirm button sends their LoginParam to api.wxBind. A successful reply goes to
 * SmsCodeHelper.loggedIn, which stores the token and posts the login event, and then the screen
 * closes.
 */
package com.synelio.app.ui.activity.login;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Binds a phone (checked by SMS code) to the WeChat account that just signed in; binding logs
 * the user in.
 */
@Route(path = "/activity/login/WXBindActivity")
public class WXBindActivity extends BaseActivity {
    /** The WeChat sign-in (the openidLogin body as JSON); the backend keeps it for this device (uuid). */
    @Autowired(name = "User.WXAccessToken")
    public String wxAccessToken;

    @Inject
    public Api api;

    /**
     * Built in initView. initData uses it to load the first picture, so it must exist by then.
     */
    private SmsCodeHelper mSms;

    @Override
    public void init() {
        super.init();
        // Dagger fills api here, which both SmsCodeHelper and bind() depend on.
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_wx_bind;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("绑定手机号");
        mSms = new SmsCodeHelper(this, api);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> bind());
    }

    @Override
    public void initData() {
        super.initData();
        mSms.loadImage();
    }

    private void bind() {
        User.LoginParam param = mSms.param();
        // A null param means a hint was already shown, so nothing is sent.
        if (param == null) return;
        showDialogLoading();
        api.wxBind(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // On failure the screen stays open so the codes can be corrected; loggedIn has
                    // already shown the server's message.
                    if (SmsCodeHelper.loggedIn(result)) finish();
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }
}
