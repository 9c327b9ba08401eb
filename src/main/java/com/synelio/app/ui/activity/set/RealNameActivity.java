/*
 * Collects a real name and an ID card number, sends them for certification, then reloads the
 * user's identity before closing. submit checks the input, calls userCertification and posts a
 * User.UserEvent on success. With isApply set it then opens the state screen with state "2";
 * otherwise it shows a success toast. identity runs in both cases and finishes the screen whatever
 * its own result.
 */
package com.synelio.app.ui.activity.set;

import android.widget.EditText;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.user.model.User;

import org.greenrobot.eventbus.EventBus;

import javax.inject.Inject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Real-name check: the user's name and ID number. When applying (isApply, the personal
 * certification) the pending state is shown afterwards.
 */
@Route(path = "/activity/set/RealNameActivity")
public class RealNameActivity extends BaseActivity {
    @Autowired(name = "isApply")
    public boolean isApply;

    @Inject
    public Api api;

    private EditText mEtName, mEtIdCard;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        ARouter.getInstance().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_real_name;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle("实名认证");
        mEtName = findViewById(R.id.et_real_name);
        mEtIdCard = findViewById(R.id.et_id_card);
    }

    @Override
    public void initListener() {
        super.initListener();
        findViewById(R.id.tv_sure).setOnClickListener(v -> submit());
    }

    private void submit() {
        String idCard = TextUtils.getText(mEtIdCard);
        // The name is checked first, so with both fields wrong only the name message shows.
        if (TextUtils.getText(mEtName).isEmpty()) {
            ToastUtils.show("请输入真实姓名");
            return;
        } else if (!idCard.matches("\\d{17}[\\dXx]")) {
            ToastUtils.show("请输入正确的身份证号");
            return;
        }
        User.UserCertificationParam param = new User.UserCertificationParam();
        param.setRealName(TextUtils.getText(mEtName));
        param.setIdCard(idCard);
        showDialogLoading();
        api.userCertification(param)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    hideDialogLoading();
                    // A refusal shows the server's message and keeps the screen open for another
                    // try.
                    if (!result.isSuccess()) {
                        ToastUtils.show(result.getMessage());
                        return;
                    }
                    EventBus.getDefault().post(new User.UserEvent());
                    // With isApply, the state screen is opened here, and this screen finishes
                    // later in identity.
                    if (isApply) {
                        ARouter.getInstance().build("/activity/set/RealNameStateActivity")
                                .withString("certificationState", "2").navigation();
                    } else {
                        ToastUtils.show("认证成功");
                    }
                    identity();
                }, e -> {
                    // A network error leaves the screen open and skips reading the identity.
                    hideDialogLoading();
                    NetworkError.error(e);
                });
    }

    /**
     * Reads and saves the identity the check gave, as CertificationActivity does, then finishes.
     */
    private void identity() {
        api.identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    // The identity and open values are stored only when the call succeeds. A
                    // failed result or an error still closes the screen.
                    if (result.isSuccess()) {
                        setUserIdentity(result.getData().getIdentity(), result.getData().getOpen());
                    }
                    finish();
                }, e -> {
                    NetworkError.error(e);
                    finish();
                });
    }
}
