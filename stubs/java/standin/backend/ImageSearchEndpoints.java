// Stand-in backend: photo search. The uploaded picture's average colour is compared with the
// average colour of each seed goods' picture; the closest goods answer, nearest first.
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.imageio.ImageIO;

class ImageSearchEndpoints {
    /** Largest RGB distance between two average colours that still counts as a match. */
    static final double MAX_DISTANCE = 60;

    static void register(BackendServer s) {
        loadSeedImages(s);
        s.on("goods/uploadImage", ImageSearchEndpoints::upload);
        s.on("goods/queryGoodsByImage", ImageSearchEndpoints::query);
    }

    /** Serves the seed goods' pictures (seed/images/<name>) under files/<name>. */
    static void loadSeedImages(BackendServer s) {
        for (Object o : s.store.seedList("goods")) {
            String image = ((JSONObject) o).getString("image");
            if (image == null || !image.startsWith("files/")) continue;
            String name = image.substring("files/".length());
            try (InputStream in = Store.class.getResourceAsStream("seed/images/" + name)) {
                if (in != null) s.store.files.put(name, BackendServer.readAll(in));
            } catch (Exception ignored) {
            }
        }
    }

    /** Keeps the picture and answers its URL. */
    static Object upload(BackendServer.Call call) {
        JSONArray urls = FilesEndpoints.saveAll(call);
        if (urls.isEmpty()) throw new BackendServer.Failure("请上传图片");
        return urls.getString(0);
    }

    static Object query(BackendServer.Call call) {
        byte[] picture = file(call, call.str("image"));
        if (picture == null) throw new BackendServer.Failure("图片不存在，请重新上传");
        int[] colour = averageColour(picture);
        if (colour == null) throw new BackendServer.Failure("无法识别图片，请重新拍照");
        String shopType = call.str("shopType");
        List<Object[]> found = new ArrayList<>();
        for (Object o : call.server.store.seedList("goods")) {
            JSONObject goods = (JSONObject) o;
            if (shopType != null && !shopType.isEmpty() && goods.containsKey("shopType")
                    && !shopType.equals(goods.getString("shopType"))) continue;
            byte[] image = file(call, goods.getString("image"));
            int[] c = image == null ? null : averageColour(image);
            if (c == null) continue;
            double d = Math.sqrt(Math.pow(c[0] - colour[0], 2) + Math.pow(c[1] - colour[1], 2) + Math.pow(c[2] - colour[2], 2));
            if (d <= MAX_DISTANCE) found.add(new Object[]{d, goods});
        }
        found.sort(Comparator.comparingDouble(a -> (Double) a[0]));
        JSONArray answer = new JSONArray();
        for (Object[] f : found) {
            JSONObject goods = (JSONObject) ((JSONObject) f[1]).clone();
            String image = goods.getString("image");
            if (image != null && !image.startsWith("http")) goods.put("image", call.server.baseUrl() + image);
            answer.add(goods);
        }
        return answer;
    }

    /** The bytes of a file served under files/ (the URL may be absolute or relative). */
    static byte[] file(BackendServer.Call call, String url) {
        int i = url == null ? -1 : url.indexOf("files/");
        return i < 0 ? null : call.server.store.files.get(url.substring(i + "files/".length()));
    }

    /** Average {r, g, b} of a picture, or null when the bytes are no picture. */
    static int[] averageColour(byte[] bytes) {
        try {
            BufferedImage img = ImageIO.read(new ByteArrayInputStream(bytes));
            if (img == null) return null;
            int step = Math.max(1, Math.max(img.getWidth(), img.getHeight()) / 200);
            long r = 0, g = 0, b = 0, n = 0;
            for (int y = 0; y < img.getHeight(); y += step) {
                for (int x = 0; x < img.getWidth(); x += step) {
                    int p = img.getRGB(x, y);
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    n++;
                }
            }
            return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
        } catch (Exception e) {
            return null;
        }
    }
}
