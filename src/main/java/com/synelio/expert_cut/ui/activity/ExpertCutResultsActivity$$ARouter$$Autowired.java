/*
 * Copies the two JSON string extras "Category.CutLarghezza" and "Category.CutLarghezzaParam" into
 * ExpertCutResultsActivity's fields when ARouter injects it. A missing extra leaves its field
 * null, and init then parses that field.
 */
package com.synelio.expert_cut.ui.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ExpertCutResultsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpertCutResultsActivity substitute = (ExpertCutResultsActivity)target;
    substitute.cutLarghezzaString = substitute.getIntent().getStringExtra("Category.CutLarghezza");
    substitute.cutLarghezzaParamString = substitute.getIntent().getStringExtra("Category.CutLarghezzaParam");
  }
}
