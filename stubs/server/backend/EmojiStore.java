/*
 * Working replacement for the emoji plugin's store server, in memory: the paths and
 * replies of the plugin's API classes (com.ixdetec.bqmmplugin.rc.sop.api), served under /bqmm/ by
 * BackendServer. Its seed is a few packages of placeholder emoji; every picture is a small
 * one-colour PNG made on request.
 */
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

public class EmojiStore implements HttpHandler {

    /** guid, name, intro, promotion, then code/text pairs of its emoji. */
    private static final String[][] PACKAGES = {
            {"bqmm_default", "默认表情", "聊天自带的表情", "0",
                    "bq_smile", "微笑", "bq_laugh", "大笑", "bq_tears", "流泪", "bq_angry", "生气"},
            {"pkg_cat", "喵星人", "一只爱卖萌的猫", "1",
                    "cat_hi", "你好", "cat_ok", "好的", "cat_bye", "再见"},
            {"pkg_dog", "汪星人", "忠诚的小狗", "0",
                    "dog_run", "快跑", "dog_sleep", "睡觉", "dog_yes", "是的"},
    };
    private static final List<String> RECOMMEND = Arrays.asList("pkg_cat", "pkg_dog");

    @Override
    public void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring("/bqmm".length());
            String query = ex.getRequestURI().getRawQuery();
            String images = "http://" + ex.getRequestHeaders().getFirst("Host") + "/bqmm/img/";
            if (path.startsWith("/img/") && path.endsWith(".png")) {
                send(ex, "image/png", png(path.substring(5, path.length() - 4)));
                return;
            }
            JSONObject reply = new JSONObject();
            reply.put("status", 0);
            if (path.equals("/checkpackage/new")) {
                int count = 0;
                for (String[] p : PACKAGES) {
                    count += "1".equals(p[3]) ? 1 : 0;
                }
                JSONObject tip = new JSONObject();
                tip.put("newEmojiCount", count);
                tip.put("newEmojiCountTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
                reply.put("data", tip);
            } else if (path.equals("/emoticons")) {
                JSONObject emoticon = emoticon(param(query, "code"), images);
                reply = emoticon != null ? ok("data", emoticon) : notFound();
            } else if (path.startsWith("/packages/")) {
                String[] p = find(path.substring("/packages/".length()));
                reply = p != null ? ok("data", pkg(p, images, true)) : notFound();
            } else if (path.equals("/packages")) {
                JSONArray list = new JSONArray();
                for (String guid : param(query, "guids").split("\\$")) {
                    String[] p = find(guid);
                    if (p != null) {
                        list.add(pkg(p, images, true));
                    }
                }
                reply.put("list", list);
            } else if (path.equals("/categories/recommend")) {
                JSONArray recommend = new JSONArray();
                for (String guid : RECOMMEND) {
                    recommend.add(pkg(find(guid), images, false));
                }
                JSONArray list = new JSONArray();
                list.add(category("recommend", recommend));
                // the package every keyboard holds
                JSONArray preloads = new JSONArray();
                preloads.add(pkg(find("bqmm_default"), images, false));
                list.add(category("preloads", preloads));
                reply.put("list", list);
                // when to ask again, epoch seconds
                reply.put("timestamp", System.currentTimeMillis() / 1000 + 3600);
            } else {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            send(ex, "application/json; charset=utf-8", reply.toJSONString().getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JSONObject ok(String key, Object value) {
        JSONObject reply = new JSONObject();
        reply.put("status", 0);
        reply.put(key, value);
        return reply;
    }

    private static JSONObject notFound() {
        JSONObject reply = new JSONObject();
        reply.put("status", 404);
        reply.put("message", "not found");
        return reply;
    }

    private static JSONObject category(String code, JSONArray packages) {
        JSONObject category = new JSONObject();
        category.put("code", code);
        category.put("emoticonPackages", packages);
        return category;
    }

    private static String[] find(String guid) {
        for (String[] p : PACKAGES) {
            if (p[0].equals(guid)) {
                return p;
            }
        }
        return null;
    }

    private static JSONObject pkg(String[] p, String images, boolean withEmoticons) {
        JSONObject pkg = new JSONObject();
        pkg.put("guid", p[0]);
        pkg.put("name", p[1]);
        pkg.put("intro", p[2]);
        pkg.put("promotion", Integer.parseInt(p[3]));
        pkg.put("cover", images + p[0] + ".png");
        if (withEmoticons) {
            JSONArray emoticons = new JSONArray();
            for (int i = 4; i < p.length; i += 2) {
                emoticons.add(emoticon(p, i, images));
            }
            pkg.put("emoticions", emoticons);
        }
        return pkg;
    }

    private static JSONObject emoticon(String[] p, int i, String images) {
        JSONObject emoticon = new JSONObject();
        emoticon.put("guid", p[0] + "_" + ((i - 2) / 2));
        emoticon.put("code", p[i]);
        emoticon.put("text", p[i + 1]);
        emoticon.put("package_id", p[0]);
        emoticon.put("main_image", images + p[i] + ".png");
        return emoticon;
    }

    private static JSONObject emoticon(String code, String images) {
        for (String[] p : PACKAGES) {
            for (int i = 4; i < p.length; i += 2) {
                if (p[i].equals(code)) {
                    return emoticon(p, i, images);
                }
            }
        }
        return null;
    }

    private static String param(String query, String name) {
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return URLDecoder.decode(pair.substring(name.length() + 1), StandardCharsets.UTF_8);
                }
            }
        }
        return "";
    }

    /** A 64x64 PNG in a colour of its own name. */
    static byte[] png(String name) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(60 + Math.floorMod(name.hashCode(), 150), 60 + Math.floorMod(name.hashCode() >> 8, 150),
                60 + Math.floorMod(name.hashCode() >> 16, 150)).getRGB();
        for (int y = 0; y < 64; y++) {
            for (int x = 0; x < 64; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
