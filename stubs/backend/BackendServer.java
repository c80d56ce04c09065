// Stand-in for the app's backend server (everything com.dravetix.network.common.CommonApiService calls) and
// host of the place-search / panorama replacement (PlaceService). A small working server on the loopback
// address: users, tokens, configs, features, products and orders are kept in memory; the street-view and
// panorama lists come from streetviews.json / panoramas.json beside this class. Every answer is computed.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * POST /api/&lt;method&gt; with the DTO as JSON answers {"code":..,"message":..,"data":..}; code 0 is success,
 * 1 a refused request (message says why), 900 a request that needs a login but has no valid "token" header.
 * GET /place/... and /panorama/... go to PlaceService.handle.
 */
public class BackendServer {
    private static final Gson GSON = new Gson();
    private static final long DAY = 24L * 3600 * 1000;

    private static HttpServer server;
    private static final Map<String, User> users = new HashMap<>();
    private static final Map<String, String> tokens = new HashMap<>();
    private static final Map<String, String> configs = new HashMap<>();
    private static final Map<String, Order> orders = new HashMap<>();
    private static final Set<String> devices = new HashSet<>();
    private static final Set<String> oldVips = new HashSet<>();
    private static final Map<String, JsonArray> lists = new HashMap<>();
    private static final List<Product> products = new ArrayList<>();
    private static int orderCount;
    private static String lastOrderNo;

    static class User {
        String name;
        String password;
        List<Feature> features = new ArrayList<>();
    }

    /** Same fields as UserFeatureVO. */
    static class Feature {
        String feature;
        boolean limitExpireTime;
        long expireTime;
        boolean limitAmount;
        int amount;
    }

    static class ProductFeature {
        String feature = "MAP_VR";
        boolean limitAmount;
        int amount;
        boolean limitExpireTime;
        String expireUnit;
        int expireLength;
    }

    static class Product {
        long id;
        String name;
        BigDecimal price;
        List<ProductFeature> productFeatures = new ArrayList<>();
    }

    /** orderNo, payStatus and payInfo are what OrderVO reads; owner is the account holding its features. */
    static class Order {
        String orderNo;
        String user;
        String owner;
        long productId;
        String payStatus = "PENDING";
        String payInfo;
    }

    static {
        product(1, "体验10次", "3.00", 10, null, 0);
        product(2, "周会员", "6.80", 0, "DAY", 7);
        product(3, "月会员", "18.00", 0, "MONTH", 1);
        product(4, "年会员", "68.00", 0, "YEAR", 1);
        product(5, "永久会员", "98.00", 0, null, 0);
        reset();
    }

    private static void product(long id, String name, String price, int amount, String unit, int length) {
        Product p = new Product();
        p.id = id;
        p.name = name;
        p.price = new BigDecimal(price);
        ProductFeature pf = new ProductFeature();
        pf.limitAmount = amount > 0;
        pf.amount = amount;
        pf.limitExpireTime = unit != null;
        pf.expireUnit = unit;
        pf.expireLength = length;
        p.productFeatures.add(pf);
        products.add(p);
    }

    /** Starts the server once on the loopback address; later calls return the port already in use. */
    public static synchronized int start(int port) {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            server.createContext("/", BackendServer::handle);
            server.start();
        }
        return server.getAddress().getPort();
    }

    // ---- test hooks ----

    /** Forgets users, tokens, orders, devices and old VIPs; configs back to needPay=true. */
    public static synchronized void reset() {
        users.clear();
        tokens.clear();
        orders.clear();
        devices.clear();
        oldVips.clear();
        lastOrderNo = null;
        configs.clear();
        configs.put("needPay", "true");
    }

    public static synchronized void setConfig(String key, String value) {
        configs.put(key, value);
    }

    /** Records the payment of a PENDING order and gives its features to the ordering user. */
    public static synchronized boolean markPaid(String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || !"PENDING".equals(order.payStatus)) {
            return false;
        }
        order.payStatus = "PAID";
        User user = users.get(order.user);
        if (user != null) {
            merge(user, findProduct(String.valueOf(order.productId)));
            order.owner = user.name;
        }
        return true;
    }

    /** e.g. "REFUNDED" or "CLOSED". */
    public static synchronized void setOrderStatus(String orderNo, String payStatus) {
        orders.get(orderNo).payStatus = payStatus;
    }

    public static synchronized String lastOrderNo() {
        return lastOrderNo;
    }

    /** PENDING, PAID, REFUNDED or CLOSED; null for an unknown order. */
    public static synchronized String payStatus(String orderNo) {
        Order order = orders.get(orderNo);
        return order == null ? null : order.payStatus;
    }

    /** Gives the user a time-limited feature ending at expireTime (ms); a past time gives an expired one. */
    public static synchronized void giveFeature(String userName, String feature, long expireTime) {
        Feature f = new Feature();
        f.feature = feature;
        f.limitExpireTime = true;
        f.expireTime = expireTime;
        users.get(userName).features.add(f);
    }

    /** Marks an account as a VIP of the old version, so addOldVip grants it an unlimited MAP_VR. */
    public static synchronized void addOldVip(String userName) {
        oldVips.add(userName);
    }

    /** Makes every login token unknown, so the next call that needs a login answers 900. */
    public static synchronized void expireTokens() {
        tokens.clear();
    }

    public static synchronized int deviceCount() {
        return devices.size();
    }

    // ---- HTTP ----

    private static void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String text = null;
        int status = 200;
        try {
            if (path.startsWith("/api/")) {
                JsonElement body = JsonParser.parseString(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8));
                text = api(path.substring(5), body.getAsJsonObject(), exchange.getRequestHeaders().getFirst("token"));
            } else if (path.startsWith("/place/") || path.startsWith("/panorama/")) {
                text = PlaceService.handle(path, query(exchange.getRequestURI().getRawQuery()));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
        }
        if (text == null && status == 200) {
            status = 404;
        }
        byte[] bytes = (text == null ? "{}" : text).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> map = new HashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    map.put(URLDecoder.decode(pair.substring(0, i), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return map;
    }

    // ---- API ----

    private static synchronized String api(String method, JsonObject req, String token) {
        String name = str(req, "userName");
        String password = str(req, "password");
        switch (method) {
            case "register": {
                String error = register(name, password);
                return error == null ? ok(null) : fail(error);
            }
            case "registerLogin": {
                User user = users.get(name);
                if (user == null) {
                    String error = register(name, password);
                    if (error != null) {
                        return fail(error);
                    }
                } else if (!user.password.equals(password)) {
                    return fail("该用户名已被注册");
                }
                return login(name, password);
            }
            case "login":
                return login(name, password);
            case "changePassword": {
                // code carries the current password as proof of identity
                User user = users.get(name);
                if (user == null) {
                    return fail("用户不存在");
                }
                if (!user.password.equals(str(req, "code"))) {
                    return fail("原密码错误");
                }
                if (password.isEmpty()) {
                    return fail("新密码不能为空");
                }
                user.password = password;
                return ok(null);
            }
            case "newDeviceUser": {
                return ok(devices.add(str(req, "deviceId")));
            }
            case "configs":
                return ok(configs);
            case "products":
                return ok(products);
            case "getStreetList":
                return ok(page("streetviews.json", req));
            case "getPanoramas":
                return ok(page("panoramas.json", req));
        }
        User me = token == null ? null : users.get(tokens.get(token));
        if (me == null) {
            return answer(900, "登录已失效，请重新登录", null);
        }
        switch (method) {
            case "userFeatures":
                return ok(me.features);
            case "deleteUserBySelf":
                if (!me.password.equals(password)) {
                    return fail("密码错误");
                }
                users.remove(me.name);
                tokens.values().removeIf(me.name::equals);
                return ok(null);
            case "addOldVip": {
                if (!oldVips.remove(me.name)) {
                    return fail("没有老会员记录");
                }
                Feature f = new Feature();
                f.feature = "MAP_VR";
                me.features.add(f);
                return ok(me.features);
            }
            case "mergeFeatureFromOrder": {
                // a paid order's features go to this account unless another existing account holds them
                Order order = orders.get(str(req, "orderNo"));
                if (order == null) {
                    return fail("订单不存在");
                }
                if (!"PAID".equals(order.payStatus)) {
                    return fail("订单未支付");
                }
                if (!me.name.equals(order.owner)) {
                    if (users.containsKey(order.owner)) {
                        return fail("该订单已被其他账号使用");
                    }
                    merge(me, findProduct(String.valueOf(order.productId)));
                    order.owner = me.name;
                }
                return ok(me.features);
            }
            case "createOrder":
                return createOrder(me, req);
            case "orderStatus": {
                Order order = orders.get(str(req, "orderNo"));
                return order == null || !me.name.equals(order.user) ? fail("订单不存在") : ok(order);
            }
        }
        return answer(404, "没有这个接口：" + method, null);
    }

    private static String register(String name, String password) {
        if (name.isEmpty() || password.isEmpty()) {
            return "用户名和密码不能为空";
        }
        if (users.containsKey(name)) {
            return "该用户名已被注册";
        }
        User user = new User();
        user.name = name;
        user.password = password;
        users.put(name, user);
        return null;
    }

    /** Answers LoginVO: a new token, the configs and the user's features. */
    private static String login(String name, String password) {
        User user = users.get(name);
        if (user == null || !user.password.equals(password)) {
            return fail("用户名或密码错误");
        }
        String token = UUID.randomUUID().toString();
        tokens.put(token, name);
        Map<String, Object> data = new HashMap<>();
        data.put("token", token);
        data.put("configs", configs);
        data.put("userFeatures", user.features);
        return ok(data);
    }

    private static String createOrder(User me, JsonObject req) {
        Product product = findProduct(str(req, "productId"));
        Order order = new Order();
        order.orderNo = String.format("%tY%<tm%<td%<tH%<tM%<tS%04d", System.currentTimeMillis(), ++orderCount);
        order.user = me.name;
        order.productId = product.id;
        String subject = str(req, "subject").isEmpty() ? product.name : str(req, "subject");
        String body = str(req, "body").isEmpty() ? product.name : str(req, "body");
        if ("ALIPAY_APP".equals(str(req, "payType"))) {
            order.payInfo = "method=alipay.trade.app.pay&out_trade_no=" + order.orderNo
                    + "&total_amount=" + product.price.toPlainString()
                    + "&subject=" + URLEncoder.encode(subject, StandardCharsets.UTF_8)
                    + "&body=" + URLEncoder.encode(body, StandardCharsets.UTF_8);
        } else {
            JsonObject req2 = new JsonObject();
            req2.addProperty("appId", configs.getOrDefault("wxappId", ""));
            req2.addProperty("prepayId", order.orderNo);
            req2.addProperty("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            req2.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            req2.addProperty("packageValue", "Sign=WXPay");
            order.payInfo = req2.toString();
        }
        orders.put(order.orderNo, order);
        lastOrderNo = order.orderNo;
        return ok(order);
    }

    private static Product findProduct(String id) {
        for (Product p : products) {
            if (String.valueOf(p.id).equals(id)) {
                return p;
            }
        }
        return null;
    }

    /**
     * Adds a product's features to the user: amounts add up, time lengths extend from the later of now and
     * the current expiry (a month is 30 days, a year 365), an unlimited feature never ends.
     */
    private static void merge(User user, Product product) {
        long now = System.currentTimeMillis();
        for (ProductFeature pf : product.productFeatures) {
            Feature f = null;
            for (Feature old : user.features) {
                if (old.feature.equals(pf.feature) && old.limitAmount == pf.limitAmount && old.limitExpireTime == pf.limitExpireTime) {
                    f = old;
                }
            }
            if (f == null) {
                f = new Feature();
                f.feature = pf.feature;
                f.limitAmount = pf.limitAmount;
                f.limitExpireTime = pf.limitExpireTime;
                user.features.add(f);
            }
            f.amount += pf.amount;
            if (pf.limitExpireTime) {
                int days = "YEAR".equals(pf.expireUnit) ? 365 : "MONTH".equals(pf.expireUnit) ? 30 : 1;
                f.expireTime = Math.max(now, f.expireTime) + pf.expireLength * days * DAY;
            }
        }
    }

    /** PagedList {list, total}: items whose name or city contains the request's name, page pageIndex (from 1). */
    private static JsonObject page(String file, JsonObject req) {
        if (!lists.containsKey(file) || "true".equals(str(req, "forceRefresh"))) {
            lists.put(file, load(file));
        }
        String key = str(req, "name").toLowerCase();
        int pageIndex = Math.max(1, num(req, "pageIndex", 1));
        int pageSize = Math.max(1, num(req, "pageSize", 20));
        List<JsonElement> matched = new ArrayList<>();
        for (JsonElement e : lists.get(file)) {
            JsonObject o = e.getAsJsonObject();
            if (key.isEmpty() || str(o, "name").toLowerCase().contains(key) || str(o, "city").toLowerCase().contains(key)) {
                matched.add(o);
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(matched.size(), pageIndex * pageSize); i++) {
            list.add(matched.get(i));
        }
        JsonObject page = new JsonObject();
        page.add("list", list);
        page.addProperty("total", matched.size());
        return page;
    }

    /** A JSON array file, or the first array inside a JSON object file; empty when the file is missing. */
    private static JsonArray load(String file) {
        InputStream in = BackendServer.class.getResourceAsStream(file);
        if (in == null) {
            return new JsonArray();
        }
        JsonElement root = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        if (root.isJsonArray()) {
            return root.getAsJsonArray();
        }
        for (Map.Entry<String, JsonElement> entry : root.getAsJsonObject().entrySet()) {
            if (entry.getValue().isJsonArray()) {
                return entry.getValue().getAsJsonArray();
            }
        }
        return new JsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int defaultValue) {
        String s = str(o, key);
        return s.isEmpty() ? defaultValue : Integer.parseInt(s);
    }

    private static String ok(Object data) {
        return answer(0, "成功", data);
    }

    private static String fail(String message) {
        return answer(1, message, null);
    }

    private static String answer(int code, String message, Object data) {
        Map<String, Object> map = new HashMap<>();
        map.put("code", code);
        map.put("message", message);
        map.put("data", data);
        return GSON.toJson(map);
    }
}
