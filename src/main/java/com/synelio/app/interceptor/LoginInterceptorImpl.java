/*
 * Reuses the base module's login interceptor unchanged, adding no members of its own.
 */
package com.synelio.app.interceptor;

public class LoginInterceptorImpl extends com.synelio.module_base.interceptor.LoginInterceptorImpl {
}
