/*
 * Fills ARouter's route table for the group that ARouter$$Root$$image_search registers under
 * "imageSearch". It adds the one photo search route, with priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.image_search.ui.activity.take_picture.TakePictureActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "imageSearch" group: the photo search screen, whose shopType travels as a String.
 */
public class ARouter$$Group$$imageSearch implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // shopType is registered with type 8, so it travels as a String extra.
    atlas.put("/imageSearch/activity/takePicture/TakePictureActivity", RouteMeta.build(RouteType.ACTIVITY, TakePictureActivity.class, "/imagesearch/activity/takepicture/takepictureactivity", "imagesearch", new HashMap<String, Integer>() {{put("shopType", 8); }}, -1, -2147483648));
  }
}
