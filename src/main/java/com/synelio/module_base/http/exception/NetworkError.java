/*
 * Turns a failed request's Throwable into a short toast chosen by its type and handles expired
 * logins by clearing the token and routing to the login screen. error checks the types from most
 * specific to least: HTTP status, timeout, connection or host failure, JSON parsing, any other
 * IOException, then anything else.
 */
package com.synelio.module_base.http.exception;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONException;
import com.synelio.module_base.BaseApplication;
import com.synelio.module_base.utils.ToastUtils;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

/**
 * Tells the user why a request failed; a 401 answer means the login expired.
 */
public class NetworkError {

    public static void error(Throwable e) {
        if (e == null) {
            return;
        }
        e.printStackTrace();
        if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            if (code == 401) {
                loginFailure();
            } else {
                ToastUtils.showShort("服务器异常(" + code + ")，请稍后重试");
            }
        } else if (e instanceof SocketTimeoutException) {
            ToastUtils.showShort("网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            ToastUtils.showShort("网络连接失败，请检查网络");
        } else if (e instanceof JSONException) {
            ToastUtils.showShort("数据解析错误");
        } else if (e instanceof IOException) {
            ToastUtils.showShort("网络异常，请稍后重试");
        } else {
            ToastUtils.showShort("请求失败");
        }
    }

    /** Drops the saved token and opens the login screen, once per expired login. */
    public static void loginFailure() {
        if (BaseApplication.mContext == null || !BaseApplication.isLogin()) {
            return;
        }
        BaseApplication.setToken("");
        ToastUtils.showShort("登录已失效，请重新登录");
        ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
    }
}
