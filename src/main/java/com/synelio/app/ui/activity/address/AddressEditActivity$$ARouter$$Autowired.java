/*
 * When ARouter injects an AddressEditActivity, reads the "Address.Info" string extra into
 * addressInfo. Without that extra the field stays null, and the activity treats a null as adding a
 * new address.
 */
package com.synelio.app.ui.activity.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressEditActivity substitute = (AddressEditActivity)target;
    substitute.addressInfo = substitute.getIntent().getStringExtra("Address.Info");
  }
}
