package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * The image search module's route root: its one group, "imageSearch".
 */
public class ARouter$$Root$$image_search implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    routes.put("imageSearch", ARouter$$Group$$imageSearch.class);
  }
}
