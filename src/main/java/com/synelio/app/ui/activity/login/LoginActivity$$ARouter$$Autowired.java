/*
 * Fills LoginActivity's path, loginType and wxRegister from the "path", "LOGIN_TYPE" and
 * "WX_REGISTER" string extras; a missing extra leaves its field null. A loginType of "code" opens
 * the SMS-code mode, and a non-empty path is opened after login.
 */
package com.synelio.app.ui.activity.login;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class LoginActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    LoginActivity substitute = (LoginActivity)target;
    substitute.path = substitute.getIntent().getStringExtra("path");
    substitute.loginType = substitute.getIntent().getStringExtra("LOGIN_TYPE");
    substitute.wxRegister = substitute.getIntent().getStringExtra("WX_REGISTER");
  }
}
