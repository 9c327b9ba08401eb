// Stand-in backend: keeps uploaded files and hands back the URL each is served under.
package standin.backend;

import com.alibaba.fastjson.JSONArray;

import java.util.Map;

class FilesEndpoints {
    static void register(BackendServer s) {
        s.on("file/upload", FilesEndpoints::upload);
    }

    /** Saves every uploaded part; the answer lists their URLs in order. */
    static JSONArray upload(BackendServer.Call call) {
        return saveAll(call);
    }

    static JSONArray saveAll(BackendServer.Call call) {
        JSONArray urls = new JSONArray();
        for (Map.Entry<String, byte[]> part : call.files.entrySet()) {
            String name = call.server.store.nextId() + "-" + part.getKey().substring(part.getKey().indexOf(':') + 1);
            call.server.store.files.put(name, part.getValue());
            urls.add(call.server.baseUrl() + "files/" + name);
        }
        return urls;
    }
}
