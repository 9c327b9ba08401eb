// Stand-in backend: the cart, confirming and creating orders (from the cart or one goods item),
// payment (the stand-in never takes money: orders stay unpaid), orders by state, cancel, confirm
// receipt, delete, comments and scores, refunds and after-sale. Money is in cents (the cart and
// order confirmation) or yuan (orders and refunds, as their screens show it); sizes in mm.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CartOrderEndpoints {
    static final BigDecimal MILLION = new BigDecimal(1000000);
    /** How long an unpaid order waits for payment, and a shipped one for its receipt (ms). */
    static final long DAY = 24 * 3600 * 1000L, PAY_TIME = DAY, TAKE_TIME = 10 * DAY;

    static void register(BackendServer s) {
        s.on("shoppingCart/cartCount", c -> cart(c).size());
        s.on("shoppingCart/list", CartOrderEndpoints::cartList);
        s.on("shoppingCart/add", CartOrderEndpoints::cartAdd);
        s.on("shoppingCart/updateQuantity", c -> {
            JSONObject item = cartItem(c, c.body.getIntValue("id"));
            item.put("num", count(c.str("num")));
            return null;
        });
        s.on("shoppingCart/delete", c -> {
            List<Integer> ids = c.body.getJSONArray("ids") == null ? new ArrayList<>() : c.body.getJSONArray("ids").toJavaList(Integer.class);
            cart(c).removeIf(item -> ids.contains(item.getIntValue("id")));
            return null;
        });
        s.on("order/execute", CartOrderEndpoints::execute);
        s.on("pay/execute", CartOrderEndpoints::pay);
        s.on("pay/change", c -> {
            c.user();
            return null;
        });
        s.on("order/list", CartOrderEndpoints::orderList);
        s.on("order/info/{id}", c -> countDown(order(c, c.str("id"))));
        s.on("order/cancel", c -> {
            move(c, new int[]{0, 1}, -1, "只有待付款、待确认的订单可以取消");
            return null;
        });
        s.on("order/take", c -> {
            move(c, new int[]{4}, 5, "只有待收货的订单可以确认收货").put("takeTime", now());
            return null;
        });
        s.on("order/delayGoods", c -> {
            JSONObject o = move(c, new int[]{4}, 4, "只有待收货的订单可以延长收货");
            o.put("delayDay", String.valueOf(o.getIntValue("delayDay") + 3));
            o.put("takeBefore", o.getLongValue("takeBefore") + 3 * DAY);
            return null;
        });
        s.on("order/delete", c -> {
            JSONObject o = move(c, new int[]{-1, 5, 6}, -2, "只有已取消或已完成的订单可以删除");
            orders(c.server, c.user()).remove(o);
            return null;
        });
        s.on("goodscomment/addComment", CartOrderEndpoints::comment);
        s.on("refund/applyRefund", CartOrderEndpoints::applyRefund);
        s.on("refund/applySurvey", CartOrderEndpoints::applySurvey);
        s.on("refund/refundInfo/{id}", c -> refund(c, order(c, c.str("id"))));
        s.on("refund/refundlist", c -> {
            JSONObject refund = order(c, c.str("orderId")).getJSONObject("refund");
            return refund == null ? new JSONArray() : refund.getJSONArray("history");
        });
    }

    // ---- cart ----

    /** The logged-in user's cart: {id, goodsItemId, num, customMade, customVar, orderType}. */
    static List<JSONObject> cart(BackendServer.Call c) {
        Map<String, List<JSONObject>> all = c.server.store.area("cart", HashMap::new);
        return all.computeIfAbsent(c.user(), k -> new ArrayList<>());
    }

    static JSONObject cartItem(BackendServer.Call c, int id) {
        for (JSONObject item : cart(c)) if (item.getIntValue("id") == id) return item;
        throw new BackendServer.Failure("购物车中没有该商品");
    }

    static BigDecimal count(String num) {
        BigDecimal n;
        try {
            n = new BigDecimal(num.trim());
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("请输入正确的数量");
        }
        if (n.signum() <= 0) throw new BackendServer.Failure("请输入正确的数量");
        return n;
    }

    static JSONObject goods(BackendServer.Call c, String goodsItemId) {
        JSONObject g = CatalogEndpoints.goodsItem(c.server, goodsItemId);
        if (g == null) throw new BackendServer.Failure("商品不存在");
        return g;
    }

    static boolean customMade(String value) {
        return "1".equals(value) || "true".equals(value);
    }

    static Object cartAdd(BackendServer.Call c) {
        JSONObject g = goods(c, c.str("goodsItemId"));
        BigDecimal num = count(c.str("num"));
        boolean custom = customMade(c.str("customMade"));
        String customVar = custom ? c.str("customVar") : "";
        int orderType = c.body.getIntValue("orderType");
        for (JSONObject item : cart(c)) {
            if (item.getString("goodsItemId").equals(g.getString("id")) && item.getBooleanValue("customMade") == custom
                    && item.getString("customVar").equals(customVar) && item.getIntValue("orderType") == orderType) {
                item.put("num", item.getBigDecimal("num").add(num));
                return null;
            }
        }
        JSONObject item = new JSONObject(true);
        item.put("id", (int) c.server.store.nextId());
        item.put("goodsItemId", g.getString("id"));
        item.put("num", num);
        item.put("customMade", custom);
        item.put("customVar", customVar);
        item.put("orderType", orderType);
        cart(c).add(item);
        return null;
    }

    /** The cart as the cart screens read it: one list of items per shop. */
    static Object cartList(BackendServer.Call c) {
        Map<String, JSONArray> shops = new LinkedHashMap<>();
        for (JSONObject item : cart(c)) {
            JSONObject g = CatalogEndpoints.goodsItem(c.server, item.getString("goodsItemId"));
            JSONObject row = new JSONObject(true);
            row.put("id", item.getIntValue("id"));
            row.put("goodsItemId", item.getString("goodsItemId"));
            row.put("total", item.getBigDecimal("num"));
            row.put("customMade", item.getBooleanValue("customMade"));
            row.put("customVar", item.getString("customVar"));
            row.put("creditItem", item.getIntValue("orderType") == 1);
            row.put("lose", g == null);
            if (g != null) {
                row.put("goodsId", g.getString("goodsId"));
                row.put("shopId", g.getString("shopId"));
                row.put("shopName", g.getString("shopName"));
                row.put("title", g.getString("label"));
                row.put("image", CatalogEndpoints.url(c, g.getString("image")));
                row.put("brandName", g.getString("brandName"));
                row.put("color", g.getString("color"));
                row.put("chargeType", g.getIntValue("chargeType"));
                row.put("chargeWeight", g.getIntValue("weight"));
                row.put("thickness", g.getBigDecimal("thickness"));
                row.put("larghezza", g.getString("larghezza"));
                row.put("width", g.getString("width"));
                row.put("tonsPrice", cents(g.getBigDecimal("tonsPrice")));
                // stock and minimum order in grams, the unit the cart divides by the sheet weight
                row.put("inventory", g.getBigDecimal("inventory").multiply(MILLION).toPlainString());
                row.put("minimum", g.getString("minimum"));
                row.put("minimumTon", new BigDecimal(g.getString("minimum")).multiply(MILLION));
                // a whole roll (no second size, not cut) is bought by the roll
                row.put("isConfirm", !item.getBooleanValue("customMade") && "0".equals(g.getString("width")));
            }
            shops.computeIfAbsent(g == null ? "" : g.getString("shopId"), k -> new JSONArray()).add(row);
        }
        return new JSONArray(new ArrayList<Object>(shops.values()));
    }

    static String cents(BigDecimal yuan) {
        return yuan.multiply(new BigDecimal(100)).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    // ---- orders ----

    /** The user's orders, newest first. */
    static List<JSONObject> orders(BackendServer s, String phone) {
        Map<String, List<JSONObject>> all = s.store.area("orders", HashMap::new);
        return all.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    static JSONObject order(BackendServer.Call c, String id) {
        for (JSONObject o : orders(c.server, c.user())) if (o.getString("id").equals(id)) return o;
        throw new BackendServer.Failure("订单不存在");
    }

    /** Moves the order sent (orderId) from one of the states to another. */
    static JSONObject move(BackendServer.Call c, int[] from, int to, String refused) {
        JSONObject o = order(c, c.str("orderId"));
        for (int state : from) {
            if (o.getIntValue("state") == state) {
                o.put("state", to);
                if (to == -1) o.put("finishTime", now());
                return o;
            }
        }
        throw new BackendServer.Failure(refused);
    }

    /** Seller side of the stand-in: the order is shipped (waits for the buyer's receipt). */
    public static void ship(BackendServer s, String phone, int orderId) {
        synchronized (s.store) {
            for (JSONObject o : orders(s, phone)) {
                if (o.getIntValue("id") == orderId) {
                    o.put("state", 4);
                    o.put("afterState", 1);
                    o.put("takeBefore", System.currentTimeMillis() + TAKE_TIME);
                    o.getJSONObject("orderAddressVO").put("sendTime", now());
                }
            }
        }
    }

    /** One line of an order: the goods item, count and what it costs (cents). */
    static JSONObject line(BackendServer.Call c, JSONObject g, BigDecimal num, boolean custom, String customVar) {
        String[] size = custom && customVar != null && customVar.contains("*")
                ? customVar.replace(" ", "").split("\\*") : new String[]{g.getString("larghezza"), g.getString("width")};
        BigDecimal weight = g.getBigDecimal("weight"), price = g.getBigDecimal("tonsPrice");
        BigDecimal area = new BigDecimal(size[0]).multiply(new BigDecimal(size[1])).divide(MILLION);
        BigDecimal money;
        if ("0".equals(size[1])) {
            money = num.multiply(price);                          // whole rolls: count in tons
        } else if (g.getIntValue("chargeType") == 1) {
            money = area.multiply(weight).divide(MILLION).multiply(num).multiply(price);
        } else {
            money = area.multiply(num).multiply(price);
        }
        JSONObject line = new JSONObject(true);
        line.put("id", String.valueOf(c.server.store.nextId()));
        line.put("goodsItemId", g.getString("id"));
        line.put("goodsId", g.getIntValue("goodsId"));
        line.put("title", g.getString("label"));
        line.put("brandName", g.getString("brandName"));
        line.put("image", CatalogEndpoints.url(c, g.getString("image")));
        line.put("essentialColor", g.getString("color"));
        line.put("chargeType", g.getIntValue("chargeType"));
        line.put("chargeWeight", g.getIntValue("weight"));
        line.put("actualWeight", g.getIntValue("weight"));
        line.put("thickness", g.getBigDecimal("thickness"));
        line.put("larghezza", size[0]);
        line.put("width", size[1]);
        line.put("customMade", custom ? 1 : 0);
        line.put("customVar", custom ? customVar : size[0] + "*" + size[1]);
        line.put("num", num);
        line.put("tonsPrice", cents(price));
        line.put("onePrice", cents(g.getBigDecimal("referencePrice")));
        line.put("money", cents(money));
        line.put("wastageMoney", "0");
        line.put("discountMoney", "0");
        line.put("shopName", g.getString("shopName"));
        line.put("company", g.getString("unit"));
        return line;
    }

    /**
     * Confirms (orderMethod "backDetail") or creates ("detailAdvanceOrder") the order of the cart
     * items or the goods item sent: one order per shop. Created orders leave the cart.
     */
    static Object execute(BackendServer.Call c) {
        String phone = c.user();
        boolean create = "detailAdvanceOrder".equals(c.str("orderMethod"));
        List<Integer> cartIds = c.body.getJSONArray("cartIds") == null ? new ArrayList<>() : c.body.getJSONArray("cartIds").toJavaList(Integer.class);
        Map<String, List<JSONObject>> byShop = new LinkedHashMap<>();
        List<JSONObject> used = new ArrayList<>();
        int orderType = c.body.getIntValue("orderType");
        if (!cartIds.isEmpty()) {
            for (int id : cartIds) {
                JSONObject item = cartItem(c, id);
                JSONObject g = goods(c, item.getString("goodsItemId"));
                byShop.computeIfAbsent(g.getString("shopId"), k -> new ArrayList<>())
                        .add(line(c, g, item.getBigDecimal("num"), item.getBooleanValue("customMade"), item.getString("customVar")));
                used.add(item);
                if (item.getIntValue("orderType") == 1) orderType = 1;
            }
        } else if (c.str("goodsItemId") != null && !c.str("goodsItemId").isEmpty()) {
            JSONObject g = goods(c, c.str("goodsItemId"));
            byShop.computeIfAbsent(g.getString("shopId"), k -> new ArrayList<>())
                    .add(line(c, g, count(c.str("num")), customMade(c.str("customMade")), c.str("customVar")));
        } else {
            throw new BackendServer.Failure("请选择商品");
        }
        int transport = c.body.getIntValue("transportType");
        JSONObject address = AddressInvoiceEndpoints.address(c, c.str("addressId"));
        if (create && transport == 0 && address == null) throw new BackendServer.Failure("请选择收货地址");
        Map<String, String> remarks = new HashMap<>();
        JSONArray remarkList = c.body.getJSONArray("remark");
        if (remarkList != null) {
            for (Object r : remarkList) remarks.put(((JSONObject) r).getString("itemId"), ((JSONObject) r).getString("remarks"));
        }
        JSONArray answer = new JSONArray();
        for (Map.Entry<String, List<JSONObject>> shop : byShop.entrySet()) {
            JSONObject o = new JSONObject(true);
            BigDecimal total = BigDecimal.ZERO;
            for (JSONObject line : shop.getValue()) total = total.add(new BigDecimal(line.getString("money")));
            String id = String.valueOf(c.server.store.nextId());
            o.put("id", create ? id : "");
            o.put("shopId", Integer.parseInt(shop.getKey()));
            o.put("shopName", shop.getValue().get(0).getString("shopName"));
            o.put("serialNo", create ? "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id : "");
            o.put("totalMoney", total.toPlainString());
            o.put("payMoney", total.toPlainString());
            o.put("wastageMoney", "0");
            o.put("freightMoney", 0);
            o.put("sellerConfirm", 0);
            o.put("isSupport", 1);
            o.put("state", "0");
            o.put("creatime", now());
            o.put("remarks", remarks.getOrDefault(shop.getKey(), ""));
            for (JSONObject line : shop.getValue()) line.put("orderId", id);
            o.put("orderGoodsList", shop.getValue());
            answer.add(o);
            if (create) orders(c.server, phone).add(0, keep(c, o, address, transport, orderType));
        }
        if (create) {
            cart(c).removeAll(used);
            for (Object o : answer) {
                CatalogEndpoints.addMessage(c.server, phone, "2", "订单已提交，等待付款",
                        "订单" + ((JSONObject) o).getString("serialNo") + "已提交", "orderInfo?orderid=" + ((JSONObject) o).getString("id"));
            }
        }
        return answer;
    }

    /** Cents as the order screens show money: yuan with two decimals. */
    static String yuan(String cents) {
        return new BigDecimal(cents).movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The created order as the order screens read it (Order.OrderList: money in yuan, thickness in mm). */
    static JSONObject keep(BackendServer.Call c, JSONObject shopOrder, JSONObject address, int transport, int orderType) {
        JSONObject shop = CatalogEndpoints.shop(c, String.valueOf(shopOrder.getIntValue("shopId")));
        JSONObject o = new JSONObject(true);
        o.put("id", Integer.parseInt(shopOrder.getString("id")));
        o.put("shopId", shopOrder.getIntValue("shopId"));
        o.put("shopName", shopOrder.getString("shopName"));
        o.put("serialNo", shopOrder.getString("serialNo"));
        o.put("state", 0);
        o.put("payBefore", System.currentTimeMillis() + PAY_TIME);
        o.put("afterState", 0);
        o.put("commentState", 0);
        o.put("creatime", shopOrder.getString("creatime"));
        for (String k : new String[]{"payMoney", "totalMoney", "wastageMoney"}) o.put(k, yuan(shopOrder.getString(k)));
        o.put("remarks", shopOrder.getString("remarks"));
        o.put("discountMoney", "0.00");
        o.put("freightMoney", "0.00");
        o.put("phones", shop.getString("phones"));
        o.put("qqNumber", shop.getString("qqNumber"));
        o.put("isAutarky", shop.getBooleanValue("oneSelf"));
        o.put("takeSelf", transport);
        o.put("orderType", orderType);
        o.put("payType", 0);
        o.put("isSurvey", 1);
        o.put("isRufendSurvey", 0);
        o.put("orderAddressVO", AddressInvoiceEndpoints.orderAddress(address));
        JSONArray goods = new JSONArray();
        for (Object l : shopOrder.getJSONArray("orderGoodsList")) {
            JSONObject line = (JSONObject) l;
            JSONObject g = new JSONObject(true);
            g.putAll(line);
            g.put("id", Integer.parseInt(line.getString("id")));
            g.put("orderId", o.getIntValue("id"));
            g.put("goodsItemId", Integer.parseInt(line.getString("goodsItemId")));
            g.put("num", line.getBigDecimal("num").toPlainString());
            g.put("chargeWeight", line.getString("chargeWeight"));
            g.put("actualWeight", line.getString("actualWeight"));
            g.put("thickness", line.getBigDecimal("thickness").movePointLeft(3).stripTrailingZeros().toPlainString());
            for (String k : new String[]{"tonsPrice", "onePrice", "money", "wastageMoney", "discountMoney"}) g.put(k, yuan(line.getString(k)));
            goods.add(g);
        }
        o.put("orderGoodsList", goods);
        return o;
    }

    /** The payment stand-in: it opens its own page and never takes money, so orders stay unpaid. */
    static Object pay(BackendServer.Call c) {
        List<String> ids = c.body.getJSONArray("orderIds") == null ? new ArrayList<>() : c.body.getJSONArray("orderIds").toJavaList(String.class);
        if (ids.isEmpty()) throw new BackendServer.Failure("请选择要支付的订单");
        BigDecimal money = BigDecimal.ZERO;
        for (String id : ids) {
            JSONObject o = order(c, id);
            if (o.getIntValue("state") != 0) throw new BackendServer.Failure("订单" + o.getString("serialNo") + "不是待付款状态");
            money = money.add(new BigDecimal(o.getString("payMoney")));
        }
        JSONObject result = new JSONObject(true);
        result.put("money", money.toPlainString());
        result.put("reason", "unpaid");
        result.put("payUrl", CatalogEndpoints.htmlPage(c, "pay-" + ids.get(0), "支付",
                "支付服务为演示环境，未发生扣款，订单保持待付款。金额：¥" + money.setScale(2, RoundingMode.HALF_UP)));
        result.put("payInfo", WebEndpoints.page(c.server, "pay", java.util.Collections.singletonMap("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString())));
        return result;
    }

    /** A page of the orders in a state ("" for all): Order.Data. */
    static Object orderList(BackendServer.Call c) {
        String state = c.str("state") == null ? "" : c.str("state");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : orders(c.server, c.user())) {
            if (state.isEmpty() || state.equals(o.getString("state"))) list.add(countDown(o));
        }
        JSONObject page = CatalogEndpoints.page(c, list);
        int limit = c.body.getIntValue("limit") > 0 ? c.body.getIntValue("limit") : CatalogEndpoints.PAGE_SIZE;
        page.put("pageSize", limit);
        page.put("currPage", Math.max(1, c.body.getIntValue("curPage")));
        page.put("totalPage", (list.size() + limit - 1) / limit);
        return page;
    }

    /** Scores the shop and comments each goods of a received order; the comments show on the goods. */
    static Object comment(BackendServer.Call c) {
        String phone = c.user();
        JSONObject o = order(c, c.str("orderId"));
        if (o.getIntValue("state") != 5 || o.getIntValue("commentState") == 2) throw new BackendServer.Failure("该订单不能评价");
        JSONArray goods = c.body.getJSONArray("goodsComment");
        if (goods == null || goods.isEmpty()) throw new BackendServer.Failure("请评价商品");
        if (c.body.getIntValue("serviceGrade") <= 0 || c.body.getIntValue("logisticsGrade") <= 0) throw new BackendServer.Failure("请为服务和物流评分");
        for (Object x : goods) {
            JSONObject g = (JSONObject) x;
            if (g.getString("content") == null || g.getString("content").trim().isEmpty()) throw new BackendServer.Failure("请填写评价内容");
            if (g.getIntValue("goodsGrade") <= 0) throw new BackendServer.Failure("请为商品评分");
        }
        for (Object x : goods) {
            JSONObject g = (JSONObject) x;
            JSONObject item = CatalogEndpoints.goodsItem(c.server, g.getString("goodsItemId"));
            JSONObject comment = new JSONObject(true);
            comment.put("goodsId", item != null ? item.getString("goodsId") : g.getString("goodsId"));
            comment.put("username", phone.substring(0, 3) + "****" + phone.substring(7));
            comment.put("icon", "");
            comment.put("content", g.getString("content").trim());
            comment.put("shopContent", "");
            comment.put("creatime", now());
            comment.put("color", g.getString("essentialColor"));
            comment.put("chargeWeight", g.getString("chargeWeight"));
            comment.put("specs", g.getString("customVar"));
            comment.put("goodsGrade", g.getIntValue("goodsGrade"));
            CatalogEndpoints.allComments(c.server).add(comment);
        }
        o.put("commentState", 2);
        o.put("state", 6);
        o.put("finishTime", now());
        return null;
    }

    // ---- refunds ----

    /** The order's refund as the refund screens read it (Refund.OrderList): its current round. */
    static JSONObject refund(BackendServer.Call c, JSONObject order) {
        JSONObject refund = order.getJSONObject("refund");
        if (refund == null) throw new BackendServer.Failure("该订单没有售后");
        return refund;
    }

    /**
     * A refund of part or all of what was paid (yuan), with its reason; disposeType 2 is refund
     * only. The shop handles it first (the refund's disposeType 1).
     */
    static Object applyRefund(BackendServer.Call c) {
        JSONObject o = order(c, c.str("orderId"));
        int state = o.getIntValue("state");
        if (state < 2 || state > 5) throw new BackendServer.Failure("该订单不能申请售后");
        if (o.getIntValue("afterState") == 2) throw new BackendServer.Failure("售后申请处理中");
        String reason = c.str("refundContent");
        if (reason == null || reason.trim().isEmpty()) throw new BackendServer.Failure("请填写退款原因");
        BigDecimal money;
        try {
            money = new BigDecimal(c.str("strMoney").trim());
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("请输入退款金额");
        }
        if (money.signum() <= 0 || money.compareTo(new BigDecimal(o.getString("payMoney"))) > 0) {
            throw new BackendServer.Failure("退款金额不能超过实付金额");
        }
        JSONObject before = o.getJSONObject("refund");
        JSONObject refund = new JSONObject(true);
        refund.put("id", (int) c.server.store.nextId());
        refund.put("orderId", o.getIntValue("id"));
        refund.put("serialNo", o.getString("serialNo"));
        refund.put("refundMoney", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        refund.put("phones", o.getString("phones"));
        refund.put("qqNumber", o.getString("qqNumber"));
        refund.put("type", c.body.getIntValue("disposeType") == 2 ? 1 : 0);
        refund.put("applyNum", before == null ? 1 : before.getIntValue("applyNum") + 1);
        refund.put("creatime", now());
        refund.put("orderGoodsVOList", o.getJSONArray("orderGoodsList"));
        refund.put("history", before == null ? new JSONArray() : before.getJSONArray("history"));
        o.put("refund", refund);
        o.put("afterState", 2);
        round(refund, 1, reason.trim());
        return null;
    }

    /** Asks the platform to step in on a refund the shop refused or left, with the buyer's argument. */
    static Object applySurvey(BackendServer.Call c) {
        JSONObject o = order(c, c.str("orderId"));
        JSONObject refund = refund(c, o);
        String argument = c.str("argument");
        if (argument == null || argument.trim().isEmpty()) throw new BackendServer.Failure("请填写申请理由");
        if (refund.getIntValue("state") == 1 || refund.getIntValue("state") == 3) throw new BackendServer.Failure("该退款已完成");
        if (refund.getIntValue("disposeType") == 2 && refund.getIntValue("state") == 0) throw new BackendServer.Failure("平台处理中");
        round(refund, 2, argument.trim());
        o.put("afterState", 2);
        return null;
    }

    /** Starts a round of the refund handled by the shop (1) or the platform (2): an entry of its history. */
    static void round(JSONObject refund, int disposeType, String cause) {
        refund.put("disposeType", disposeType);
        refund.put("state", 0);
        refund.put("cause", cause);
        refund.put("remarks", "");
        refund.put("disposeTime", "");
        JSONObject step = new JSONObject(true);
        step.put("refundMoney", refund.getString("refundMoney"));
        step.put("type", refund.getString("type"));
        step.put("state", 0);
        step.put("creatime", now());
        step.put("disposeType", disposeType);
        step.put("cause", cause);
        refund.getJSONArray("history").add(0, step);
    }

    /** Shop side of the stand-in: the shop (or the platform) refuses the refund's current round. */
    public static void refuse(BackendServer s, String phone, int orderId, String reason) {
        synchronized (s.store) {
            for (JSONObject o : orders(s, phone)) {
                JSONObject refund = o.getIntValue("id") == orderId ? o.getJSONObject("refund") : null;
                if (refund == null) continue;
                for (JSONObject r : new JSONObject[]{refund, refund.getJSONArray("history").getJSONObject(0)}) {
                    r.put("state", 2);
                    r.put("remarks", reason);
                    r.put("disposeTime", now());
                }
                o.put("afterState", -1);
            }
        }
    }

    static String now() {
        return CatalogEndpoints.now();
    }

    /** countDown: what is left (ms) of an unpaid order's time to pay or a shipped one's time to be taken. */
    static JSONObject countDown(JSONObject o) {
        String before = o.getIntValue("state") == 0 ? "payBefore" : o.getIntValue("state") == 4 ? "takeBefore" : null;
        o.put("countDown", before == null ? 0 : Math.max(0, o.getLongValue(before) - System.currentTimeMillis()));
        return o;
    }
}
