/*
 * Copies the "page" and "orderId" Intent extras into the OrderListActivity that ARouter injects.
 * The target must be that activity or the cast fails.
 */
package com.synelio.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderListActivity substitute = (OrderListActivity)target;
    // A missing "page" extra keeps page at its current value.
    substitute.page = substitute.getIntent().getIntExtra("page", substitute.page);
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
