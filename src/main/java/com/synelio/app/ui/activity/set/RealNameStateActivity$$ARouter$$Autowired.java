/*
 * Copies the "reason" and "certificationState" Intent extras into a RealNameStateActivity when
 * ARouter injects it. Both are strings, so a missing extra leaves the field null.
 */
package com.synelio.app.ui.activity.set;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class RealNameStateActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RealNameStateActivity substitute = (RealNameStateActivity)target;
    // RealNameActivity passes only certificationState, so reason stays null when opened from
    // there.
    substitute.reason = substitute.getIntent().getStringExtra("reason");
    substitute.certificationState = substitute.getIntent().getStringExtra("certificationState");
  }
}
