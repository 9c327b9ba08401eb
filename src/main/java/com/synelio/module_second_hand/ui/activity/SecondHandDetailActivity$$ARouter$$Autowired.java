/*
 * Copies the launch intent's "goodsItemId" string extra into the SecondHandDetailActivity given to
 * inject.
 */
package com.synelio.module_second_hand.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SecondHandDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SecondHandDetailActivity substitute = (SecondHandDetailActivity)target;
    // An absent extra leaves goodsItemId null. PersonalHomePageActivity launches this route with
    // that key.
    substitute.goodsItemId = substitute.getIntent().getStringExtra("goodsItemId");
  }
}
