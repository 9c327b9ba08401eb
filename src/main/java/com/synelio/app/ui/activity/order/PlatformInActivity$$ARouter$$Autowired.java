/*
 * Copies the "Refund.OrderList" Intent extra, a JSON string, into a PlatformInActivity when
 * ARouter injects it. Without that extra the field becomes null.
 */
package com.synelio.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PlatformInActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PlatformInActivity substitute = (PlatformInActivity)target;
    substitute.refundOrderString = substitute.getIntent().getStringExtra("Refund.OrderList");
  }
}
