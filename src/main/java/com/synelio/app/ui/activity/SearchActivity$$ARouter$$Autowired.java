/*
 * Copies the launching intent's extras into a SearchActivity's public fields when ARouter
 * injection runs. Each key must match the field's @Autowired name, including the capitalised
 * "ShopId".
 */
package com.synelio.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SearchActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchActivity substitute = (SearchActivity)target;
    substitute.keyword = substitute.getIntent().getStringExtra("keyword");
    // An absent "searchType" extra leaves the field at its current value, which is 0 for an int
    // that was never set.
    substitute.searchType = substitute.getIntent().getIntExtra("searchType", substitute.searchType);
    substitute.shopId = substitute.getIntent().getStringExtra("ShopId");
    substitute.shopType = substitute.getIntent().getStringExtra("shopType");
  }
}
