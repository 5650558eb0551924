/*
 * Requests go through one path. The query parameters and, for a POST, the fields of a JSON object
 * body are merged into one request object. The path after /api/ picks a handler from the calls
 * map. Every call except the three map web calls needs an apikey listed in the data's apikeys
 * array. Handlers run one at a time under the server's lock and change the seeded arrays in place,
 * so registrations, bookings and wallet changes are seen by later calls and by data() but are lost
 * when the process ends. "{base}" in the seed becomes this server's own address, so image links in
 * the data point back here.
 */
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
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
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

    /** Map web calls: the app sends them no apikey. */
    private static final List<String> WEB_CALLS = Arrays.asList("place/autocomplete", "place/details", "directions");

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

    /** For tests: a data array as the calls have left it. */
    public JsonArray data(String name) {
        return data.getAsJsonArray(name);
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
        calls.put("homeNotification", request -> data.getAsJsonArray("notifications").size() == 0
                ? refusal("No notifications") : answer(data.get("notifications")));
        calls.put("directions", request -> {
            String[] from = text(request, "origin").split(",");
            String[] to = text(request, "destination").split(",");
            // A simple road: along the latitude first, then along the longitude.
            return Collections.singletonMap("points", Arrays.asList(point(from[0], from[1]), point(to[0], from[1]), point(to[0], to[1])));
        });

        // Cart and checkout
        calls.put("cartcheck", request -> {
            JsonObject product = list("products", matches(request, "product_id")).get(0);
            JsonObject check = new JsonObject();
            check.addProperty("status", request.get("qty").getAsInt() <= product.get("stock").getAsInt());
            check.add("price", product.get("price"));
            check.addProperty("actual_price", String.valueOf(priceAfterDiscount(product)));
            check.add("available_qty", product.get("stock"));
            return check;
        });
        calls.put("getAllAddress", request -> answer(list("addresses", ofUser(request))));
        calls.put("addAddress", request -> {
            JsonObject address = request.deepCopy();
            address.remove("apikey");
            address.addProperty("id", nextId("addresses", "id"));
            data.getAsJsonArray("addresses").add(address);
            JsonObject added = answer(null);
            added.add("address_id", address.get("id"));
            return added;
        });
        calls.put("getStateDistrict", request -> answer(data.get("states")));
        calls.put("getAllCoupons", request -> answer(data.get("coupons")));
        calls.put("applyCoupon", request -> {
            List<JsonObject> coupons = list("coupons", matches(request, "coupon_code"));
            if (text(request, "coupon_code") == null || coupons.isEmpty()) {
                return refusal("Invalid coupon code");
            }
            JsonObject coupon = coupons.get(0);
            if (LocalDate.parse(text(coupon, "expire_date")).isBefore(LocalDate.now())) {
                return refusal("This coupon has expired");
            }
            if (list("orders", ofUser(request).and(matches(request, "coupon_code"))).size()
                    >= coupon.get("how_many_time_used").getAsInt()) {
                return refusal("You have already used this coupon");
            }
            JsonObject applied = answer(Collections.singletonList(coupon));
            applied.addProperty("message", "Coupon applied");
            return applied;
        });
        calls.put("getWalletBalance", request -> {
            JsonObject balance = new JsonObject();
            balance.add("balance", wallet(text(request, "user_id")).get("balance"));
            return answer(balance);
        });
        calls.put("masterBalance", request -> {
            List<JsonObject> wallets = new ArrayList<>();
            for (JsonObject wallet : list("master_wallets", w -> text(w, "account_code").equals(text(request, "account_code")))) {
                JsonObject view = wallet.deepCopy();
                view.remove("account_code");
                wallets.add(view);
            }
            return answer(wallets);
        });
        calls.put("addMoneyToWallet", request -> {
            if (!"success".equals(text(request, "payment_status"))) {
                return refusal("Payment not received");
            }
            JsonObject wallet = wallet(text(request, "user_id"));
            wallet.addProperty("balance", String.valueOf(wallet.get("balance").getAsInt() + request.get("amount").getAsInt()));
            return answer(null);
        });
        calls.put("postBooking", this::book);
        calls.put("place/autocomplete", request -> {
            JsonArray predictions = new JsonArray();
            for (JsonObject place : list("places", p -> text(p, "description").toLowerCase().contains(text(request, "input").toLowerCase()))) {
                JsonObject prediction = new JsonObject();
                prediction.add("description", place.get("description"));
                prediction.add("place_id", place.get("place_id"));
                predictions.add(prediction);
            }
            JsonObject answer = new JsonObject();
            answer.add("predictions", predictions);
            return answer;
        });
        calls.put("place/details", request -> {
            JsonObject answer = new JsonObject();
            for (JsonObject place : list("places", matches(request, "place_id"))) {
                JsonObject location = new JsonObject();
                location.add("lat", place.get("lat"));
                location.add("lng", place.get("lng"));
                JsonObject geometry = new JsonObject();
                geometry.add("location", location);
                JsonObject result = new JsonObject();
                result.add("formatted_address", place.get("description"));
                result.add("geometry", geometry);
                answer.add("result", result);
            }
            return answer;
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
        if (call == null) {
            code = 404;
            reply = refusal("No such call: " + name);
        } else if (!WEB_CALLS.contains(name) && !contains(data.getAsJsonArray("apikeys"), request.get("apikey"))) {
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

    private static Predicate<JsonObject> ofUser(JsonObject request) {
        String userId = text(request, "user_id");
        return item -> userId != null && userId.equals(text(item, "user_id"));
    }

    /** The next free number for the key over a data array. */
    private String nextId(String name, String key) {
        int last = 0;
        for (JsonObject item : list(name, i -> true)) {
            last = Math.max(last, item.get(key).getAsInt());
        }
        return String.valueOf(last + 1);
    }

    /** The user's wallet; a user without one gets an empty wallet. */
    private JsonObject wallet(String userId) {
        List<JsonObject> wallets = list("wallets", w -> text(w, "user_id").equals(userId));
        if (!wallets.isEmpty()) {
            return wallets.get(0);
        }
        JsonObject wallet = new JsonObject();
        wallet.addProperty("user_id", userId);
        wallet.addProperty("balance", "0");
        data.getAsJsonArray("wallets").add(wallet);
        return wallet;
    }

    /**
     * Books the cart as a pending order at the user's address: each line must be in stock, and a
     * wallet or sub-wallet payment covered by its balance, which is charged; stock goes down.
     */
    private Object book(JsonObject request) {
        List<JsonObject> addresses = list("addresses", ofUser(request).and(a -> text(a, "id").equals(text(request, "address_id"))));
        if (addresses.isEmpty()) {
            return refusal("Please select an address");
        }
        JsonArray ordered = new JsonArray();
        List<String> names = new ArrayList<>();
        for (JsonElement element : request.getAsJsonArray("products")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = list("products", matches(line, "product_id")).get(0);
            if (line.get("qty").getAsInt() > product.get("stock").getAsInt()) {
                return refusal(text(product, "name") + ": only " + text(product, "stock") + " left");
            }
            JsonObject view = productViews(Collections.singletonList(product)).get(0);
            view.addProperty("qty", line.get("qty").getAsInt());
            view.add("all_addons", line.get("addonDetails"));
            ordered.add(view);
            names.add(text(product, "name"));
        }
        JsonObject wallet = null;
        String balanceKey = "balance";
        if ("wallet".equals(text(request, "payment_type"))) {
            wallet = wallet(text(request, "user_id"));
        } else if ("master_wallet".equals(text(request, "payment_type"))) {
            wallet = list("master_wallets", matches(request, "wallet_id")).get(0);
            balanceKey = "wallet_balance";
        }
        if (wallet != null) {
            int balance = wallet.get(balanceKey).getAsInt() - request.get("paid_amount").getAsInt();
            if (balance < 0) {
                return refusal("Your wallet balance is low");
            }
            wallet.addProperty(balanceKey, String.valueOf(balance));
        }
        for (JsonElement view : ordered) {
            JsonObject product = list("products", matches(view.getAsJsonObject(), "product_id")).get(0);
            product.addProperty("stock", String.valueOf(product.get("stock").getAsInt() - view.getAsJsonObject().get("qty").getAsInt()));
        }
        JsonObject order = new JsonObject();
        order.addProperty("order_id", nextId("orders", "order_id"));
        order.add("user_id", request.get("user_id"));
        for (String key : Arrays.asList("address", "latitude", "longitude")) {
            order.add(key, addresses.get(0).get(key));
        }
        // A later booking ("yyyy-MM-dd h:mm a") is dated at its time, any other at now.
        String bookingDate = text(request, "booking_date");
        order.addProperty("date", (bookingDate == null ? LocalDateTime.now()
                : LocalDateTime.parse(bookingDate, DateTimeFormatter.ofPattern("yyyy-MM-dd h:mm a", Locale.ENGLISH)))
                .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        order.addProperty("products", String.join(", ", names));
        order.addProperty("status", "Pending");
        order.add("price", request.get("paid_amount"));
        order.add("paid_amount", request.get("paid_amount"));
        order.add("payment_type", request.get("payment_type"));
        order.addProperty("rating_status", "0");
        for (JsonObject coupon : list("coupons", c -> text(c, "id").equals(text(request, "coupon_code_id")))) {
            order.add("coupon_code", coupon.get("coupon_code"));
        }
        order.add("discount_amount", request.get("discount_amount"));
        order.add("engineer_details", new JsonArray());
        order.add("vendor_details", vendorDetails(list("vendors", matches(request, "vendor_id")).get(0)));
        order.add("products_all", ordered);
        data.getAsJsonArray("orders").add(order);
        JsonObject booked = answer(null);
        booked.addProperty("message", "Order placed");
        return booked;
    }

    /** The vendor as an order names it. */
    private static JsonArray vendorDetails(JsonObject vendor) {
        JsonObject details = new JsonObject();
        details.add("vendor_id", vendor.get("vendor_id"));
        details.add("vendor_name", vendor.get("company_name"));
        details.add("vendor_address", vendor.get("address"));
        details.add("vendor_company_name", vendor.get("company_name"));
        JsonArray vendors = new JsonArray();
        vendors.add(details);
        return vendors;
    }
}
