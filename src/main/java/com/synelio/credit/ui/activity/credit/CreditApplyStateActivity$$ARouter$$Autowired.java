/*
 * Copies the "CreditResultString" and "phone" extras of the launching intent into
 * CreditApplyStateActivity whenever ARouter injection runs on that activity.
 */
package com.synelio.credit.ui.activity.credit;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CreditApplyStateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CreditApplyStateActivity substitute = (CreditApplyStateActivity)target;
    substitute.creditResultString = substitute.getIntent().getStringExtra("CreditResultString");
    // The apply screen passes only CreditResultString, so phone is null when that screen opens
    // this one.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
