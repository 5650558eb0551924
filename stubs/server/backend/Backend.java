package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Replacement for the app's backend, which cannot be had here: a small HTTP server on a loopback port
 * chosen when it starts. It serves the paths of ApiInterface (each path is the call's name, under /api/)
 * over in-memory data seeded from stubs/data.json, and computes its answers from that data and the
 * request. Images named in the data are served from stubs/images. Start it alone with {@link #main}.
 */
public class Backend {

    private static final Path STUBS = Paths.get("stubs");

    private final HttpServer server;
    private final JsonObject data;
    private final Map<String, Function<JsonObject, Object>> calls = new HashMap<>();

    private Backend() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        String seed = new String(Files.readAllBytes(STUBS.resolve("data.json")), StandardCharsets.UTF_8);
        data = new JsonParser().parse(seed.replace("{base}", "http://127.0.0.1:" + server.getAddress().getPort() + "/"))
                .getAsJsonObject();
        registerCalls();
        server.createContext("/api/", this::answerCall);
        server.createContext("/images/", this::answerImage);
        server.start();
    }

    public static Backend start() throws IOException {
        return new Backend();
    }

    /** The base URL the app's AppClient takes from the mirobex.api.url setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        System.out.println("backend replacement at " + start().baseUrl());
    }

    private void registerCalls() {
        calls.put("getIntroScreen", request -> answer(data.get("intro")));
        calls.put("getHomeModels", request -> {
            JsonObject home = answer(null);
            home.addProperty("last_modified_date", newest(list("products", p -> true)).get(0).get("created").getAsString());
            home.add("all_slider", data.get("sliders"));
            home.add("all_service", data.get("services"));
            home.add("all_ad", data.get("ads"));
            List<JsonObject> vendors = list("vendors", v -> true);
            vendors.sort(Comparator.comparing((JsonObject v) -> v.get("rating").getAsFloat()).reversed());
            home.add("all_popular_vendor", new Gson().toJsonTree(vendorViews(vendors.subList(0, Math.min(4, vendors.size())), null)));
            return home;
        });
        calls.put("homeproductDetails", request -> answer(productViews(list("products", matches(request, "vendor_id")))));
        calls.put("newArrivals", request -> {
            List<JsonObject> products = newest(list("products", p -> true));
            return answer(productViews(products.subList(0, Math.min(6, products.size()))));
        });
        calls.put("getProductInfos", request -> answer(productViews(list("products", matches(request, "vendor_id")))));
        calls.put("productDetails", request -> answer(productViews(list("products",
                matches(request, "vendor_id").and(matches(request, "service_id"))))));
        calls.put("getProductDetails", request -> answer(productViews(list("products", matches(request, "product_id")))));
        calls.put("categoryDetails", request -> answer(categories(request)));
        calls.put("getCategories", request -> answer(categories(request)));
        calls.put("vendorDetails", request -> {
            String serviceId = text(request, "service_id");
            List<JsonObject> vendors = list("vendors", v -> !list("products", matches(request, "service_id")
                    .and(p -> p.get("vendor_id").equals(v.get("vendor_id")))).isEmpty());
            return answer(vendorViews(vendors, serviceId));
        });

        // Accounts: the seeded users and those who register; a user's details go back without the password.
        calls.put("loginPassword", request -> {
            List<JsonObject> users = list("users", matches(request, "mobile").and(matches(request, "password")));
            return users.isEmpty() ? refusal("Invalid mobile number or password") : answer(userView(users.get(0)));
        });
        calls.put("loginOtp", request -> {
            List<JsonObject> users = list("users", matches(request, "mobile"));
            return users.isEmpty() ? refusal("No account with this mobile number, please register") : answer(userView(users.get(0)));
        });
        calls.put("register", request -> {
            if (!list("users", u -> u.get("mobile").equals(request.get("mobileNumber"))).isEmpty()) {
                return refusal("This mobile number is already registered");
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(data.getAsJsonArray("users").size() + 1));
            user.add("firstName", request.get("firstName"));
            user.add("lastName", request.get("lastName"));
            user.add("mobile", request.get("mobileNumber"));
            user.add("email", request.get("emailId"));
            user.add("password", request.get("password"));
            data.getAsJsonArray("users").add(user);
            return answer(userView(user));
        });

        // Orders
        calls.put("getOrderHistory", request -> {
            List<JsonObject> orders = list("orders", o -> o.get("user_id").equals(request.get("user_id")));
            return orders.isEmpty() ? refusal("No orders found") : answer(orders);
        });
        calls.put("getSingleOrderDetails", request -> answer(list("orders", o -> o.get("order_id").equals(request.get("order_id")))));
        calls.put("getCancelReason", request -> {
            JsonObject reasons = answer(null);
            reasons.add("reasonlist", data.get("cancel_reasons"));
            return reasons;
        });
        calls.put("cancelOrder", request -> changeOrder(request, order -> {
            order.addProperty("status", "Cancel");
            order.add("reason_id", request.get("reason_id"));
        }, "Order Cancelled"));
        calls.put("giveRating", request -> changeOrder(request, order -> {
            for (String key : new String[]{"engineer_rat_val", "engineer_discription", "vendor_rat_val", "vendor_discription"}) {
                order.add(key, request.get(key));
            }
            order.addProperty("rating_status", "1");
        }, "Thanks for your rating"));
        calls.put("homeNotification", request -> answer(data.get("notifications")));
        calls.put("directions", request -> {
            String[] from = text(request, "origin").split(",");
            String[] to = text(request, "destination").split(",");
            // A simple road: along the latitude first, then along the longitude.
            return Collections.singletonMap("points", Arrays.asList(point(from[0], from[1]), point(to[0], from[1]), point(to[0], to[1])));
        });
    }

    private void answerCall(HttpExchange exchange) throws IOException {
        JsonObject request = new JsonObject();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                request.addProperty(URLDecoder.decode(keyValue[0], "UTF-8"),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], "UTF-8") : "");
            }
        }
        if ("POST".equals(exchange.getRequestMethod())) {
            JsonElement body = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (body.isJsonObject()) {
                body.getAsJsonObject().entrySet().forEach(entry -> request.add(entry.getKey(), entry.getValue()));
            }
        }
        String name = exchange.getRequestURI().getPath().substring("/api/".length());
        Function<JsonObject, Object> call = calls.get(name);
        int code = 200;
        Object reply;
        // Every call needs the app's key but directions, which stands for Google's web call.
        if (call == null) {
            code = 404;
            reply = refusal("No such call: " + name);
        } else if (!name.equals("directions") && !contains(data.getAsJsonArray("apikeys"), request.get("apikey"))) {
            code = 401;
            reply = refusal("Invalid API key");
        } else {
            synchronized (this) {
                reply = call.apply(request);
            }
        }
        send(exchange, code, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
    }

    private void answerImage(HttpExchange exchange) throws IOException {
        Path image = STUBS.resolve("images").resolve(Paths.get(exchange.getRequestURI().getPath()).getFileName());
        if (Files.exists(image)) {
            send(exchange, 200, Files.readAllBytes(image), "image/png");
        } else {
            send(exchange, 404, new byte[0], "image/png");
        }
    }

    private static void send(HttpExchange exchange, int code, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonObject answer(Object response) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", true);
        if (response != null) {
            answer.add("response", new Gson().toJsonTree(response));
        }
        return answer;
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", false);
        answer.addProperty("message", message);
        return answer;
    }

    private static boolean contains(JsonArray array, JsonElement value) {
        return value != null && array.contains(value);
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** Items whose key equals the request's value for it; a key the request leaves out matches all. */
    private static Predicate<JsonObject> matches(JsonObject request, String key) {
        String wanted = text(request, key);
        return item -> wanted == null || wanted.equals(text(item, key));
    }

    private List<JsonObject> list(String name, Predicate<JsonObject> filter) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement item : data.getAsJsonArray(name)) {
            if (filter.test(item.getAsJsonObject())) {
                items.add(item.getAsJsonObject());
            }
        }
        return items;
    }

    private static List<JsonObject> newest(List<JsonObject> products) {
        products.sort(Comparator.comparing((JsonObject p) -> p.get("created").getAsString()).reversed());
        return products;
    }

    private JsonObject category(String categoryId) {
        return list("categories", c -> c.get("category_id").getAsString().equals(categoryId)).get(0);
    }

    private List<JsonObject> categories(JsonObject request) {
        return list("categories", matches(request, "service_id"));
    }

    /** A product as the app reads it: its category's name, and the price after its discount. */
    private List<JsonObject> productViews(List<JsonObject> products) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject product : products) {
            JsonObject view = product.deepCopy();
            view.addProperty("category_name", category(text(product, "category_id")).get("name").getAsString());
            view.addProperty("actual_price", String.valueOf(priceAfterDiscount(product)));
            views.add(view);
        }
        return views;
    }

    /** A discount type of "1" (or none) is a percentage, anything else a flat amount. */
    private static int priceAfterDiscount(JsonObject product) {
        int price = Integer.parseInt(text(product, "price"));
        String discount = text(product, "discount_val");
        int value = discount == null || discount.isEmpty() ? 0 : Integer.parseInt(discount);
        String type = text(product, "type_of_discount");
        return type == null || type.isEmpty() || type.equals("1") ? price - price * value / 100 : price - value;
    }

    /**
     * A vendor as the app reads it: the categories and sub-categories of its products (in the given
     * service, or all), each with the lowest price after discount as its starting price.
     */
    private List<JsonObject> vendorViews(List<JsonObject> vendors, String serviceId) {
        List<JsonObject> views = new ArrayList<>();
        for (JsonObject vendor : vendors) {
            JsonObject view = vendor.deepCopy();
            JsonArray categories = new JsonArray();
            JsonArray subCategories = new JsonArray();
            JsonObject categoryPrices = new JsonObject();
            JsonObject subCategoryPrices = new JsonObject();
            for (JsonObject product : list("products", p -> p.get("vendor_id").equals(vendor.get("vendor_id"))
                    && (serviceId == null || serviceId.equals(text(p, "service_id"))))) {
                JsonObject category = category(text(product, "category_id"));
                String price = String.valueOf(priceAfterDiscount(product));
                lowerPrice(categoryPrices, text(product, "category_id"), price);
                lowerPrice(subCategoryPrices, text(product, "sub_category_id"), price);
                JsonObject shortCategory = new JsonObject();
                shortCategory.add("category_id", category.get("category_id"));
                shortCategory.add("name", category.get("name"));
                if (!categories.contains(shortCategory)) categories.add(shortCategory);
                for (JsonElement sub : category.getAsJsonArray("sub_category_details")) {
                    if (sub.getAsJsonObject().get("sub_category_id").equals(product.get("sub_category_id"))
                            && !subCategories.contains(sub)) {
                        subCategories.add(sub);
                    }
                }
            }
            view.add("category_details", categories);
            view.add("sub_category_details", subCategories);
            view.add("category_starting_price", categoryPrices);
            view.add("sub_category_starting_price", subCategoryPrices);
            views.add(view);
        }
        return views;
    }

    private static JsonObject userView(JsonObject user) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        return view;
    }

    /** Keeps the lower of the stored and the given price under the id. */
    private static void lowerPrice(JsonObject prices, String id, String price) {
        if (!prices.has(id) || Integer.parseInt(price) < prices.get(id).getAsInt()) {
            prices.addProperty(id, price);
        }
    }

    /** Changes the order the request names, or refuses when there is none. */
    private JsonObject changeOrder(JsonObject request, Consumer<JsonObject> change, String message) {
        List<JsonObject> orders = list("orders", o -> o.get("order_id").equals(request.get("order_id")));
        if (orders.isEmpty()) {
            return refusal("No such order");
        }
        change.accept(orders.get(0));
        JsonObject answer = answer(null);
        answer.addProperty("message", message);
        return answer;
    }

    private static Map<String, Double> point(String lat, String lng) {
        Map<String, Double> point = new HashMap<>();
        point.put("lat", Double.parseDouble(lat));
        point.put("lng", Double.parseDouble(lng));
        return point;
    }
}
