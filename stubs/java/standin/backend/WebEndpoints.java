// Stand-in backend: the web pages under html/ (the app's html base URL): small pages from
// seed/html/<name>.html whose scripts call the app's JavaScript bridge, window.android.
package standin.backend;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class WebEndpoints {
    /** The page seed/html/<name>.html with {html} (the html base URL) and each {key} of values filled in; null if none. */
    public static String page(BackendServer s, String name, Map<String, String> values) {
        if (!name.matches("[A-Za-z]+")) return null;
        try (InputStream in = Store.class.getResourceAsStream("seed/html/" + name + ".html")) {
            if (in == null) return null;
            String html = new String(BackendServer.readAll(in), StandardCharsets.UTF_8)
                    .replace("{html}", "http://127.0.0.1:" + s.port() + "/html/");
            if (values != null) for (Map.Entry<String, String> v : values.entrySet()) html = html.replace("{" + v.getKey() + "}", v.getValue());
            return html;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Answers html/<name> (any query ignored) with its page, or 404. */
    static void serve(BackendServer s, HttpExchange ex, String name) throws IOException {
        String html = page(s, name, null);
        byte[] body = html == null ? new byte[0] : html.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        ex.sendResponseHeaders(html == null ? 404 : 200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
