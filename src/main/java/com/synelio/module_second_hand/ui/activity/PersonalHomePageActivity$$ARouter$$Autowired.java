/*
 * Copies the launch intent's userId, sellerName and sellerIcon string extras into the
 * PersonalHomePageActivity given to inject.
 */
package com.synelio.module_second_hand.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PersonalHomePageActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PersonalHomePageActivity substitute = (PersonalHomePageActivity)target;
    // Kept as a string here; the activity converts it to a Long for the request.
    substitute.userId = substitute.getIntent().getStringExtra("userId");
    substitute.sellerName = substitute.getIntent().getStringExtra("sellerName");
    substitute.sellerIcon = substitute.getIntent().getStringExtra("sellerIcon");
  }
}
