// Stand-in backend: the expert cut ("小淘器"). Paper categories come from seed/paperTypes.json,
// weights, thicknesses and roll widths / sheet sizes from the seed goods; the cut plans are
// computed from the piece size, count and grain direction sent.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

class ExpertCutEndpoints {
    /** Plans answered per source (mall goods / idle paper). */
    static final int MAX_PLANS = 8;

    static void register(BackendServer s) {
        s.on("goods/search/category", ExpertCutEndpoints::category);
        s.on("goods/search/category/subclass", ExpertCutEndpoints::subclass);
        s.on("goods/search/weight", c -> values(c, "weight"));
        s.on("goods/search/thickness", c -> values(c, "thickness"));
        s.on("goods/search/cut/larghezza", ExpertCutEndpoints::cut);
    }

    static Object category(BackendServer.Call call) {
        JSONArray items = new JSONArray();
        for (Object o : call.server.store.seedList("paperTypes")) items.add(item((JSONObject) o));
        return items;
    }

    /** The paper types of a category; none for a paper type (the choice is complete). */
    static Object subclass(BackendServer.Call call) {
        JSONArray items = new JSONArray();
        for (Object o : call.server.store.seedList("paperTypes")) {
            JSONObject type = (JSONObject) o;
            if (!type.getString("id").equals(call.str("categoryId"))) continue;
            for (Object i : type.getJSONArray("items")) items.add(item((JSONObject) i));
        }
        return items;
    }

    static JSONObject item(JSONObject o) {
        JSONObject item = new JSONObject(true);
        item.put("id", o.getString("id"));
        item.put("label", o.getString("label"));
        return item;
    }

    /** The distinct values of one goods field among the goods of the category, smallest first. */
    static Object values(BackendServer.Call call, String field) {
        TreeSet<BigDecimal> values = new TreeSet<>();
        for (JSONObject goods : goodsOf(call, null)) {
            if (goods.getString(field) != null) values.add(new BigDecimal(goods.getString(field)));
        }
        List<String> answer = new ArrayList<>();
        for (BigDecimal v : values) answer.add(v.toPlainString());
        return answer;
    }

    static List<JSONObject> goodsOf(BackendServer.Call call, String weight) {
        String categoryId = call.str("categoryId");
        String itemId = call.str("categoryItemId");
        List<JSONObject> list = new ArrayList<>();
        for (Object o : call.server.store.seedList("goods")) {
            JSONObject goods = (JSONObject) o;
            if (categoryId == null || !categoryId.equals(goods.getString("categoryId"))) continue;
            if (itemId != null && !itemId.isEmpty() && !itemId.equals(goods.getString("categoryItemId"))) continue;
            if (weight != null && (goods.getString("weight") == null
                    || new BigDecimal(goods.getString("weight")).compareTo(new BigDecimal(weight)) != 0)) continue;
            list.add(goods);
        }
        return list;
    }

    static Object cut(BackendServer.Call call) {
        int length, width, num;
        BigDecimal weight;
        try {
            length = Integer.parseInt(call.str("length").trim());
            width = Integer.parseInt(call.str("width").trim());
            num = Integer.parseInt(call.str("num").trim());
            weight = new BigDecimal(call.str("weight").trim());
        } catch (RuntimeException e) {
            throw new BackendServer.Failure("请填写正确的克重、尺寸和数量");
        }
        if (length <= 0 || width <= 0 || num <= 0) throw new BackendServer.Failure("尺寸和数量须大于0");
        String silkRoad = call.str("silkRoad") == null ? "" : call.str("silkRoad");
        // goods of the same spec and source share one plan, priced from their lowest to highest price
        Map<String, List<JSONObject>> bySpec = new LinkedHashMap<>();
        for (JSONObject goods : goodsOf(call, weight.toPlainString())) {
            String idle = "1".equals(goods.getString("idlePaper")) ? "1" : "0";
            bySpec.computeIfAbsent(idle + "|" + goods.getString("spec"), k -> new ArrayList<>()).add(goods);
        }
        List<JSONObject> plans = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : bySpec.entrySet()) {
            JSONObject plan = plan(e.getValue().get(0).getString("spec"), length, width, num, silkRoad);
            if (plan == null) continue;
            BigDecimal min = null, max = null;
            for (JSONObject goods : e.getValue()) {
                BigDecimal p = goods.getBigDecimal("tonsPrice");
                if (p == null) continue;
                min = min == null || p.compareTo(min) < 0 ? p : min;
                max = max == null || p.compareTo(max) > 0 ? p : max;
            }
            if (min == null) continue;
            // tons = sheet area (m²) × sheets × grammage (g/m²) / 1 000 000
            BigDecimal tons = new BigDecimal(plan.getIntValue("larghezza")).multiply(new BigDecimal(plan.getIntValue("length")))
                    .multiply(new BigDecimal(plan.getIntValue("number"))).multiply(weight).divide(new BigDecimal("1e12"));
            plan.put("minPrice", min.stripTrailingZeros().toPlainString());
            plan.put("maxPrice", max.stripTrailingZeros().toPlainString());
            plan.put("minOrderMoney", tons.multiply(min).setScale(2, RoundingMode.HALF_UP).toPlainString());
            plan.put("maxOrderMoney", tons.multiply(max).setScale(2, RoundingMode.HALF_UP).toPlainString());
            plan.put("chargeType", e.getValue().get(0).getString("chargeType"));
            plan.put("idlePaper", e.getKey().substring(0, 1));
            plans.add(plan);
        }
        plans.sort(Comparator.comparing((JSONObject p) -> p.getString("idlePaper"))
                .thenComparingDouble(p -> p.getDoubleValue("waste"))
                .thenComparingInt(p -> p.getIntValue("number")));
        JSONArray answer = new JSONArray();
        int position = 0;
        String group = null;
        for (JSONObject plan : plans) {
            if (!plan.getString("idlePaper").equals(group)) {
                group = plan.getString("idlePaper");
                position = 0;
            }
            if (position >= MAX_PLANS) continue;
            plan.put("position", position++);
            plan.remove("waste");
            for (String key : new String[]{"larghezza", "length", "number", "openNumber", "larghezzaNum", "doubleNumber"}) {
                plan.put(key, plan.getString(key));
            }
            answer.add(plan);
        }
        return answer;
    }

    /**
     * How pieces of length × width fit a roll ("889": sheets cut to the piece's other side) or a
     * flat sheet ("787*1092"). The grain runs along the roll, and along a sheet's second side:
     * silkRoad "length" puts the piece's length along the grain, "width" its width, "" either,
     * whichever wastes less. Null when no piece fits.
     */
    static JSONObject plan(String spec, int length, int width, int num, String silkRoad) {
        String[] size = spec.split("\\*");
        int a = Integer.parseInt(size[0].trim());
        int b = size.length > 1 ? Integer.parseInt(size[1].trim()) : 0;
        List<int[]> orientations = new ArrayList<>(); // {across, along}
        if (!"width".equals(silkRoad)) orientations.add(new int[]{width, length});
        if (!"length".equals(silkRoad)) orientations.add(new int[]{length, width});
        JSONObject best = null;
        for (int[] o : orientations) {
            int across = a / o[0];
            int along = b == 0 ? 1 : b / o[1];
            int sheetLength = b == 0 ? o[1] : b;
            if (across < 1 || along < 1) continue;
            int open = across * along;
            double waste = 1 - (double) open * o[0] * o[1] / ((double) a * sheetLength);
            if (best != null && waste >= best.getDoubleValue("waste")) continue;
            best = new JSONObject(true);
            best.put("spec", spec);
            best.put("larghezza", a);
            best.put("length", sheetLength);
            best.put("larghezzaNum", across);
            best.put("doubleNumber", along);
            best.put("openNumber", open);
            best.put("number", (num + open - 1) / open);
            best.put("waste", waste);
            best.put("cutValue", String.format("%.2f%%", waste * 100));
            best.put("similarity", String.format("%.2f%%", (1 - waste) * 100));
        }
        return best;
    }
}
