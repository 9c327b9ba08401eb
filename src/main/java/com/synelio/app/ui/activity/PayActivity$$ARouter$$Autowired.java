/*
 * When ARouter injects a PayActivity, copies the "payMoney" and "mPayExecuteParam" string extras
 * of its launching intent into the fields of the same names. If an extra is missing, its field
 * becomes null.
 */
package com.synelio.app.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PayActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PayActivity substitute = (PayActivity)target;
    substitute.payMoney = substitute.getIntent().getStringExtra("payMoney");
    substitute.mPayExecuteParam = substitute.getIntent().getStringExtra("mPayExecuteParam");
  }
}
