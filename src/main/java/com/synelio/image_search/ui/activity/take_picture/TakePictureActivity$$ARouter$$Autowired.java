/*
 * Fills a TakePictureActivity's shopType from the "shopType" string extra of the intent that
 * started it, leaving null when that extra is absent. The target must be a TakePictureActivity or
 * the cast throws.
 */
package com.synelio.image_search.ui.activity.take_picture;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class TakePictureActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    TakePictureActivity substitute = (TakePictureActivity)target;
    substitute.shopType = substitute.getIntent().getStringExtra("shopType");
  }
}
