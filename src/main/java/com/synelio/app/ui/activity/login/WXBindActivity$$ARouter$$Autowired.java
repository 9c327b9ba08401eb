/*
 * Copies the "User.WXAccessToken" string extra of the launching intent into
 * WXBindActivity.wxAccessToken. That activity's ARouter inject call runs this, and a missing extra
 * leaves the field null.
 */
package com.synelio.app.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class WXBindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    WXBindActivity substitute = (WXBindActivity)target;
    substitute.wxAccessToken = substitute.getIntent().getStringExtra("User.WXAccessToken");
  }
}
