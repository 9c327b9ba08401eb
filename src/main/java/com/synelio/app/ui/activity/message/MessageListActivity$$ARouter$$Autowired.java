/*
 * Copies the "messageType" string extra of the launching intent into
 * MessageListActivity.messageType. That activity's ARouter inject call runs this, and a missing
 * extra leaves the field null.
 */
package com.synelio.app.ui.activity.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class MessageListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageListActivity substitute = (MessageListActivity)target;
    substitute.messageType = substitute.getIntent().getStringExtra("messageType");
  }
}
