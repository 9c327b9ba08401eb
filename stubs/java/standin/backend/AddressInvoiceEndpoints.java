// Stand-in backend: the user's delivery addresses (one default), invoice titles (one default),
// and invoices applied for on received orders. The region tree is AddressEndpoints'.
package standin.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddressInvoiceEndpoints {
    static final String[] ADDRESS = {"recipient", "tel", "provinceName", "cityName", "areaName", "townName", "address"};
    static final String[] INVOICE = {"companyName", "taxNo", "bankName", "bankAccount", "address", "tel"};

    static void register(BackendServer s) {
        s.on("address/list", c -> CatalogEndpoints.page(c, mine(c, "addresses")));
        s.on("address/defaultAddress", c -> byDefault(mine(c, "addresses")));
        s.on("address/saveAddress", c -> save(c, "addresses", new JSONObject(true), ADDRESS, AddressInvoiceEndpoints::checkAddress));
        s.on("address/updateAddress", c -> save(c, "addresses", find(c, "addresses", c.str("id")), ADDRESS, AddressInvoiceEndpoints::checkAddress));
        s.on("address/deleteAddress", c -> delete(c, "addresses"));
        s.on("invoice/list", c -> mine(c, "invoices"));
        s.on("invoice/info/{id}", c -> find(c, "invoices", c.str("id")));
        s.on("invoice/save", c -> save(c, "invoices", new JSONObject(true), INVOICE, AddressInvoiceEndpoints::checkInvoice));
        s.on("invoice/update", c -> save(c, "invoices", find(c, "invoices", c.str("id")), INVOICE, AddressInvoiceEndpoints::checkInvoice));
        s.on("invoice/delete", c -> delete(c, "invoices"));
        s.on("invoice/setdefaults", c -> {
            makeDefault(mine(c, "invoices"), find(c, "invoices", c.str("id")));
            return null;
        });
        s.on("invoiceapply/list", c -> CatalogEndpoints.page(c, applies(c)));
        s.on("invoiceapply/apply", AddressInvoiceEndpoints::apply);
        s.on("invoiceapply/info/{id}", AddressInvoiceEndpoints::applyInfo);
    }

    /** The logged-in user's list of that kind ("addresses", "invoices", "invoiceApplies"). */
    static List<JSONObject> mine(BackendServer.Call c, String kind) {
        Map<String, List<JSONObject>> all = c.server.store.area(kind, HashMap::new);
        return all.computeIfAbsent(c.user(), k -> new ArrayList<>());
    }

    static JSONObject find(BackendServer.Call c, String kind, String id) {
        for (JSONObject x : mine(c, kind)) if (x.getString("id").equals(id)) return x;
        throw new BackendServer.Failure("addresses".equals(kind) ? "地址不存在" : "记录不存在");
    }

    /** The user's address with that id; null for no id. */
    static JSONObject address(BackendServer.Call c, String id) {
        return id == null || id.isEmpty() ? null : find(c, "addresses", id);
    }

    static Object byDefault(List<JSONObject> list) {
        for (JSONObject x : list) if (x.getIntValue("defaults") == 1) return x;
        return null;
    }

    static void makeDefault(List<JSONObject> list, JSONObject chosen) {
        for (JSONObject x : list) x.put("defaults", x == chosen ? 1 : 0);
    }

    /** Saves the fields sent into the record; the first one, or one sent as default, is the default. */
    static Object save(BackendServer.Call c, String kind, JSONObject record, String[] fields, java.util.function.Consumer<JSONObject> check) {
        JSONObject sent = new JSONObject(true);
        for (String f : fields) sent.put(f, c.str(f) == null ? "" : c.str(f).trim());
        check.accept(sent);
        List<JSONObject> list = mine(c, kind);
        record.putAll(sent);
        if (!list.contains(record)) {
            record.put("id", String.valueOf(c.server.store.nextId()));
            list.add(record);
        }
        if (c.body.getIntValue("defaults") == 1 || c.body.getBooleanValue("default") || byDefault(list) == null) makeDefault(list, record);
        else record.put("defaults", record.getIntValue("defaults"));
        return null;
    }

    static Object delete(BackendServer.Call c, String kind) {
        List<JSONObject> list = mine(c, kind);
        JSONObject record = find(c, kind, c.str("id"));
        list.remove(record);
        if (record.getIntValue("defaults") == 1 && !list.isEmpty()) makeDefault(list, list.get(0));
        return null;
    }

    static void checkAddress(JSONObject a) {
        if (a.getString("recipient").isEmpty()) throw new BackendServer.Failure("请输入收货人");
        if (a.getString("tel").isEmpty()) throw new BackendServer.Failure("请输入手机号");
        if (a.getString("provinceName").isEmpty() || a.getString("cityName").isEmpty()) throw new BackendServer.Failure("请选择所在地区");
        if (a.getString("address").isEmpty()) throw new BackendServer.Failure("请输入详细地址");
    }

    static void checkInvoice(JSONObject i) {
        if (i.getString("companyName").isEmpty()) throw new BackendServer.Failure("请输入单位名称");
        if (i.getString("taxNo").isEmpty()) throw new BackendServer.Failure("请输入纳税人识别号");
    }

    // ---- invoices on orders ----

    /** Every order with its invoice state: 0 applied, 2 may apply (received), 3 not yet. */
    static List<JSONObject> applies(BackendServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject o : CartOrderEndpoints.orders(c.server, c.user())) {
            if (o.getIntValue("state") < 0) continue;
            JSONObject apply = new JSONObject(true);
            apply.put("id", o.getString("id"));
            apply.put("orderId", o.getString("id"));
            apply.put("serialNo", o.getString("serialNo"));
            apply.put("payMoney", o.getString("payMoney"));
            apply.put("creatime", o.getString("creatime"));
            JSONObject applied = applied(c, o.getString("id"));
            apply.put("invoiceId", o.getString("id")); // the order's invoice record: its detail is found by it
            apply.put("state", applied != null ? applied.getIntValue("state") : o.getIntValue("state") >= 5 ? 2 : 3);
            list.add(apply);
        }
        return list;
    }

    static JSONObject applied(BackendServer.Call c, String orderId) {
        for (JSONObject a : mine(c, "invoiceApplies")) if (a.getString("orderId").equals(orderId)) return a;
        return null;
    }

    /** Applies for an invoice made out to the title on a received order. */
    static Object apply(BackendServer.Call c) {
        JSONObject title = find(c, "invoices", c.str("invoiceId"));
        JSONObject order = CartOrderEndpoints.order(c, c.str("orderId"));
        if (order.getIntValue("state") < 5) throw new BackendServer.Failure("确认收货后才能申请开票");
        if (applied(c, c.str("orderId")) != null) throw new BackendServer.Failure("该订单已申请开票");
        JSONObject apply = new JSONObject(true);
        apply.put("id", String.valueOf(c.server.store.nextId()));
        apply.put("orderId", order.getString("id"));
        apply.put("serialNo", order.getString("serialNo"));
        apply.put("payMoney", order.getString("payMoney"));
        apply.put("creatime", CatalogEndpoints.now());
        apply.put("state", 0);
        apply.put("invoice", title.clone());
        mine(c, "invoiceApplies").add(apply);
        return null;
    }

    static Object applyInfo(BackendServer.Call c) {
        for (JSONObject a : mine(c, "invoiceApplies")) {
            if (a.getString("id").equals(c.str("id")) || a.getString("orderId").equals(c.str("id"))) return a;
        }
        throw new BackendServer.Failure("开票申请不存在");
    }

    /** An address as an order carries it (orderAddressVO); empty without one. */
    static JSONObject orderAddress(JSONObject address) {
        JSONObject vo = new JSONObject(true);
        if (address != null) {
            vo.put("id", address.getIntValue("id"));
            vo.put("province", address.getString("provinceName"));
            vo.put("city", address.getString("cityName"));
            vo.put("area", address.getString("areaName"));
            vo.put("townName", address.getString("townName"));
            vo.put("address", address.getString("address"));
            vo.put("recipient", address.getString("recipient"));
            vo.put("tel", address.getString("tel"));
        }
        return vo;
    }
}
