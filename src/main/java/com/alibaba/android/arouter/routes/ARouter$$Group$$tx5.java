package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.tencentx5.ui.activity.X5WebViewActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "tx5" group: the X5 web page, with its url and title as STRING (8) extras.
 */
public class ARouter$$Group$$tx5 implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    atlas.put("/tx5/activity/X5WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, X5WebViewActivity.class, "/tx5/activity/x5webviewactivity", "tx5", new HashMap<String, Integer>() {{put("mUrl", 8); put("mTitle", 8); }}, -1, -2147483648));
  }
}
