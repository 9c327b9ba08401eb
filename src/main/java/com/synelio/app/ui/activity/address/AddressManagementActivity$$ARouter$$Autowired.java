/*
 * When ARouter injects an AddressManagementActivity, sets its isSelectAddress and addressId from
 * the launching intent. A missing isSelectAddress extra keeps the field's current value, and a
 * missing addressId gives null.
 */
package com.synelio.app.ui.activity.address;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class AddressManagementActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddressManagementActivity substitute = (AddressManagementActivity)target;
    substitute.isSelectAddress = substitute.getIntent().getBooleanExtra("isSelectAddress", substitute.isSelectAddress);
    substitute.addressId = substitute.getIntent().getStringExtra("addressId");
  }
}
