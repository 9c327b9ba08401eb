/*
 * Copies the launching intent's extras into GoodsDetailActivity's fields. The three string fields
 * become null when their extra is absent, while isExpertCut falls back to its current value. The
 * serialization service is looked up again on each inject call.
 */
package com.synelio.app.ui.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailActivity substitute = (GoodsDetailActivity)target;
    // Read under the key Goods.GoodsItemId, not under the field's own name.
    substitute.goodsItemId = substitute.getIntent().getStringExtra("Goods.GoodsItemId");
    substitute.cutLength = substitute.getIntent().getStringExtra("cutLength");
    substitute.cutNum = substitute.getIntent().getStringExtra("cutNum");
    substitute.isExpertCut = substitute.getIntent().getBooleanExtra("isExpertCut", substitute.isExpertCut);
  }
}
