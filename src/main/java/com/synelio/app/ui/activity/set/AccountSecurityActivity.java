/*
 * Shows the account's real name and bound phone number, loaded from api.userInfo, and links to
 * three settings screens through ARouter. init injects api and registers with EventBus, initView
 * binds the rows, initListener wires navigation, and initData starts the first load, which needs
 * the api that init injected. The same load runs again on loader retry and on each User.UserEvent
 * posted to EventBus, so changes made in the child screens show up here. onDestroy clears the
 * cached info and unregisters.
 */
package com.synelio.app.ui.activity.set;

import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/set/AccountSecurityActivity")
public class AccountSecurityActivity extends BaseActivity {

    /**
     * Filled by the application component in init and null before that, so userInfo cannot run
     * earlier.
     */
    @Inject
    public Api api;

    private TextView tv_real_name, tv_binding_mobile, tv_login_password, tv_real_name_value, tv_binding_mobile_value;

    /**
     * Last successful userInfo payload. It stays null until the first response and is sent as JSON
     * to the real-name screen.
     */
    private User.Info mUserInfo;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
        // The isRegistered check keeps a repeated init from registering twice, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_account_security;
    }

    @Override
    public void initView() {
        super.initView();
        tv_real_name = findViewById(R.id.tv_real_name);
        tv_binding_mobile = findViewById(R.id.tv_binding_mobile);
        tv_login_password = findViewById(R.id.tv_login_password);
        tv_real_name_value = findViewById(R.id.tv_real_name_value);
        tv_binding_mobile_value = findViewById(R.id.tv_binding_mobile_value);
        setTitle(R.string.account_security);
    }

    @Override
    public void initListener() {
        super.initListener();
        // mUserInfo is read at tap time, not when the listener is set, so a tap before the first
        // response sends the JSON of null.
        tv_real_name.setOnClickListener(view -> ARouter.getInstance()
                .build("/activity/set/RealNameActivity")
                .withString("User.Info", JSON.toJSONString(mUserInfo))
                .navigation());

        tv_binding_mobile.setOnClickListener(view -> ARouter.getInstance()
                .build("/activity/set/ModifyPhoneActivity").navigation());

        tv_login_password.setOnClickListener(view -> ARouter.getInstance()
                .build("/activity/set/ChangePasswordActivity")
                .navigation());
    }

    @Override
    public void initData() {
        super.initData();
        userInfo();
    }

    private void userInfo() {
        // The dialog is hidden again by onCompleted or onError in the observer below.
        showDialogLoading();
        // The request runs on the io scheduler and results arrive on the main thread, so onNext
        // can update the text views directly.
        api.userInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userInfoResult());
    }


    public Observer<? super BaseResult<User.Info>> userInfoResult() {
        return new Observer<BaseResult<User.Info>>() {
            @Override
            public void onCompleted() {
                hideDialogLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult<User.Info> resultBaseResult) {
                // A non-success result leaves mUserInfo and both labels as they were, and
                // onCompleted still hides the dialog.
                if (resultBaseResult.isSuccess()) {
                    mUserInfo = resultBaseResult.getData();
                    // Each value is written only when it is not empty; otherwise the view keeps
                    // its current text. The phone number is passed
                    // through phoneHide before display.
                    if (TextUtils.isNotEmpty(mUserInfo.getRealName())) {
                        tv_real_name_value.setText(mUserInfo.getRealName());
                    }
                    if (TextUtils.isNotEmpty(mUserInfo.getPhone())) {
                        tv_binding_mobile_value.setText(TextUtils.phoneHide(mUserInfo.getPhone()));
                    }
                }
            }
        };
    }

    @Override
    protected void onLoadRetry() {
        userInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the cached info. Unregistering below stops onUserEven from starting a reload on a
        // destroyed screen.
        mUserInfo = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * MAIN mode delivers the event on the UI thread, so the dialog calls in userInfo run there
     * whatever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEven(User.UserEvent uiEvent) {
        userInfo();
    }
}
