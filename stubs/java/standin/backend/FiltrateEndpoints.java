// Stand-in backend: the goods filter's options (goods/search/params). Categories come from
// seed/paperTypes.json, each category's brands and colours from seed/classify.json, the service
// cities and areas from seed/warehouses.json, and the weights and specs from the seed goods that
// match the filter sent.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeSet;

class FiltrateEndpoints {
    static void register(BackendServer s) {
        s.on("goods/search/params", FiltrateEndpoints::params);
    }

    static JSONObject params(BackendServer.Call call) {
        String categoryId = call.str("categoryId");
        JSONObject data = new JSONObject(true);
        JSONArray categories = new JSONArray();
        JSONArray items = new JSONArray();
        for (Object o : call.server.store.seedList("paperTypes")) {
            JSONObject type = (JSONObject) o;
            categories.add(spec(type.getString("id"), type.getString("label")));
            if (categoryId == null || categoryId.equals(type.getString("id"))) {
                for (Object i : type.getJSONArray("items")) items.add(spec(((JSONObject) i).getString("id"), ((JSONObject) i).getString("label")));
            }
        }
        data.put("categoryGroup", categories);
        data.put("categoryItemGroup", items);
        data.put("categoryItem", items);
        Map<String, JSONObject> brands = new LinkedHashMap<>(), colors = new LinkedHashMap<>();
        for (Object o : call.server.store.seedList("classify")) {
            JSONObject c = (JSONObject) o;
            if (categoryId != null && !categoryId.equals(c.getString("categoryId"))) continue;
            for (Object b : c.getJSONArray("brand")) brands.putIfAbsent(((JSONObject) b).getString("id"), (JSONObject) b);
            for (Object b : c.getJSONArray("color")) colors.putIfAbsent(((JSONObject) b).getString("id"), (JSONObject) b);
        }
        data.put("brand", brands.values());
        data.put("color", colors.values());
        TreeSet<Integer> weights = new TreeSet<>();
        TreeSet<String> specs = new TreeSet<>();
        for (Object o : call.server.store.seedList("goods")) {
            JSONObject goods = (JSONObject) o;
            if (matches(call, goods, "weight")) weights.add(goods.getIntValue("weight"));
            if (matches(call, goods, "spec")) specs.add(goods.getString("spec"));
        }
        data.put("weight", weights);
        data.put("spec", specs);
        JSONObject city = new JSONObject(true), area = new JSONObject(true);
        for (Object o : call.server.store.seedList("warehouses")) {
            JSONObject w = (JSONObject) o;
            city.put(w.getString("cityCode"), w.getString("cityName"));
            if (!area.containsKey(w.getString("cityCode"))) area.put(w.getString("cityCode"), new JSONObject(true));
            area.getJSONObject(w.getString("cityCode")).put(w.getString("code"), w.getString("areaName"));
        }
        JSONObject serve = new JSONObject(true);
        serve.put("city", city);
        serve.put("area", area);
        data.put("serve", serve);
        return data;
    }

    /** Whether the goods passes every filter sent except the one whose options are listed. */
    static boolean matches(BackendServer.Call call, JSONObject goods, String listed) {
        for (String key : new String[]{"categoryId", "categoryItemId", "shopId", "weight", "spec"}) {
            String want = call.str(key);
            if (!key.equals(listed) && want != null && !want.isEmpty() && !want.equals(goods.getString(key))) return false;
        }
        return flag(call, "sample", goods, "sample") && flag(call, "part", goods, "part") && flag(call, "oneSelf", goods, "oneself");
    }

    static boolean flag(BackendServer.Call call, String key, JSONObject goods, String field) {
        return !"1".equals(call.str(key)) || goods.getBooleanValue(field);
    }

    static JSONObject spec(String id, String label) {
        JSONObject spec = new JSONObject(true);
        spec.put("id", id);
        spec.put("label", label);
        return spec;
    }
}
