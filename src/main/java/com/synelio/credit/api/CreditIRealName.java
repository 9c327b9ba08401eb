package com.synelio.credit.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.credit.ui.base.CreditBaseActivity;
import com.synelio.credit.ui.dialog.CustomTwoButtonDialog;
import com.synelio.module_base.http.exception.NetworkError;
import com.synelio.module_base.interceptor.LoginNavigationCallbackImpl;
import com.synelio.module_base.model.BaseResult;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CreditIRealName {
    /**
     * Holds the most recent caller's context, and toRealName shows its dialog there. Each call
     * replaces it.
     */
    private static Context mContext;

    public interface OnAuthentication {
        void execute();
    }

    /**
     * context must be a CreditBaseActivity, or the casts throw ClassCastException.
     */
    public static void authentication(CreditApi branchApi, Context context, final OnAuthentication listener) {
        mContext = context;
        ((CreditBaseActivity) mContext).showDialogLoading();
        // The request runs on an io thread. Results come back on the main thread because they
        // touch the loading dialog and other UI.
        branchApi.authentication().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        ((CreditBaseActivity) mContext).hideDialogLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ((CreditBaseActivity) mContext).hideDialogLoading();
                        // The loading indicator is hidden on error as well as on completion.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // An unsuccessful result leads to the real-name prompt, and listener does
                        // not run.
                        if (!data.isSuccess()) {
                            toRealName();
                        } else {
                            listener.execute();
                        }
                    }
                });
    }

    /**
     * 跳转实名认证
     */
    private static void toRealName() {
        new CustomTwoButtonDialog.Builder(mContext)
                .setTitle("您尚未实名认证")
                .setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                    }
                }, "放弃")
                .setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // Navigation uses the stored context and LoginNavigationCallbackImpl.
                        ARouter.getInstance().build("/activity/set/RealNameActivity")
                                .navigation(mContext, new LoginNavigationCallbackImpl());
                    }
                }, "去认证")
                .create()
                .show();
    }
}
