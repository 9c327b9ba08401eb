// Stand-in backend: the catalogue. Home page, categories, goods search and lists (sort, filter,
// paging), goods detail and specifications, comments, collected goods, shops, samples, notices and
// news, push messages, banners and the help pages. Goods are seed/goods.json joined with
// seed/goodsDetails.json (same id: a goods item; goodsId groups the items of one goods).
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

public class CatalogEndpoints {
    static final int PAGE_SIZE = 10;

    static void register(BackendServer s) {
        s.on("category/list", c -> {
            JSONArray list = new JSONArray();
            for (Object o : c.server.store.seedList("paperTypes")) {
                list.add(FiltrateEndpoints.spec(((JSONObject) o).getString("id"), ((JSONObject) o).getString("label")));
            }
            return list;
        });
        s.on("goods/search/category/params", FiltrateEndpoints::params);
        s.on("goods/search/part/params", FiltrateEndpoints::params);
        s.on("goods/search/index", CatalogEndpoints::home);
        s.on("link/banner", c -> pictures(c, c.server.store.seedList("banners"), null));
        s.on("link/advertisement", c -> pictures(c, c.server.store.seedList("advertisements"), c.str("type")));
        s.on("helpCenter", CatalogEndpoints::helpCenter);
        s.on("goods/search/goods/page", CatalogEndpoints::search);
        s.on("goods/new/goods/page", c -> goodsPage(c, sorted(goods(c, g -> g.getBooleanValue("isNew")), "creatime", true)));
        s.on("goods/recommend/goods/page", c -> goodsPage(c, goods(c, g -> g.getBooleanValue("recommend"))));
        s.on("goods/search/shop/goods/page", c -> goodsPage(c, goods(c, g -> g.getString("shopId").equals(c.str("shopId")))));
        s.on("goods/base/info", CatalogEndpoints::detail);
        s.on("goods/base/subclass", CatalogEndpoints::subclass);
        s.on("goods/subclass", CatalogEndpoints::subclass);
        for (String echo : new String[]{"post", "get", "put", "delete", "segment/patch"}) s.on(echo, CatalogEndpoints::echo);
        s.on("favoritegoods/isfavorite", c -> {
            JSONObject state = new JSONObject();
            state.put("state", favorites(c).contains(c.str("goodsItemId")) ? 1 : 0);
            return state;
        });
        s.on("favoritegoods/save", c -> {
            favorites(c).addAll(ids(c, "goodsItemIds"));
            return null;
        });
        s.on("favoritegoods/cancel", c -> {
            favorites(c).removeAll(ids(c, "goodsItemIds"));
            return null;
        });
        s.on("goods/favorite/list", CatalogEndpoints::favoriteList);
        s.on("goodscomment/queryComment", CatalogEndpoints::comments);
        s.on("shop/search/page", CatalogEndpoints::shops);
        s.on("shop/info", c -> shop(c, c.str("shopId")));
        s.on("shop/recommend", c -> {
            JSONArray list = new JSONArray();
            for (Object o : c.server.store.seedList("shops")) {
                if (((JSONObject) o).getBooleanValue("recommend")) list.add(shop(c, ((JSONObject) o).getString("id")));
            }
            return list;
        });
        s.on("goods/saveSample", CatalogEndpoints::saveSample);
        s.on("goods/sampleRecord", c -> page(c, samples(c)));
        s.on("article/list", c -> page(c, c.server.store.seedList("notices")));
        s.on("article/index/list", c -> page(c, c.server.store.seedList("notices")).get("list"));
        s.on("article/info/{id}", c -> {
            for (Object o : c.server.store.seedList("notices")) {
                if (((JSONObject) o).getString("id").equals(c.str("id"))) return o;
            }
            throw new BackendServer.Failure("公告不存在");
        });
        s.on("article/information/list", CatalogEndpoints::information);
        s.on("push/message/list", CatalogEndpoints::messages);
    }

    /** The plain test calls (post, get, put, delete, patch): what was sent, with the sizes of the files. */
    static Object echo(BackendServer.Call c) {
        JSONObject sent = new JSONObject(true);
        sent.put("path", c.path);
        sent.put("query", c.query);
        sent.put("body", c.body);
        sent.put("fields", c.fields);
        JSONObject files = new JSONObject(true);
        c.files.forEach((name, bytes) -> files.put(name, bytes.length));
        sent.put("files", files);
        return sent;
    }

    // ---- goods ----

    /** The catalogue: each seed goods joined with its details, read once. */
    static List<JSONObject> catalogue(BackendServer s) {
        return s.store.area("catalogue", () -> {
            Map<String, JSONObject> details = new HashMap<>();
            for (Object o : s.store.seedList("goodsDetails")) details.put(((JSONObject) o).getString("id"), (JSONObject) o);
            List<JSONObject> all = new ArrayList<>();
            for (Object o : s.store.seedList("goods")) {
                JSONObject g = new JSONObject(true);
                g.putAll((JSONObject) o);
                JSONObject d = details.get(g.getString("id"));
                if (d != null) g.putAll(d);
                g.putIfAbsent("goodsId", g.getString("id"));
                String spec = g.getString("spec");
                g.put("width", spec != null && spec.contains("*") ? spec.substring(spec.indexOf('*') + 1) : "0");
                all.add(g);
            }
            return all;
        });
    }

    static JSONObject goodsItem(BackendServer s, String id) {
        for (JSONObject g : catalogue(s)) if (g.getString("id").equals(id)) return g;
        return null;
    }

    static List<JSONObject> goods(BackendServer.Call c, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject g : catalogue(c.server)) if (filter.test(g)) list.add(g);
        return list;
    }

    static List<JSONObject> sorted(List<JSONObject> list, String key, boolean descending) {
        Comparator<JSONObject> by = Comparator.comparing(g -> g.getString(key));
        if (key.equals("sales") || key.equals("tonsPrice")) by = Comparator.comparing(g -> g.getBigDecimal(key));
        list.sort(descending ? by.reversed() : by);
        return list;
    }

    /** A picture URL: seed pictures are served by this server under files/. */
    static String url(BackendServer.Call c, String path) {
        return path == null || path.isEmpty() || path.startsWith("http") ? path : c.server.baseUrl() + path;
    }

    static boolean loggedIn(BackendServer.Call c) {
        return c.token != null && c.server.store.tokens.containsKey(c.token);
    }

    /** A goods item as the goods lists show it. */
    static JSONObject listItem(BackendServer.Call c, JSONObject g) {
        JSONObject item = new JSONObject(true);
        for (String k : new String[]{"id", "goodsId", "label", "shopId", "shopName", "part", "sample", "credit",
                "invoice", "oneself", "chargeType", "tonsPrice", "priceUnit", "referencePrice", "unit"}) {
            item.put(k, g.get(k));
        }
        item.put("image", url(c, g.getString("image")));
        item.put("lose", false);
        return item;
    }

    /** A page of goods: {content, login}. */
    static JSONObject goodsPage(BackendServer.Call c, List<JSONObject> list) {
        int page = Math.max(1, c.body.getIntValue("page"));
        JSONArray content = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(list.size(), page * PAGE_SIZE); i++) content.add(listItem(c, list.get(i)));
        JSONObject data = new JSONObject(true);
        data.put("content", content);
        data.put("login", loggedIn(c));
        data.put("total", list.size());
        return data;
    }

    /** Goods matching every word of the keyword and every filter sent, in the order asked. */
    static Object search(BackendServer.Call c) {
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        JSONObject f = c.body.getJSONObject("searchParamDTO");
        List<JSONObject> list = goods(c, g -> {
            String text = g.getString("label") + " " + g.getString("brandName") + " " + g.getString("shopName");
            for (String word : keyword.split("\\s+")) if (!word.isEmpty() && !text.contains(word)) return false;
            return f == null || matches(c, f, g);
        });
        String sort = c.str("sort") == null ? "" : c.str("sort");
        if (sort.startsWith("SALE_")) sorted(list, "sales", sort.endsWith("DESC"));
        else if (sort.startsWith("MONEY_")) sorted(list, "tonsPrice", sort.endsWith("DESC"));
        return goodsPage(c, list);
    }

    static boolean matches(BackendServer.Call c, JSONObject f, JSONObject g) {
        for (String key : new String[]{"categoryId", "categoryItemId", "brandId", "colorId", "shopId", "chargeType", "goodsType"}) {
            String want = f.getString(key);
            if (want != null && !want.isEmpty() && !want.equals(g.getString(key))) return false;
        }
        String type = f.getString("shopType");   // as the shop list: "1" individual, "2" company shops only
        if (("1".equals(type) || "2".equals(type)) && !type.equals(shop(c, g.getString("shopId")).getString("shopType"))) return false;
        if (!oneOf(f.getString("weight"), g.getString("weight")) || !oneOf(f.getString("spec"), g.getString("spec"))) return false;
        if (!within(f, "Weight", g.getBigDecimal("weight")) || !within(f, "Larghezza", g.getBigDecimal("larghezza"))
                || !within(f, "Thickness", g.getBigDecimal("thickness"))) return false;
        for (String[] flag : new String[][]{{"sample", "sample"}, {"part", "part"}, {"oneSelf", "oneself"}}) {
            if ("1".equals(f.getString(flag[0])) && !g.getBooleanValue(flag[1])) return false;
        }
        String city = f.getString("city"), area = f.getString("area");
        if ((city != null && !city.isEmpty()) || (area != null && !area.isEmpty())) {
            JSONObject w = null;
            for (Object o : c.server.store.seedList("warehouses")) if (((JSONObject) o).getString("code").equals(g.getString("warehouse"))) w = (JSONObject) o;
            if (w == null) return false;
            // the filters send the names that their region dialogs show
            if (city != null && !city.isEmpty() && !city.equals(w.getString("cityCode")) && !city.equals(w.getString("cityName"))) return false;
            if (area != null && !area.isEmpty() && !area.equals(w.getString("code")) && !area.equals(w.getString("areaCode"))
                    && !area.equals(w.getString("areaName"))) return false;
        }
        return true;
    }

    /** A comma-separated list of wanted values ("80g,90g"); empty wants anything. */
    static boolean oneOf(String wanted, String value) {
        if (wanted == null || wanted.trim().isEmpty()) return true;
        for (String w : wanted.split(",")) if (w.trim().replaceAll("[^0-9*.]", "").equals(value)) return true;
        return false;
    }

    static boolean within(JSONObject f, String name, BigDecimal value) {
        String min = f.getString("min" + name), max = f.getString("max" + name);
        if (value == null) return true;
        if (min != null && !min.isEmpty() && value.compareTo(new BigDecimal(min)) < 0) return false;
        return max == null || max.isEmpty() || value.compareTo(new BigDecimal(max)) <= 0;
    }

    static Object home(BackendServer.Call c) {
        JSONObject data = new JSONObject(true);
        JSONArray newGoods = new JSONArray(), recommend = new JSONArray(), shops = new JSONArray();
        for (JSONObject g : sorted(goods(c, g -> g.getBooleanValue("isNew")), "creatime", true)) {
            JSONObject n = new JSONObject(true);
            n.put("id", g.getString("id"));
            n.put("image", url(c, g.getString("image")));
            newGoods.add(n);
        }
        for (JSONObject g : goods(c, g -> g.getBooleanValue("recommend"))) recommend.add(listItem(c, g));
        for (Object o : c.server.store.seedList("shops")) {
            if (((JSONObject) o).getBooleanValue("recommend")) shops.add(shop(c, ((JSONObject) o).getString("id")));
        }
        data.put("newGoods", newGoods);
        data.put("recommendGoods", recommend);
        data.put("recommendShop", shops);
        data.put("login", loggedIn(c));
        return data;
    }

    /** The detail of a goods item: its goods, shop, specification, colours and pictures. */
    static Object detail(BackendServer.Call c) {
        JSONObject g = goodsItem(c.server, c.str("goodsItemId"));
        if (g == null) throw new BackendServer.Failure("商品不存在");
        JSONObject goods = new JSONObject(true);
        goods.put("id", g.getString("goodsId"));
        goods.put("title", g.getString("label"));
        for (String k : new String[]{"subtitle", "brandName", "warehouseName", "addressGroup", "minimum", "sample"}) goods.put(k, g.get(k));
        goods.put("chargeMode", g.getIntValue("chargeType"));
        goods.put("status", "0"); // "1" is off the shelves (GoodsDetailActivity.setShelvesUi)
        goods.put("detailPhone", "<html><body><h3>" + g.getString("label") + "</h3><p>" + g.getString("subtitle")
                + "</p><img src=\"" + url(c, g.getString("image")) + "\" width=\"100%\"/></body></html>");
        JSONObject info = new JSONObject(true);
        info.put("goods", goods);
        JSONObject shop = shop(c, g.getString("shopId"));
        shop.put("id", shop.getIntValue("id"));
        shop.put("oneself", shop.getBooleanValue("oneSelf"));
        info.put("shop", shop);
        info.put("goodsItem", specItem(c, g));
        Map<String, JSONObject> colours = new LinkedHashMap<>();
        for (JSONObject same : goods(c, x -> x.getString("goodsId").equals(g.getString("goodsId")))) {
            JSONObject colour = new JSONObject(true);
            colour.put("id", same.getString("colorId"));
            colour.put("label", same.getString("color"));
            colours.putIfAbsent(same.getString("colorId"), colour);
        }
        info.put("colorList", colours.values());
        JSONArray images = new JSONArray();
        images.add(url(c, g.getString("image")));
        info.put("images", images);
        info.put("sellerType", "SHOP");
        info.put("login", loggedIn(c));
        return info;
    }

    /** A goods item as the specification dialog reads it; prices in yuan, inventory in tons. */
    static JSONObject specItem(BackendServer.Call c, JSONObject g) {
        JSONObject item = new JSONObject(true);
        item.put("id", g.getString("id"));
        item.put("chargeWeight", g.getString("weight"));
        item.put("actualWeight", g.getString("weight"));
        item.put("larghezza", g.getString("larghezza"));
        item.put("width", g.getString("width"));
        item.put("status", "0");
        BigDecimal tons = g.getBigDecimal("tonsPrice");
        item.put("tonsPrice", tons);
        item.put("squarePrice", tons.multiply(g.getBigDecimal("weight")).divide(new BigDecimal(1000000)).setScale(2, BigDecimal.ROUND_HALF_UP));
        item.put("onePrice", g.getBigDecimal("referencePrice"));
        item.put("inventory", g.getBigDecimal("inventory"));
        item.put("thickness", g.getBigDecimal("thickness"));
        item.put("goodsColorId", g.getString("colorId"));
        item.put("goodsColorLabel", g.getString("color"));
        item.put("part", g.getBooleanValue("part"));
        return item;
    }

    /** The items of a goods in one colour, with the weights of each size ("889*0" -> ["157_157"]). */
    static Object subclass(BackendServer.Call c) {
        JSONArray list = new JSONArray(), images = new JSONArray();
        Map<String, List<String>> sizes = new TreeMap<>();
        for (JSONObject g : goods(c, x -> x.getString("goodsId").equals(c.str("goodsId")) && x.getString("colorId").equals(c.str("goodsColorId")))) {
            list.add(specItem(c, g));
            if (!images.contains(url(c, g.getString("image")))) images.add(url(c, g.getString("image")));
            List<String> weights = sizes.computeIfAbsent(g.getString("larghezza") + "*" + g.getString("width"), k -> new ArrayList<>());
            weights.add(g.getString("weight") + "_" + g.getString("weight"));
        }
        JSONObject data = new JSONObject(true);
        data.put("images", images);
        data.put("list", list);
        data.put("login", loggedIn(c));
        data.put("subclass", sizes);
        return data;
    }

    // ---- collection ----

    @SuppressWarnings("unchecked")
    static Set<String> favorites(BackendServer.Call c) {
        Map<String, Set<String>> all = c.server.store.area("favorites", HashMap::new);
        return all.computeIfAbsent(c.user(), k -> new LinkedHashSet<>());
    }

    static List<String> ids(BackendServer.Call c, String name) {
        List<String> ids = new ArrayList<>();
        JSONArray array = c.body.getJSONArray(name);
        if (array != null) for (Object o : array) ids.add(String.valueOf(o));
        return ids;
    }

    static Object favoriteList(BackendServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        List<String> ids = new ArrayList<>(favorites(c));
        for (int i = ids.size() - 1; i >= 0; i--) {
            JSONObject g = goodsItem(c.server, ids.get(i));
            if (g != null) list.add(listItem(c, g));
        }
        return page(c, list);
    }

    /** A page of any list, by curPage and limit: {list, total}. */
    static JSONObject page(BackendServer.Call c, List<?> all) {
        int page = Math.max(1, c.body.getIntValue("curPage"));
        int limit = c.body.getIntValue("limit") > 0 ? c.body.getIntValue("limit") : PAGE_SIZE;
        JSONObject data = new JSONObject(true);
        data.put("list", new JSONArray(new ArrayList<Object>(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)))));
        data.put("total", all.size());
        data.put("totalCount", all.size());
        return data;
    }

    // ---- comments ----

    /** Every comment, newest last: the seed's and those published on orders. */
    static List<JSONObject> allComments(BackendServer s) {
        return s.store.area("comments", () -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object o : s.store.seedList("comments")) list.add((JSONObject) o);
            return list;
        });
    }

    static Object comments(BackendServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject comment : allComments(c.server)) {
            if (comment.getString("goodsId").equals(c.str("goodsId"))) list.add(0, comment);
        }
        return page(c, list);
    }

    // ---- shops ----

    static JSONObject shop(BackendServer.Call c, String id) {
        for (Object o : c.server.store.seedList("shops")) {
            JSONObject shop = (JSONObject) o;
            if (shop.getString("id").equals(id)) {
                JSONObject copy = new JSONObject(true);
                copy.putAll(shop);
                copy.put("signboard", url(c, shop.getString("signboard")));
                return copy;
            }
        }
        throw new BackendServer.Failure("店铺不存在");
    }

    static Object shops(BackendServer.Call c) {
        String keyword = c.str("keyword") == null ? "" : c.str("keyword").trim();
        String type = c.str("shopType");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.store.seedList("shops")) {
            JSONObject shop = (JSONObject) o;
            if (!(shop.getString("name") + shop.getString("brief")).contains(keyword)) continue;
            if (("1".equals(type) || "2".equals(type)) && !type.equals(shop.getString("shopType"))) continue;
            list.add(shop(c, shop.getString("id")));
        }
        return page(c, list);
    }

    // ---- samples ----

    static List<JSONObject> samples(BackendServer.Call c) {
        Map<String, List<JSONObject>> all = c.server.store.area("samples", HashMap::new);
        return all.computeIfAbsent(c.user(), k -> new ArrayList<>());
    }

    static Object saveSample(BackendServer.Call c) {
        List<JSONObject> mine = samples(c);
        JSONObject g = goodsItem(c.server, c.str("goodsItemId"));
        if (g == null) throw new BackendServer.Failure("商品不存在");
        for (String k : new String[]{"name", "phone", "address"}) {
            if (c.str(k) == null || c.str(k).trim().isEmpty()) throw new BackendServer.Failure("请填写收件人、电话和地址");
        }
        JSONObject sample = new JSONObject(true);
        sample.put("name", c.str("name").trim());
        sample.put("goodsName", g.getString("label"));
        sample.put("address", c.str("address").trim());
        sample.put("phone", c.str("phone").trim());
        sample.put("creatime", now());
        mine.add(0, sample);
        return null;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- news, pictures, help pages ----

    static Object information(BackendServer.Call c) {
        List<JSONObject> list = new ArrayList<>();
        for (Object o : c.server.store.seedList("information")) {
            JSONObject news = (JSONObject) o;
            JSONObject item = new JSONObject(true);
            item.put("id", news.getString("id"));
            item.put("title", news.getString("title"));
            item.put("image", url(c, news.getString("image")));
            item.put("creatime", news.getString("creatime"));
            item.put("url", htmlPage(c, "news-" + news.getString("id"), news.getString("title"), news.getString("content")));
            list.add(item);
        }
        return page(c, list);
    }

    /** Serves a small HTML page under files/<name>.html and answers its URL. */
    static String htmlPage(BackendServer.Call c, String name, String title, String body) {
        String html = "<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h2>" + title
                + "</h2><p>" + body + "</p></body></html>";
        c.server.store.files.put(name + ".html", html.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return c.server.baseUrl() + "files/" + name + ".html";
    }

    static Object pictures(BackendServer.Call c, JSONArray seed, String type) {
        JSONArray list = new JSONArray();
        for (Object o : seed) {
            JSONObject p = (JSONObject) o;
            if (type != null && !type.equals(p.getString("type"))) continue;
            JSONObject copy = new JSONObject(true);
            copy.put("icon", url(c, p.getString("icon")));
            copy.put("url", p.getString("url"));
            copy.put("label", p.getString("label"));
            list.add(copy);
        }
        return list;
    }

    static final Map<String, String[]> HELP = new LinkedHashMap<>();

    static {
        HELP.put("helpcenter", new String[]{"帮助中心", "下单、支付、发票与售后的常见问题。"});
        HELP.put("aboutus", new String[]{"关于我们", "面向印刷与包装行业的纸品采购平台。"});
        HELP.put("share", new String[]{"分享好友", "邀请好友一起采购纸品。"});
    }

    /** The address of a help page; "shareimage" is the picture shared with goods. */
    static Object helpCenter(BackendServer.Call c) {
        String type = c.str("type") == null ? "helpcenter" : c.str("type");
        if (type.equals("shareimage")) return url(c, "files/goods-101.png");
        String[] page = HELP.getOrDefault(type, new String[]{"帮助中心", type});
        return htmlPage(c, "help-" + type, page[0], page[1]);
    }

    // ---- push messages ----

    /** Messages sent to one user (orders and the like), newest last. */
    static List<JSONObject> userMessages(BackendServer s, String phone) {
        Map<String, List<JSONObject>> all = s.store.area("messages", HashMap::new);
        return all.computeIfAbsent(phone, k -> new ArrayList<>());
    }

    /** Sends the user a message of a type (MessageTypeEnum) opening pushUrl. */
    public static void addMessage(BackendServer s, String phone, String type, String title, String content, String pushUrl) {
        JSONObject m = new JSONObject(true);
        m.put("type", type);
        m.put("pushTitle", title);
        m.put("pushContent", content);
        m.put("pushUrl", pushUrl);
        m.put("createTime", now());
        userMessages(s, phone).add(m);
    }

    /** Without a type: the latest message of each type; with a type: its messages, now read. */
    static Object messages(BackendServer.Call c) {
        String phone = c.user();
        Map<String, Set<String>> reads = c.server.store.area("messageReads", HashMap::new);
        Set<String> read = reads.computeIfAbsent(phone, k -> new LinkedHashSet<>());
        List<JSONObject> all = new ArrayList<>();
        for (Object o : c.server.store.seedList("messages")) all.add((JSONObject) o);
        all.addAll(userMessages(c.server, phone));
        all.sort(Comparator.comparing((JSONObject m) -> m.getString("createTime")).reversed());
        String type = c.str("type");
        JSONArray answer = new JSONArray();
        Map<String, JSONObject> latest = new TreeMap<>();
        for (JSONObject m : all) {
            String key = m.getString("type") + "|" + m.getString("createTime") + "|" + m.getString("pushTitle");
            JSONObject copy = new JSONObject(true);
            copy.putAll(m);
            copy.put("isRead", read.contains(key) ? 1 : 0);
            if (type == null || type.isEmpty()) {
                JSONObject first = latest.get(m.getString("type"));
                if (first == null) latest.put(m.getString("type"), copy);
                else if (copy.getIntValue("isRead") == 0) first.put("isRead", 0);
            } else if (type.equals(m.getString("type"))) {
                answer.add(copy);
                read.add(key);
            }
        }
        if (type == null || type.isEmpty()) answer.addAll(latest.values());
        return answer;
    }
}
