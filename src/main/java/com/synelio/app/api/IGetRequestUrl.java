/*
 * Each call overwrites the static context and dialog fields, shows the new dialog, then posts the
 * help-center request. dismissDialog is the only place the fields are cleared, and it clears them
 * only if they still hold the ending call's dialog, so a slow earlier request cannot wipe a later
 * call's state.
 */
package com.synelio.app.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.synelio.app.model.Home;
import com.synelio.module_base.di.RequestUtils;
import com.synelio.module_base.model.BaseResult;
import com.synelio.module_base.ui.dialog.CustomLoadingDialog;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the help-center page address for a type and opens it in the X5 web view. A loading
 * dialog is created for each call, with that call's context, and released when the request ends.
 */
public class IGetRequestUrl {
    // 全局当前activity
    private static Context mContext;
    // 正在加载...
    private static CustomLoadingDialog mCustomDialog;

    /**
     * 获取帮助中心地址并打开网页
     *
     * @param context
     */
    public static void toWebView(Context context, String type) {
        mContext = context;
        mContext = context;
        final CustomLoadingDialog dialog = new CustomLoadingDialog(mContext, "正在加载...");
        mCustomDialog = dialog;
        dialog.show();
        // subscribeOn puts the request on the io scheduler wherever it sits in the chain, and
        // observeOn moves every callback to the main thread, where the dialog is dismissed and the
        // activity started.
        RequestUtils.create(Api.class).helpCenter(new Home.HelpCenterParam(type))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<BaseResult<String>>() {
            @Override
            public void onCompleted() {
                dismissDialog(dialog);
            }

            @Override
            public void onError(Throwable throwable) {
                dismissDialog(dialog);
            }

            @Override
            public void onNext(BaseResult<String> data) {
                // A non-success result opens nothing; onCompleted still follows and closes the
                // dialog.
                if (data.isSuccess()) {
                    ARouter.getInstance().
                            build("/tx5/activity/X5WebViewActivity").
                            withString("mUrl", data.getData()).
                            withString("mTitle",
                                    "").navigation();
                }
            }
        });
    }

    private static void dismissDialog(CustomLoadingDialog dialog) {
        dialog.dismiss();
        if (mCustomDialog == dialog) {
            mCustomDialog = null;
            mContext = null;
        }
    }
}
