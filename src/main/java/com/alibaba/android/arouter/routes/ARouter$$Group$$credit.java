/*
 * Registers the credit screens of the "credit" route group into a map that the caller supplies,
 * keyed by path. loadInto puts 14 RouteMeta entries. Each one has type ACTIVITY, its screen class,
 * the lowercased path, the group name "credit", an optional parameter map, and the constants -1
 * and Integer.MIN_VALUE. No state is kept, so repeated calls rewrite the same entries.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.credit.ui.activity.credit.CreditApplyActivity;
import com.synelio.credit.ui.activity.credit.CreditApplyStateActivity;
import com.synelio.credit.ui.activity.credit.CreditBillActivity;
import com.synelio.credit.ui.activity.credit.CreditBillDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditHistoryDebtActivity;
import com.synelio.credit.ui.activity.credit.CreditInfoActivity;
import com.synelio.credit.ui.activity.credit.CreditNoProduceBillActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderDetailActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderListActivity;
import com.synelio.credit.ui.activity.credit.CreditOrderStateActivity;
import com.synelio.credit.ui.activity.credit.CreditStockRecordActivity;
import com.synelio.credit.ui.activity.credit.SureCreditOrderActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * This class follows the same IRouteGroup contract as the activity group. All its keys begin with
 * "/credit/" and all the activity keys begin with "/activity/", so filling both into one map
 * causes no key collisions.
 */
public class ARouter$$Group$$credit implements IRouteGroup {
  /**
   * A null atlas fails on the first put, and any entry already stored under one of these paths is
   * replaced.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Each key has "credit" as both its first and third segment, and the group argument matches
    // the first. "isLogin" carries code 8 here, while the "is" names in the activity group carry
    // 0, so codes follow each declared name and not its prefix.
    atlas.put("/credit/activity/credit/CreditApplyActivity", RouteMeta.build(RouteType.ACTIVITY, CreditApplyActivity.class, "/credit/activity/credit/creditapplyactivity", "credit", new HashMap<String, Integer>() {{put("isLogin", 8); put("shopId", 8); }}, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditApplyStateActivity", RouteMeta.build(RouteType.ACTIVITY, CreditApplyStateActivity.class, "/credit/activity/credit/creditapplystateactivity", "credit", new HashMap<String, Integer>() {{put("phone", 8); put("CreditResultString", 8); }}, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditBillActivity", RouteMeta.build(RouteType.ACTIVITY, CreditBillActivity.class, "/credit/activity/credit/creditbillactivity", "credit", null, -1, -2147483648));
    // Both names, "creditId" and "monthBillTime", carry code 8.
    atlas.put("/credit/activity/credit/CreditBillDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CreditBillDetailActivity.class, "/credit/activity/credit/creditbilldetailactivity", "credit", new HashMap<String, Integer>() {{put("creditId", 8); put("monthBillTime", 8); }}, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditDebtActivity", RouteMeta.build(RouteType.ACTIVITY, CreditDebtActivity.class, "/credit/activity/credit/creditdebtactivity", "credit", null, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CreditDetailActivity.class, "/credit/activity/credit/creditdetailactivity", "credit", null, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditHistoryDebtActivity", RouteMeta.build(RouteType.ACTIVITY, CreditHistoryDebtActivity.class, "/credit/activity/credit/credithistorydebtactivity", "credit", null, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditInfoActivity", RouteMeta.build(RouteType.ACTIVITY, CreditInfoActivity.class, "/credit/activity/credit/creditinfoactivity", "credit", null, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditNoProduceBillActivity", RouteMeta.build(RouteType.ACTIVITY, CreditNoProduceBillActivity.class, "/credit/activity/credit/creditnoproducebillactivity", "credit", null, -1, -2147483648));
    // "creditOrderId" is a separate key from the "orderId" used by the order screens in the
    // activity group.
    atlas.put("/credit/activity/credit/CreditOrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CreditOrderDetailActivity.class, "/credit/activity/credit/creditorderdetailactivity", "credit", new HashMap<String, Integer>() {{put("creditOrderId", 8); }}, -1, -2147483648));
    // "page" carries 3, as it does on OrderListActivity in the activity group.
    atlas.put("/credit/activity/credit/CreditOrderListActivity", RouteMeta.build(RouteType.ACTIVITY, CreditOrderListActivity.class, "/credit/activity/credit/creditorderlistactivity", "credit", new HashMap<String, Integer>() {{put("page", 3); }}, -1, -2147483648));
    // "Order.OrderState" is a separate key from the "Order.OrderList" that the order screens in
    // the activity group declare.
    atlas.put("/credit/activity/credit/CreditOrderStateActivity", RouteMeta.build(RouteType.ACTIVITY, CreditOrderStateActivity.class, "/credit/activity/credit/creditorderstateactivity", "credit", new HashMap<String, Integer>() {{put("Order.OrderState", 8); }}, -1, -2147483648));
    atlas.put("/credit/activity/credit/CreditStockRecordActivity", RouteMeta.build(RouteType.ACTIVITY, CreditStockRecordActivity.class, "/credit/activity/credit/creditstockrecordactivity", "credit", null, -1, -2147483648));
    // This route declares the same seven names and codes as SureOrderActivity in the activity
    // group, and only createOrderType carries 3.
    atlas.put("/credit/activity/credit/SureCreditOrderActivity", RouteMeta.build(RouteType.ACTIVITY, SureCreditOrderActivity.class, "/credit/activity/credit/surecreditorderactivity", "credit", new HashMap<String, Integer>() {{put("cartIds", 8); put("customMade", 8); put("num", 8); put("customVar", 8); put("createOrderType", 3); put("goodsItemId", 8); put("shopId", 8); }}, -1, -2147483648));
  }
}
