// Stand-in backend: the in-memory state shared by every area, and the seed catalogue.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class Store {
    /** The seed catalogue: seed/<key>.json (categories, goods, shops, regions, banners, news ...). */
    private final Map<String, JSONArray> seed = new HashMap<>();
    /** token -> phone of its account. */
    public final Map<String, String> tokens = new HashMap<>();
    /** phone -> account. */
    public final Map<String, JSONObject> users = new HashMap<>();
    /** uploaded files by name, served back under files/. */
    public final Map<String, byte[]> files = new HashMap<>();
    /** each area's own state, by the area's name. */
    public final Map<String, Object> areas = new HashMap<>();
    private final AtomicLong ids = new AtomicLong(1000);

    public long nextId() {
        return ids.incrementAndGet();
    }

    /** The seed list of that key, read once from seed/<key>.json; changes to it stay in memory. */
    public JSONArray seedList(String key) {
        return seed.computeIfAbsent(key, k -> {
            try (InputStream in = Store.class.getResourceAsStream("seed/" + k + ".json")) {
                return in == null ? new JSONArray() : JSON.parseArray(new String(BackendServer.readAll(in), StandardCharsets.UTF_8));
            } catch (Exception e) {
                throw new IllegalStateException("seed/" + k + ".json unreadable", e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    public <T> T area(String name, java.util.function.Supplier<T> create) {
        return (T) areas.computeIfAbsent(name, k -> create.get());
    }
}
