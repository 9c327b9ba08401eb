/*
 * Tells ARouter which interceptor classes module_base contributes, keyed by priority. loadInto
 * registers LoginInterceptorImpl at priority 8.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IInterceptor;
import com.alibaba.android.arouter.facade.template.IInterceptorGroup;
import com.synelio.module_base.interceptor.LoginInterceptorImpl;

import java.util.Map;

/**
 * Registers module_base's interceptors by priority.
 */
public class ARouter$$Interceptors$$modulebase implements IInterceptorGroup {
  @Override
  public void loadInto(Map<Integer, Class<? extends IInterceptor>> interceptors) {
    // Another interceptor using key 8 would clash with this entry.
    interceptors.put(8, LoginInterceptorImpl.class);
  }
}
