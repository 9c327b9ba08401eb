/*
 * Resets a forgotten password in three server steps over the shared api. On start it loads an
 * image captcha keyed by Application.getUuid(). The send-code button first asks the server whether
 * the phone is registered, and only for a registered number requests an SMS code carrying the uuid
 * and the typed captcha. The submit button then sends phone, captcha, SMS code, new password and
 * uuid to resetPassword, and closes the screen on success. Each request runs on the io scheduler
 * and delivers to an Observer on the main thread.
 */
package com.synelio.app.ui.activity.login;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Verify;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.CountDownTextView2;
import com.synelio.app.utils.Base64BitmapUtil;
import com.synelio.app.utils.PhoneVerifyUtils;
import com.synelio.app.utils.TextUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/login/ForgotPasswordActivity")
public class ForgotPasswordActivity extends BaseActivity {
    @Inject
    Api api;
    private TextView mTvLogin;
    /**
     * mEtVerificationCode holds the typed image captcha and et_phone_code the SMS code, going by
     * what each is sent as below.
     */
    private EditText mEtPassword, mEtPhone, mEtVerificationCode;
    private EditText et_phone_code;
    private ImageView mIvVerification;
    private CountDownTextView2 tv_get_msm_code;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_forgot_password;
    }

    @Override
    public void initView() {
        super.initView();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtPassword = (EditText) findViewById(R.id.et_password);
        et_phone_code = (EditText) findViewById(R.id.et_phone_code);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mIvVerification = (ImageView) findViewById(R.id.iv_verification);
        tv_get_msm_code = (CountDownTextView2) findViewById(R.id.tv_get_msm_code);
        mTvLogin = (TextView) findViewById(R.id.tv_login);

    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping the captcha image requests a fresh one.
        mIvVerification.setOnClickListener(v -> getVerifyImage());
        tv_get_msm_code.setOnClickListener(v -> verifyPhone());
        mTvLogin.setOnClickListener(v -> register());

    }

    /**
     * 查询手机号是否注册
     */
    private void verifyPhone() {
        String phone = mEtPhone.getText().toString().trim();
        // An invalid number returns without any message.
        if (PhoneVerifyUtils.isPhone(phone)) {
            // The length must be exactly 4: for example "ab3" shows the captcha prompt, while
            // "ab3d" goes on to the registration check.
            if (TextUtils.getText(mEtVerificationCode).length() != 4) {
                ToastUtils.show("请输入图形验证码");
            } else {
                User.LoginParam mLoginParam = new User.LoginParam();
                mLoginParam.setPhone(phone);

                showDialogLoading();
                // subscribeOn moves the request to an io thread and observeOn brings results back
                // to the main thread so the observer can touch views; the order of these two calls
                // does not change that.
                api.verifyPhone(mLoginParam)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(verifyPhoneResult());

            }
        }
    }

    /**
     * 查询手机号结果 result
     */
    public Observer<? super BaseResult> verifyPhoneResult() {
        return new Observer<BaseResult>() {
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
            public void onNext(BaseResult data) {
                // A failed result does nothing here beyond the dialog being hidden in onCompleted.
                if (data.isSuccess()) {
                    String result = data.getMessage();
                    // Registration is reported through the message text rather than the success
                    // flag; any value other than "true", including null, is taken as registered
                    // and leads to sendSms.
                    if ("true".equals(result)) {//true说明不存在，false说明存在
                        ToastUtils.show("手机号未注册，请注册");
                    } else {
                        // The fields are read again instead of reusing the values checked above,
                        // so sendSms repeats the phone and captcha checks.
                        sendSms(tv_get_msm_code, mEtPhone.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
                    }
                }
            }
        };
    }

    @Override
    public void initData() {
        super.initData();
        getVerifyImage();
    }

    /**
     * 获取验证码图片
     */
    private void getVerifyImage() {
        // The same Application.getUuid() value is also attached to the SMS-code and reset
        // requests.
        Verify.DataParam verify = new Verify.DataParam(Application.getUuid());
        showDialogLoading();
        api.verifyImage(verify)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(getSubscriber());

    }

    /**
     * This observer handles the captcha image response; onCompleted and onError call the base
     * class's load-state hooks rather than hideDialogLoading.
     */
    public Observer<? super Verify.VerifyBase64> getSubscriber() {
        return new Observer<Verify.VerifyBase64>() {
            @Override
            public void onCompleted() {
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                showLoadFailed();
                NetworkError.error(e);
            }

            @Override
            public void onNext(Verify.VerifyBase64 data) {
                if (data.isSuccess()) {
                    // Decodes the Base64 payload into a Bitmap; an unsuccessful response leaves
                    // the previous image in place.
                    Bitmap bitmap = Base64BitmapUtil.stringtoBitmap(data.getBase64());
                    mIvVerification.setImageBitmap(bitmap);
                }
            }
        };
    }

    /**
     * 短信验证码
     */
    private void sendSms(CountDownTextView2 sendCode, String phone, String imgCode) {
        if (imgCode.length() != 4) {
            ToastUtils.show("请输入图形验证码");
        } else {
            if (PhoneVerifyUtils.isPhone(phone)) {
                // The countdown starts before the request is made, so it runs whether or not the
                // code is actually sent.
                sendCode.start();
                Verify.SendCodeParam verify = new Verify.SendCodeParam(Application.getUuid(), phone, imgCode);

                showDialogLoading();
                api.verifySendCode(verify)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(verifySendCodeResult());
            }
        }
    }

    public Observer<? super BaseResult> verifySendCodeResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult data) {
                if (!data.isSuccess()) {
                }
            }
        };
    }

    /**
     * 忘记密码
     */
    private void register() {
        User.LoginParam mLoginParam = new User.LoginParam();
        String phone = TextUtils.getText(mEtPhone);
        String verificationCode = TextUtils.getText(mEtVerificationCode);
        String phoneCode = TextUtils.getText(et_phone_code);
        String password = TextUtils.getText(mEtPassword);
        // As in verifyPhone, an invalid phone ends the method with no message.
        if (PhoneVerifyUtils.isPhone(phone)) {
            if (!TextUtils.isNotEmpty(verificationCode)) {
                // An empty field is reported by showing that field's own hint as the toast.
                ToastUtils.show(TextUtils.getHint(mEtVerificationCode));
            } else if (!TextUtils.isNotEmpty(password)) {
                ToastUtils.show(TextUtils.getHint(mEtPassword));
            } else if (!TextUtils.isPassword(password)) {
                ToastUtils.show("请输入6-18位数字与字母组合的密码");
            } else {
                mLoginParam.setPhone(phone);
                mLoginParam.setImageCode(verificationCode);
                mLoginParam.setPhoneCode(phoneCode);
                mLoginParam.setPassword(password);
                mLoginParam.setUuid(Application.getUuid());

                showDialogLoading();
                api.resetPassword(mLoginParam)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(resetPasswordResult());

            }
        }
    }

    /**
     * This observer handles resetPassword; errors are passed to NetworkError after the loading
     * dialog is hidden.
     */
    public Observer<? super BaseResult> resetPasswordResult() {
        return new Observer<BaseResult>() {
            @Override
            public void onCompleted() {
                showLoadSuccess();
            }

            @Override
            public void onError(Throwable e) {
                hideDialogLoading();
                NetworkError.error(e);
            }

            @Override
            public void onNext(BaseResult data) {
                // Only a successful reset closes the screen; a failure leaves the user on the form
                // with their input.
                if (data.isSuccess()) {
                    finish();
                }
            }
        };
    }


}
