/*
 * Stand-in for the app's server, which can't be had: a small HTTP server on 127.0.0.1 that answers
 * exactly the calls the app's services make. Its data starts from backend.json beside this file and
 * its state (users, SMS codes, tokens, collections, orders...) lives in memory. Answers are
 * {"code":0,"msg":"ok","data":...}, or a non-zero code with a "msg". Sending an SMS is logged, not sent.
 * A path under /api/ that names no call serves the file of that name under files/ (config images; one
 * placeholder video serves every video/<id>.mp4) or an uploaded file. The data's pictures and videos go
 * out as full addresses on this server, except the img-config values, which the app completes itself.
 * /h5/<page> serves files/h5/<page>.html, the H5 pages, with each ${name} in it replaced by the query
 * parameter of that name (or by nothing); /h5/coupon/<id> is files/h5/coupon.html filled from that goods.
 * Run: java -cp <classes> com.by.yuquan.backend.Backend [port]
 */
package com.by.yuquan.backend;

import com.by.yuquan.base.JsonUtils;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class Backend {
    /** One endpoint: the data of its answer, or a Refusal. */
    public interface Api {
        Object answer(Call call) throws Refusal;
    }

    /** A refused call: its code and message go back to the app. */
    public static class Refusal extends Exception {
        final int code;

        public Refusal(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    /** One request: its form parameters and the user its token names. */
    public class Call {
        final Map<String, String> params;
        final String token;

        Call(Map<String, String> params, String token) {
            this.params = params;
            this.token = token;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        public int intParam(String name, int defaultValue) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }

        /** The logged-in user, or a refusal with code 401. */
        public HashMap<String, Object> user() throws Refusal {
            String mobile = token == null ? null : tokens.get(token);
            if (mobile == null) throw new Refusal(401, "请先登录");
            return users.get(mobile);
        }
    }

    /** The data backend.json starts with. */
    public final HashMap<String, Object> data;
    /** Users by mobile, the mobile each token names, the SMS code last sent to each mobile. */
    public final Map<String, HashMap<String, Object>> users = new ConcurrentHashMap<>();
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    public final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    /** Per user (by mobile): collections, footprints and orders, each a list of goods or order maps. */
    public final Map<String, List<HashMap<String, Object>>> collections = new ConcurrentHashMap<>();
    public final Map<String, List<HashMap<String, Object>>> footprints = new ConcurrentHashMap<>();
    public final Map<String, List<HashMap<String, Object>>> orders = new ConcurrentHashMap<>();
    /** The Taobao relation id of each user (by mobile) who authorised the channel. */
    public final Map<String, String> relations = new ConcurrentHashMap<>();
    /** Where uploaded files (avatars) are kept, served under /api/ by their name. */
    final Path uploads = Files.createTempDirectory("backend-uploads");
    private final Map<String, Api> routes = new HashMap<>();
    private final HttpServer server;

    @SuppressWarnings("unchecked")
    public Backend(int port) throws IOException {
        data = (HashMap<String, Object>) JsonUtils.stringToJsonObject(read(Backend.class.getResourceAsStream("backend.json")));
        ConfigApi.register(this);
        CollectionApi.register(this);
        AccountApi.register(this);
        SearchApi.register(this);
        MyselfApi.register(this);
        ProfitApi.register(this);
        ShopApi.register(this);
        GoodsApi.register(this);
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        full(data);
        server.createContext("/api/", exchange -> {
            String path = exchange.getRequestURI().getPath().substring("/api/".length());
            if (routes.containsKey(path)) handleApi(exchange, path); else sendFile(exchange, path);
        });
        server.createContext("/h5/", this::sendPage);
        server.start();
    }

    public static void main(String[] args) throws IOException {
        Backend backend = new Backend(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("backend on http://127.0.0.1:" + backend.port());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * Logs the mobile in: a new user the first time (with the sample orders of backend.json, so that
     * orders and profit have something to show), then a new token that names it.
     */
    @SuppressWarnings("unchecked")
    public synchronized String login(String mobile) {
        if (!users.containsKey(mobile)) {
            HashMap<String, Object> user = new HashMap<>((Map<String, Object>) config("new_user"));
            user.put("id", String.valueOf(10000 + users.size() + 1));
            user.put("uid", user.get("id"));
            user.put("mobile", mobile);
            user.put("nickname", "用户" + mobile.substring(Math.max(0, mobile.length() - 4)));
            user.put("invite_code", Integer.toString(users.size() * 7919 + 100003, 36).toUpperCase());
            users.put(mobile, user);
            List<HashMap<String, Object>> own = new ArrayList<>();
            for (Object order : (List<?>) config("orders")) own.add(new HashMap<>((Map<String, Object>) order));
            orders.put(mobile, own);
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, mobile);
        return token;
    }

    /** The address of this server's files: a path under files/ (or uploads) follows it. */
    public String files() {
        return "http://" + server.getAddress().getHostString() + ":" + port() + "/api/";
    }

    /** Puts files() before every picture or video of the value (a whole value, or an html src), but the img-config. */
    @SuppressWarnings("unchecked")
    private Object full(Object value) {
        if (value instanceof Map) {
            for (Map.Entry<String, Object> entry : ((Map<String, Object>) value).entrySet()) {
                if (!"img-config".equals(entry.getKey())) entry.setValue(full(entry.getValue()));
            }
        } else if (value instanceof List) {
            ((List<Object>) value).replaceAll(this::full);
        }
        return value instanceof String ? ((String) value).replaceAll("(^|src=\")(?=(img|video)/)", "$1" + files()) : value;
    }

    /** Registers an endpoint under /api/. */
    public void on(String path, Api api) {
        routes.put(path, api);
    }

    /** A value of backend.json by its top-level key. */
    public Object config(String key) {
        return data.get(key);
    }

    private void handleApi(HttpExchange exchange, String path) throws IOException {
        Map<String, Object> body = new HashMap<>();
        try {
            String form = read(exchange.getRequestBody());
            if (exchange.getRequestURI().getRawQuery() != null) form += "&" + exchange.getRequestURI().getRawQuery();
            Map<String, String> params = new HashMap<>();
            parse(form, params);
            Object answer = routes.get(path).answer(new Call(params, exchange.getRequestHeaders().getFirst("token")));
            body.put("code", 0);
            body.put("msg", "ok");
            body.put("data", answer);
        } catch (Refusal refusal) {
            body.put("code", refusal.code);
            body.put("msg", refusal.getMessage());
        } catch (RuntimeException e) {
            body.put("code", 500);
            body.put("msg", String.valueOf(e));
        }
        send(exchange, "application/json; charset=utf-8", new Gson().toJson(body).getBytes("UTF-8"));
    }

    /** An H5 page: its file with each ${name} replaced by the query parameter, or by the field of the goods /coupon/<id> names. */
    @SuppressWarnings("unchecked")
    private void sendPage(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/h5/".length()), query = exchange.getRequestURI().getRawQuery();
        InputStream in = page.contains("..") ? null : Backend.class.getResourceAsStream("files/h5/" + page.replaceFirst("^coupon/.*", "coupon") + ".html");
        Map<String, Object> values = new HashMap<>();
        for (Object goods : (List<?>) config("goods")) if (page.equals("coupon/" + ((Map<?, ?>) goods).get("id"))) values.putAll((Map<String, Object>) goods);
        if (query != null) parse(query, values);
        if (in == null || page.startsWith("coupon") && !values.containsKey("id")) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        String html = read(in);
        for (Map.Entry<String, Object> value : values.entrySet()) {
            html = html.replace("${" + value.getKey() + "}", String.valueOf(value.getValue()).replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
        }
        send(exchange, "text/html; charset=utf-8", html.replaceAll("\\$\\{\\w+}", "").getBytes("UTF-8"));
    }

    /** Puts each name=value pair of a form or query (URL-encoded) into values. */
    private static void parse(String form, Map<String, ? super String> values) throws IOException {
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private void sendFile(HttpExchange exchange, String name) throws IOException {
        name = name.replaceFirst("^video/\\d+\\.mp4$", "video/placeholder.mp4");
        InputStream in = name.contains("..") || name.startsWith("/") ? null : Files.isRegularFile(uploads.resolve(name)) ? Files.newInputStream(uploads.resolve(name)) : Backend.class.getResourceAsStream("files/" + name);
        if (in == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        send(exchange, name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream", readBytes(in));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) bytes.write(buffer, 0, n);
        in.close();
        return bytes.toByteArray();
    }
}
