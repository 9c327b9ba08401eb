/*
 * Inherits all behavior from the base module's callback and declares itself an ARouter
 * NavigationCallback.
 */
package com.synelio.app.interceptor;

import com.alibaba.android.arouter.facade.callback.NavigationCallback;

public class LoginNavigationCallbackImpl
        extends com.synelio.module_base.interceptor.LoginNavigationCallbackImpl
        implements NavigationCallback {

}
