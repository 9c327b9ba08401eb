/*
 * Signs the user in by password, by SMS code or through WeChat. All three end in request, which
 * shows the loading dialog and decides what follows the answer. The phone field and the SMS code
 * parts belong to SmsCodeHelper, which both phone modes share, and codeLogin records which mode is
 * on screen so login can read it. WeChat sign-in takes two steps: wxLogin subscribes to EventBus
 * and asks the WeChat app, then onWXAuth receives the answer, unsubscribes and logs in with the
 * returned code.
 */
package com.synelio.app.ui.activity.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.conf.Config;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.PhoneVerifyUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.user.model.User;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import javax.inject.Inject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Log in with phone and password, or with phone and SMS code (LOGIN_TYPE "code" opens that way).
 * On success the token is kept, User.LoginEvent is posted and the screen named by path (if any)
 * opens. Registering and resetting the password start from here. WeChat sign-in: the WeChat app answers
 * through WXEntryActivity (SendAuth.Resp on EventBus); its code logs in, or an unbound WeChat user binds a phone.
 */
@Route(path = "/activity/login/LoginActivity")
public class LoginActivity extends BaseActivity {
    @Autowired(name = "path")
    public String path;
    @Autowired(name = "LOGIN_TYPE")
    public String loginType;
    @Autowired(name = "WX_REGISTER")
    public String wxRegister;

    @Inject
    public Api api;

    /**
     * Written only by setCodeLogin, which also switches the layouts, so it matches the visible
     * mode.
     */
    private boolean codeLogin;
    private TextView mTvPasswordLogin, mTvCodeLogin;
    private View mLlPassword, mLlCode;
    private EditText mEtPassword;
    private SmsCodeHelper mSms;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("登录");
        mTvPasswordLogin = findViewById(R.id.tv_password_login);
        mTvCodeLogin = findViewById(R.id.tv_code_login);
        mLlPassword = findViewById(R.id.ll_password);
        mLlCode = findViewById(R.id.ll_code);
        mEtPassword = findViewById(R.id.et_password);
        // Created before setCodeLogin, which calls mSms.loadImage when the code mode is on.
        mSms = new SmsCodeHelper(this, api);
        setCodeLogin("code".equals(loginType));
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvPasswordLogin.setOnClickListener(v -> setCodeLogin(false));
        mTvCodeLogin.setOnClickListener(v -> setCodeLogin(true));
        findViewById(R.id.tv_login).setOnClickListener(v -> login());
        findViewById(R.id.tv_register).setOnClickListener(v -> startActivity(new Intent(this, SetPasswordRegisterActivity.class)));
        findViewById(R.id.tv_wx_login).setOnClickListener(v -> wxLogin());
        findViewById(R.id.tv_forgot_password).setOnClickListener(v -> ARouter.getInstance().build("/activity/login/ForgotPasswordActivity").navigation());
    }

    private void setCodeLogin(boolean code) {
        codeLogin = code;
        mLlPassword.setVisibility(code ? View.GONE : View.VISIBLE);
        mLlCode.setVisibility(code ? View.VISIBLE : View.GONE);
        mTvPasswordLogin.setSelected(!code);
        mTvCodeLogin.setSelected(code);
        // Each time the code mode is chosen, the helper is asked to load its image again.
        if (code) mSms.loadImage();
    }

    private void login() {
        Observable<User.LoginResult> request;
        if (codeLogin) {
            User.LoginParam param = mSms.param();
            // A null param stops the login here without sending a request.
            if (param == null) return;
            request = api.codeLogin(param);
        } else {
            String phone = TextUtils.getText(mSms.etPhone);
            // Password mode needs a valid phone and any non-empty password; either failure gives
            // the same toast.
            if (!PhoneVerifyUtils.isPhone(phone) || TextUtils.getText(mEtPassword).isEmpty()) {
                ToastUtils.show("请输入手机号和密码");
                return;
            }
            User.LoginParam param = new User.LoginParam();
            param.setPhone(phone);
            param.setPassword(TextUtils.getText(mEtPassword));
            param.setUuid(Application.getUuid());
            request = api.login(param);
        }
        // Passing null for wxLogin means the unbound branch in request cannot apply to a phone
        // login.
        request(request, null);
    }

    private void wxLogin() {
        // EventBus rejects registering one subscriber twice, so repeated taps are guarded. The
        // registration lasts until onWXAuth or onDestroy ends it.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, Config.Weixin_AppId, true);
        wxApi.registerApp(Config.Weixin_AppId);
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        wxApi.sendReq(req);
    }

    /** The WeChat app's answer: its code logs in (openidLogin). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuth(SendAuth.Resp resp) {
        // Unregistering first means only one answer is handled per tap, including a cancelled or
        // failed one.
        EventBus.getDefault().unregister(this);
        // Any result other than ERR_OK, such as the user cancelling, ends quietly and leaves the
        // screen open.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) return;
        User.WXLoginParam param = new User.WXLoginParam();
        param.setCode(resp.code);
        param.setUuid(Application.getUuid());
        // This same param, as JSON, is what the bind screen receives under User.WXAccessToken.
        request(api.openidLogin(param), JSON.toJSONString(param));
    }

    /** wxLogin: the WeChat sign-in, handed to the bind screen when its WeChat user has no phone yet. */
    private void request(Observable<User.LoginResult> request, String wxLogin) {
        showDialogLoading();
        request.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // All three must hold: a WeChat sign-in, a successful answer, and the message
                    // "unbound". When they do, this screen closes and the bind screen takes over.
                    if (wxLogin != null && result.isSuccess() && "unbound".equals(result.getMessage())) {
                        ARouter.getInstance().build("/activity/login/WXBindActivity").withString("User.WXAccessToken", wxLogin).navigation();
                        finish();
                    } else if (SmsCodeHelper.loggedIn(result)) {
                        // A missing or empty path simply closes the screen.
                        if (path != null && !path.isEmpty()) ARouter.getInstance().build(path).navigation();
                        finish();
                    }
                }, e -> {
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }

    @Override
    protected void onDestroy() {
        // Covers leaving before WeChat has answered, so the bus keeps no reference to the closed
        // screen.
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
