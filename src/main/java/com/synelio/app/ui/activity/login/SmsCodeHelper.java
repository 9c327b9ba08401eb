/*
 * Drives the phone-verification fields shared by the account screens. It finds the views in the
 * given activity's layout, loads a picture code, sends an SMS code once the phone and picture code
 * pass local checks, and packs the three inputs into a User.LoginParam. The picture request, the
 * SMS request and the param all carry the same Application.getUuid(), so the server sees them
 * under one id. The activity's layout must already be set when the helper is built. loggedIn is
 * the shared step after a login or bind reply.
 */
package com.synelio.app.ui.activity.login;

import android.widget.EditText;
import android.widget.ImageView;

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
import com.synelio.user.model.User;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The phone, picture code and SMS code fields of the account screens (login by code, register,
 * WeChat bind): et_phone, et_verification_code with iv_verification (tap for a new picture),
 * et_phone_code with tv_get_msm_code (sends the SMS and counts down).
 */
class SmsCodeHelper {
    private final BaseActivity activity;
    private final Api api;
    /**
     * Package-visible; param() reads these at call time, so edits made after construction are
     * included.
     */
    final EditText etPhone, etImageCode, etPhoneCode;
    private final ImageView ivImage;

    /**
     * Looks up every view once. findViewById gives null when the layout lacks one of these ids,
     * and the listener setup below would then throw, so build this only after the content view is
     * set.
     */
    SmsCodeHelper(BaseActivity activity, Api api) {
        this.activity = activity;
        this.api = api;
        etPhone = activity.findViewById(R.id.et_phone);
        etImageCode = activity.findViewById(R.id.et_verification_code);
        etPhoneCode = activity.findViewById(R.id.et_phone_code);
        ivImage = activity.findViewById(R.id.iv_verification);
        CountDownTextView2 tvSend = activity.findViewById(R.id.tv_get_msm_code);
        ivImage.setOnClickListener(v -> loadImage());
        tvSend.setOnClickListener(v -> send(tvSend));
    }

    /**
     * Fetches the picture for this device's uuid on an IO thread and shows it on the main thread.
     * An unsuccessful reply leaves the old picture in place, and a network error goes to
     * NetworkError.error.
     */
    void loadImage() {
        api.verifyImage(new Verify.DataParam(Application.getUuid()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(data -> {
                    if (data.isSuccess()) ivImage.setImageBitmap(Base64BitmapUtil.stringtoBitmap(data.getBase64()));
                }, NetworkError::error);
    }

    private void send(CountDownTextView2 tvSend) {
        String phone = TextUtils.getText(etPhone);
        if (!PhoneVerifyUtils.isPhone(phone)) {
            ToastUtils.show("请输入正确的手机号");
        } else if (TextUtils.getText(etImageCode).length() != 4) {
            ToastUtils.show("请输入图形验证码");
        } else {
            // The countdown starts before the request returns. A failed reply only shows its
            // message and does not stop the countdown.
            tvSend.start();
            api.verifySendCode(new Verify.SendCodeParam(Application.getUuid(), phone, TextUtils.getText(etImageCode)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(data -> {
                        if (!data.isSuccess()) ToastUtils.show(data.getMessage());
                    }, NetworkError::error);
        }
    }

    /** The phone and codes as a request body, or null (with a hint shown) when one is missing. */
    User.LoginParam param() {
        if (!PhoneVerifyUtils.isPhone(TextUtils.getText(etPhone))) {
            ToastUtils.show("请输入正确的手机号");
            return null;
        }
        // Unlike send(), this does not check the picture code; it is copied as typed, possibly
        // empty.
        if (TextUtils.getText(etPhoneCode).isEmpty()) {
            ToastUtils.show("请输入短信验证码");
            return null;
        }
        User.LoginParam param = new User.LoginParam();
        param.setPhone(TextUtils.getText(etPhone));
        param.setImageCode(TextUtils.getText(etImageCode));
        param.setPhoneCode(TextUtils.getText(etPhoneCode));
        param.setUuid(Application.getUuid());
        return param;
    }

    /** Keeps the token of a successful login and tells the app; false (with the message) otherwise. */
    static boolean loggedIn(User.LoginResult result) {
        if (!result.isSuccess()) {
            ToastUtils.show(result.getMessage());
            return false;
        }
        // The token is stored before LoginEvent is posted, so a subscriber running on the posting
        // thread can already read it.
        Application.setToken(result.getData());
        org.greenrobot.eventbus.EventBus.getDefault().post(new User.LoginEvent());
        return true;
    }
}
