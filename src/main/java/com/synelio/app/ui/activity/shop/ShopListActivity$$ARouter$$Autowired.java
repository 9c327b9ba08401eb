/*
 * Copies the "isSearchTo", "shopType" and "keyword" Intent extras into a ShopListActivity when
 * ARouter injects it.
 */
package com.synelio.app.ui.activity.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopListActivity substitute = (ShopListActivity)target;
    // A missing boolean keeps the field's current value. Missing strings become null, and init
    // then copies those nulls into the search parameters.
    substitute.isSearchTo = substitute.getIntent().getBooleanExtra("isSearchTo", substitute.isSearchTo);
    substitute.shopType = substitute.getIntent().getStringExtra("shopType");
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
  }
}
