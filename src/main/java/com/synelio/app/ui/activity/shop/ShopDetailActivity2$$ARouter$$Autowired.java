/*
 * Copies the launching intent's extras into a ShopDetailActivity2 so it knows which shop to show,
 * its search keyword and whether it was opened from a shop search; `inject` also looks up the
 * ARouter serialization service first.
 */
package com.synelio.app.ui.activity.shop;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ShopDetailActivity2$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ShopDetailActivity2 substitute = (ShopDetailActivity2)target;
    substitute.shopId = substitute.getIntent().getStringExtra("ShopId");
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    // When the extra is absent, `isSearchTo` keeps whatever value the field already holds.
    substitute.isSearchTo = substitute.getIntent().getBooleanExtra("isSearchTo", substitute.isSearchTo);
  }
}
