/*
 * Fills the activity's mUrl and mTitle from the intent's string extras under the same two keys
 * when ARouter injects into it; a missing extra leaves the field null.
 */
package com.synelio.tencentx5.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class X5WebViewActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException when target is not an X5WebViewActivity.
    X5WebViewActivity substitute = (X5WebViewActivity)target;
    substitute.mUrl = substitute.getIntent().getStringExtra("mUrl");
    substitute.mTitle = substitute.getIntent().getStringExtra("mTitle");
  }
}
