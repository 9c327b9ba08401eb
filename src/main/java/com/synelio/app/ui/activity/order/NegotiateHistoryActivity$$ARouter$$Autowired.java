/*
 * Copies the "orderId" string extra of the launching intent into NegotiateHistoryActivity.orderId.
 * That activity's ARouter inject call runs this, and a missing extra leaves orderId null.
 */
package com.synelio.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NegotiateHistoryActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NegotiateHistoryActivity substitute = (NegotiateHistoryActivity)target;
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
