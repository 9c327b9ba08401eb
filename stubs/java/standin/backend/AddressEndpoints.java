// Stand-in backend: the region tree of the region picker, from seed/regions.json.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

class AddressEndpoints {
    static void register(BackendServer s) {
        s.on("address/getRegion", AddressEndpoints::getRegion);
    }

    /** The regions of the level asked for under the parent code sent ("" for the provinces); none below a district. */
    static JSONArray getRegion(BackendServer.Call call) {
        String level = call.str("level");
        String parent = call.str("code") == null ? "" : call.str("code");
        JSONArray regions = new JSONArray();
        for (Object o : call.server.store.seedList("regions")) {
            JSONObject region = (JSONObject) o;
            if (region.getString("level").equals(level) && region.getString("parent").equals(parent)) {
                JSONObject r = new JSONObject(true);
                r.put("code", region.getString("code"));
                r.put("name", region.getString("name"));
                regions.add(r);
            }
        }
        return regions;
    }
}
