/*
 * Sets InvoiceEditActivity.invoiceInfo from the "Invoice.Info" string extra. The activity treats a
 * null value, from a missing extra, as create mode, and otherwise parses it as JSON.
 */
package com.synelio.app.ui.activity.invoice;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class InvoiceEditActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    InvoiceEditActivity substitute = (InvoiceEditActivity)target;
    substitute.invoiceInfo = substitute.getIntent().getStringExtra("Invoice.Info");
  }
}
