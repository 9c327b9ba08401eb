/*
 * Copies the launch intent's "page" string extra into the MySecondHandActivity given to inject.
 */
package com.synelio.module_second_hand.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySecondHandActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySecondHandActivity substitute = (MySecondHandActivity)target;
    // getStringExtra returns null when the extra is absent, so page is then null.
    substitute.page = substitute.getIntent().getStringExtra("page");
  }
}
