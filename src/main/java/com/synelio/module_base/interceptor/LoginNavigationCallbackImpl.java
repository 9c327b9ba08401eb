package com.synelio.module_base.interceptor;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Navigation callback of the screens that need a login: it marks the route for
 * LoginInterceptorImpl and opens the login screen when the interceptor stops the route.
 */
public class LoginNavigationCallbackImpl implements NavigationCallback {
    public static final String NEED_LOGIN = "LoginNavigationCallbackImpl.needLogin";

    @Override
    public void onFound(Postcard postcard) {
        postcard.withBoolean(NEED_LOGIN, true);
    }

    @Override
    public void onLost(Postcard postcard) {
    }

    @Override
    public void onArrival(Postcard postcard) {
    }

    @Override
    public void onInterrupt(Postcard postcard) {
        ARouter.getInstance().build("/activity/login/LoginActivity").navigation();
    }
}
