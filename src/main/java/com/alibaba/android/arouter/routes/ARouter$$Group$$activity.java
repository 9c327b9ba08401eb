/*
 * Registers the screens of the "activity" route group into a map that the caller supplies, keyed
 * by path. The single method, loadInto, puts one RouteMeta per path. Each entry pairs route type
 * ACTIVITY with a screen class, a lowercased copy of the path, the group name, an optional map of
 * named parameters with integer codes, and the constants -1 and Integer.MIN_VALUE. The class keeps
 * no fields, so every call writes the same 52 entries and nothing carries over between calls. The
 * caller owns the map and chooses when to fill it, and lookups must use the exact mixed-case path
 * strings used as keys here.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.synelio.app.ui.activity.MainActivity2;
import com.synelio.app.ui.activity.PayActivity;
import com.synelio.app.ui.activity.PayWebViewActivity;
import com.synelio.app.ui.activity.SearchActivity;
import com.synelio.app.ui.activity.WebViewActivity2;
import com.synelio.app.ui.activity.address.AddressEditActivity;
import com.synelio.app.ui.activity.address.AddressManagementActivity;
import com.synelio.app.ui.activity.car.ShoppingCarActivity;
import com.synelio.app.ui.activity.goods.CollectGoodsActivity;
import com.synelio.app.ui.activity.goods.CommentListActivity;
import com.synelio.app.ui.activity.goods.FindPagerActivity;
import com.synelio.app.ui.activity.goods.GoodsDetailActivity;
import com.synelio.app.ui.activity.goods.GoodsListActivity;
import com.synelio.app.ui.activity.goods.HotListActivity;
import com.synelio.app.ui.activity.goods.NewGoodsActivity;
import com.synelio.app.ui.activity.goods.RecommendGoodsActivity;
import com.synelio.app.ui.activity.goods.SimpleActivity;
import com.synelio.app.ui.activity.goods.SimpleListActivity;
import com.synelio.app.ui.activity.invoice.InvoiceApplyActivity;
import com.synelio.app.ui.activity.invoice.InvoiceDetailActivity;
import com.synelio.app.ui.activity.invoice.InvoiceEditActivity;
import com.synelio.app.ui.activity.invoice.InvoiceManagementActivity;
import com.synelio.app.ui.activity.login.ForgotPasswordActivity;
import com.synelio.app.ui.activity.login.LoginActivity;
import com.synelio.app.ui.activity.login.WXBindActivity;
import com.synelio.app.ui.activity.message.MessageListActivity;
import com.synelio.app.ui.activity.message.PersonalMessageActivity;
import com.synelio.app.ui.activity.news.AfficheActivity;
import com.synelio.app.ui.activity.news.AfficheInfoActivity;
import com.synelio.app.ui.activity.news.NewsActivity;
import com.synelio.app.ui.activity.news.NewsInfoActivity;
import com.synelio.app.ui.activity.order.AfterSaleActivity;
import com.synelio.app.ui.activity.order.CommentPublishActivity;
import com.synelio.app.ui.activity.order.NegotiateHistoryActivity;
import com.synelio.app.ui.activity.order.OrderDetailActivity;
import com.synelio.app.ui.activity.order.OrderListActivity;
import com.synelio.app.ui.activity.order.OrderRefundDetailActivity;
import com.synelio.app.ui.activity.order.PayStateActivity;
import com.synelio.app.ui.activity.order.PlatformInActivity;
import com.synelio.app.ui.activity.order.SureOrderActivity;
import com.synelio.app.ui.activity.set.AccountSecurityActivity;
import com.synelio.app.ui.activity.set.CertificationActivity;
import com.synelio.app.ui.activity.set.ChangePasswordActivity;
import com.synelio.app.ui.activity.set.FeedbackActivity;
import com.synelio.app.ui.activity.set.ModifyPhoneActivity;
import com.synelio.app.ui.activity.set.PersonalActivity;
import com.synelio.app.ui.activity.set.RealNameActivity;
import com.synelio.app.ui.activity.set.RealNameStateActivity;
import com.synelio.app.ui.activity.set.SettingActivity;
import com.synelio.app.ui.activity.shop.RecommendShopListActivity;
import com.synelio.app.ui.activity.shop.ShopDetailActivity2;
import com.synelio.app.ui.activity.shop.ShopListActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stateless implementation of IRouteGroup. One instance can be made with the default constructor
 * and reused, since loadInto reads and writes only its argument.
 */
public class ARouter$$Group$$activity implements IRouteGroup {
  /**
   * Fills atlas in place and returns nothing. A null atlas fails with NullPointerException on the
   * first put. Map.put replaces, so any of these paths already in atlas gets a fresh RouteMeta,
   * and two calls leave the same contents as one. The 52 keys below are distinct and listed in
   * ASCII order, with uppercase segments before lowercase ones; the order has no effect on the
   * result.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key and the class differ here: the path "/activity/MainActivity" resolves to
    // MainActivity2, so callers keep the old path even though the class name changed. A null
    // parameter map marks a route with no named parameters. The trailing -1 and Integer.MIN_VALUE
    // are the same on every entry in this group.
    atlas.put("/activity/MainActivity", RouteMeta.build(RouteType.ACTIVITY, MainActivity2.class, "/activity/mainactivity", "activity", null, -1, -2147483648));
    // Each parameter map is an anonymous HashMap subclass filled in its instance initializer, and
    // the order of the puts does not matter for lookup. Each integer is a code tied to a parameter
    // name, and a given name carries the same code on every entry where it appears; for example,
    // "keyword" is always 8. Keep that pairing when adding a parameter to an existing name.
    atlas.put("/activity/PayActivity", RouteMeta.build(RouteType.ACTIVITY, PayActivity.class, "/activity/payactivity", "activity", new HashMap<String, Integer>() {{put("payMoney", 8); put("mPayExecuteParam", 8); }}, -1, -2147483648));
    // This route and the WebViewActivity route below declare the same four names, title, type, url
    // and content, all with code 8.
    atlas.put("/activity/PayWebViewActivity", RouteMeta.build(RouteType.ACTIVITY, PayWebViewActivity.class, "/activity/paywebviewactivity", "activity", new HashMap<String, Integer>() {{put("title", 8); put("type", 8); put("url", 8); put("content", 8); }}, -1, -2147483648));
    // Parameter names are case-sensitive map keys, so "ShopId" here and on ShopDetailActivity is a
    // different key from "shopId" on SureOrderActivity. "searchType" carries code 3 rather than 8,
    // as do "page" and "createOrderType".
    atlas.put("/activity/SearchActivity", RouteMeta.build(RouteType.ACTIVITY, SearchActivity.class, "/activity/searchactivity", "activity", new HashMap<String, Integer>() {{put("searchType", 3); put("shopType", 8); put("keyword", 8); put("ShopId", 8); }}, -1, -2147483648));
    // Another key/class mismatch: the path "/activity/WebViewActivity" points to WebViewActivity2.
    atlas.put("/activity/WebViewActivity", RouteMeta.build(RouteType.ACTIVITY, WebViewActivity2.class, "/activity/webviewactivity", "activity", new HashMap<String, Integer>() {{put("title", 8); put("type", 8); put("url", 8); put("content", 8); }}, -1, -2147483648));
    // A dotted name such as "Address.Info" is a single literal key; the dot has no structure
    // within this map.
    atlas.put("/activity/address/AddressEditActivity", RouteMeta.build(RouteType.ACTIVITY, AddressEditActivity.class, "/activity/address/addresseditactivity", "activity", new HashMap<String, Integer>() {{put("Address.Info", 8); }}, -1, -2147483648));
    // One map can mix codes: "isSelectAddress" carries 0 and "addressId" carries 8.
    atlas.put("/activity/address/AddressManagementActivity", RouteMeta.build(RouteType.ACTIVITY, AddressManagementActivity.class, "/activity/address/addressmanagementactivity", "activity", new HashMap<String, Integer>() {{put("isSelectAddress", 0); put("addressId", 8); }}, -1, -2147483648));
    // No parameters are declared for this route, so null is passed instead of an empty map.
    atlas.put("/activity/goods/CollectGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, CollectGoodsActivity.class, "/activity/goods/collectgoodsactivity", "activity", null, -1, -2147483648));
    // "GoodsId" with a capital G is unrelated to the "goodsItemId" and "Goods.GoodsItemId" keys
    // used elsewhere.
    atlas.put("/activity/goods/CommentListActivity", RouteMeta.build(RouteType.ACTIVITY, CommentListActivity.class, "/activity/goods/commentlistactivity", "activity", new HashMap<String, Integer>() {{put("GoodsId", 8); }}, -1, -2147483648));
    atlas.put("/activity/goods/FindPagerActivity", RouteMeta.build(RouteType.ACTIVITY, FindPagerActivity.class, "/activity/goods/findpageractivity", "activity", null, -1, -2147483648));
    // GoodsDetailActivity and GoodsListActivity share "cutNum", "cutLength" and "isExpertCut" with
    // matching codes (8, 8 and 0).
    atlas.put("/activity/goods/GoodsDetailActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsDetailActivity.class, "/activity/goods/goodsdetailactivity", "activity", new HashMap<String, Integer>() {{put("cutNum", 8); put("isExpertCut", 0); put("Goods.GoodsItemId", 8); put("cutLength", 8); }}, -1, -2147483648));
    // This is the largest map in the group, with nine names. Three of them (isSearchTo,
    // isExpertCut, isConditionSearch) carry 0 and the other six carry 8.
    atlas.put("/activity/goods/GoodsListActivity", RouteMeta.build(RouteType.ACTIVITY, GoodsListActivity.class, "/activity/goods/goodslistactivity", "activity", new HashMap<String, Integer>() {{put("Goods.GoodsSearchCategoryParams", 8); put("cutNum", 8); put("isSearchTo", 0); put("isExpertCut", 0); put("isConditionSearch", 0); put("shopType", 8); put("sort", 8); put("keyword", 8); put("cutLength", 8); }}, -1, -2147483648));
    // The path segment "HotActivity" maps to HotListActivity. Its four parameters are a subset of
    // GoodsListActivity's names, with the same codes.
    atlas.put("/activity/goods/HotActivity", RouteMeta.build(RouteType.ACTIVITY, HotListActivity.class, "/activity/goods/hotactivity", "activity", new HashMap<String, Integer>() {{put("Goods.GoodsSearchCategoryParams", 8); put("isConditionSearch", 0); put("sort", 8); put("keyword", 8); }}, -1, -2147483648));
    atlas.put("/activity/goods/NewGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, NewGoodsActivity.class, "/activity/goods/newgoodsactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/goods/RecommendGoodsActivity", RouteMeta.build(RouteType.ACTIVITY, RecommendGoodsActivity.class, "/activity/goods/recommendgoodsactivity", "activity", null, -1, -2147483648));
    // These names are lower camel case, so "goodsItemId" is a different key from the
    // "Goods.GoodsItemId" used on GoodsDetailActivity.
    atlas.put("/activity/goods/SimpleActivity", RouteMeta.build(RouteType.ACTIVITY, SimpleActivity.class, "/activity/goods/simpleactivity", "activity", new HashMap<String, Integer>() {{put("shopName", 8); put("goodsItemId", 8); put("title", 8); }}, -1, -2147483648));
    atlas.put("/activity/goods/SimpleListActivity", RouteMeta.build(RouteType.ACTIVITY, SimpleListActivity.class, "/activity/goods/simplelistactivity", "activity", null, -1, -2147483648));
    // The invoice screens each use their own key, "Invoice", "Invoice.orderId" or "Invoice.Info",
    // so none of them reads another's parameter.
    atlas.put("/activity/invoice/InvoiceApplyActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceApplyActivity.class, "/activity/invoice/invoiceapplyactivity", "activity", new HashMap<String, Integer>() {{put("Invoice", 8); }}, -1, -2147483648));
    atlas.put("/activity/invoice/InvoiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceDetailActivity.class, "/activity/invoice/invoicedetailactivity", "activity", new HashMap<String, Integer>() {{put("Invoice.orderId", 8); }}, -1, -2147483648));
    atlas.put("/activity/invoice/InvoiceEditActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceEditActivity.class, "/activity/invoice/invoiceeditactivity", "activity", new HashMap<String, Integer>() {{put("Invoice.Info", 8); }}, -1, -2147483648));
    // InvoiceManagementActivity and ForgotPasswordActivity below declare no parameters, so both
    // pass null.
    atlas.put("/activity/invoice/InvoiceManagementActivity", RouteMeta.build(RouteType.ACTIVITY, InvoiceManagementActivity.class, "/activity/invoice/invoicemanagementactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/login/ForgotPasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ForgotPasswordActivity.class, "/activity/login/forgotpasswordactivity", "activity", null, -1, -2147483648));
    // "path" here is just one more name in the parameter map. It is separate from the route path
    // given as the key and as the third argument.
    atlas.put("/activity/login/LoginActivity", RouteMeta.build(RouteType.ACTIVITY, LoginActivity.class, "/activity/login/loginactivity", "activity", new HashMap<String, Integer>() {{put("path", 8); put("LOGIN_TYPE", 8); put("WX_REGISTER", 8); }}, -1, -2147483648));
    atlas.put("/activity/login/WXBindActivity", RouteMeta.build(RouteType.ACTIVITY, WXBindActivity.class, "/activity/login/wxbindactivity", "activity", new HashMap<String, Integer>() {{put("User.WXAccessToken", 8); }}, -1, -2147483648));
    // "messageType" carries code 8, not the 3 used by "searchType" and "page".
    atlas.put("/activity/message/MessageListActivity", RouteMeta.build(RouteType.ACTIVITY, MessageListActivity.class, "/activity/message/messagelistactivity", "activity", new HashMap<String, Integer>() {{put("messageType", 8); }}, -1, -2147483648));
    atlas.put("/activity/message/PersonalMessageActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalMessageActivity.class, "/activity/message/personalmessageactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/news/AfficheActivity", RouteMeta.build(RouteType.ACTIVITY, AfficheActivity.class, "/activity/news/afficheactivity", "activity", null, -1, -2147483648));
    // AfficheInfoActivity and NewsInfoActivity both declare "News.Id" with code 8, so one
    // parameter name serves both screens.
    atlas.put("/activity/news/AfficheInfoActivity", RouteMeta.build(RouteType.ACTIVITY, AfficheInfoActivity.class, "/activity/news/afficheinfoactivity", "activity", new HashMap<String, Integer>() {{put("News.Id", 8); }}, -1, -2147483648));
    atlas.put("/activity/news/NewsActivity", RouteMeta.build(RouteType.ACTIVITY, NewsActivity.class, "/activity/news/newsactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/news/NewsInfoActivity", RouteMeta.build(RouteType.ACTIVITY, NewsInfoActivity.class, "/activity/news/newsinfoactivity", "activity", new HashMap<String, Integer>() {{put("News.Id", 8); }}, -1, -2147483648));
    // AfterSaleActivity, CommentPublishActivity, OrderDetailActivity and OrderRefundDetailActivity
    // all declare "Order.OrderList". PlatformInActivity below uses the separate key
    // "Refund.OrderList".
    atlas.put("/activity/order/AfterSaleActivity", RouteMeta.build(RouteType.ACTIVITY, AfterSaleActivity.class, "/activity/order/aftersaleactivity", "activity", new HashMap<String, Integer>() {{put("Order.OrderList", 8); }}, -1, -2147483648));
    atlas.put("/activity/order/CommentPublishActivity", RouteMeta.build(RouteType.ACTIVITY, CommentPublishActivity.class, "/activity/order/commentpublishactivity", "activity", new HashMap<String, Integer>() {{put("Order.OrderList", 8); }}, -1, -2147483648));
    atlas.put("/activity/order/NegotiateHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, NegotiateHistoryActivity.class, "/activity/order/negotiatehistoryactivity", "activity", new HashMap<String, Integer>() {{put("orderId", 8); }}, -1, -2147483648));
    // OrderDetailActivity and OrderRefundDetailActivity both declare "Order.OrderList" and
    // "orderId", each with code 8.
    atlas.put("/activity/order/OrderDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderDetailActivity.class, "/activity/order/orderdetailactivity", "activity", new HashMap<String, Integer>() {{put("Order.OrderList", 8); put("orderId", 8); }}, -1, -2147483648));
    // "page" carries code 3, the same as on CreditOrderListActivity in the credit group.
    atlas.put("/activity/order/OrderListActivity", RouteMeta.build(RouteType.ACTIVITY, OrderListActivity.class, "/activity/order/orderlistactivity", "activity", new HashMap<String, Integer>() {{put("orderId", 8); put("page", 3); }}, -1, -2147483648));
    atlas.put("/activity/order/OrderRefundDetailActivity", RouteMeta.build(RouteType.ACTIVITY, OrderRefundDetailActivity.class, "/activity/order/orderrefunddetailactivity", "activity", new HashMap<String, Integer>() {{put("Order.OrderList", 8); put("orderId", 8); }}, -1, -2147483648));
    atlas.put("/activity/order/PayStateActivity", RouteMeta.build(RouteType.ACTIVITY, PayStateActivity.class, "/activity/order/paystateactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/order/PlatformInActivity", RouteMeta.build(RouteType.ACTIVITY, PlatformInActivity.class, "/activity/order/platforminactivity", "activity", new HashMap<String, Integer>() {{put("Refund.OrderList", 8); }}, -1, -2147483648));
    // This route has seven names, and SureCreditOrderActivity in the credit group declares the
    // same seven with the same codes. Only createOrderType carries 3.
    atlas.put("/activity/order/SureOrderActivity", RouteMeta.build(RouteType.ACTIVITY, SureOrderActivity.class, "/activity/order/sureorderactivity", "activity", new HashMap<String, Integer>() {{put("cartIds", 8); put("customMade", 8); put("num", 8); put("customVar", 8); put("createOrderType", 3); put("goodsItemId", 8); put("shopId", 8); }}, -1, -2147483648));
    // The settings screens from here through SettingActivity declare no parameters, apart from
    // RealNameActivity and RealNameStateActivity.
    atlas.put("/activity/set/AccountSecurityActivity", RouteMeta.build(RouteType.ACTIVITY, AccountSecurityActivity.class, "/activity/set/accountsecurityactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/set/CertificationActivity", RouteMeta.build(RouteType.ACTIVITY, CertificationActivity.class, "/activity/set/certificationactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/set/ChangePasswordActivity", RouteMeta.build(RouteType.ACTIVITY, ChangePasswordActivity.class, "/activity/set/changepasswordactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/set/FeedbackActivity", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/activity/set/feedbackactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/set/ModifyPhoneActivity", RouteMeta.build(RouteType.ACTIVITY, ModifyPhoneActivity.class, "/activity/set/modifyphoneactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/set/PersonalActivity", RouteMeta.build(RouteType.ACTIVITY, PersonalActivity.class, "/activity/set/personalactivity", "activity", null, -1, -2147483648));
    // "isApply" carries 0, matching the other "is" names in this group except "isSelectAddress"'s
    // neighbour "addressId", which is not one.
    atlas.put("/activity/set/RealNameActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameActivity.class, "/activity/set/realnameactivity", "activity", new HashMap<String, Integer>() {{put("isApply", 0); }}, -1, -2147483648));
    // Both names carry 8, including "certificationState".
    atlas.put("/activity/set/RealNameStateActivity", RouteMeta.build(RouteType.ACTIVITY, RealNameStateActivity.class, "/activity/set/realnamestateactivity", "activity", new HashMap<String, Integer>() {{put("reason", 8); put("certificationState", 8); }}, -1, -2147483648));
    atlas.put("/activity/set/SettingActivity", RouteMeta.build(RouteType.ACTIVITY, SettingActivity.class, "/activity/set/settingactivity", "activity", null, -1, -2147483648));
    atlas.put("/activity/shop/RecommendShopListActivity", RouteMeta.build(RouteType.ACTIVITY, RecommendShopListActivity.class, "/activity/shop/recommendshoplistactivity", "activity", null, -1, -2147483648));
    // The path ends in "ShopDetailActivity" but the class is ShopDetailActivity2. The map uses
    // "ShopId" with a capital S, as SearchActivity does.
    atlas.put("/activity/shop/ShopDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ShopDetailActivity2.class, "/activity/shop/shopdetailactivity", "activity", new HashMap<String, Integer>() {{put("isSearchTo", 0); put("keyword", 8); put("ShopId", 8); }}, -1, -2147483648));
    // The three names here also appear on GoodsListActivity with the same codes.
    atlas.put("/activity/shop/ShopListActivity", RouteMeta.build(RouteType.ACTIVITY, ShopListActivity.class, "/activity/shop/shoplistactivity", "activity", new HashMap<String, Integer>() {{put("isSearchTo", 0); put("shopType", 8); put("keyword", 8); }}, -1, -2147483648));
    // The key keeps the camel-case segment "shoppingCar" while the third argument lowercases it to
    // "shoppingcar". The path does not follow the class's package name, car.
    atlas.put("/activity/shoppingCar/ShoppingCarActivity", RouteMeta.build(RouteType.ACTIVITY, ShoppingCarActivity.class, "/activity/shoppingcar/shoppingcaractivity", "activity", null, -1, -2147483648));
  }
}
