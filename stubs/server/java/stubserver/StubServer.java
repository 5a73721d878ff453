package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for the servers the app calls: the user service, the data service, Baidu's street-view
 * lookup and place search, and WeChat's OAuth calls. Listens on 127.0.0.1 only and works on the
 * data files in stubs/data (users.json, panoramas.json, vrs.json, pois.json, panos.json).
 */
public class StubServer {

    // 与应用 Constant 中的配置一致
    static final String APP_ID = "YOUR_APP_ID";
    static final String APP_SECRET = "YOUR_APP_SECRET";
    static final String WX_PAY_KEY = "YOUR_WX_PAY_KEY";
    // 套餐 1 月卡、2 季卡、3 年卡、4 永久SVIP 的价格与会员月数
    static final int[] PRICES = {30, 68, 128, 198};
    static final int[] MONTHS = {1, 3, 12, 0};
    // 全景列表、VR 列表每页条数；街景查找半径（墨卡托米）
    static final int PANO_PAGE = 20;
    static final int VR_PAGE = 10;
    static final double NEAR = 300;

    /** 一个用户。 */
    static class User {
        String key, token, name, vipStart = "", vipEnd = "";
        int isVip, freeTime = 4, isNewUser = 1;
    }

    /** 一个订单，只有 markPaid 能把它标为已付。 */
    static class Order {
        String orderNo, userKey;
        int months;
        boolean paid, applied;
    }

    private final HttpServer server;
    private final ExecutorService pool;
    private volatile boolean adsClosed;
    private final JsonArray panoramas = load("/panoramas.json");
    private final JsonArray vrs = load("/vrs.json");
    private final JsonArray pois = load("/pois.json");
    private final JsonArray panos = load("/panos.json");
    private final Map<String, User> users = new ConcurrentHashMap<>();
    private final Map<String, User> tokens = new ConcurrentHashMap<>();
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final Map<String, String[]> wxTokens = new ConcurrentHashMap<>();
    private final List<String> feedbacks = new ArrayList<>();
    private final AtomicInteger seq = new AtomicInteger();

    private StubServer() throws IOException {
        for (JsonElement e : load("/users.json")) {
            JsonObject o = e.getAsJsonObject();
            User u = addUser("1:" + o.get("phone").getAsString(), o.get("name").getAsString());
            u.vipStart = o.get("vipStart").getAsString();
            u.vipEnd = o.get("vipEnd").getAsString();
            u.isVip = o.get("isVip").getAsInt();
            u.freeTime = o.get("freeTime").getAsInt();
            u.isNewUser = 0;
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.createContext("/", this::handle);
    }

    public static StubServer start() throws IOException {
        StubServer s = new StubServer();
        s.server.start();
        return s;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** true 时广告设置接口答 2（关闭广告）。 */
    public void setAdsClosed(boolean closed) {
        adsClosed = closed;
    }

    /** 只供测试：把订单标为已支付。 */
    public void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o != null) {
            o.paid = true;
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject res;
        try {
            if (ex.getRequestHeaders().containsKey("appId") && !signOk(ex)) {
                res = fail("签名错误");
            } else {
                res = route(path, q, body.trim().isEmpty() ? new JsonObject()
                        : JsonParser.parseString(body).getAsJsonObject(), ex);
            }
        } catch (Exception e) {
            res = fail("参数错误");
        }
        int status = 200;
        if (res == null) {
            status = 404;
            res = fail("接口不存在");
        }
        byte[] out = res.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JsonObject route(String path, Map<String, String> q, JsonObject b, HttpExchange ex) {
        String token = ex.getRequestHeaders().getFirst("token");
        switch (path) {
            case "/":
                return "qsdata".equals(q.get("qt")) ? streetView(q) : null;
            case "/place/v2/search":
                return placeSearch(q);
            case "/sns/oauth2/access_token":
                return wxAccessToken(q);
            case "/sns/userinfo":
                return wxUserInfo(q);
            case "/scape/app/user/login":
                return login(b);
            case "/scape/app/user/wechatLogin":
                return wechatLogin(b);
            case "/scape/app/user/cancel":
                return cancel(token);
            case "/scape/app/user/consumeFreeTime":
                return consumeFreeTime(token);
            case "/scape/app/order/create":
                return createOrder(token, b);
            case "/scape/app/order/query":
                return queryOrder(token, b);
            case "/scapeapi/app/panodt/list":
                return panoramaList(b);
            case "/scapeapi/app/vrdt/list":
                return vrList(b);
            case "/scapeapi/app/feedback/sub":
                return feedback(b);
            case "/scapeapi/app/setting/versionExamine":
                JsonObject r = ok();
                r.addProperty("data", adsClosed ? 2 : 1);
                return r;
            default:
                return null;
        }
    }

    // ---- 用户服务 ----

    private JsonObject login(JsonObject b) {
        int type = num(b, "loginType", 0);
        String phone = str(b, "phone");
        if (phone.isEmpty()) {
            return fail(type == 2 ? "设备号不能为空" : "手机号不能为空");
        }
        if (type != 1 && type != 2) {
            return fail("登录方式错误");
        }
        String name = type == 1 ? "用户" + phone.substring(Math.max(0, phone.length() - 4))
                : "游客" + phone.substring(0, Math.min(4, phone.length()));
        return userData(findOrAdd(type + ":" + phone, name));
    }

    private JsonObject wechatLogin(JsonObject b) {
        String openId = str(b, "openId");
        if (openId.isEmpty()) {
            return fail("openId不能为空");
        }
        String name = str(b, "nikeName");
        return userData(findOrAdd("3:" + openId, name.isEmpty() ? "微信用户" : name));
    }

    private JsonObject cancel(String token) {
        User u = user(token);
        if (u == null) {
            return fail("用户不存在");
        }
        users.remove(u.key);
        tokens.remove(u.token);
        JsonObject r = ok();
        r.addProperty("msg", "注销成功");
        return r;
    }

    private JsonObject consumeFreeTime(String token) {
        JsonObject r = ok();
        if (token == null || token.isEmpty()) {
            // 未登录：只记一次查看
            r.addProperty("data", "0");
            return r;
        }
        User u = user(token);
        if (u == null) {
            return fail("登录已失效");
        }
        synchronized (u) {
            u.freeTime = Math.max(0, u.freeTime - 1);
            r.addProperty("data", String.valueOf(u.freeTime));
        }
        return r;
    }

    private JsonObject createOrder(String token, JsonObject b) {
        User u = user(token);
        if (u == null) {
            return fail("请先登录");
        }
        int months = num(b, "months", 0);
        int payType = num(b, "payType", 0);
        double price;
        try {
            price = Double.parseDouble(str(b, "price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        if (months < 1 || months > 4 || price != PRICES[months - 1]) {
            return fail("价格错误");
        }
        if (payType != 1 && payType != 2) {
            return fail("支付方式错误");
        }
        Order o = new Order();
        o.orderNo = "SS" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
                + String.format("%04d", seq.incrementAndGet());
        o.userKey = u.key;
        o.months = months;
        orders.put(o.orderNo, o);
        String amount = PRICES[months - 1] + ".00";
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String time = String.valueOf(System.currentTimeMillis() / 1000);
        String pay;
        if (payType == 1) {
            // 微信 APP 支付参数，签名按微信规则（字典序拼接后加 key，MD5 大写）
            String prepayId = "wx" + time + nonce.substring(0, 16);
            String partnerId = "1900000109";
            String sign = md5("appid=YOUR_WX_APP_ID&noncestr=" + nonce + "&package=Sign=WXPay&partnerid="
                    + partnerId + "&prepayid=" + prepayId + "&timestamp=" + time + "&key=" + WX_PAY_KEY)
                    .toUpperCase();
            JsonObject p = new JsonObject();
            p.addProperty("partnerid", partnerId);
            p.addProperty("prepayId", prepayId);
            p.addProperty("package", "Sign=WXPay");
            p.addProperty("nonceStr", nonce);
            p.addProperty("timeStamp", time);
            p.addProperty("sign", sign);
            pay = p.toString();
        } else {
            // 支付宝 APP 支付订单串
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", o.orderNo);
            biz.addProperty("total_amount", amount);
            biz.addProperty("subject", "街景会员");
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            String params = "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + enc(biz.toString())
                    + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=MD5&timestamp="
                    + enc(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) + "&version=1.0";
            // The order string is signed with MD5 over the params plus APP_SECRET, while Alipay's
            // app payment is signed with an RSA or RSA2 private key.
            pay = params + "&sign=" + md5(params + APP_SECRET);
        }
        JsonObject r = ok();
        r.addProperty("orderNo", o.orderNo);
        r.addProperty("data", pay);
        return r;
    }

    private JsonObject queryOrder(String token, JsonObject b) {
        User u = user(token);
        if (u == null) {
            return fail("请先登录");
        }
        Order o = orders.get(str(b, "orderNo"));
        if (o == null || !o.userKey.equals(u.key)) {
            return fail("订单不存在");
        }
        if (!o.paid) {
            return fail("订单未支付");
        }
        synchronized (u) {
            if (!o.applied) {
                o.applied = true;
                SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
                String today = f.format(new Date());
                if (o.months == 4) {
                    u.isVip = 2;
                    u.vipStart = today;
                    u.vipEnd = "";
                } else {
                    // 仍在有效期内则从原到期日续期
                    Calendar c = Calendar.getInstance();
                    if (u.isVip == 1 && u.vipEnd.compareTo(today) > 0) {
                        try {
                            c.setTime(f.parse(u.vipEnd));
                        } catch (Exception e) {
                            // 日期无法解析时从今天算起
                        }
                    } else {
                        u.vipStart = today;
                    }
                    c.add(Calendar.MONTH, MONTHS[o.months - 1]);
                    u.vipEnd = f.format(c.getTime());
                    if (u.isVip != 2) {
                        u.isVip = 1;
                    }
                }
            }
            JsonObject r = ok();
            r.addProperty("startDate", u.vipStart);
            r.addProperty("endDate", u.vipEnd);
            r.addProperty("isVip", u.isVip);
            r.addProperty("freeTime", u.freeTime);
            return r;
        }
    }

    private User findOrAdd(String key, String name) {
        synchronized (users) {
            User u = users.get(key);
            if (u != null) {
                u.isNewUser = 0;
                return u;
            }
            return addUser(key, name);
        }
    }

    private User addUser(String key, String name) {
        User u = new User();
        u.key = key;
        u.name = name;
        u.token = UUID.randomUUID().toString().replace("-", "");
        users.put(key, u);
        tokens.put(u.token, u);
        return u;
    }

    private User user(String token) {
        return token == null ? null : tokens.get(token);
    }

    private JsonObject userData(User u) {
        JsonObject d = new JsonObject();
        synchronized (u) {
            d.addProperty("token", u.token);
            d.addProperty("name", u.name);
            d.addProperty("vipStart", u.vipStart);
            d.addProperty("vipEnd", u.vipEnd);
            d.addProperty("isVip", u.isVip);
            d.addProperty("freeTime", u.freeTime);
            d.addProperty("isNewUser", u.isNewUser);
        }
        JsonObject r = ok();
        r.add("data", d);
        return r;
    }

    // ---- 数据服务 ----

    private JsonObject panoramaList(JsonObject b) {
        String kw = str(b, "keywords").trim();
        List<JsonElement> hit = new ArrayList<>();
        for (JsonElement e : panoramas) {
            JsonObject o = e.getAsJsonObject();
            if (kw.isEmpty() || str(o, "name").contains(kw) || str(o, "remark").contains(kw)) {
                hit.add(o);
            }
        }
        JsonObject r = ok();
        r.add("data", page(hit, num(b, "page", 1) - 1, PANO_PAGE));
        return r;
    }

    private JsonObject vrList(JsonObject b) {
        int country = num(b, "country", 1);
        List<JsonElement> hit = new ArrayList<>();
        for (JsonElement e : vrs) {
            JsonObject o = e.getAsJsonObject();
            if (num(o, "country", 0) == country) {
                JsonObject v = new JsonObject();
                v.add("name", o.get("name"));
                v.add("titlePic", o.get("titlePic"));
                v.add("link", o.get("link"));
                hit.add(v);
            }
        }
        JsonObject r = ok();
        r.add("data", page(hit, num(b, "page", 1) - 1, VR_PAGE));
        return r;
    }

    private JsonObject feedback(JsonObject b) {
        String d = str(b, "description");
        if (d.trim().isEmpty()) {
            return fail("反馈内容不能为空");
        }
        synchronized (feedbacks) {
            feedbacks.add(d);
        }
        JsonObject r = ok();
        r.addProperty("msg", "提交成功");
        return r;
    }

    // ---- 百度街景与地点检索 ----

    private JsonObject streetView(Map<String, String> q) {
        double x = Double.parseDouble(q.get("x"));
        double y = Double.parseDouble(q.get("y"));
        String id = null;
        double best = NEAR;
        for (JsonElement e : panos) {
            JsonObject p = e.getAsJsonObject();
            double d = Math.hypot(p.get("x").getAsDouble() - x, p.get("y").getAsDouble() - y);
            if (d <= best) {
                best = d;
                id = p.get("id").getAsString();
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("error", id == null ? 404 : 0);
        JsonArray content = new JsonArray();
        if (id != null) {
            JsonObject c = new JsonObject();
            c.addProperty("ID", id);
            content.add(c);
        }
        JsonObject r = new JsonObject();
        r.add("result", result);
        r.add("content", content);
        return r;
    }

    private JsonObject placeSearch(Map<String, String> q) {
        // No ak key is required or checked here, while Baidu's place search rejects requests
        // without a valid ak; page_size is also not capped, though Baidu returns at most 20
        // results per page.
        String query = q.getOrDefault("query", "").trim();
        JsonObject r = new JsonObject();
        if (query.isEmpty()) {
            r.addProperty("status", 2);
            r.addProperty("message", "参数错误");
            return r;
        }
        String region = q.getOrDefault("region", "").trim();
        List<JsonElement> hit = new ArrayList<>();
        for (JsonElement e : pois) {
            JsonObject p = e.getAsJsonObject();
            if (!str(p, "name").contains(query) || !inRegion(p, region)) {
                continue;
            }
            JsonObject loc = new JsonObject();
            loc.add("lat", p.get("lat"));
            loc.add("lng", p.get("lng"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"uid", "name", "province", "city", "area", "address"}) {
                o.add(k, p.get(k));
            }
            o.add("location", loc);
            hit.add(o);
        }
        int size = parse(q.get("page_size"), 10);
        r.addProperty("status", 0);
        r.addProperty("message", "ok");
        r.addProperty("total", hit.size());
        r.add("results", page(hit, parse(q.get("page_num"), 0), size));
        return r;
    }

    private static boolean inRegion(JsonObject p, String region) {
        if (region.isEmpty()) {
            return true;
        }
        for (String k : new String[]{"province", "city", "area"}) {
            String v = str(p, k);
            if (!v.isEmpty() && (v.contains(region) || region.contains(v))) {
                return true;
            }
        }
        return false;
    }

    // ---- 微信登录 ----

    private JsonObject wxAccessToken(Map<String, String> q) {
        // Only code is read: appid, secret and grant_type are not checked, and the same code can
        // be exchanged again and again, while WeChat accepts a code only once.
        String code = q.getOrDefault("code", "");
        JsonObject r = new JsonObject();
        if (code.isEmpty()) {
            r.addProperty("errcode", 40029);
            r.addProperty("errmsg", "invalid code");
            return r;
        }
        // 同一授权码对应同一微信用户
        String h = md5(code);
        String openid = "o" + h.substring(0, 27);
        String unionid = "u" + h.substring(4, 31);
        String token = UUID.randomUUID().toString().replace("-", "");
        wxTokens.put(token, new String[]{openid, unionid, "微信用户" + h.substring(0, 4)});
        r.addProperty("access_token", token);
        // The token never expires here despite the 7200 seconds given, and no refresh endpoint is
        // routed, so the refresh_token cannot be used, unlike WeChat's OAuth.
        r.addProperty("expires_in", 7200);
        r.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        r.addProperty("openid", openid);
        r.addProperty("scope", "snsapi_userinfo");
        r.addProperty("unionid", unionid);
        return r;
    }

    private JsonObject wxUserInfo(Map<String, String> q) {
        String[] info = wxTokens.get(q.getOrDefault("access_token", ""));
        JsonObject r = new JsonObject();
        if (info == null || !info[0].equals(q.get("openid"))) {
            r.addProperty("errcode", 40014);
            r.addProperty("errmsg", "invalid access_token");
            return r;
        }
        // Only four fields come back, while WeChat's user info also carries fields such as
        // headimgurl, province, city, country and privilege.
        r.addProperty("openid", info[0]);
        r.addProperty("nickname", info[2]);
        r.addProperty("sex", 1);
        r.addProperty("unionid", info[1]);
        return r;
    }

    // ---- 工具 ----

    /** sign = MD5(appId + appSecret + timestamp)，小写十六进制。 */
    private static boolean signOk(HttpExchange ex) {
        String appId = ex.getRequestHeaders().getFirst("appId");
        String ts = ex.getRequestHeaders().getFirst("timestamp");
        String sign = ex.getRequestHeaders().getFirst("sign");
        return APP_ID.equals(appId) && ts != null && md5(APP_ID + APP_SECRET + ts).equals(sign);
    }

    private static JsonArray page(List<JsonElement> all, int page, int size) {
        JsonArray a = new JsonArray();
        for (int i = Math.max(0, page * size); page >= 0 && i < all.size() && i < (page + 1) * size; i++) {
            a.add(all.get(i));
        }
        return a;
    }

    private static JsonObject ok() {
        JsonObject r = new JsonObject();
        r.addProperty("code", 0);
        return r;
    }

    private static JsonObject fail(String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("code", 1);
        r.addProperty("msg", msg);
        return r;
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String k, int def) {
        try {
            return (int) o.get(k).getAsDouble();
        } catch (Exception e) {
            return def;
        }
    }

    private static int parse(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) {
            return m;
        }
        for (String kv : raw.split("&")) {
            if (kv.isEmpty()) {
                continue;
            }
            int i = kv.indexOf('=');
            String k = i < 0 ? kv : kv.substring(0, i);
            String v = i < 0 ? "" : kv.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray load(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream(name)) {
            return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + name, e);
        }
    }
}
