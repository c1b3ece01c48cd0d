/*
 * Stand-in for the app's backend server (Constants.WxHandle and the brand tabs' CommonHandler.ashx),
 * which can't be had here. A small HTTP server on this machine: its state is seeded from seed.json
 * beside this file, kept in memory, and every answer is worked out from it for the form the app
 * posts, by its OP. Lists answer errorCode "200" with data, or "404" when they come out empty;
 * actions answer a message text in data.
 *
 * The app keeps its URLs: runs and tests point the JVM's http.proxyHost / http.proxyPort at this
 * server (useAsProxy), so the named hosts reach it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class BackendServer {
    private final HttpServer server;
    private final JsonObject state;
    private final List<Map<String, String>> requests = new CopyOnWriteArrayList<>();

    public BackendServer() throws IOException {
        try (InputStreamReader seed = new InputStreamReader(
                BackendServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            state = new JsonParser().parse(seed).getAsJsonObject();
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Sends this JVM's plain-HTTP requests, whatever host they name, to this server. */
    public BackendServer useAsProxy() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", "" + port());
        return this;
    }

    /** The proxy setting stays, so requests sent after this fail here rather than leave this machine. */
    public void stop() {
        server.stop(0);
    }

    /** The forms received so far, oldest first. */
    public List<Map<String, String>> requests() {
        return requests;
    }

    public JsonArray table(String name) {
        return state.getAsJsonArray(name);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        requests.add(form);
        JsonObject answer;
        synchronized (this) {
            answer = answer(form);
        }
        byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonObject answer(Map<String, String> form) {
        String member = form.getOrDefault("Member_ID", "");
        switch (form.getOrDefault("OP", "")) {
            case "Getuser_Group_Type":
                return list(table("groupTypes"));
            case "Get_shopList":
                // group "1" (全部) is every brand; another tab's id keeps the brands of that type
                String group = form.getOrDefault("user_Group_ID", "1");
                return list(sorted(where("brands", b -> text(b, "Site_title").contains(form.getOrDefault("keyword", ""))
                        && (group.equals("1") || text(b, "Type_ID").equals(group))),
                        Comparator.comparing((JsonObject b) -> text(b, "Int_Order_ABC")).thenComparing(b -> text(b, "Site_title"))));
            case "GetAccountApplyInfo":
                return applyInfo(form.get("acid"), member);
            case "ApplyCK":
                return apply(form.get("acid"), member, form.getOrDefault("Remark", ""));
            case "RevokeApplyCK":
                return endApplication(form.get("acid"), member, Arrays.asList("0", "2"), "已取消申请");
            case "QuitCK":
                return endApplication(form.get("acid"), member, Arrays.asList("1"), "已退出");
            case "Get_Member_ApplyList":
                return list(appliedBrands(member, form.get("int_state")));
            case "Get_SaleOrderNmList":
                return list(page(where("orders", o -> text(o, "Member_ID").equals(member)
                        && text(o, "OrderNm_state_ID").equals(form.get("OrderNm_state_ID"))), form)
                        .stream().map(this::orderRow).collect(Collectors.toList()));
            case "Get_SaleOrderNmInfo":
                return orderInfo(form.get("OrderNm_ID"), member);
            case "Get_Member_Shop_Class":
                return list(page(sorted(where("shopClasses", c -> text(c, "Member_ID").equals(member)),
                        Comparator.comparingInt(c -> Integer.parseInt(text(c, "Int_order")))), form));
            case "ShopClass_add":
            case "ShopClass_edit":
                return saveShopClass(form, member);
            case "ShopClass_del":
                return deleteShopClasses(Arrays.asList(form.getOrDefault("ids", "").split("\\|")), member);
            case "Get_Product_MemberList":
                return creators(form);
            case "GetProduct_Model":
                return list(where("models", m -> text(m, "Product_ID").equals(form.get("Product_ID"))));
            case "Get_Member_Product":
                return list(where("goods", g -> text(g, "Member_ID").equals(member)));
            case "Add_ShopCart":
                return addToCart(form, member);
            case "Get_Channel_List":
                return list(table("channels"));
            default:
                return message("500", "未知的操作");
        }
    }

    private JsonObject applyInfo(String acid, String member) {
        JsonObject brand = find("brands", b -> text(b, "ID").equals(acid));
        if (brand == null) {
            return data("404", JsonNull.INSTANCE);
        }
        JsonObject application = application(acid, member);
        JsonObject info = new JsonObject();
        JsonArray accountInfo = new JsonArray();
        accountInfo.add(brand);
        info.add("AccountInfo", accountInfo);
        info.addProperty("Remark", application == null ? "" : text(application, "Remark"));
        info.addProperty("Int_state", application == null ? "" : text(application, "Int_state"));
        JsonArray certified = new JsonArray();
        for (JsonObject approved : where("applications", a -> text(a, "Account_ID").equals(acid)
                && text(a, "Int_state").equals("1"))) {
            JsonObject person = find("members", m -> text(m, "ID").equals(text(approved, "Member_ID")));
            if (person != null) {
                certified.add(person);
            }
        }
        info.add("ApplyList", certified);
        return data("200", info);
    }

    private JsonObject apply(String acid, String member, String remark) {
        if (find("brands", b -> text(b, "ID").equals(acid)) == null) {
            return message("404", "品牌不存在");
        }
        JsonObject application = application(acid, member);
        if (application != null && !text(application, "Int_state").equals("2")) {
            return message("201", "已申请过该品牌");
        }
        if (application == null) {
            application = new JsonObject();
            application.addProperty("Member_ID", member);
            application.addProperty("Account_ID", acid);
            table("applications").add(application);
        }
        application.addProperty("Int_state", "0");
        application.addProperty("Remark", remark);
        return message("200", "申请已提交");
    }

    private JsonObject endApplication(String acid, String member, List<String> states, String done) {
        JsonObject application = application(acid, member);
        if (application == null || !states.contains(text(application, "Int_state"))) {
            return message("404", "没有可操作的申请");
        }
        table("applications").remove(application);
        return message("200", done);
    }

    private List<JsonObject> appliedBrands(String member, String intState) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject application : where("applications", a -> text(a, "Member_ID").equals(member)
                && text(a, "Int_state").equals(intState))) {
            JsonObject brand = find("brands", b -> text(b, "ID").equals(text(application, "Account_ID")));
            if (brand != null) {
                JsonObject row = brand.deepCopy();
                row.addProperty("Account_ID", text(brand, "ID"));
                row.addProperty("Int_state", intState);
                rows.add(row);
            }
        }
        return rows;
    }

    private JsonObject application(String acid, String member) {
        return find("applications", a -> text(a, "Account_ID").equals(acid) && text(a, "Member_ID").equals(member));
    }

    /** An order's list row: its products in one list, and count, fare and amount added up. */
    private JsonObject orderRow(JsonObject order) {
        JsonObject row = order.deepCopy();
        JsonArray products = new JsonArray();
        BigDecimal count = BigDecimal.ZERO, fare = BigDecimal.ZERO, amount = BigDecimal.ZERO;
        for (JsonElement shop : order.getAsJsonArray("shops")) {
            for (JsonElement element : shop.getAsJsonObject().getAsJsonArray("Products")) {
                JsonObject product = element.getAsJsonObject();
                products.add(product);
                BigDecimal num = new BigDecimal(text(product, "Num"));
                count = count.add(num);
                fare = fare.add(new BigDecimal(text(product, "运费")));
                amount = amount.add(new BigDecimal(text(product, "销售价")).multiply(num));
            }
        }
        row.remove("shops");
        row.add("Products", products);
        row.addProperty("合计数量", count.toPlainString());
        row.addProperty("合计运费", fare.setScale(2).toPlainString());
        row.addProperty("合计金额", amount.add(fare).setScale(2).toPlainString());
        return row;
    }

    private JsonObject orderInfo(String orderId, String member) {
        JsonObject order = find("orders", o -> text(o, "ID").equals(orderId) && text(o, "Member_ID").equals(member));
        if (order == null) {
            return data("404", JsonNull.INSTANCE);
        }
        JsonObject totals = orderRow(order);
        JsonObject info = order.deepCopy();
        info.remove("shops");
        info.addProperty("errorCode", "200");
        info.addProperty("OrderID", text(order, "OrderNm_ID"));
        info.addProperty("订单_商品数量", text(totals, "合计数量"));
        info.addProperty("订单_快递小计", text(totals, "合计运费"));
        info.addProperty("订单_总额", text(totals, "合计金额"));
        info.add("data", order.getAsJsonArray("shops"));
        return info;
    }

    private JsonObject saveShopClass(Map<String, String> form, String member) {
        JsonObject shopClass;
        if (form.get("OP").equals("ShopClass_add")) {
            int next = where("shopClasses", c -> true).stream().mapToInt(c -> Integer.parseInt(text(c, "ID"))).max().orElse(0) + 1;
            shopClass = new JsonObject();
            shopClass.addProperty("ID", "" + next);
            shopClass.addProperty("Member_ID", member);
            table("shopClasses").add(shopClass);
        } else {
            shopClass = find("shopClasses", c -> text(c, "ID").equals(form.get("ID")) && text(c, "Member_ID").equals(member));
            if (shopClass == null) {
                return message("404", "分类不存在");
            }
        }
        String order = form.getOrDefault("Int_order", "");
        shopClass.addProperty("ClassName", form.getOrDefault("ClassName", ""));
        shopClass.addProperty("Int_order", order.matches("\\d+") ? order : "0");
        shopClass.addProperty("Icon", form.getOrDefault("Icon", ""));
        return message("200", "保存成功");
    }

    private JsonObject deleteShopClasses(List<String> ids, String member) {
        List<JsonObject> gone = where("shopClasses", c -> ids.contains(text(c, "ID")) && text(c, "Member_ID").equals(member));
        gone.forEach(table("shopClasses")::remove);
        return gone.isEmpty() ? message("404", "没有可删除的分类") : message("200", "已删除" + gone.size() + "个分类");
    }

    /**
     * Creators nearest first from x (longitude), y (latitude), with a Distance text; ProID keeps
     * those who sell that product, ID those of that shop. A page past the end is an empty "200".
     */
    private JsonObject creators(Map<String, String> form) {
        double x = Double.parseDouble(form.getOrDefault("x", "0"));
        double y = Double.parseDouble(form.getOrDefault("y", "0"));
        String proId = form.get("ProID"), shopId = form.get("ID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject member : where("members", m -> (proId == null || m.getAsJsonArray("Products").contains(new Gson().toJsonTree(proId)))
                && (shopId == null || text(m, "Account_ID").equals(shopId)))) {
            JsonObject row = member.deepCopy();
            double metres = distance(y, x, Double.parseDouble(text(member, "Address_Y")), Double.parseDouble(text(member, "Address_X")));
            row.addProperty("metres", metres);
            row.addProperty("Distance", metres < 1000 ? Math.round(metres) + "m" : String.format("%.1fkm", metres / 1000));
            rows.add(row);
        }
        rows.sort(Comparator.comparingDouble(r -> r.get("metres").getAsDouble()));
        return data("200", new Gson().toJsonTree(page(rows, form)));
    }

    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private JsonObject addToCart(Map<String, String> form, String member) {
        if (find("models", m -> text(m, "ID").equals(form.get("Model_ID"))
                && text(m, "Product_ID").equals(form.get("Product_ID"))) == null) {
            return message("404", "商品规格不存在");
        }
        JsonObject item = new JsonObject();
        for (String key : Arrays.asList("Product_ID", "Model_ID", "Price", "Num", "buyCar")) {
            item.addProperty(key, form.getOrDefault(key, ""));
        }
        item.addProperty("Member_ID", member);
        table("carts").add(item);
        return message("200", "已加入购物车");
    }

    private List<JsonObject> page(List<JsonObject> rows, Map<String, String> form) {
        int size = Integer.parseInt(form.getOrDefault("PageSize", "10"));
        int index = Integer.parseInt(form.getOrDefault("CurrentIndex", "1"));
        int from = Math.min(rows.size(), (index - 1) * size);
        return rows.subList(from, Math.min(rows.size(), from + size));
    }

    private List<JsonObject> where(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : table(table)) {
            if (test.test(row.getAsJsonObject())) {
                rows.add(row.getAsJsonObject());
            }
        }
        return rows;
    }

    private JsonObject find(String table, Predicate<JsonObject> test) {
        List<JsonObject> rows = where(table, test);
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<JsonObject> sorted(List<JsonObject> rows, Comparator<JsonObject> order) {
        rows.sort(order);
        return rows;
    }

    private static String text(JsonObject row, String field) {
        return row.has(field) ? row.get(field).getAsString() : "";
    }

    private static JsonObject list(Iterable<? extends JsonElement> rows) {
        JsonArray array = new JsonArray();
        rows.forEach(array::add);
        return data(array.size() == 0 ? "404" : "200", array);
    }

    private static JsonObject message(String code, String text) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.addProperty("data", text);
        return answer;
    }

    private static JsonObject data(String code, JsonElement data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("errorCode", code);
        answer.add("data", data);
        return answer;
    }
}
