/*
 * Checks whether the current user may place an order. authentication shows a loading dialog and
 * requests the identity on an IO thread, with results delivered on the main thread. setData saves
 * the identity and open flags to SharedPreferences, then either runs the listener or calls
 * toRealName. toRealName shows a two-button dialog that routes to the certification activity. The
 * listener, context and dialog are static, so each call to authentication replaces those of the
 * previous call.
 */
package com.synelio.user.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.interceptor.LoginNavigationCallbackImpl;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.dialog.CustomLoadingDialog;
import com.synelio.module_base.utils.SharedPreferencesUtils;
import com.synelio.user.enums.ShopAuditStateEnum;
import com.synelio.user.model.User;
import com.synelio.widget.ui.CustomTwoButtonDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 身份验证
 */
public class IRealName {
    /**
     * Set by authentication and read by setData. setData dereferences it, so it expects
     * authentication to have run first.
     */
    private static OnAuthentication mListener;
    /**
     * The context used to build the prompt dialog and to navigate. It is set by authentication or
     * by toRealName(Context).
     */
    private static Context mContext;
    private static CustomLoadingDialog mCustomDialog;

    /**
     * 身份验证提示
     *
     * @param context  context
     * @param listener 验证通过后执行
     */
    public static void authentication(Context context, OnAuthentication listener) {
        mContext = context;
        mListener = listener;
        // Dismisses a dialog left open by an earlier call before the static field is replaced.
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
        mCustomDialog = new CustomLoadingDialog(context, "正在加载...");
        mCustomDialog.show();
        // A final local copy, so the callbacks dismiss the dialog of this request even if a later
        // call has replaced mCustomDialog.
        final CustomLoadingDialog loadingDialog = mCustomDialog;
        RequestUtils.create(UserApi.class)
                .identity()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<User.Identity>>() {
                    @Override
                    public void onCompleted() {
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        loadingDialog.dismiss();
                        // On failure, the error goes to NetworkError.error and neither the
                        // listener nor the prompt runs.
                        NetworkError.error(throwable);
                    }

                    @Override
                    public void onNext(BaseResult<User.Identity> result) {
                        // A login-failure result is ignored here. The dialog is still dismissed in
                        // onCompleted.
                        if (!result.isLoginFailure()) {
                            setData(result.getData());
                        }
                    }
                });

    }

    /**
     * Company and individual accounts pass at once. An unoccupied-store account passes only if it
     * is real-name verified. Other accounts are judged by their shop state code. For example, code
     * "2" maps to myState 1 and runs the listener, while "6" maps to 2, "7" maps to -1, and an
     * unknown or null code leads to the prompt.
     */
    public static void setData(User.Identity identity) {
        if (identity.getIdentity() == null) {
            //身份为null时重置为"0"
            SharedPreferencesUtils.setParam(BaseApplication.mContext, "IDENTITY", "0");
        } else {
            SharedPreferencesUtils.setParam(BaseApplication.mContext, "IDENTITY", identity.getIdentity());
        }
        // The open flag is stored as returned, with no null fallback like the one for identity.
        SharedPreferencesUtils.setParam(BaseApplication.mContext, "OPEN", identity.getOpen());

        if (identity.isCompany() || identity.isIndividual()) {
            //企业或个人认证的可以直接下单
            mListener.execute();
        } else if (identity.isUnoccupiedStore()) {
            if (identity.isRealName()) {
                mListener.execute();
            } else {
                //提示先完成实名认证
                toRealName();
            }
        } else {
            ShopAuditStateEnum shopAuditStateEnum = ShopAuditStateEnum.getEnumByCode(identity.getShopState());
            if (shopAuditStateEnum == null) {
                //提示用户先完成实名认证
                toRealName();
            } else {
                // The enum only defines myState values -1, 0, 1 and 2, so every mapped state
                // reaches one of these cases, and only 1 runs the listener.
                switch (shopAuditStateEnum.getMyState()) {
                    case -1:
                        //驳回
                        toRealName();
                        break;
                    case 0:
                        //未开通
                        toRealName();
                        break;
                    case 1:
                        //通过
                        mListener.execute();
                        break;
                    case 2:
                        //申请中
                        toRealName();
                        break;
                }
            }
        }
    }


    public static void toRealName() {
        // Uses the static mContext, so a context must have been set before this runs. The negative
        // button's handler is empty, so it does not navigate.
        new CustomTwoButtonDialog.Builder(mContext)
                .setTitle("请先进行身份认证后再下单。")
                .setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {

                    }
                }, "放弃")
                .setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        ARouter.getInstance().build("/activity/set/CertificationActivity")
                                .navigation(mContext, new LoginNavigationCallbackImpl());
                    }
                }, "去认证")
                .create().show();
    }

    /**
     * 前往实名认证
     * @param context context
     */
    public static void toRealName(Context context){
        // Sets only the context. The stored listener is left unchanged.
        mContext = context;
        toRealName();
    }


    /**
     * Callback run once the identity check passes.
     */
    public interface OnAuthentication {
        void execute();
    }


}
