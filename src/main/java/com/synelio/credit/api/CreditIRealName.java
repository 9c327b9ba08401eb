/*
 * Asks the server whether the user has passed real-name verification before it runs an action. The
 * request runs on the io scheduler and its results come back on the main thread. A loading dialog
 * covers the activity until the call ends. On success the caller's listener runs. Otherwise a
 * two-button dialog offers to open the real-name screen through ARouter. Every Context passed in
 * is cast to CreditBaseActivity.
 */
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
     * Holds the caller's context only until toRealName takes it to show its dialog there.
     */
    private static Context mContext;

    public interface OnAuthentication {
        void execute();
    }

    /**
     * Context must be a CreditBaseActivity, or the cast fails before any request is sent; listener
     * runs only when the server reports success.
     */
    public static void authentication(CreditApi branchApi, final Context context, final OnAuthentication listener) {
        ((CreditBaseActivity) context).showDialogLoading();
        branchApi.authentication().observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult>() {
                    @Override
                    public void onCompleted() {
                        // Each terminal callback hides the loading dialog unless the activity is
                        // already finishing.
                        if (!isGone(context)) {
                            ((CreditBaseActivity) context).hideDialogLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!isGone(context)) {
                            ((CreditBaseActivity) context).hideDialogLoading();
                        }
                        // Handed to NetworkError even when the activity is gone.
                        NetworkError.error(e);
                    }

                    @Override
                    public void onNext(BaseResult data) {
                        // Shows no dialog and runs no listener on an activity that is finishing.
                        if (isGone(context)) {
                            return;
                        }
                        if (!data.isSuccess()) {
                            mContext = context;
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
        final Context context = mContext;
        // Cleared at once so that the static field does not keep the activity referenced; the
        // click listeners hold the local copy.
        mContext = null;
        new CustomTwoButtonDialog.Builder(context)
                .setTitle("您尚未实名认证")
                .setNegativeListener(new CustomTwoButtonDialog.OnClickListener() {
                    // Declining needs no action here.
                    @Override
                    public void onClick() {
                    }
                }, "放弃")
                .setPositiveListener(new CustomTwoButtonDialog.OnClickListener() {
                    @Override
                    public void onClick() {
                        // The route string has to match the path registered for the real-name
                        // activity.
                        ARouter.getInstance().build("/activity/set/RealNameActivity")
                                .navigation(context, new LoginNavigationCallbackImpl());
                    }
                }, "去认证")
                .create()
                .show();
    }

    private static boolean isGone(Context context) {
        return ((CreditBaseActivity) context).isFinishing();
    }
}
