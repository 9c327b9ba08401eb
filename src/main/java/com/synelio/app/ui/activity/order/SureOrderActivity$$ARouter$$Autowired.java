/*
 * Copies the extras of the launching Intent into the matching public fields of SureOrderActivity.
 * The activity's own ARouter inject call in initData reaches this method, so the fields are filled
 * before any order preview reads them.
 */
package com.synelio.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SureOrderActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SureOrderActivity substitute = (SureOrderActivity)target;
    // A missing "createOrderType" extra keeps the field's current value, while each missing string
    // extra sets its field to null.
    substitute.createOrderType = substitute.getIntent().getIntExtra("createOrderType", substitute.createOrderType);
    substitute.cartIdsString = substitute.getIntent().getStringExtra("cartIds");
    substitute.customMade = substitute.getIntent().getStringExtra("customMade");
    substitute.customVar = substitute.getIntent().getStringExtra("customVar");
    substitute.goodsItemId = substitute.getIntent().getStringExtra("goodsItemId");
    substitute.num = substitute.getIntent().getStringExtra("num");
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
  }
}
