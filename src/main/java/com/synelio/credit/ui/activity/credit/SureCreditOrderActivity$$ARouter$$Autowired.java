/*
 * Copies the extras of the Intent that started a SureCreditOrderActivity into its public fields,
 * using the same key names that the activity's @Autowired annotations declare. The activity runs
 * this when it calls ARouter.getInstance().inject(this).
 */
package com.synelio.credit.ui.activity.credit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SureCreditOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SureCreditOrderActivity substitute = (SureCreditOrderActivity)target;
    // Only createOrderType has a fallback: if the int extra is missing, the field keeps its
    // current value. Each missing string extra leaves its field null.
    substitute.createOrderType = substitute.getIntent().getIntExtra("createOrderType", substitute.createOrderType);
    substitute.cartIdsString = substitute.getIntent().getStringExtra("cartIds");
    substitute.customMade = substitute.getIntent().getStringExtra("customMade");
    substitute.customVar = substitute.getIntent().getStringExtra("customVar");
    substitute.goodsItemId = substitute.getIntent().getStringExtra("goodsItemId");
    substitute.num = substitute.getIntent().getStringExtra("num");
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
  }
}
