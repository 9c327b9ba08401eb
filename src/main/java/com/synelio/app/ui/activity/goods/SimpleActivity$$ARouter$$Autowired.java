/*
 * Fills SimpleActivity's shopName, goodsItemId and title from the string extras of the same names
 * on the launching intent. A missing extra leaves its field null.
 */
package com.synelio.app.ui.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SimpleActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SimpleActivity substitute = (SimpleActivity)target;
    substitute.shopName = substitute.getIntent().getStringExtra("shopName");
    substitute.goodsItemId = substitute.getIntent().getStringExtra("goodsItemId");
    substitute.title = substitute.getIntent().getStringExtra("title");
  }
}
