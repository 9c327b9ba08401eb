/*
 * Copies two string extras of the launching intent into OrderDetailActivity: "Order.OrderList"
 * into goodsOrderString and "orderId" into orderId. ARouter's inject for that activity runs this.
 * Either extra may be absent, which leaves that field null.
 */
package com.synelio.app.ui.activity.order;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class OrderDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    OrderDetailActivity substitute = (OrderDetailActivity)target;
    substitute.goodsOrderString = substitute.getIntent().getStringExtra("Order.OrderList");
    substitute.orderId = substitute.getIntent().getStringExtra("orderId");
  }
}
