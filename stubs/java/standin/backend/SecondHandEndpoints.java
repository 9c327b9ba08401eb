// Stand-in backend: the second-hand market (SHApi). Goods are kept here by goodsSurplusId with the
// units the app sends (prices in hundredths of a yuan, inventory in millionths of a ton) and are
// answered in yuan and tons. Pictures are uploaded as files and served back under files/.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import javax.imageio.ImageIO;

/**
 * Answers the second-hand market calls from goods kept in a State, which is built once from the
 * shGoods seed. save checks the app's fields and copies them onto new goods or goods the caller
 * owns. It then adds one to the count after the colon in redisKey, and either shelves the goods or
 * puts them in the warehouse. operation changes the state of the goods or deletes them. Every
 * listing goes through goods(), which first moves goods shown longer than SHOW_MILLIS to the
 * warehouse, and page() then cuts out one page. The three shared paths pass calls that are not
 * second-hand to the handler registered before.
 */
public class SecondHandEndpoints {
    /** Goods state codes (SHAppConst). */
    static final String IN_REVIEW = "0", IN_SALE = "1", IN_WAREHOUSE = "2", SOLD = "3";
    /** A ton price above this (in hundredths) waits for the platform's review. */
    static final long REVIEW_TONS_PRICE = 2000000;
    /** Goods on sale move to the warehouse after this time. */
    static final long SHOW_MILLIS = 7L * 24 * 3600 * 1000;

    /** The kept goods by goodsSurplusId (with their owner's phone), sellers' ids and reports. */
    public static class State {
        public final Map<String, JSONObject> goods = new LinkedHashMap<>();
        public final Map<String, Long> sellerIds = new HashMap<>();
        public final JSONArray reports = new JSONArray();
    }

    static void register(BackendServer s) {
        s.on("common/getBrandList", c -> c.server.store.seedList("shBrands"));
        s.on("goodsSurplus/getColor", c -> c.server.store.seedList("shColors"));
        s.on("common/getCategoryList", SecondHandEndpoints::categories);
        s.on("common/uploadImages", SecondHandEndpoints::upload);
        s.on("goodsSurplus/save", SecondHandEndpoints::save);
        s.on("goodsSurplus/operation", SecondHandEndpoints::operation);
        s.on("goodsSurplus/list", SecondHandEndpoints::myList);
        s.on("goodsSurplus/info", SecondHandEndpoints::myInfo);
        s.on("goodsSurplus/report", SecondHandEndpoints::report);
        s.on("goodsSurplus/listByUserId", SecondHandEndpoints::listByUserId);
        shared(s, "goods/base/info", c -> state(c.server).goods.values().stream()
                .anyMatch(g -> g.getString("goodsItemId").equals(c.str("id"))), SecondHandEndpoints::marketInfo);
        shared(s, "goods/search/goods/page", c -> c.body.getJSONObject("searchParamDTO") != null
                && "1".equals(c.body.getJSONObject("searchParamDTO").getString("idlePaper")), SecondHandEndpoints::market);
        shared(s, "helpCenter", c -> "secondhand".equals(c.str("type")), SecondHandEndpoints::helpCenter);
    }

    /** A path the shop's goods share: second-hand calls are answered here, others by the handler registered before. */
    static void shared(BackendServer s, String path, Predicate<BackendServer.Call> mine, BackendServer.Handler handler) {
        BackendServer.Handler before = s.route(path);
        s.on(path, c -> mine.test(c) || before == null ? handler.handle(c) : before.handle(c));
    }

    public static State state(BackendServer server) {
        return server.store.area("secondHand", () -> {
            State state = new State();
            for (Object o : server.store.seedList("shGoods")) {
                JSONObject goods = (JSONObject) ((JSONObject) o).clone();
                // Seed goods count as shelved from the moment the state is first built, so they
                // stay on sale for SHOW_MILLIS from then.
                goods.put("shelveTime", System.currentTimeMillis());
                goods.put("redisKey", goods.getString("goodsSurplusId") + ":1");
                goods.put("sellerId", sellerId(state, server, goods.getString("owner")));
                state.goods.put(goods.getString("goodsSurplusId"), goods);
                for (Object image : goods.getJSONArray("images")) loadSeedImage(server, (String) image);
            }
            return state;
        });
    }

    static void loadSeedImage(BackendServer server, String image) {
        String name = image.substring(image.indexOf("files/") + "files/".length());
        try (InputStream in = Store.class.getResourceAsStream("seed/images/" + name)) {
            // A seed image missing from the resources is skipped without error, and its address is
            // left with no file behind it.
            if (in != null) server.store.files.putIfAbsent(name, BackendServer.readAll(in));
        } catch (Exception ignored) {
        }
    }

    static long sellerId(State state, BackendServer server, String phone) {
        return state.sellerIds.computeIfAbsent(phone, p -> server.store.nextId());
    }

    /** "" gives the top level; a top-level id gives its items; an item has none. */
    static JSONArray categories(BackendServer.Call c) {
        String parent = c.str("param");
        JSONArray answer = new JSONArray();
        for (Object o : c.server.store.seedList("paperTypes")) {
            JSONObject type = (JSONObject) o;
            if (parent == null || parent.isEmpty()) answer.add(category(type));
            else if (parent.equals(type.getString("id")) && type.getJSONArray("items") != null)
                for (Object item : type.getJSONArray("items")) answer.add(category((JSONObject) item));
        }
        return answer;
    }

    static JSONObject category(JSONObject type) {
        JSONObject category = new JSONObject(true);
        category.put("id", type.getString("id"));
        category.put("label", type.getString("label"));
        return category;
    }

    static JSONArray upload(BackendServer.Call c) {
        c.user();
        JSONArray urls = FilesEndpoints.saveAll(c);
        if (urls.isEmpty()) throw new BackendServer.Failure("请上传图片");
        return urls;
    }

    /** Publishes (handle 1) or stores in the warehouse (handle 2); with goodsSurplusId it edits that goods. */
    static JSONObject save(BackendServer.Call c) {
        String phone = c.user();
        JSONObject p = c.body;
        require(p, "title", "请输入商品名称");
        require(p, "brandId", "请选择品牌");
        require(p, "categoryId", "请选择品类");
        require(p, "essentialColor", "请输入颜色");
        require(p, "contacts", "请输入联系人");
        require(p, "contactsPhone", "请输入联系电话");
        require(p, "provinceCode", "请选择发货地址");
        if (p.getJSONArray("matchColors") == null || p.getJSONArray("matchColors").isEmpty()) throw new BackendServer.Failure("请选择标准色");
        if (!p.getString("contactsPhone").matches("1\\d{10}")) throw new BackendServer.Failure("请输入正确的联系电话");
        positive(p, "chargeWeight", "克重");
        positive(p, "larghezza", "长度");
        positive(p, "tonsPrice", "吨价");
        positive(p, "inventory", "库存");
        if ("2".equals(p.getString("type"))) positive(p, "width", "宽度");
        State state = state(c.server);
        JSONObject goods;
        String id = p.getString("goodsSurplusId");
        if (id != null && !id.isEmpty()) {
            goods = mine(c, id);
            if (!goods.getString("redisKey").equals(p.getString("redisKey")))
                throw new BackendServer.Failure("商品信息已变更，请重新编辑");
        } else {
            goods = new JSONObject(true);
            id = String.valueOf(c.server.store.nextId());
            goods.put("goodsSurplusId", id);
            goods.put("goodsItemId", String.valueOf(c.server.store.nextId()));
            goods.put("owner", phone);
            goods.put("sellerId", sellerId(state, c.server, phone));
            goods.put("redisKey", id + ":0");
            state.goods.put(id, goods);
        }
        for (String field : new String[]{"goodsType", "type", "title", "essentialColor", "chargeWeight", "larghezza", "width",
                "tonsPrice", "onePrice", "squarePrice", "inventory", "sample", "contacts", "contactsPhone", "explains",
                "provinceCode", "cityCode", "areaCode", "townCode", "categoryId", "categoryName", "categoryItemId",
                "categoryItemName", "brandId", "brandName", "images", "matchColors"}) {
            goods.put(field, p.get(field));
        }
        if (goods.get("images") == null) goods.put("images", new JSONArray());
        JSONObject account = c.server.store.users.get(phone);
        String name = account == null ? null : account.getString("nickName");
        goods.put("sellerName", name != null && !name.isEmpty() ? name : phone.substring(0, 3) + "****" + phone.substring(7));
        goods.put("sellerIcon", account == null ? null : account.getString("headImg"));
        String key = goods.getString("redisKey");
        goods.put("redisKey", id + ":" + (Integer.parseInt(key.substring(key.indexOf(':') + 1)) + 1));
        goods.remove("remark");
        return "2".equals(p.getString("handle")) ? setState(goods, IN_WAREHOUSE) : shelve(goods);
    }

    static void require(JSONObject p, String field, String message) {
        String value = p.getString(field);
        if (value == null || value.trim().isEmpty()) throw new BackendServer.Failure(message);
    }

    static void positive(JSONObject p, String field, String label) {
        try {
            if (new BigDecimal(p.getString(field)).signum() > 0) return;
        } catch (RuntimeException ignored) {
        }
        throw new BackendServer.Failure(label + "必须大于0");
    }

    /** Puts the goods on sale, or into the review when its ton price is too high. */
    static JSONObject shelve(JSONObject goods) {
        // Review depends on the ton price alone, and no call here approves goods in review.
        // Shelving the same goods again checks the price anew.
        return setState(goods, goods.getLongValue("tonsPrice") > REVIEW_TONS_PRICE ? IN_REVIEW : IN_SALE);
    }

    static JSONObject setState(JSONObject goods, String state) {
        goods.put("state", state);
        if (IN_SALE.equals(state)) goods.put("shelveTime", System.currentTimeMillis());
        JSONObject examine = new JSONObject();
        examine.put("examine", IN_REVIEW.equals(state));
        return examine;
    }

    /** 1 shelve, 2 into the warehouse, 3 sold, 4 delete. */
    static JSONObject operation(BackendServer.Call c) {
        JSONObject goods = mine(c, c.str("goodsSurplusId"));
        String operation = c.str("operation");
        switch (operation == null ? "" : operation) {
            case "1":
                return shelve(goods);
            case "2":
                return setState(goods, IN_WAREHOUSE);
            case "3":
                return setState(goods, SOLD);
            case "4":
                state(c.server).goods.remove(goods.getString("goodsSurplusId"));
                return setState(goods, "");
            default:
                throw new BackendServer.Failure("未知操作");
        }
    }

    /** The caller's own goods of that id. */
    static JSONObject mine(BackendServer.Call c, String id) {
        String phone = c.user();
        JSONObject goods = id == null ? null : state(c.server).goods.get(id);
        if (goods == null || !phone.equals(goods.getString("owner"))) throw new BackendServer.Failure("商品不存在");
        return goods;
    }

    /** All goods, with those shown longer than 7 days moved to the warehouse; newest first. */
    static List<JSONObject> goods(BackendServer server, Predicate<JSONObject> filter) {
        List<JSONObject> list = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JSONObject goods : state(server).goods.values()) {
            if (IN_SALE.equals(goods.getString("state")) && now - goods.getLongValue("shelveTime") > SHOW_MILLIS)
                goods.put("state", IN_WAREHOUSE);
            if (filter.test(goods)) list.add(0, goods);
        }
        return list;
    }

    static JSONObject page(List<JSONObject> all, int page, int limit, String listName) {
        JSONObject data = new JSONObject(true);
        page = Math.max(page, 1);
        limit = limit > 0 ? limit : 10;
        data.put(listName, new ArrayList<>(all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit))));
        data.put("total", all.size());
        return data;
    }

    static Object myList(BackendServer.Call c) {
        String phone = c.user();
        String state = c.str("state");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : goods(c.server, g -> phone.equals(g.getString("owner")) && g.getString("state").equals(state))) {
            JSONObject row = new JSONObject(true);
            row.put("goodsSurplusId", goods.getString("goodsSurplusId"));
            row.put("goodsItemId", goods.getString("goodsItemId"));
            row.put("image", firstImage(c, goods));
            row.put("goodsName", name(goods));
            row.put("tonsPrice", yuan(goods.getLongValue("tonsPrice")));
            row.put("squarePrice", yuan(goods.getLongValue("squarePrice")));
            row.put("inventory", tons(goods));
            row.put("sample", "1".equals(goods.getString("sample")));
            row.put("state", goods.getString("state"));
            row.put("examineTime", goods.containsKey("shelveTime") ? new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(goods.getLongValue("shelveTime"))) : "");
            row.put("remark", goods.getString("remark"));
            list.add(row);
        }
        return page(list, c.body.getIntValue("curPage"), c.body.getIntValue("limit"), "list");
    }

    static Object myInfo(BackendServer.Call c) {
        return info(c, mine(c, c.str("id")));
    }

    /** A market goods by goodsItemId; only goods on sale are shown. */
    static Object marketInfo(BackendServer.Call c) {
        String id = c.str("id");
        for (JSONObject goods : goods(c.server, g -> IN_SALE.equals(g.getString("state")) && g.getString("goodsItemId").equals(id))) {
            return info(c, goods);
        }
        throw new BackendServer.Failure("商品不存在或已下架");
    }

    static JSONObject info(BackendServer.Call c, JSONObject goods) {
        JSONObject info = new JSONObject(true);
        for (String field : new String[]{"goodsSurplusId", "goodsItemId", "redisKey", "state", "remark", "goodsType", "type",
                "title", "brandId", "brandName", "categoryId", "categoryName", "categoryItemId", "categoryItemName",
                "essentialColor", "chargeWeight", "sample", "contacts", "contactsPhone", "explains", "sellerId",
                "sellerName", "sellerIcon", "provinceCode", "cityCode", "areaCode", "townCode"}) {
            info.put(field, goods.get(field));
        }
        info.put("color", goods.getString("essentialColor"));
        info.put("weight", goods.getString("chargeWeight"));
        String width = "2".equals(goods.getString("type")) ? goods.getString("width") : "0";
        info.put("larghezza", goods.getString("larghezza"));
        info.put("width", width);
        info.put("specifications", goods.getString("larghezza") + ("0".equals(width) ? "" : "*" + width));
        info.put("tonsPrice", yuan(goods.getLongValue("tonsPrice")));
        info.put("squarePrice", yuan(goods.getLongValue("squarePrice")));
        info.put("onePrice", yuan(goods.getLongValue("onePrice")));
        info.put("inventory", tons(goods));
        info.put("sampled", "1".equals(goods.getString("sample")));
        // sellerType is always PERSONAL here, whatever the seller.
        info.put("sellerType", "PERSONAL");
        info.put("login", loggedIn(c));
        StringBuilder address = new StringBuilder();
        for (String level : new String[]{"province", "city", "area", "town"}) {
            String code = goods.getString(level + "Code");
            String name = code == null || code.isEmpty() ? null : regionName(c.server.store.seedList("regions"), code);
            info.put(level + "Name", name == null ? code : name);
            if (name != null) address.append(address.length() > 0 ? " " : "").append(name);
        }
        info.put("address", address.toString());
        JSONArray images = new JSONArray();
        for (Object image : goods.getJSONArray("images")) images.add(url(c, (String) image));
        info.put("images", images);
        JSONArray colors = new JSONArray();
        List<Object> chosen = goods.getJSONArray("matchColors");
        for (Object o : c.server.store.seedList("shColors")) {
            JSONObject color = (JSONObject) o;
            if (chosen != null && chosen.contains(color.getInteger("id"))) colors.add(color);
        }
        info.put("colorList", colors);
        return info;
    }

    /** The name of the region with that code, found anywhere in the regions seed. */
    static String regionName(Object node, String code) {
        if (node instanceof JSONObject) {
            JSONObject region = (JSONObject) node;
            if (code.equals(region.getString("code"))) return region.getString("name");
            for (Object child : region.values()) {
                String name = regionName(child, code);
                if (name != null) return name;
            }
        } else if (node instanceof List) {
            for (Object child : (List<?>) node) {
                String name = regionName(child, code);
                if (name != null) return name;
            }
        }
        return null;
    }

    static Object report(BackendServer.Call c) {
        String phone = c.user();
        String id = c.str("goodsSurplusId");
        if (id == null || !state(c.server).goods.containsKey(id)) throw new BackendServer.Failure("商品不存在");
        if (c.body.getInteger("type") == null) throw new BackendServer.Failure("请选择举报原因");
        JSONObject report = (JSONObject) c.body.clone();
        report.put("reporter", phone);
        report.put("time", System.currentTimeMillis());
        // The report is only added to the in-memory list, and the call answers null.
        state(c.server).reports.add(report);
        return null;
    }

    /** The seller's goods on sale. */
    static Object listByUserId(BackendServer.Call c) {
        long ownerId = c.body.getLongValue("ownerId");
        boolean login = loggedIn(c);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject goods : goods(c.server, g -> IN_SALE.equals(g.getString("state")) && g.getLongValue("sellerId") == ownerId)) {
            JSONObject row = new JSONObject(true);
            row.put("goodsItemId", goods.getString("goodsItemId"));
            row.put("image", firstImage(c, goods));
            row.put("goodsName", name(goods));
            row.put("nickName", goods.getString("sellerName"));
            row.put("sample", "1".equals(goods.getString("sample")));
            row.put("tonsPrice", yuan(goods.getLongValue("tonsPrice")));
            row.put("type", goods.getString("type"));
            row.put("onePrice", yuan(goods.getLongValue("onePrice")));
            row.put("squarePrice", yuan(goods.getLongValue("squarePrice")));
            row.put("login", login);
            list.add(row);
        }
        return page(list, c.body.getIntValue("curPage"), c.body.getIntValue("limit"), "list");
    }

    /** The market: goods on sale, filtered by the search fields, sorted, a page at a time. */
    static Object market(BackendServer.Call c) {
        JSONObject dto = c.body.getJSONObject("searchParamDTO");
        JSONObject f = dto == null ? new JSONObject() : dto;
        String keyword = c.body.getString("keyword");
        List<JSONObject> found = goods(c.server, g -> IN_SALE.equals(g.getString("state"))
                && (keyword == null || keyword.isEmpty() || name(g).contains(keyword))
                && same(f, "categoryId", g) && same(f, "categoryItemId", g) && same(f, "brandId", g)
                && (f.getIntValue("sample") != 1 || "1".equals(g.getString("sample")))
                && (empty(f, "colorId") || colors(f).stream().anyMatch(g.getJSONArray("matchColors")::contains))
                && within(g.getString("chargeWeight"), f.getString("minWeight"), f.getString("maxWeight"))
                && within(g.getString("larghezza"), f.getString("minLarghezza"), f.getString("maxLarghezza")));
        String sort = c.body.getString("sort");
        if (sort != null && sort.startsWith("MONEY_")) {
            String price = "2".equals(f.getString("chargeType")) ? "squarePrice" : "tonsPrice";
            Comparator<JSONObject> byPrice = Comparator.comparingLong(g -> g.getLongValue(price));
            found.sort(sort.endsWith("DESC") ? byPrice.reversed() : byPrice);
        } else if ("TIME_ASC".equals(sort)) {
            // TIME_ASC only reverses the newest-first order that goods() gives. Any other sort
            // without the MONEY_ prefix keeps that order.
            java.util.Collections.reverse(found);
        }
        List<JSONObject> content = new ArrayList<>();
        for (JSONObject goods : found) {
            boolean sheet = "2".equals(goods.getString("type"));
            JSONObject row = new JSONObject(true);
            row.put("id", goods.getString("goodsItemId"));
            row.put("label", name(goods));
            row.put("image", firstImage(c, goods));
            row.put("shopName", goods.getString("sellerName"));
            row.put("sample", "1".equals(goods.getString("sample")));
            // part, credit, invoice, oneself and chargeType are the same for every row. chargeType
            // is 1 even when the filter's chargeType 2 sorted the goods by square price.
            row.put("part", false);
            row.put("credit", false);
            row.put("invoice", false);
            row.put("oneself", false);
            row.put("chargeType", 1);
            row.put("tonsPrice", new BigDecimal(yuan(goods.getLongValue("tonsPrice"))));
            row.put("referencePrice", new BigDecimal(yuan(goods.getLongValue(sheet ? "onePrice" : "squarePrice"))));
            row.put("priceUnit", "吨");
            row.put("unit", sheet ? "张" : "平米");
            content.add(row);
        }
        JSONObject data = page(content, c.body.getIntValue("page"), c.body.getIntValue("size"), "content");
        data.put("login", loggedIn(c));
        return data;
    }

    static boolean same(JSONObject filter, String field, JSONObject goods) {
        return empty(filter, field) || filter.getString(field).equals(goods.getString(field));
    }

    /** The colour ids of the filter ("1,3"). */
    static List<Integer> colors(JSONObject filter) {
        List<Integer> ids = new ArrayList<>();
        for (String id : filter.getString("colorId").split(",")) if (id.trim().matches("\\d+")) ids.add(Integer.valueOf(id.trim()));
        return ids;
    }

    static boolean empty(JSONObject filter, String field) {
        return filter.getString(field) == null || filter.getString(field).isEmpty();
    }

    static boolean within(String value, String min, String max) {
        try {
            BigDecimal v = new BigDecimal(value);
            return (min == null || min.isEmpty() || v.compareTo(new BigDecimal(min)) >= 0)
                    && (max == null || max.isEmpty() || v.compareTo(new BigDecimal(max)) <= 0);
        } catch (RuntimeException e) {
            return true;
        }
    }

    /** The address of a help-center page (an image for "shareimage"), served under files/. */
    static Object helpCenter(BackendServer.Call c) throws Exception {
        String type = c.str("type");
        if (type == null || type.isEmpty()) throw new BackendServer.Failure("请指定页面");
        boolean image = type.endsWith("image");
        String name = "help-" + type.replaceAll("[^A-Za-z0-9_]", "") + (image ? ".png" : ".html");
        if (!c.server.store.files.containsKey(name)) {
            byte[] content;
            if (image) {
                // The image is a plain 360 by 120 picture of one colour, and the HTML page only
                // repeats the type. Each is made on the first call and then kept in files.
                BufferedImage picture = new BufferedImage(360, 120, BufferedImage.TYPE_INT_RGB);
                for (int x = 0; x < 360; x++) for (int y = 0; y < 120; y++) picture.setRGB(x, y, 0xE8380D);
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ImageIO.write(picture, "png", out);
                content = out.toByteArray();
            } else {
                content = ("<html><head><meta charset=\"utf-8\"><title>帮助中心</title></head><body><h3>帮助中心</h3><p>"
                        + type + "</p></body></html>").getBytes("UTF-8");
            }
            c.server.store.files.put(name, content);
        }
        return c.server.baseUrl() + "files/" + name;
    }

    static boolean loggedIn(BackendServer.Call c) {
        return c.token != null && c.server.store.tokens.containsKey(c.token);
    }

    static String name(JSONObject goods) {
        String width = "2".equals(goods.getString("type")) ? "*" + goods.getString("width") : "";
        return goods.getString("brandName") + " " + goods.getString("title") + " " + goods.getString("chargeWeight") + "g "
                + goods.getString("larghezza") + width + "mm";
    }

    static String firstImage(BackendServer.Call c, JSONObject goods) {
        JSONArray images = goods.getJSONArray("images");
        return images == null || images.isEmpty() ? null : url(c, images.getString(0));
    }

    static String url(BackendServer.Call c, String image) {
        return image == null || image.startsWith("http") ? image : c.server.baseUrl() + image;
    }

    /** Hundredths of a yuan as yuan: 350046 gives "3500.46"; none gives "0". */
    static String yuan(long hundredths) {
        return hundredths == 0 ? "0" : BigDecimal.valueOf(hundredths, 2).toPlainString();
    }

    /** Millionths of a ton as tons: 1500000 gives "1.5". */
    static String tons(JSONObject goods) {
        return BigDecimal.valueOf(goods.getLongValue("inventory"), 6).stripTrailingZeros().toPlainString();
    }
}
