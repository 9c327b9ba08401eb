/*
 * Lets the user change the bound phone number through three checks: an image captcha, an SMS code,
 * then the update request. initData loads the captcha image. The get-code button first asks the
 * server whether the number is free (verifyPhone), and only a "true" message leads to toGetCode,
 * which starts the countdown and requests the SMS code. The confirm button sends the phone, both
 * codes and Application.getUuid() together. Each request runs on the io scheduler and is delivered
 * on the main thread; its observer hides the loading dialog in onCompleted or onError.
 */
package com.synelio.app.ui.activity.set;

import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.model.Verify;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.ui.widget.CountDownTextView2;
import com.synelio.app.utils.Base64BitmapUtil;
import com.synelio.app.utils.PhoneVerifyUtils;
import com.synelio.app.utils.SharedPreferencesUtils;
import com.synelio.app.utils.ToastUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 修改手机号
 */
@Route(path = "/activity/set/ModifyPhoneActivity")
public class ModifyPhoneActivity extends BaseActivity {
    private EditText mEtPhone;
    private EditText mEtVerificationCode;
    private EditText mEtSmsVerificationCode;
    private CountDownTextView2 mTvGetCode;
    private ImageView mIvVerification;
    private TextView mTvSure;
    /**
     * Set by Application.getAppComponent().inject(this) in init; every request method dereferences
     * it, so injection has to happen before any of them runs.
     */
    @Inject
    public Api api;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_modify_phone;
    }

    @Override
    public void initView() {
        super.initView();
        mEtPhone = (EditText) findViewById(R.id.et_phone);
        mEtVerificationCode = (EditText) findViewById(R.id.et_verification_code);
        mEtSmsVerificationCode = (EditText) findViewById(R.id.et_sms_verification_code);
        mTvGetCode = (CountDownTextView2) findViewById(R.id.tv_get_code);
        mIvVerification = (ImageView) findViewById(R.id.iv_verification);
        mTvSure = (TextView) findViewById(R.id.tv_sure);
        setTitle(R.string.modify_mobile);
    }

    @Override
    public void initListener() {
        super.initListener();
        // Tapping get-code does not send the SMS directly; it starts with the phone-availability
        // check.
        mTvGetCode.setOnClickListener(v -> verifyPhone());
        mIvVerification.setOnClickListener(v -> getVerifyImage());
        mTvSure.setOnClickListener(v -> updatePhone());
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
        // The same Application.getUuid() value also goes into the send-code and update-phone
        // parameters.
        Verify.DataParam verify = new Verify.DataParam(Application.getUuid());
        showDialogLoading();
        // observeOn the main thread lets getSubscriber set the bitmap on mIvVerification, while
        // subscribeOn io keeps the network call off the UI thread.
        api.verifyImage(verify).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(getSubscriber());
    }

    private void verifyPhone() {
        String phone = mEtPhone.getText().toString().trim();
        if (PhoneVerifyUtils.isPhone(phone)) {
            // The image captcha must be exactly 4 characters; e.g. "ab1" or "ab12c" shows the
            // toast and sends nothing.
            if (com.synelio.app.utils.TextUtils.getText(mEtVerificationCode).length() != 4) {
                ToastUtils.show("请输入图形验证码");
            } else {
                // Only the phone is set on this parameter; the captcha is not sent with the
                // availability check.
                User.LoginParam mLoginParam = new User.LoginParam();
                mLoginParam.setPhone(phone);
                showDialogLoading();
                api.verifyPhone(mLoginParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                        .subscribe(verifyPhoneResult());
            }
        }
    }

    /**
     * Observer for the availability check: a successful result whose message is the string "true"
     * moves on to toGetCode, and any other message shows the already-bound toast. An unsuccessful
     * result shows nothing here.
     */
    public rx.Observer<? super BaseResult> verifyPhoneResult() {
        return new rx.Observer<BaseResult>() {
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
            public void onNext(BaseResult baseResult) {
                if (baseResult.isSuccess()) {
                    // The outcome is carried in the message text, not a data field, so the
                    // comparison is against the literal "true".
                    if ("true".equals(baseResult.getMessage())) {
                        toGetCode();
                    } else {
                        ToastUtils.show("该手机号已被其它账号绑定");
                    }
                }
            }
        };
    }

    private void toGetCode() {
        // Re-checks the 4-character captcha because the field may have changed while the
        // availability check was in flight; the toast text is the field's hint.
        if (mEtVerificationCode.getText().toString().trim().length() != 4) {
            Toast.makeText(getApplication(), mEtVerificationCode.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        } else if (PhoneVerifyUtils.isPhone(mEtPhone.getText().toString().trim())) {
            // The countdown starts before the request is sent, so it runs whatever the send-code
            // result turns out to be.
            mTvGetCode.start();
            Verify.SendCodeParam sendCodeParam = new Verify.SendCodeParam(Application.getUuid(), mEtPhone.getText().toString().trim(), mEtVerificationCode.getText().toString().trim());
            showDialogLoading();
            api.verifySendCode(sendCodeParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(verifySendCodeResult());
        }
    }

    /**
     * Validates in a fixed order: the 4-character image captcha, then the 6-character SMS code,
     * then the phone. It stops at the first failure and shows that field's hint as the toast; e.g.
     * a 5-digit SMS code shows the SMS field's hint.
     */
    private void updatePhone() {
        if (mEtVerificationCode.getText().toString().trim().length() != 4) {
            Toast.makeText(getApplication(), mEtVerificationCode.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        } else if (mEtSmsVerificationCode.getText().toString().trim().length() != 6) {
            Toast.makeText(getApplication(), mEtSmsVerificationCode.getHint().toString(), Toast.LENGTH_SHORT).show();
            return;
        } else if (PhoneVerifyUtils.isPhone(mEtPhone.getText().toString().trim())) {
            User.UserUpdatePhoneParam mUserUpdatePhoneParam = new User.UserUpdatePhoneParam(mEtVerificationCode.getText().toString().trim(), mEtPhone.getText().toString().trim(),mEtSmsVerificationCode.getText().toString().trim(),Application.getUuid());
            showDialogLoading();
            api.userUpdatePhone(mUserUpdatePhoneParam).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(userUpdatePhoneResult());
        }
    }

    /**
     * Observer for the captcha image: on success the base64 text is decoded by
     * Base64BitmapUtil.stringtoBitmap and shown. On an unsuccessful result the previous image
     * stays.
     */
    public rx.Observer<? super Verify.VerifyBase64> getSubscriber() {
        return new rx.Observer<Verify.VerifyBase64>() {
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
            public void onNext(Verify.VerifyBase64 verifyBase64) {
                if (verifyBase64.isSuccess()) {
                    Bitmap bitmap = Base64BitmapUtil.stringtoBitmap(verifyBase64.getBase64());
                    mIvVerification.setImageBitmap(bitmap);
                }
            }
        };
    }

    /**
     * Closes the loading dialog when the send-code stream ends or fails, and passes errors to
     * NetworkError.error.
     */
    public rx.Observer<? super BaseResult> verifySendCodeResult() {
        return new rx.Observer<BaseResult>() {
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
            public void onNext(BaseResult baseResult) {
                if (baseResult.isSuccess()) {

                } else {


                }
            }
        };
    }
    /**
     * Observer for the update: on success it shows a toast, stores the new phone under the "PHONE"
     * preference key, and posts a User.UserEvent on the default EventBus.
     */
    public rx.Observer<? super BaseResult> userUpdatePhoneResult() {
        return new rx.Observer<BaseResult>() {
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
            public void onNext(BaseResult baseResult) {
                if (baseResult.isSuccess()) {

                    Toast.makeText(getApplication(), "手机号修改成功", Toast.LENGTH_SHORT).show();
                    // The phone is read again from the field when the response arrives rather than
                    // taken from the sent parameter, so the stored value is the field's current
                    // trimmed text.
                    SharedPreferencesUtils.setParam(getApplication(), "PHONE", mEtPhone.getText().toString().trim());
                    EventBus.getDefault().post(new User.UserEvent());
                }
            }
        };
    }
}
