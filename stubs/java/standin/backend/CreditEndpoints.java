// Stand-in backend: buying on credit (CreditApi) - applications reviewed against the shop's
// credit terms (seed/credit_shops.json), credit lines, credit orders and the monthly bills they make.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Fakes buying on credit with state held in memory: each phone's Account lives in the server store
 * and is changed in place by the handlers that register() maps to routes. An application is
 * decided at once against the seeded shop's maxMoney, and a grant creates a credit line. execute()
 * prices the goods in cents and groups them by shop; a preview returns one part per shop, while
 * detailAdvanceOrder checks the line, places each part, charges the line and adds the order to
 * that shop's bill for the month. The serial number a preview shows for a shop is reused until an
 * order there is placed. Cancelling reverses both the line and the bill. confirm() and ship() move
 * an order from state 1 to 2 to 3. A bill's paid or overdue state and the per-shop totals are
 * worked out on each read rather than stored.
 */
public class CreditEndpoints {
    static final int PAGE_SIZE = 10;
    /** Credit fee by repayment term code, in percent of the goods money. */
    static final Map<String, String> RATES = Map.of("1", "0.0", "2", "1.2", "3", "3.0");

    /** One user's credit: applications, lines by shop id, orders, bills, serial numbers of previews. */
    public static class Account {
        public final JSONArray applications = new JSONArray();
        public final Map<Integer, JSONObject> lines = new LinkedHashMap<>();
        public final JSONArray orders = new JSONArray();
        public final JSONArray bills = new JSONArray();
        final Map<Integer, String> draftSerials = new HashMap<>();
    }

    static void register(BackendServer s) {
        s.on("credit/upload", CreditEndpoints::upload);
        s.on("credit/apply", CreditEndpoints::apply);
        s.on("credit/support", CreditEndpoints::support);
        s.on("credit/list/detail", c -> new JSONArray(new ArrayList<>(account(c).lines.values())));
        s.on("credit/execute", CreditEndpoints::execute);
        s.on("credit/list/order", CreditEndpoints::orderList);
        s.on("credit/order/detail", c -> order(c, account(c)));
        s.on("credit/cancel", CreditEndpoints::cancel);
        s.on("credit/delete", CreditEndpoints::delete);
        s.on("credit/list/bill", CreditEndpoints::bills);
        s.on("credit/list/bill/detail", CreditEndpoints::billDetail);
        s.on("credit/list/total", CreditEndpoints::totals);
        s.on("credit/total", CreditEndpoints::total);
    }

    static Account account(BackendServer.Call call) {
        return account(call.server, call.user());
    }

    /** The credit kept for that phone's account. */
    public static Account account(BackendServer server, String phone) {
        Map<String, Account> accounts = server.store.area("credit", HashMap::new);
        return accounts.computeIfAbsent(phone, k -> new Account());
    }

    static JSONObject shop(BackendServer.Call call, Object shopId) {
        for (Object o : call.server.store.seedList("credit_shops")) {
            if (String.valueOf(((JSONObject) o).get("shopId")).equals(String.valueOf(shopId))) return (JSONObject) o;
        }
        return null;
    }

    static String text(Object value) {
        return value == null ? "" : String.valueOf(value).trim();
    }

    static long cents(Object value) {
        return value == null ? 0 : new BigDecimal(String.valueOf(value)).longValue();
    }

    /** Seed pictures are relative (files/...): absolute on this server. */
    static String url(BackendServer.Call call, String path) {
        return path == null || path.startsWith("http") ? path : call.server.baseUrl() + path;
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The last moment of the month `months` after the one of `time`. */
    static long monthEnd(long time, int months) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.add(Calendar.MONTH, months + 1);
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis() - 1;
    }

    static Object upload(BackendServer.Call call) {
        call.user();
        JSONArray urls = FilesEndpoints.saveAll(call);
        if (urls.isEmpty()) throw new BackendServer.Failure("请选择图片");
        return urls.get(0);
    }

    /** The shop reviews at once: granted up to its maxMoney, else rejected with the reason. */
    static Object apply(BackendServer.Call call) {
        Account account = account(call);
        JSONObject shop = shop(call, call.str("shopId"));
        if (shop == null) throw new BackendServer.Failure("该店铺暂不支持赊购");
        for (String field : new String[]{"companyName", "contacts", "phone", "money", "images"}) {
            if (text(call.str(field)).isEmpty()) throw new BackendServer.Failure("请填写完整的申请信息");
        }
        JSONObject line = account.lines.get(shop.getInteger("shopId"));
        if (line != null && line.getIntValue("state") == 1) throw new BackendServer.Failure("您已在该店开通授信");
        long money = new BigDecimal(call.str("money")).movePointRight(2).longValue();
        JSONObject result = new JSONObject(true);
        if (money > 0 && money <= cents(shop.get("maxMoney"))) {
            result.put("state", "1");
            result.put("msg", "");
            line = new JSONObject(true);
            line.put("shopId", shop.getInteger("shopId"));
            line.put("shopName", shop.getString("shopName"));
            line.put("state", 1);
            line.put("money", String.valueOf(money));
            line.put("usedMoney", "0");
            line.put("balance", String.valueOf(money));
            account.lines.put(shop.getInteger("shopId"), line);
        } else {
            result.put("state", "0");
            result.put("msg", "申请额度超出商家可授信额度¥" + new BigDecimal(cents(shop.get("maxMoney"))).movePointLeft(2).toPlainString());
        }
        JSONObject application = new JSONObject(true);
        application.put("id", call.server.store.nextId());
        for (String field : new String[]{"shopId", "companyName", "contacts", "phone", "money", "images"}) {
            application.put(field, call.str(field));
        }
        application.putAll(result);
        application.put("creatime", now("yyyy-MM-dd HH:mm:ss"));
        account.applications.add(application);
        return result;
    }

    /** Whether the shop sells on credit, and the user's standing there (state "3": none yet). */
    static Object support(BackendServer.Call call) {
        JSONObject shop = shop(call, call.str("shopId"));
        JSONObject info = new JSONObject(true);
        info.put("creditShop", shop != null);
        if (shop == null) return info;
        info.put("time", shop.getString("time"));
        JSONObject credit = new JSONObject(true);
        credit.put("state", "3");
        credit.put("msg", "");
        if (call.token == null && call.str("token") != null) call.token = call.str("token");
        if (call.token != null && call.server.store.tokens.containsKey(call.token)) {
            Account account = account(call);
            JSONObject line = account.lines.get(shop.getInteger("shopId"));
            if (line != null) {
                boolean cancelled = line.getIntValue("state") == 2;
                info.put("cancelCreditState", cancelled);
                credit.put("state", cancelled ? "3" : "1");
            } else {
                for (Object o : account.applications) {
                    JSONObject a = (JSONObject) o;
                    if (shop.getString("shopId").equals(a.getString("shopId"))) {
                        credit.put("state", a.getString("state"));
                        credit.put("msg", a.getString("msg"));
                    }
                }
            }
        }
        info.put("userCredit", credit);
        return info;
    }

    /**
     * A goods line priced from the catalogue: sheets ("L*W" mm, custom cut or the goods' own
     * size) cost their weight (gsm, charge type 1) or area (type 2) times the price; a roll is sold
     * by the ton. Amounts are in cents: the catalogue's yuan are converted, as the cart's lines are.
     */
    static JSONObject goodsLine(BackendServer.Call call, JSONObject item, String num, boolean customMade, String customVar) {
        String dims = customMade ? text(customVar) : text(item.getString("spec"));
        BigDecimal count = new BigDecimal(text(num).isEmpty() ? "0" : text(num));
        if (count.signum() <= 0) throw new BackendServer.Failure("请输入购买数量");
        BigDecimal tonsPrice = new BigDecimal(item.getString("tonsPrice")).movePointRight(2);
        JSONObject g = new JSONObject(true);
        String[] lw = dims.split("\\*");
        BigDecimal one;
        BigDecimal money;
        if (lw.length == 2) {
            BigDecimal area = new BigDecimal(lw[0].trim()).multiply(new BigDecimal(lw[1].trim()));
            one = item.getIntValue("chargeType") == 2
                    ? area.multiply(tonsPrice).movePointLeft(6)
                    : area.multiply(new BigDecimal(item.getString("weight"))).multiply(tonsPrice).movePointLeft(12);
            money = one.multiply(count);
            one = one.setScale(2, RoundingMode.HALF_UP);
            g.put("larghezza", lw[0].trim());
            g.put("width", lw[1].trim());
            g.put("company", "张");
        } else {
            one = BigDecimal.ZERO;
            money = tonsPrice.multiply(count);
            g.put("larghezza", dims);
            g.put("width", "0");
            g.put("company", "吨");
        }
        g.put("goodsItemId", item.getString("id"));
        g.put("goodsId", item.getIntValue("id"));
        g.put("title", item.getString("label"));
        g.put("image", url(call, item.getString("image")));
        g.put("shopName", item.getString("shopName"));
        g.put("brandName", item.getString("brandName"));
        g.put("essentialColor", item.getString("essentialColor"));
        g.put("chargeType", item.getIntValue("chargeType"));
        g.put("chargeWeight", item.getIntValue("weight"));
        g.put("tonsPrice", tonsPrice.toPlainString());
        g.put("thickness", text(item.getString("thickness")).isEmpty() ? "0" : item.getString("thickness"));
        g.put("customMade", customMade ? 1 : 0);
        g.put("customVar", dims);
        g.put("num", count);
        g.put("onePrice", one.toPlainString());
        g.put("newOnePrice", one.movePointLeft(2).setScale(2, RoundingMode.HALF_UP).toPlainString());
        g.put("money", money.setScale(0, RoundingMode.HALF_UP).toPlainString());
        g.put("wastageMoney", "0");
        g.put("discountMoney", "0");
        return g;
    }

    /**
     * backDetail previews the order, one part per shop, with the credit checks; detailAdvanceOrder
     * places each part on the user's credit line at that shop and adds it to the shop's bill of
     * this month. The goods come from the goods detail page (goodsItemId, num...) or the cart.
     */
    static Object execute(BackendServer.Call call) {
        Account account = account(call);
        Map<Integer, List<JSONObject>> byShop = new LinkedHashMap<>();
        List<JSONObject> cartItems = new ArrayList<>();
        if (!text(call.str("goodsItemId")).isEmpty()) {
            JSONObject item = goodsItem(call, call.str("goodsItemId"));
            Object shopId = text(call.str("shopId")).isEmpty() ? item.get("shopId") : call.str("shopId");
            byShop.computeIfAbsent(Integer.valueOf(String.valueOf(shopId)), k -> new ArrayList<>())
                    .add(goodsLine(call, item, call.str("num"), "1".equals(call.str("customMade")), call.str("customVar")));
        } else {
            JSONArray cartIds = call.body.getJSONArray("cartIds");
            for (int i = 0; cartIds != null && i < cartIds.size(); i++) {
                JSONObject cart = CartOrderEndpoints.cartItem(call, cartIds.getIntValue(i));
                JSONObject item = goodsItem(call, cart.getString("goodsItemId"));
                byShop.computeIfAbsent(item.getIntValue("shopId"), k -> new ArrayList<>())
                        .add(goodsLine(call, item, cart.getString("num"), cart.getBooleanValue("customMade"), cart.getString("customVar")));
                cartItems.add(cart);
            }
        }
        if (byShop.isEmpty()) throw new BackendServer.Failure("请选择商品");
        boolean self = call.body.getIntValue("transportType") == 1;
        boolean create = "detailAdvanceOrder".equals(call.str("orderMethod"));
        JSONArray shops = new JSONArray();
        for (Map.Entry<Integer, List<JSONObject>> e : byShop.entrySet()) {
            shops.add(orderShop(call, account, e.getKey(), e.getValue(), self, create));
        }
        if (!create) return shops;
        for (Object o : shops) placeOrder(call, account, (JSONObject) o, self);
        if (!cartItems.isEmpty()) CartOrderEndpoints.cart(call).removeAll(cartItems);
        return shops;
    }

    static JSONObject goodsItem(BackendServer.Call call, String id) {
        JSONObject item = CatalogEndpoints.goodsItem(call.server, id);
        if (item == null) throw new BackendServer.Failure("商品不存在");
        return item;
    }

    /** One shop's part: money, freight, the credit fee of its term and the credit checks. */
    static JSONObject orderShop(BackendServer.Call call, Account account, int shopId, List<JSONObject> goods, boolean self, boolean create) {
        JSONObject shop = shop(call, shopId);
        if (shop == null) throw new BackendServer.Failure("该店铺暂不支持赊购");
        long goodsMoney = 0;
        for (JSONObject g : goods) goodsMoney += cents(g.get("money"));
        long freight = self ? 0 : shop.getLongValue("freightMoney");
        long creditMoney = new BigDecimal(goodsMoney).multiply(new BigDecimal(RATES.getOrDefault(shop.getString("time"), "0")))
                .movePointLeft(2).setScale(0, RoundingMode.HALF_UP).longValue();
        long total = goodsMoney + freight + creditMoney;
        JSONObject line = account.lines.get(shopId);
        boolean usable = line != null && line.getIntValue("state") == 1;
        boolean enough = line != null && cents(line.get("balance")) >= total;
        boolean support = !self || shop.getBooleanValue("takeSelf");
        if (create) {
            if (line == null) throw new BackendServer.Failure("您尚未在" + shop.getString("shopName") + "开通授信");
            if (!usable) throw new BackendServer.Failure("授信冻结，无法下单！");
            if (!enough) throw new BackendServer.Failure("您在该店的授信额度不足，无法下单！");
            if (!support) throw new BackendServer.Failure("订单中含有不支持自提的商品");
            if (!self && text(call.str("addressId")).isEmpty()) throw new BackendServer.Failure("请选择收货地址");
        }
        JSONObject orderShop = new JSONObject(true);
        orderShop.put("shopId", shopId);
        orderShop.put("shopName", shop.getString("shopName"));
        orderShop.put("serialNo", account.draftSerials.computeIfAbsent(shopId, k -> "C" + now("yyyyMMdd") + call.server.store.nextId()));
        orderShop.put("phones", shop.getString("phones"));
        orderShop.put("qqNumber", shop.getString("qqNumber"));
        orderShop.put("isSupport", support ? 1 : 0);
        orderShop.put("sellerConfirm", 0);
        orderShop.put("frozen", usable);
        orderShop.put("enough", enough);
        orderShop.put("freightMoney", freight);
        orderShop.put("wastageMoney", "0");
        orderShop.put("creditMoney", String.valueOf(creditMoney));
        orderShop.put("totalMoney", String.valueOf(total));
        orderShop.put("orderGoodsList", new JSONArray(new ArrayList<>(goods)));
        return orderShop;
    }

    /** The order of one shop's part, on the credit line and in this month's bill. */
    static void placeOrder(BackendServer.Call call, Account account, JSONObject part, boolean self) {
        JSONObject shop = shop(call, part.get("shopId"));
        int shopId = part.getIntValue("shopId");
        long total = cents(part.get("totalMoney"));
        long createdAt = System.currentTimeMillis();
        JSONObject order = new JSONObject(true);
        order.put("id", (int) call.server.store.nextId());
        for (String key : new String[]{"serialNo", "shopId", "shopName", "phones", "qqNumber", "totalMoney", "wastageMoney", "creditMoney"}) {
            order.put(key, part.get(key));
        }
        order.put("freightMoney", String.valueOf(part.get("freightMoney")));
        order.put("autarky", shop.getBooleanValue("autarky"));
        order.put("state", 1);
        order.put("takeSelf", self ? 1 : 0);
        JSONObject address = self ? null : AddressInvoiceEndpoints.address(call, call.str("addressId"));
        if (address != null) order.put("orderAddressVO", AddressInvoiceEndpoints.orderAddress(address));
        StringBuilder remark = new StringBuilder();
        JSONArray remarks = call.body.getJSONArray("remark");
        for (int i = 0; remarks != null && i < remarks.size(); i++) {
            JSONObject r = remarks.getJSONObject(i);
            boolean mine = false;
            for (Object g : part.getJSONArray("orderGoodsList")) {
                mine |= ((JSONObject) g).getString("goodsItemId").equals(r.getString("itemId"));
            }
            String text = text(r.getString("remarks"));
            if (mine && !text.isEmpty() && remark.indexOf(text) < 0) remark.append(remark.length() > 0 ? " " : "").append(text);
        }
        order.put("remarks", remark.toString());
        order.put("creatime", now("yyyy-MM-dd HH:mm:ss"));
        order.put("createdAt", createdAt);
        order.put("payTime", "1970-01-01 00:00:00");
        order.put("takeTime", "1970-01-01 00:00:00");
        String term = text(shop.getString("time"));
        order.put("deadTime", monthEnd(createdAt, term.isEmpty() ? 1 : Integer.parseInt(term)));
        order.put("creditOrderGoodsList", part.getJSONArray("orderGoodsList"));
        account.orders.add(order);
        account.draftSerials.remove(shopId);
        addToLine(account.lines.get(shopId), total);
        addToBill(call, account, order, total);
    }

    static void addToLine(JSONObject line, long money) {
        line.put("usedMoney", String.valueOf(cents(line.get("usedMoney")) + money));
        line.put("balance", String.valueOf(cents(line.get("balance")) - money));
    }

    /** The order joins the bill of its shop and month; a cancelled order leaves it (money < 0). */
    static void addToBill(BackendServer.Call call, Account account, JSONObject order, long money) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date(order.getLongValue("createdAt")));
        JSONObject bill = null;
        for (Object o : account.bills) {
            JSONObject b = (JSONObject) o;
            if (b.getIntValue("shopId") == order.getIntValue("shopId") && month.equals(b.getString("monthBillTime"))) bill = b;
        }
        if (bill == null) {
            bill = new JSONObject(true);
            bill.put("id", (int) call.server.store.nextId());
            bill.put("shopId", order.getIntValue("shopId"));
            bill.put("shopName", order.getString("shopName"));
            bill.put("monthBillTime", month);
            bill.put("money", "0");
            bill.put("balance", "0");
            bill.put("deadTime", order.getLongValue("deadTime"));
            bill.put("orderIds", new JSONArray());
            account.bills.add(bill);
        }
        bill.put("money", String.valueOf(cents(bill.get("money")) + money));
        bill.put("balance", String.valueOf(cents(bill.get("balance")) + money));
        if (money > 0) bill.getJSONArray("orderIds").add(order.getIntValue("id"));
        else bill.getJSONArray("orderIds").remove((Object) order.getIntValue("id"));
        if (bill.getJSONArray("orderIds").isEmpty()) account.bills.remove(bill);
    }

    static JSONObject order(BackendServer.Call call, Account account) {
        for (Object o : account.orders) {
            JSONObject order = (JSONObject) o;
            if (order.getString("id").equals(call.str("id")) && order.getIntValue("state") != -2) return order;
        }
        throw new BackendServer.Failure("订单不存在");
    }

    /** Newest first, one page of PAGE_SIZE. */
    static JSONObject page(List<Object> rows, Integer curPage) {
        int from = Math.max(0, ((curPage == null ? 1 : curPage) - 1) * PAGE_SIZE);
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(rows.subList(Math.min(from, rows.size()), Math.min(from + PAGE_SIZE, rows.size()))));
        return data;
    }

    static List<Object> newestFirst(JSONArray rows) {
        List<Object> list = new ArrayList<>(rows);
        java.util.Collections.reverse(list);
        return list;
    }

    /** Seller side of the stand-in: the shop confirms a credit order that waits for it (state 1 to 2). */
    public static void confirm(BackendServer s, String phone, int orderId) {
        move(s, phone, orderId, 1, 2, "payTime");
    }

    /** Seller side of the stand-in: the shop ships a confirmed credit order (state 2 to 3). */
    public static void ship(BackendServer s, String phone, int orderId) {
        move(s, phone, orderId, 2, 3, "takeTime");
    }

    static void move(BackendServer s, String phone, int orderId, int from, int to, String time) {
        synchronized (s.store) {
            for (Object o : account(s, phone).orders) {
                JSONObject order = (JSONObject) o;
                if (order.getIntValue("id") == orderId && order.getIntValue("state") == from) {
                    order.put("state", to);
                    order.put(time, now("yyyy-MM-dd HH:mm:ss"));
                }
            }
        }
    }

    static Object orderList(BackendServer.Call call) {
        String state = text(call.str("state"));
        List<Object> rows = new ArrayList<>();
        for (Object o : newestFirst(account(call).orders)) {
            int s = ((JSONObject) o).getIntValue("state");
            if (s != -2 && (state.isEmpty() || state.equals(String.valueOf(s)))) rows.add(o);
        }
        return page(rows, call.body.getInteger("curPage"));
    }

    /** Only an order still waiting for the shop can be cancelled; its money returns to the line. */
    static Object cancel(BackendServer.Call call) {
        Account account = account(call);
        JSONObject order = order(call, account);
        if (order.getIntValue("state") != 1) throw new BackendServer.Failure("商家已确认，订单无法取消");
        order.put("state", 4);
        order.put("reason", call.str("reason"));
        long total = cents(order.get("totalMoney"));
        JSONObject line = account.lines.get(order.getIntValue("shopId"));
        if (line != null) addToLine(line, -total);
        addToBill(call, account, order, -total);
        return null;
    }

    static Object delete(BackendServer.Call call) {
        JSONObject order = order(call, account(call));
        if (order.getIntValue("state") != 4) throw new BackendServer.Failure("只能删除已关闭的订单");
        order.put("state", -2);
        return null;
    }

    /** A bill with nothing left to pay is repaid (2), one past its due time overdue (3). */
    static JSONObject billRow(JSONObject bill) {
        JSONObject row = new JSONObject(true);
        for (String key : new String[]{"id", "shopId", "shopName", "monthBillTime", "money", "balance", "deadTime"}) {
            row.put(key, bill.get(key));
        }
        long balance = cents(bill.get("balance"));
        row.put("state", balance <= 0 ? 2 : bill.getLongValue("deadTime") < System.currentTimeMillis() ? 3 : 1);
        return row;
    }

    static Object bills(BackendServer.Call call) {
        String month = text(call.str("queryContent"));
        List<Object> rows = new ArrayList<>();
        for (Object o : newestFirst(account(call).bills)) {
            JSONObject bill = (JSONObject) o;
            if (month.isEmpty() || month.equals(bill.getString("monthBillTime"))) rows.add(billRow(bill));
        }
        return page(rows, call.body.getInteger("curPage"));
    }

    static JSONObject orderRow(JSONObject order) {
        JSONObject row = new JSONObject(true);
        row.put("id", order.get("id"));
        row.put("serialNo", order.get("serialNo"));
        row.put("totalMoney", order.get("totalMoney"));
        row.put("creatime", order.get("createdAt"));
        return row;
    }

    static Object billDetail(BackendServer.Call call) {
        Account account = account(call);
        List<Object> rows = new ArrayList<>();
        for (Object b : account.bills) {
            JSONObject bill = (JSONObject) b;
            if (!bill.getString("id").equals(call.str("creditId"))) continue;
            for (Object o : newestFirst(account.orders)) {
                JSONObject order = (JSONObject) o;
                if (bill.getJSONArray("orderIds").contains(order.getIntValue("id"))) rows.add(orderRow(order));
            }
        }
        return page(rows, call.body.getInteger("curPage"));
    }

    /** Per shop: unpaid bills, overdue bills, the credit left, and this month's orders. */
    static JSONObject totals(BackendServer.Call call) {
        Account account = account(call);
        Map<Integer, long[]> byShop = new LinkedHashMap<>();
        Map<Integer, String> ids = new HashMap<>();
        String month = now("yyyy-MM");
        JSONArray billMoneyList = new JSONArray();
        for (Object o : account.bills) {
            JSONObject bill = billRow((JSONObject) o);
            long[] sums = byShop.computeIfAbsent(bill.getIntValue("shopId"), k -> new long[2]);
            long balance = cents(bill.get("balance"));
            sums[0] += balance;
            if (bill.getIntValue("state") == 3) sums[1] += balance;
            ids.merge(bill.getIntValue("shopId"), bill.getString("id"), (a, b) -> a + "," + b);
        }
        for (Object o : newestFirst(account.orders)) {
            JSONObject order = (JSONObject) o;
            int state = order.getIntValue("state");
            if (state >= 1 && state <= 3 && order.getString("creatime").startsWith(month)) billMoneyList.add(orderRow(order));
        }
        JSONArray unPaid = new JSONArray(), history = new JSONArray(), residue = new JSONArray();
        for (Map.Entry<Integer, long[]> e : byShop.entrySet()) {
            if (e.getValue()[0] > 0) unPaid.add(moneyRow(call, e.getKey(), ids.get(e.getKey()), e.getValue()[0]));
            if (e.getValue()[1] > 0) history.add(moneyRow(call, e.getKey(), ids.get(e.getKey()), e.getValue()[1]));
        }
        for (JSONObject line : account.lines.values()) {
            if (line.getIntValue("state") == 1) residue.add(moneyRow(call, line.getIntValue("shopId"), "", cents(line.get("balance"))));
        }
        JSONObject data = new JSONObject(true);
        data.put("billMoneyList", billMoneyList);
        data.put("unPaidMoneyList", unPaid);
        data.put("historyMoneyList", history);
        data.put("residueMoneyList", residue);
        return data;
    }

    static JSONObject moneyRow(BackendServer.Call call, int shopId, String ids, long money) {
        JSONObject shop = shop(call, shopId);
        JSONObject row = new JSONObject(true);
        row.put("ids", ids);
        row.put("shopId", shopId);
        row.put("shopName", shop == null ? "" : shop.getString("shopName"));
        row.put("signboard", shop == null ? "" : url(call, shop.getString("signboard")));
        row.put("money", String.valueOf(money));
        return row;
    }

    static Object total(BackendServer.Call call) {
        JSONObject lists = totals(call);
        JSONObject data = new JSONObject(true);
        data.put("unPaidMoney", sum(lists.getJSONArray("unPaidMoneyList"), "money"));
        data.put("billMoney", sum(lists.getJSONArray("billMoneyList"), "totalMoney"));
        data.put("historyMoney", sum(lists.getJSONArray("historyMoneyList"), "money"));
        data.put("residueMoney", sum(lists.getJSONArray("residueMoneyList"), "money"));
        return data;
    }

    static String sum(JSONArray rows, String key) {
        long sum = 0;
        for (Object o : rows) sum += cents(((JSONObject) o).get(key));
        return String.valueOf(sum);
    }
}
