/*
 * Copies the extras of the Intent that started a GoodsListActivity into its routed fields, using
 * the same keys as the activity's @Autowired names. ARouter runs inject with the activity as
 * target, which the activity triggers from initData.
 */
package com.synelio.app.ui.activity.goods;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsListActivity substitute = (GoodsListActivity)target;
    // String extras become null when their key is absent, so keyword, the filter JSON, cutLength,
    // cutNum, shopType and sort stay null unless the caller passed them.
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    substitute.goodsGoodsSearchCategoryParamsString = substitute.getIntent().getStringExtra("Goods.GoodsSearchCategoryParams");
    // Boolean extras fall back to the field's current value, so a missing isConditionSearch,
    // isExpertCut or isSearchTo keeps its default of false.
    substitute.isConditionSearch = substitute.getIntent().getBooleanExtra("isConditionSearch", substitute.isConditionSearch);
    substitute.isExpertCut = substitute.getIntent().getBooleanExtra("isExpertCut", substitute.isExpertCut);
    substitute.cutLength = substitute.getIntent().getStringExtra("cutLength");
    substitute.cutNum = substitute.getIntent().getStringExtra("cutNum");
    substitute.shopType = substitute.getIntent().getStringExtra("shopType");
    substitute.isSearchTo = substitute.getIntent().getBooleanExtra("isSearchTo", substitute.isSearchTo);
    substitute.sort = substitute.getIntent().getStringExtra("sort");
  }
}
