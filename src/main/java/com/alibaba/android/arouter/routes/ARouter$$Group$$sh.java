/*
 * Fills ARouter's route table for the second-hand screens of the "sh" group, which
 * ARouter$$Root$$module_second_hand points at this class. loadInto puts seven activity routes into
 * the shared atlas, each keyed by the path a caller builds. Each route carries priority -1 and
 * extra Integer.MIN_VALUE. All but one also declare the extras their screen injects, with a type
 * code for each name.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.module_second_hand.ui.activity.CreateSecondHandGoodsActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandActivity;
import com.synelio.module_second_hand.ui.activity.MySecondHandGoodsDetailActivity;
import com.synelio.module_second_hand.ui.activity.PersonalHomePageActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandAuditStateActivity;
import com.synelio.module_second_hand.ui.activity.SecondHandDetailActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Registers the "sh" group: the second-hand screens.
 */
public class ARouter$$Group$$sh implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // isTemplate is registered with type code 0, not the String code 8 that goodsSurplusId uses.
    atlas.put("/sh/activity/CreateSecondHandGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, CreateSecondHandGoodsActivity.class, "/sh/activity/createsecondhandgoodsactivity", "sh", new HashMap<String, Integer>() {{put("isTemplate", 0); put("goodsSurplusId", 8); }}, -1, -2147483648));
    atlas.put("/sh/activity/MySecondHandActivity", RouteMeta.build(RouteType.ACTIVITY, MySecondHandActivity.class, "/sh/activity/mysecondhandactivity", "sh", new HashMap<String, Integer>() {{put("page", 8); }}, -1, -2147483648));
    atlas.put("/sh/activity/MySecondHandGoodsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, MySecondHandGoodsDetailActivity.class, "/sh/activity/mysecondhandgoodsdetailactivity", "sh", new HashMap<String, Integer>() {{put("goodsSurplusId", 8); }}, -1, -2147483648));
    // All three seller extras are Strings (type 8).
    atlas.put("/sh/activity/PersonalHomePageActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalHomePageActivity.class, "/sh/activity/personalhomepageactivity", "sh", new HashMap<String, Integer>() {{put("userId", 8); put("sellerName", 8); put("sellerIcon", 8); }}, -1, -2147483648));
    // This route mixes String extras with isSearchTo, which has type code 0 like isTemplate above.
    atlas.put("/sh/activity/SecondHandActivity", RouteMeta.build(RouteType.ACTIVITY, SecondHandActivity.class, "/sh/activity/secondhandactivity", "sh", new HashMap<String, Integer>() {{put("goodsSurplusId", 8); put("keyword", 8); put("isSearchTo", 0); }}, -1, -2147483648));
    // There is no parameter map, so the audit state screen declares no injected extras.
    atlas.put("/sh/activity/SecondHandAuditStateActivity", RouteMeta.build(RouteType.ACTIVITY, SecondHandAuditStateActivity.class, "/sh/activity/secondhandauditstateactivity", "sh", null, -1, -2147483648));
    // This detail screen is keyed by goodsItemId, while the own-goods detail above takes
    // goodsSurplusId.
    atlas.put("/sh/activity/SecondHandDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SecondHandDetailActivity.class, "/sh/activity/secondhanddetailactivity", "sh", new HashMap<String, Integer>() {{put("goodsItemId", 8); }}, -1, -2147483648));
  }
}
