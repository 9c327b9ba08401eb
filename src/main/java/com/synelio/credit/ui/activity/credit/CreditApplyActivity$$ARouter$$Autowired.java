/*
 * Copies the shop id from the launching intent's "shopId" extra into CreditApplyActivity whenever
 * ARouter injection is run on that activity.
 */
package com.synelio.credit.ui.activity.credit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreditApplyActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreditApplyActivity substitute = (CreditApplyActivity)target;
    // The field stays null when the caller passed no shop id, and nothing here checks it.
    substitute.shopId = substitute.getIntent().getStringExtra("shopId");
  }
}
