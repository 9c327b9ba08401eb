/*
 * Copies the launch intent's "goodsSurplusId" string extra into the
 * MySecondHandGoodsDetailActivity given to inject.
 */
package com.synelio.module_second_hand.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MySecondHandGoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MySecondHandGoodsDetailActivity substitute = (MySecondHandGoodsDetailActivity)target;
    // A launch without this extra leaves goodsSurplusId null, and the detail request is then sent
    // with a null id.
    substitute.goodsSurplusId = substitute.getIntent().getStringExtra("goodsSurplusId");
  }
}
