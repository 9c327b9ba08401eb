// Stand-in for the shop's backend server: a small HTTP server on 127.0.0.1 that answers the
// endpoints the app's APIs call, from an in-memory state and the seed catalogue seed.json.
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class BackendServer {
    /** Answers one call; the returned object becomes BaseResult.data. */
    public interface Handler {
        Object handle(Call call) throws Exception;
    }

    /** A refused call: success false, with its code and message. */
    public static class Failure extends RuntimeException {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }

        public Failure(String message) {
            this(500, message);
        }
    }

    /** One request: its path (below the base path), query, JSON body, multipart parts and token. */
    public static class Call {
        public String path;
        public Map<String, String> query = new HashMap<>();
        public JSONObject body = new JSONObject();
        public Map<String, String> fields = new HashMap<>();
        public Map<String, byte[]> files = new HashMap<>();
        public String token;
        public BackendServer server;

        public String str(String name) {
            if (body.containsKey(name)) return body.getString(name);
            if (fields.containsKey(name)) return fields.get(name);
            return query.get(name);
        }

        /** The phone of the logged-in account, or a login failure (code 401). */
        public String user() {
            String phone = token == null ? null : server.store.tokens.get(token);
            if (phone == null) throw new Failure(401, "please log in");
            return phone;
        }
    }

    /** An answer with its own message (the app reads some answers from the message). */
    public static class Reply {
        public final String message;
        public final Object data;

        public Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    public final Store store = new Store();
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private HttpServer http;
    private String basePath = "/app/";

    public void on(String path, Handler handler) {
        routes.put(path, handler);
    }

    /** The handler registered for that path so far, or null. */
    public Handler route(String path) {
        return routes.get(path);
    }

    /** Registers every area's endpoints. */
    private void registerAll() {
        FilesEndpoints.register(this);
        CreditEndpoints.register(this);
        ExpertCutEndpoints.register(this);
        ImageSearchEndpoints.register(this);
        AccountEndpoints.register(this);
        CatalogEndpoints.register(this);
        CartOrderEndpoints.register(this);
        AddressInvoiceEndpoints.register(this);
        SecondHandEndpoints.register(this);
        AddressEndpoints.register(this);
        FiltrateEndpoints.register(this);
        UserEndpoints.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer();
        server.registerAll();
        server.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.http.createContext("/", server::serve);
        server.http.setExecutor(Executors.newFixedThreadPool(4));
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The app's base URL (BaseAppConst.mBaseUrl) for this server. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + basePath;
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange ex) throws IOException {
        String full = ex.getRequestURI().getPath();
        Call call = new Call();
        call.server = this;
        call.path = full.startsWith(basePath) ? full.substring(basePath.length()) : full.substring(1);
        call.token = ex.getRequestHeaders().getFirst("token");
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                call.query.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        byte[] bytes = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            Multipart.parse(bytes, type, call.fields, call.files);
        } else if (bytes.length > 0 && type != null && type.contains("json")) {
            Object parsed = JSON.parse(new String(bytes, StandardCharsets.UTF_8));
            if (parsed instanceof JSONObject) call.body = (JSONObject) parsed;
            else call.body.put("list", parsed);
        } else if (bytes.length > 0) {
            for (String pair : new String(bytes, StandardCharsets.UTF_8).split("&")) {
                String[] kv = pair.split("=", 2);
                call.fields.put(decode(kv[0]), kv.length > 1 ? decode(kv[1]) : "");
            }
        }
        if (call.path.startsWith("html/")) {
            WebEndpoints.serve(this, ex, call.path.substring("html/".length()));
            return;
        }
        if (call.path.startsWith("files/")) {
            byte[] file = store.files.get(call.path.substring("files/".length()));
            send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file,
                    call.path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream");
            return;
        }
        JSONObject result = new JSONObject(true);
        Handler handler = routes.get(call.path);
        int slash = call.path.lastIndexOf('/');
        if (handler == null && slash > 0) {
            // a path with an id as its last segment (registered as ".../{id}")
            handler = routes.get(call.path.substring(0, slash) + "/{id}");
            if (handler != null) call.query.put("id", call.path.substring(slash + 1));
        }
        try {
            if (handler == null) throw new Failure(404, "no such endpoint: " + call.path);
            Object data;
            synchronized (store) {
                data = handler.handle(call);
            }
            result.put("success", true);
            result.put("code", 200);
            result.put("message", data instanceof Reply ? ((Reply) data).message : "ok");
            result.put("data", data instanceof Reply ? ((Reply) data).data : data);
        } catch (Failure f) {
            result.put("success", false);
            result.put("code", f.code);
            result.put("message", f.getMessage());
        } catch (Exception e) {
            result.put("success", false);
            result.put("code", 500);
            result.put("message", String.valueOf(e));
        }
        send(ex, 200, JSON.toJSONString(result, SerializerFeature.DisableCircularReferenceDetect)
                .getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    private static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Runs the server as its own process: port from the first argument or synelio.backendPort (8090). */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("synelio.backendPort", 8090);
        BackendServer server = start(port);
        System.out.println("backend stand-in listening at " + server.baseUrl());
    }
}
