/*
 * Fetches a help-center URL for a given type and opens it on a web view route. toWebView shows a
 * loading dialog and subscribes the request on the io scheduler, with results delivered on the
 * main thread. A successful result navigates through ARouter with the returned URL and an empty
 * title. dismissDialog closes the dialog when the stream completes or fails.
 */
package com.synelio.module_second_hand.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.dialog.CustomLoadingDialog;
import com.synelio.module_second_hand.model.HelpCenter;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IGetRequestUrl {
    /**
     * A new dialog is created with each caller's context and released when its request ends.
     */
    private static Context mContext;
    private static CustomLoadingDialog mCustomDialog;
    public static void toWebView(Context context, String type) {
        mContext = context;
        final CustomLoadingDialog dialog = new CustomLoadingDialog(mContext, "正在加载...");
        mCustomDialog = dialog;
        dialog.show();
        RequestUtils.create(SHApi.class)
                .helpCenter(new HelpCenter.Param(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<String>>() {
                    @Override
                    public void onCompleted() {
                        dismissDialog(dialog);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissDialog(dialog);
                    }

                    @Override
                    public void onNext(BaseResult<String> data) {
                        // A failed result opens nothing, and the dialog is still closed by
                        // onCompleted.
                        if (data.isSuccess()) {
                            ARouter.getInstance()
                                    .build("/tx5/activity/X5WebViewActivity")
                                    .withString("mUrl", data.getData())
                                    .withString("mTitle", "")
                                    .navigation();
                        }
                    }
                });
    }

    private static void dismissDialog(CustomLoadingDialog dialog) {
        dialog.dismiss();
        // Calls can overlap, so the static references are cleared only while the finishing dialog
        // is still the latest one. Without this check, an older request ending would drop a newer
        // caller's context.
        if (mCustomDialog == dialog) {
            mCustomDialog = null;
            mContext = null;
        }
    }
}
