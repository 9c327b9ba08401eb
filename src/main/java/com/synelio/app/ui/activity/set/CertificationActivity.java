/*
 * Loads the user's identity record and either forwards to a real-name or certification-state
 * screen or stays to offer the enterprise, personal, phone and QQ options. init injects api,
 * initView binds views including the content layout, and initData calls identity, whose result
 * goes through setData to choose the navigation. Loading, success and failure states come from a
 * Gloading holder wrapped around mClContent, not the whole page, and retry runs identity again.
 * Every redirect finishes this screen, so it stays open only when setData chooses no redirect or
 * the request fails.
 */
package com.synelio.app.ui.activity.set;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.billy.android.loading.Gloading;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.conf.AppConst;
import com.synelio.app.interceptor.LoginNavigationCallbackImpl;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.dialog.CustomOneButtonDialog;
import com.synelio.app.utils.TextViewUtils;
import com.synelio.app.utils.Util;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.enums.ShopAuditStateEnum;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 认证类型
 */
@Route(path = "/activity/set/CertificationActivity")
public class CertificationActivity extends BaseActivity {

    @Inject
    public Api api;

    private ConstraintLayout mClContent;
    private View mViewEnterprise, mViewPersonal, view_customer_service, view_qq_service;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected void initLoadingStatusViewIfNeed() {
        // Built once. mClContent must already be bound by initView, and the retry runnable sends
        // the user back through onLoadRetry to identity.
        if (mHolder == null) {
            mHolder = Gloading.getDefault().wrap(mClContent)
                    .withRetry(new Runnable() {
                        @Override
                        public void run() {
                            onLoadRetry();
                        }
                    });
        }
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_certification;
    }

    @Override
    public void initView() {
        super.initView();
        mClContent = findViewById(R.id.cl_content);
        mViewEnterprise = findViewById(R.id.view_enterprise);
        mViewPersonal = findViewById(R.id.view_personal);
        view_customer_service = findViewById(R.id.view_phone);
        view_qq_service = findViewById(R.id.view_qq);
        setTitle("账户安全");
    }

    @Override
    public void initListener() {
        super.initListener();
        // The enterprise option starts no flow here: the tap only shows a one-button notice whose
        // confirm listener has no body.
        mViewEnterprise.setOnClickListener(view -> {
            CustomOneButtonDialog dialog = new CustomOneButtonDialog
                    .Builder(this)
                    .setTitle("温馨提示")
                    .setContent(TextViewUtils.getEnterpriseCertificationHint(getApplication()))
                    .setPositiveListener(new CustomOneButtonDialog.OnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    }, "确定")
                    .create();
            dialog.show();
        });

        // Opens real-name entry with isApply set to true, unlike toRealNameActivity, which passes
        // no extras and also finishes this screen.
        mViewPersonal.setOnClickListener(view -> ARouter.getInstance()
                .build("/activity/set/RealNameActivity")
                .withBoolean("isApply", true)
                .navigation(this, new LoginNavigationCallbackImpl()));


        view_customer_service.setOnClickListener(view -> Util.callPhone(AppConst.PLATFORM_TELEPHONE,CertificationActivity.this));

        view_qq_service.setOnClickListener(view -> Util.callQQ(AppConst.PLATFORM_QQ,CertificationActivity.this));


    }

    @Override
    public void initData() {
        super.initData();
        identity();
    }

    private void identity() {
        // showLoading goes through the holder, so only the content area shows the state:
        // onCompleted switches it to success, and onError to failed with retry.
        showLoading();
        api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(identityResult());
    }

    public Observer<? super BaseResult<User.Identity>> identityResult() {
        return new Observer<BaseResult<User.Identity>>() {
            @Override
            public void onCompleted() {
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                NetworkError.error(e);
                showLoadFailed();
            }

            @Override
            public void onNext(BaseResult<User.Identity> resultBaseResult) {
                // A non-success result runs no navigation, yet onCompleted still marks the load
                // successful and leaves the options visible.
                if (resultBaseResult.isSuccess()) {
                    setData(resultBaseResult.getData());
                }
            }
        };
    }

    private void setData(User.Identity data) {
        // Runs before any redirect, so the identity and open flags reach the base class on every
        // successful response.
        setUserIdentity(data.getIdentity(), data.getOpen());
        // Checks run in order: company or individual certification first, then empty-store status,
        // then the shop audit state. Example: an empty store without real name matches no
        // redirect, so the screen stays open.
        if (data.isCompany() || data.isIndividual()) {  //已认证
            toRealNameActivity();
        } else {
            if (data.isUnoccupiedStore()) { //是空店
                if (data.isRealName()) {
                    toRealNameActivity();
                }
            } else { //非空店，门店
                // If getEnumByCode returns null, the null check below skips all navigation and the
                // screen stays open.
                ShopAuditStateEnum authenticationStateEnum = ShopAuditStateEnum.getEnumByCode(data.getShopState());

                if (authenticationStateEnum != null) {
                    // Only myState values -1, 2 and 1 act: -1 and 2 open the state screen with
                    // that value as a string plus the server's reason, 1 goes to real-name entry,
                    // and any other value keeps this screen open.
                    switch (authenticationStateEnum.getMyState()) {
                        case -1:
                            ARouter.getInstance()
                                    .build("/activity/set/RealNameStateActivity")
                                    .withString("certificationState", "-1")
                                    .withString("reason", data.getReason())
                                    .navigation(this, new LoginNavigationCallbackImpl());
                            finish();
                            break;
                        case 2:
                            ARouter.getInstance()
                                    .build("/activity/set/RealNameStateActivity")
                                    .withString("certificationState", "2")
                                    .withString("reason", data.getReason())
                                    .navigation(this, new LoginNavigationCallbackImpl());
                            finish();
                            break;
                        case 1:
                            toRealNameActivity();
                            break;
                    }
                }
            }
        }
    }

    private void toRealNameActivity() {
        // finish follows the navigation call, so pressing back from the target screen does not
        // return here.
        ARouter.getInstance().build("/activity/set/RealNameActivity")
                .navigation(this, new LoginNavigationCallbackImpl());
        finish();
    }

    @Override
    protected void onLoadRetry() {
        identity();
    }
}
