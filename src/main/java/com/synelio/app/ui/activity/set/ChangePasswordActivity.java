/*
 * Checks a password-change form and sends it with api.userUpdatePassword. The confirm button runs
 * userUpdatePassword, which trims all three fields, checks them in order and stops at the first
 * failure with a toast. Only then does it show the loading dialog and send the request, and the
 * observer hides the dialog and shows a toast on success. The screen stays open after success and
 * keeps the typed values.
 */
package com.synelio.app.ui.activity.set;

import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.synelio.app.Application;
import com.synelio.app.R;
import com.synelio.app.api.Api;
import com.synelio.app.ui.base.BaseActivity;
import com.synelio.app.utils.TextUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.model.BaseResult;
import com.synelio.user.model.User;

import javax.inject.Inject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@Route(path = "/activity/set/ChangePasswordActivity")
public class ChangePasswordActivity extends BaseActivity {

    @Inject
    public Api api;

    private EditText mEtOriginalPassword, mEtNewPassword, mEtConfirmPassword;
    private TextView mTvSure;

    @Override
    public void init() {
        super.init();
        Application.getAppComponent().inject(this);
        immersion();
    }

    @Override
    protected int provideContentViewId() {
        return R.layout.activity_change_password;
    }

    @Override
    public void initView() {
        super.initView();
        mEtOriginalPassword = findViewById(R.id.et_original_password);
        mEtNewPassword = findViewById(R.id.et_new_password);
        mEtConfirmPassword = findViewById(R.id.et_confirm_password);
        mTvSure = findViewById(R.id.tv_sure);
        setTitle(R.string.change_password);
    }

    @Override
    public void initListener() {
        super.initListener();
        mTvSure.setOnClickListener(view -> userUpdatePassword());
    }


    private void userUpdatePassword() {
        // Because of trimming, a field of only spaces counts as empty, and leading or trailing
        // spaces are never sent.
        String password = mEtOriginalPassword.getText().toString().trim();
        String newPassword = mEtNewPassword.getText().toString().trim();
        String confirmPassword = mEtConfirmPassword.getText().toString().trim();

        if (!TextUtils.isNotEmpty(password)) {
            // Each empty-field toast reuses that field's hint text from the layout as its message.
            Toast.makeText(getApplication(), mEtOriginalPassword.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isNotEmpty(newPassword)) {
            Toast.makeText(getApplication(), mEtNewPassword.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (!TextUtils.isNotEmpty(confirmPassword)) {
            Toast.makeText(getApplication(), mEtConfirmPassword.getHint().toString(), Toast.LENGTH_SHORT).show();
        } else if (!newPassword.equals(confirmPassword)) {
            Toast.makeText(getApplication(), "新密码与确认密码不一样", Toast.LENGTH_SHORT).show();
        } else {
            showDialogLoading();
            // All three values go to the server, including the confirmation already checked equal
            // to the new password.
            User.UserUpdatePasswordParam mUserUpdatePasswordParam = new User.UserUpdatePasswordParam(password, newPassword, confirmPassword);
            api.userUpdatePassword(mUserUpdatePasswordParam)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(userUpdatePasswordResult());
        }
    }

    /**
     * Raw BaseResult because only isSuccess is read. A non-success result shows no message here,
     * and onCompleted still hides the dialog.
     */
    public Observer<? super BaseResult> userUpdatePasswordResult() {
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
            public void onNext(BaseResult resultBaseResult) {
                if (resultBaseResult.isSuccess()) {
                    Toast.makeText(getApplication(), "密码修改成功", Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

}
