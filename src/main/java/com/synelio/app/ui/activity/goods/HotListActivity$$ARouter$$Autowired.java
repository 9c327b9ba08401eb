/*
 * Fills HotListActivity's routing fields from the intent extras that launched it, reading each
 * value under the key named in that field's Autowired annotation.
 */
package com.synelio.app.ui.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class HotListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    HotListActivity substitute = (HotListActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.goodsGoodsSearchCategoryParamsString = substitute.getIntent().getStringExtra("Goods.GoodsSearchCategoryParams");
    // Passing the field's current value as the default keeps it unchanged when the extra is
    // missing; the string extras become null instead.
    substitute.isConditionSearch = substitute.getIntent().getBooleanExtra("isConditionSearch", substitute.isConditionSearch);
    substitute.sort = substitute.getIntent().getStringExtra("sort");
  }
}
