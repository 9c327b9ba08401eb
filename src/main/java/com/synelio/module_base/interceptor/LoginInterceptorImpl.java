/*
 * Checks every route for the need-login flag that LoginNavigationCallbackImpl.onFound puts in its
 * extras, and interrupts the route when the flag is set and no token is saved; all other routes
 * continue unchanged, with the interrupt passed on to the navigation callback.
 */
package com.synelio.module_base.interceptor;

import android.content.Context;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Interceptor;
import com.alibaba.android.arouter.facade.callback.InterceptorCallback;
import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.synelio.module_base.BaseApplication;

/**
 * Stops a route navigated with LoginNavigationCallbackImpl while nobody is logged in; the
 * callback then opens the login screen.
 */
@Interceptor(priority = 8, name = "login")
public class LoginInterceptorImpl implements IInterceptor {

    @Override
    public void process(Postcard postcard, InterceptorCallback callback) {
        // Routes navigated without that callback carry no flag, so the default false lets them
        // through.
        boolean needLogin = postcard.getExtras().getBoolean(LoginNavigationCallbackImpl.NEED_LOGIN, false);
        if (needLogin && !BaseApplication.isLogin()) {
            callback.onInterrupt(new RuntimeException("login required: " + postcard.getPath()));
        } else {
            callback.onContinue(postcard);
        }
    }

    @Override
    public void init(Context context) {
    }
}
