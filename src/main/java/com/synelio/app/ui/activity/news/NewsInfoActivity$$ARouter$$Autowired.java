/*
 * Copies the "News.Id" string extra of the launching intent into NewsInfoActivity.newsId. That
 * activity's ARouter inject call runs this, and a missing extra leaves newsId null.
 */
package com.synelio.app.ui.activity.news;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class NewsInfoActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    NewsInfoActivity substitute = (NewsInfoActivity)target;
    substitute.newsId = substitute.getIntent().getStringExtra("News.Id");
  }
}
