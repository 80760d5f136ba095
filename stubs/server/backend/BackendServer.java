// Working stand-in for the clinic backend (the real server can't be had): a JDK HTTP server that answers the
// app's form field inParameter = {"call_name": "sp_...", "data": {...}} with {"code", "msg", "data"}, keeps its
// state in memory (seeded from seed.json beside this file) and serves uploaded pictures under the picture paths.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.GZIPOutputStream;

public class BackendServer {

    /** Paths the app uses, relative to the domain (APIContant.INTERFACE, INTERFACE_SHARE and the picture bases). */
    public static final String INTERFACE = "/YWZ_CHAT/ywz/sp_ywz_back_interface";
    public static final String SHARE = "/YWZ_CHAT/ywz/sp_share_doctor_info";
    public static final String CASE_PICTURES = "/YWZ_PICTURE/ywz2_picture/doctor_case/";
    public static final String MEDICINE_PICTURES = "/YWZ/ywz_picture/medicines_picture/";
    /** The official-account QR service (QRCodeActivity: the reply's body is the code's picture URL) and its pictures. */
    public static final String WX_QRCODE = "/share_wx/wxapi/qrcode";
    public static final String WX_PICTURES = "/share_wx/picture/";

    /** One backend operation: gets the request's data, returns the reply's data or throws Fail. */
    public interface Op {
        Object run(JSONObject d);
    }

    /** A refused request; its message goes back as msg with code "1". */
    public static class Fail extends RuntimeException {
        public Fail(String msg) {
            super(msg);
        }
    }

    private static BackendServer shared;

    private final HttpServer http;
    private final String base;
    private final Map<String, Op> ops = new HashMap<>();
    private final Map<String, List<JSONObject>> tables = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String[]> smsSessions = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final List<String> calls = new ArrayList<>();
    private final Random random = new Random();
    private long nextId;

    /**
     * Starts one server per JVM and points the app at it (System property clinic.domain): on the port that
     * property already names when it is set to 127.0.0.1, else on a free port.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            Matcher preset = Pattern.compile("http://127\\.0\\.0\\.1:(\\d+)/").matcher(System.getProperty("clinic.domain", ""));
            shared = new BackendServer(preset.matches() ? Integer.parseInt(preset.group(1)) : 0);
            System.setProperty("clinic.domain", shared.base);
        }
        return shared;
    }

    public static void main(String[] args) {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in at " + server.base);
    }

    public BackendServer(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        reset();
        Operations.register(this);
        handle(INTERFACE, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                answer(ex);
            }
        });
        handle(SHARE, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                share(ex);
            }
        });
        handle(WX_QRCODE, new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                wxQrCode(ex);
            }
        });
        for (String path : new String[]{CASE_PICTURES, MEDICINE_PICTURES, WX_PICTURES}) {
            handle(path, new HttpHandler() {
                @Override
                public void handle(HttpExchange ex) throws IOException {
                    picture(ex);
                }
            });
        }
        handle("/bqmm/", new EmojiStore());
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
    }

    /** The domain the app must use, with its trailing slash. */
    public String baseUrl() {
        return base;
    }

    /** Adds a path (e.g. the emoji store's); its handler answers every request under it. */
    public void handle(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    /** Adds or replaces one operation. */
    public synchronized void register(String callName, Op op) {
        ops.put(callName, op);
    }

    /** Back to the seed state. */
    public synchronized void reset() {
        tables.clear();
        smsCodes.clear();
        smsSessions.clear();
        pictures.clear();
        calls.clear();
        nextId = 1000;
        try (InputStream in = seed()) {
            JSONObject seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (String table : seed.keySet()) {
                List<JSONObject> rows = new ArrayList<>();
                for (Object row : seed.getJSONArray(table)) {
                    rows.add((JSONObject) row);
                }
                tables.put(table, rows);
            }
            // the seed's drug pictures: a plain placeholder each, served under the medicine picture path
            for (JSONObject drug : table("drug")) {
                for (Object p : drug.getJSONArray("pictures")) {
                    String name = ((JSONObject) p).getString("picture");
                    pictures.put(MEDICINE_PICTURES + name, EmojiStore.png(name));
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private InputStream seed() throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream("seed.json");
        return in != null ? in : Files.newInputStream(Paths.get("stubs/server/backend/seed.json"));
    }

    /** The SMS code last sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }

    /** How many requests named this operation since the last reset. */
    public synchronized int calls(String callName) {
        return Collections.frequency(calls, callName);
    }

    /** Copies of a table's records, for assertions. */
    public synchronized List<JSONObject> rows(String table) {
        List<JSONObject> copy = new ArrayList<>();
        for (JSONObject row : table(table)) {
            copy.add(new JSONObject(new LinkedHashMap<>(row)));
        }
        return copy;
    }

    /** The live table, created empty on first use. */
    public synchronized List<JSONObject> table(String name) {
        List<JSONObject> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    public synchronized String newId(String prefix) {
        return prefix + (++nextId);
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---------------------------------------------------------------- sms codes and pictures

    /** Issues a 6-digit code for the phone; returns the session id that sp_verify_code names. */
    public synchronized String issueSmsCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String session = newId("S");
        smsCodes.put(phone, code);
        smsSessions.put(session, new String[]{phone, code});
        return session;
    }

    public synchronized boolean checkSmsCode(String session, String phone, String code) {
        String[] sent = session != null ? smsSessions.get(session) : null;
        if (sent == null && phone != null && smsCodes.containsKey(phone)) {
            sent = new String[]{phone, smsCodes.get(phone)};
        }
        return sent != null && sent[1].equals(code) && (phone == null || phone.equals(sent[0]));
    }

    /** Keeps an uploaded picture; returns the URL it is served at. */
    public synchronized String savePicture(String name, byte[] bytes) {
        pictures.put(CASE_PICTURES + name, bytes);
        return base + CASE_PICTURES.substring(1) + name;
    }

    // ---------------------------------------------------------------- http

    private void answer(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (body.trim().startsWith("{")) {
            form.put("inParameter", body);
        } else {
            parseForm(body, form);
        }
        JSONObject reply = new JSONObject(new LinkedHashMap<String, Object>());
        try {
            JSONObject in = JSON.parseObject(form.get("inParameter"));
            if (in == null) {
                throw new Fail("缺少参数inParameter");
            }
            JSONObject data = in.getJSONObject("data");
            Object out = call(in.getString("call_name"), data != null ? data : new JSONObject());
            reply.put("code", "0");
            reply.put("msg", "成功");
            reply.put("data", out);
        } catch (Fail e) {
            reply.put("code", "1");
            reply.put("msg", e.getMessage());
        } catch (RuntimeException e) {
            reply.put("code", "-1");
            reply.put("msg", "服务器错误：" + e);
        }
        String text = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
        // zip=1 asks for the GZIP form that the app's GZIP.unCompress reads back (bytes as ISO-8859-1 text)
        if ("1".equals(form.get("zip"))) {
            ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            try (GZIPOutputStream gz = new GZIPOutputStream(zipped)) {
                gz.write(text.getBytes(StandardCharsets.UTF_8));
            }
            send(ex, 200, "text/plain; charset=ISO-8859-1", zipped.toByteArray());
        } else {
            send(ex, 200, "application/json; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Runs one operation on the state. */
    public synchronized Object call(String callName, JSONObject data) {
        calls.add(callName);
        Op op = ops.get(callName);
        if (op == null) {
            throw new Fail("未知接口：" + callName);
        }
        data.remove("channel_typ");
        Object reply = JSON.parse(JSON.toJSONString(op.run(data), SerializerFeature.DisableCircularReferenceDetect));
        // the settlement sheet names its pictures bare: the app joins them to its medicine picture path
        return "sp_get_settlement_sheet".equals(callName) ? reply : pictureUrls(reply);
    }

    /** Fields that hold a picture; a bare file name in them is answered as the URL it is served at (a drug's under the medicine path). */
    private static final List<String> PICTURE_FIELDS = Arrays.asList("touxiang", "user_tx", "doctor_tx", "group_picture",
            "picture", "picture_name", "drug_pict", "medicine_pic", "zczs", "zyzs");

    private Object pictureUrls(Object reply) {
        if (reply instanceof JSONArray) {
            for (Object o : (JSONArray) reply) {
                pictureUrls(o);
            }
        } else if (reply instanceof JSONObject) {
            JSONObject o = (JSONObject) reply;
            for (Map.Entry<String, Object> e : o.entrySet()) {
                Object v = e.getValue();
                if (v instanceof String && PICTURE_FIELDS.contains(e.getKey()) && !((String) v).isEmpty() && !((String) v).startsWith("http")) {
                    String dir = pictures.containsKey(MEDICINE_PICTURES + v) ? MEDICINE_PICTURES : CASE_PICTURES;
                    e.setValue(base + dir.substring(1) + v);
                } else {
                    pictureUrls(v);
                }
            }
        }
        return reply;
    }

    private void picture(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] bytes;
        synchronized (this) {
            bytes = pictures.get(path);
        }
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        }
    }

    /** A doctor's official-account code: a plain placeholder picture per doctor, answered as its URL. */
    private void wxQrCode(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        if (Operations.find(this, "doctor", "doctor_id", form.get("param")) == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = "wx_" + form.get("param") + ".png";
        synchronized (this) {
            if (!pictures.containsKey(WX_PICTURES + name)) {
                pictures.put(WX_PICTURES + name, EmojiStore.png(name));
            }
        }
        send(ex, 200, "text/plain", (base + WX_PICTURES.substring(1) + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The doctor's share page (the links the app shares end at this path). */
    private void share(HttpExchange ex) throws IOException {
        Map<String, String> form = new HashMap<>();
        parseForm(ex.getRequestURI().getRawQuery(), form);
        String id = form.get("doctor_id");
        if (id == null && form.get("inParameter") != null) {
            id = JSON.parseObject(form.get("inParameter")).getString("doctor_id");
        }
        JSONObject doctor = Operations.find(this, "doctor", "doctor_id", id);
        String html = doctor == null ? "<html><body>医生不存在</body></html>"
                : "<html><body><h1>" + doctor.getString("name") + "</h1><p>" + doctor.getString("hospital_name") + " "
                + doctor.getString("department_name") + "</p><p>" + doctor.getString("introduce") + "</p></body></html>";
        send(ex, doctor == null ? 404 : 200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static byte[] decodeBase64(String text) {
        return Base64.getMimeDecoder().decode(text == null ? "" : text);
    }

    static JSONArray array(List<JSONObject> rows) {
        return new JSONArray(new ArrayList<Object>(rows));
    }
}
