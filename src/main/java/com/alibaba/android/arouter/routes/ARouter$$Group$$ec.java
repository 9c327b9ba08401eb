/*
 * Fills ARouter's route table for the "ec" group, which ARouter$$Root$$expert_cut maps to this
 * class. loadInto adds two activity routes, each keyed by the path callers build and each with
 * priority -1 and extra Integer.MIN_VALUE.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.expert_cut.ui.activity.ExpertCutActivity;
import com.synelio.expert_cut.ui.activity.ExpertCutResultsActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "ec" group. The results screen gets the plans and their parameters as JSON
 * Strings.
 */
public class ARouter$$Group$$ec implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // A null parameter map means this screen declares no typed extras.
    atlas.put("/ec/activity/ExpertCutActivity", RouteMeta.build(RouteType.ACTIVITY, ExpertCutActivity.class, "/ec/activity/expertcutactivity", "ec", null, -1, -2147483648));
    // Both extras have type 8, so they must be sent as Strings.
    atlas.put("/ec/activity/ExpertCutResultsActivity", RouteMeta.build(RouteType.ACTIVITY, ExpertCutResultsActivity.class, "/ec/activity/expertcutresultsactivity", "ec", new HashMap<String, Integer>() {{put("Category.CutLarghezza", 8); put("Category.CutLarghezzaParam", 8); }}, -1, -2147483648));
  }
}
