/*
 * Keeps every order in one in-memory list, numbered upward from 100001, and prices each through
 * quote(), which checks any coupon with whyNot(), takes the subtotal and shipping from the shop
 * catalogue in the currency of the CountryCode header, caps the discount at the subtotal and
 * allows credit only up to what the goods cost. create() checks the agreement, lines, address,
 * coupon-or-credit rule and invoice, quotes, then picks the gateway with gatewayFor() and lets
 * setGateway() set the status pair; the order is stored, its number used, the credit taken and the
 * cart cleared only after every check passes, so a refused order changes nothing. update(),
 * detail() and cancel() reach only the caller's own orders through mine(), and cancel() gives any
 * credit used back. No route here moves a payment_confirm order on, and shipping_status is always
 * unshipped.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Checkout and the orders that come of it (store/OrderCreateActivity, PaySelectActivity,
 * OrderSubmitSuccessActivity, OrderListActivity, OrderDetailActivity, OrderTrackingActivity):
 * the gateways for a total and country, the store credit, coupon checks and shipping fees, and
 * each user's orders. Prices come from the catalogue in the currency of the app's country (the
 * CountryCode header, as for the cart); the address is one of the user's stored addresses.
 * Payment is billing: the server never takes the app's word that an order is paid, so a "paid"
 * order waits for the payment to be confirmed (finance_checking), which no gateway here does.
 */
final class OrderRoutes {

    static final String PENDING = "pending";
    static final String PAYMENT_CONFIRM = "payment_confirm";
    static final String PROCESSING = "processing";
    static final String COD = "cash_on_delivery";
    static final String FREE = "free";

    /** One order as the server keeps it; orderJson() gives model/OrderModel. */
    private static final class Order {
        final String uuid = UUID.randomUUID().toString();
        String number;
        int userId;
        String createdAt;
        JsonObject country;
        Map<String, Integer> lines;
        JsonObject address;
        JsonObject invoice;
        String coupon;
        String gateway;
        Quote quote;
        String status;
        String financialStatus;
    }

    /** What an order of these lines costs, in subunits of the country's currency. */
    private static final class Quote {
        int subtotal;
        int discount;
        int credit;
        int shipping;

        int total() {
            return subtotal - discount - credit + shipping;
        }
    }

    private final State state;
    private final ShopRoutes shop;
    private final AddressRoutes addresses;
    private final WalletRoutes wallet;
    private final JsonObject checkout;
    /** Every order placed, oldest first. */
    private final List<Order> orders = new ArrayList<>();
    private int nextNumber = 1;

    OrderRoutes(State state, ShopRoutes shop, AddressRoutes addresses, WalletRoutes wallet) {
        this.state = state;
        this.shop = shop;
        this.addresses = addresses;
        this.wallet = wallet;
        this.checkout = state.seed.getAsJsonObject("checkout");
    }

    void register(Router router) {
        router.add(Call.SHOP, "GET", "gateways", this::gateways);
        router.add(Call.SHOP, "GET", "credits", this::credits);
        router.add(Call.SHOP, "POST", "coupons/{code}/verify", this::verifyCoupon);
        router.add(Call.SHOP, "POST", "shipping/fee", this::shippingFee);
        router.add(Call.SHOP, "POST", "orders", this::create);
        router.add(Call.SHOP, "GET", "orders", this::list);
        router.add(Call.SHOP, "GET", "orders/info", this::track);
        router.add(Call.SHOP, "GET", "orders/{uuid}", this::detail);
        router.add(Call.SHOP, "PATCH", "orders/{uuid}", this::update);
        router.add(Call.SHOP, "DELETE", "orders/{uuid}", this::cancel);
    }

    // ---- checkout look-ups

    /**
     * ?total_cents &country (the shipping country) [&order_uuid instead of the country]:
     * model/PayModel.PayModelList, the gateways the country offers whose limits take the total.
     */
    private Reply gateways(Call call) {
        String alpha2 = call.query.get("country");
        String uuid = call.query.get("order_uuid");
        if ((alpha2 == null || alpha2.isEmpty()) && uuid != null) {
            Order order = byUuid(uuid);
            alpha2 = order == null ? null : shippingCountry(order);
        }
        if (alpha2 == null || state.country(alpha2) == null) {
            return Reply.error(200, Reply.INVALID, "The shop does not deliver to " + alpha2);
        }
        int total = AddressRoutes.intQuery(call, "total_cents", 0);
        JsonArray list = new JsonArray();
        for (JsonElement e : checkout.getAsJsonArray("gateways")) {
            JsonObject g = e.getAsJsonObject();
            if (offers(g, alpha2) && withinLimits(g, total)) {
                list.add(gatewayJson(g));
            }
        }
        return Reply.ok("gateways", list);
    }

    /** ?country (the currency shown; absent: the user's own): model/DJICreditModel.DJICreditsReturn. */
    private Reply credits(Call call) {
        User user = state.requireUser(call);
        String alpha2 = call.query.get("country");
        JsonObject country = state.country(alpha2 == null || alpha2.isEmpty() ? user.country : alpha2);
        if (country == null) {
            return Reply.error(200, Reply.INVALID, "The shop has no country " + alpha2);
        }
        int subunit = country.get("subunit_to_unit").getAsInt();
        JsonObject credits = new JsonObject();
        credits.addProperty("amount", money(user.creditCents, country));
        credits.addProperty("amount_cents", user.creditCents);
        credits.add("currency", country.get("currency"));
        credits.add("currency_symbol", country.get("currency_symbol"));
        credits.addProperty("subunit_to_unit", subunit);
        return Reply.ok("credits", credits);
    }

    /**
     * {country, email, products: [{id, quantity}]}: model/CouponModel.CouponEntity at the top
     * level, as OrderCreateActivity reads it; a coupon that can't be used answers success false
     * with the reason.
     */
    private Reply verifyCoupon(Call call) {
        state.requireUser(call);
        JsonObject country = state.countryOrDefault(call.string("country"));
        Map<String, Integer> lines = lines(call.json().get("products"));
        JsonObject coupon = coupon(call.params.get("code"));
        String reason = coupon == null ? "No such coupon: " + call.params.get("code")
                : whyNot(coupon, country, subtotal(lines, country, coupon));
        if (reason != null) {
            Reply reply = Reply.ok().with("success", new JsonPrimitive(false));
            return reply.with("reason", new JsonPrimitive(reason));
        }
        int subunit = country.get("subunit_to_unit").getAsInt();
        int discount = Math.min(discountOf(coupon, country), subtotal(lines, country, coupon));
        Reply reply = Reply.ok();
        reply.body.addProperty("discount", money(discount, country));
        reply.body.addProperty("discount_cents", discount);
        reply.body.add("currency", country.get("currency"));
        reply.body.add("currency_symbol", country.get("currency_symbol"));
        reply.body.addProperty("subunit_to_unit", subunit);
        reply.body.add("free_shipping", coupon.get("free_shipping"));
        reply.body.add("join_promotion", coupon.get("join_promotion"));
        reply.body.add("promotion_message", coupon.get("promotion_message"));
        reply.body.add("gifts", new JsonArray());
        return reply;
    }

    /**
     * {country (the destination), state, city, products: [{id, quantity}]}: {shipping}, the fee
     * in the currency of the app's country, as OrderCreateActivity reads it (ShippingCostModel).
     */
    private Reply shippingFee(Call call) {
        String destination = call.string("country");
        if (state.country(destination) == null) {
            return Reply.error(200, Reply.INVALID, "The shop does not deliver to " + destination);
        }
        JsonObject country = appCountry(call);
        int fee = shipping(lines(call.json().get("products")), country, null);
        return Reply.ok("shipping", new JsonPrimitive(money(fee, country)));
    }

    // ---- orders

    /**
     * {email, payment_data: "true", order: {agreement, gateway, coupon?, credit_discount_cents?,
     * invoice_attributes?, items_attributes: [{item_id, quantity}], shipping_address_attributes}}:
     * places the order and empties the user's cart. The store credit used is taken off the
     * balance. A total of nothing needs no payment (gateway free); cash on delivery waits for the
     * shop's confirmation; any other gateway leaves the order pending until it is paid.
     */
    private Reply create(Call call) {
        User user = state.requireUser(call);
        JsonObject body = call.json().has("order") ? call.json().getAsJsonObject("order") : new JsonObject();
        if (!body.has("agreement") || !body.get("agreement").getAsBoolean()) {
            return Reply.error(200, Reply.INVALID, "Please accept the terms of sale");
        }
        Order order = new Order();
        order.userId = user.id;
        order.country = appCountry(call);
        JsonArray products = new JsonArray();
        if (body.has("items_attributes")) {
            for (JsonElement e : body.getAsJsonArray("items_attributes")) {
                JsonObject line = new JsonObject();
                line.add("id", e.getAsJsonObject().get("item_id"));
                line.add("quantity", e.getAsJsonObject().get("quantity"));
                products.add(line);
            }
        }
        order.lines = lines(products);
        if (order.lines.isEmpty()) {
            return Reply.error(200, Reply.INVALID, "The order has no items");
        }
        order.address = storedAddress(user, body.get("shipping_address_attributes"));
        order.coupon = text(body, "coupon");
        int credit = body.has("credit_discount_cents") ? body.get("credit_discount_cents").getAsInt() : 0;
        if (order.coupon != null && credit > 0) {
            return Reply.error(200, Reply.INVALID, "A coupon can't be combined with store credit");
        }
        if (credit < 0 || credit > user.creditCents) {
            return Reply.error(200, Reply.INVALID, "You don't have that much store credit");
        }
        if (body.has("invoice_attributes") && body.get("invoice_attributes").isJsonObject()) {
            order.invoice = body.getAsJsonObject("invoice_attributes").deepCopy();
            if (text(order.invoice, "invoice_title") == null) {
                return Reply.error(200, Reply.INVALID, "An invoice needs a title");
            }
        }
        order.quote = quote(order, credit);
        setGateway(order, gatewayFor(text(body, "gateway"), shippingCountry(order), order.quote.total()));

        order.number = String.valueOf(100000 + nextNumber++);
        order.createdAt = now();
        orders.add(order);
        if (credit > 0) {
            wallet.grantCredit(user, -credit, false);
        }
        shop.cart(user).clear();
        return Reply.ok("order", orderJson(order, "true".equals(call.string("payment_data"))));
    }

    /** ?page (from 1) &perpage: model/OrderModel.OrderListReturn, newest first. */
    private Reply list(Call call) {
        User user = state.requireUser(call);
        List<Order> mine = new ArrayList<>();
        for (Order o : orders) {
            if (o.userId == user.id) {
                mine.add(0, o);
            }
        }
        int page = Math.max(1, AddressRoutes.intQuery(call, "page", 1));
        int perpage = Math.max(1, AddressRoutes.intQuery(call, "perpage", 10));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * perpage; i < mine.size() && i < page * perpage; i++) {
            out.add(orderJson(mine.get(i), false));
        }
        Reply reply = Reply.ok("orders", out);
        reply.body.addProperty("page", page);
        reply.body.addProperty("per_page", perpage);
        reply.body.addProperty("total_pages", (mine.size() + perpage - 1) / perpage);
        return reply;
    }

    /** ?payment_data=true adds what the order's gateway needs to take the payment. */
    private Reply detail(Call call) {
        Order order = mine(call);
        return Reply.ok("order", orderJson(order, "true".equals(call.query.get("payment_data"))));
    }

    /**
     * ?number &phone (the last four digits of the shipping address's phone): the order, for
     * anyone who knows both.
     */
    private Reply track(Call call) {
        String number = call.query.get("number");
        String phone = call.query.get("phone");
        for (Order o : orders) {
            if (o.number.equals(number) && phone != null && phone.length() == 4
                    && text(o.address, "phone").endsWith(phone)) {
                return Reply.ok("order", orderJson(o, false));
            }
        }
        return Reply.error(200, Reply.NOT_FOUND, "No order has this number and phone");
    }

    /**
     * {order: {paid: "true"}}: the app reports a payment, which waits for the gateway's
     * confirmation. {payment_data, order: {gateway?, shipping_address_attributes?}}: a pending
     * order changes how it is paid or where it goes.
     */
    private Reply update(Call call) {
        Order order = mine(call);
        JsonObject body = call.json().has("order") ? call.json().getAsJsonObject("order") : new JsonObject();
        if ("true".equals(text(body, "paid"))) {
            if (!PENDING.equals(order.status)) {
                return Reply.error(200, Reply.INVALID, "This order is not waiting for a payment");
            }
            order.status = PAYMENT_CONFIRM;
            order.financialStatus = "finance_checking";
            return Reply.ok("order", orderJson(order, false));
        }
        if (!PENDING.equals(order.status)) {
            return Reply.error(200, Reply.INVALID, "Only an unpaid order can be changed");
        }
        JsonObject address = body.has("shipping_address_attributes")
                ? storedAddress(state.requireUser(call), body.get("shipping_address_attributes")) : order.address;
        Quote quote = quote(order, order.quote.credit);
        String gateway = gatewayFor(body.has("gateway") ? text(body, "gateway") : order.gateway,
                address.get("country").getAsString(), quote.total());
        order.address = address;
        order.quote = quote;
        setGateway(order, gateway);
        return Reply.ok("order", orderJson(order, "true".equals(call.string("payment_data"))));
    }

    /**
     * Cancels and removes an unpaid order, or a cash-on-delivery one the shop has not shipped;
     * the store credit it used goes back.
     */
    private Reply cancel(Call call) {
        Order order = mine(call);
        boolean cod = COD.equals(order.gateway) && PAYMENT_CONFIRM.equals(order.status);
        if (!PENDING.equals(order.status) && !cod) {
            return Reply.error(200, Reply.INVALID, "This order can no longer be cancelled");
        }
        orders.remove(order);
        if (order.quote.credit > 0) {
            wallet.grantCredit(state.users.get(order.userId), order.quote.credit, false);
        }
        return Reply.ok();
    }

    // ---- rules

    private Order byUuid(String uuid) {
        for (Order o : orders) {
            if (o.uuid.equals(uuid)) {
                return o;
            }
        }
        return null;
    }

    private Order mine(Call call) {
        User user = state.requireUser(call);
        Order order = byUuid(call.params.get("uuid"));
        if (order == null || order.userId != user.id) {
            throw Reply.fail(200, Reply.NOT_FOUND, "No such order: " + call.params.get("uuid"));
        }
        return order;
    }

    /** The user's stored address with the id the body's address carries, as it is now. */
    private JsonObject storedAddress(User user, JsonElement given) {
        int id = given != null && given.isJsonObject() && given.getAsJsonObject().has("id")
                ? given.getAsJsonObject().get("id").getAsInt() : 0;
        List<JsonObject> list = addresses.addresses.get(user.id);
        if (list != null) {
            for (JsonObject a : list) {
                if (a.get("id").getAsInt() == id) {
                    if (!a.get("available").getAsBoolean()) {
                        throw Reply.fail(200, Reply.INVALID, "The shop does not deliver to " + a.get("country_text").getAsString());
                    }
                    return a.deepCopy();
                }
            }
        }
        throw Reply.fail(200, Reply.INVALID, "Please choose a shipping address");
    }

    private static String shippingCountry(Order order) {
        return order.address.get("country").getAsString();
    }

    /**
     * The gateway an order to this country for this total is paid with: the one chosen, or free
     * when there is nothing to pay; a gateway the country doesn't offer for the total is refused.
     */
    private String gatewayFor(String value, String alpha2, int total) {
        if (total == 0) {
            return FREE;
        }
        JsonObject g = gateway(value);
        if (g == null || !offers(g, alpha2) || !withinLimits(g, total)) {
            throw Reply.fail(200, Reply.INVALID, "This payment method can't be used for this order");
        }
        return value;
    }

    /** Free needs no payment, cash on delivery waits for the shop, the others for a payment. */
    private static void setGateway(Order order, String gateway) {
        order.gateway = gateway;
        if (FREE.equals(gateway)) {
            order.status = PROCESSING;
            order.financialStatus = "paid";
        } else if (COD.equals(gateway)) {
            order.status = PAYMENT_CONFIRM;
            order.financialStatus = "pending";
        } else {
            order.status = PENDING;
            order.financialStatus = "pending";
        }
    }

    private Quote quote(Order order, int credit) {
        JsonObject coupon = null;
        if (order.coupon != null) {
            coupon = coupon(order.coupon);
            String why = coupon == null ? "No such coupon: " + order.coupon
                    : whyNot(coupon, order.country, subtotal(order.lines, order.country, coupon));
            if (why != null) {
                throw Reply.fail(200, Reply.INVALID, why);
            }
        }
        Quote q = new Quote();
        q.subtotal = subtotal(order.lines, order.country, coupon);
        q.discount = coupon == null ? 0 : Math.min(discountOf(coupon, order.country), q.subtotal);
        if (credit > q.subtotal - q.discount) {
            throw Reply.fail(200, Reply.INVALID, "Store credit pays for the goods only");
        }
        q.credit = credit;
        q.shipping = shipping(order.lines, order.country, coupon);
        return q;
    }

    /** Sale prices, or the prices before the sale for a coupon that doesn't join promotions. */
    private int subtotal(Map<String, Integer> lines, JsonObject country, JsonObject coupon) {
        boolean full = coupon != null && !coupon.get("join_promotion").getAsBoolean();
        int sum = 0;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            JsonObject product = shop.productByVariant(line.getKey());
            JsonObject origin = product.getAsJsonObject("origin_price");
            String currency = country.get("currency").getAsString();
            JsonElement price = full && origin != null && origin.has(currency)
                    ? origin.get(currency) : product.getAsJsonObject("price").get(currency);
            if (price == null) {
                throw Reply.fail(200, Reply.INVALID, product.get("title").getAsString() + " is not sold in "
                        + country.get("name").getAsString());
            }
            sum += cents(price.getAsFloat(), country) * line.getValue();
        }
        return sum;
    }

    /** The flat fee when any product doesn't ship free, unless the coupon ships free. */
    private int shipping(Map<String, Integer> lines, JsonObject country, JsonObject coupon) {
        if (coupon != null && coupon.get("free_shipping").getAsBoolean()) {
            return 0;
        }
        for (String id : lines.keySet()) {
            if (!shop.productByVariant(id).get("free_shipping").getAsBoolean()) {
                JsonObject fees = checkout.getAsJsonObject("shipping_fee");
                return cents(fees.get(country.get("currency").getAsString()).getAsFloat(), country);
            }
        }
        return 0;
    }

    private JsonObject coupon(String code) {
        for (JsonElement e : checkout.getAsJsonArray("coupons")) {
            if (e.getAsJsonObject().get("code").getAsString().equalsIgnoreCase(code)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Why the coupon can't take this subtotal in the country's currency, or null. */
    private String whyNot(JsonObject coupon, JsonObject country, int subtotal) {
        String currency = country.get("currency").getAsString();
        if (!coupon.getAsJsonObject("discount").has(currency)) {
            return "This coupon is not valid in " + country.get("name").getAsString();
        }
        JsonObject minimum = coupon.getAsJsonObject("minimum");
        if (minimum != null && subtotal < cents(minimum.get(currency).getAsFloat(), country)) {
            return "Spend at least " + currency + " " + country.get("currency_symbol").getAsString() + " "
                    + units(cents(minimum.get(currency).getAsFloat(), country), country) + " to use this coupon";
        }
        return null;
    }

    private int discountOf(JsonObject coupon, JsonObject country) {
        return cents(coupon.getAsJsonObject("discount").get(country.get("currency").getAsString()).getAsFloat(), country);
    }

    /** The body's products as variant id -> quantity, each sold by the shop, 1 to 99 of it. */
    private Map<String, Integer> lines(JsonElement products) {
        Map<String, Integer> lines = new LinkedHashMap<>();
        if (products != null && products.isJsonArray()) {
            for (JsonElement e : products.getAsJsonArray()) {
                String id = e.getAsJsonObject().get("id").getAsString();
                int quantity = e.getAsJsonObject().get("quantity").getAsInt();
                if (shop.productByVariant(id) == null) {
                    throw Reply.fail(200, Reply.NOT_FOUND, "No such product: " + id);
                }
                if (quantity < 1 || quantity > ShopRoutes.MAX_QUANTITY) {
                    throw Reply.fail(200, Reply.INVALID, "An order line holds 1 to " + ShopRoutes.MAX_QUANTITY + " items");
                }
                lines.put(id, quantity);
            }
        }
        return lines;
    }

    private JsonObject gateway(String value) {
        for (JsonElement e : checkout.getAsJsonArray("gateways")) {
            if (e.getAsJsonObject().get("value").getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean offers(JsonObject gateway, String alpha2) {
        for (JsonElement c : gateway.getAsJsonArray("countries")) {
            if (c.getAsString().equalsIgnoreCase(alpha2)) {
                return true;
            }
        }
        return false;
    }

    private static boolean withinLimits(JsonObject gateway, int total) {
        int upper = gateway.get("upper_limit").getAsInt();
        return total >= gateway.get("lower_limit").getAsInt() && (upper == 0 || total <= upper);
    }

    /** The country of the app's CountryCode header, in whose currency the cart was priced. */
    private JsonObject appCountry(Call call) {
        return state.countryOrDefault(call.header("CountryCode"));
    }

    // ---- views

    /** model/PayModel. */
    private JsonObject gatewayJson(JsonObject g) {
        JsonObject gateway = new JsonObject();
        gateway.add("text", g.get("text"));
        gateway.add("value", g.get("value"));
        gateway.add("tip", g.get("tip"));
        String host = "//" + URI.create(state.seed.get("shop_site").getAsString()).getHost() + "/images/gateways/";
        JsonObject icon = new JsonObject();
        for (String x : new String[]{"x1", "x2", "x3"}) {
            icon.addProperty(x, host + g.get("value").getAsString() + "@" + x.substring(1) + "x.png");
        }
        gateway.add("icon", icon);
        JsonObject limits = new JsonObject();
        limits.add("upper_limit", g.get("upper_limit"));
        limits.add("lower_limit", g.get("lower_limit"));
        gateway.add("total_cents", limits);
        return gateway;
    }

    /** model/OrderModel; paymentData adds what the order's gateway needs to take the payment. */
    private JsonObject orderJson(Order order, boolean paymentData) {
        JsonObject country = order.country;
        Quote q = order.quote;
        JsonObject cart = shop.cartJson(order.lines, country);
        JsonObject o = new JsonObject();
        o.addProperty("uuid", order.uuid);
        o.addProperty("number", order.number);
        o.addProperty("coupon", order.coupon);
        o.addProperty("created_at", order.createdAt);
        o.add("gateway", gatewayJson(gateway(order.gateway)));
        o.addProperty("status", order.status);
        o.addProperty("status_name", statusName(order.status));
        o.addProperty("financial_status", order.financialStatus);
        o.addProperty("financial_status_name", financialName(order));
        o.addProperty("shipping_status", "unshipped");
        o.add("currency", country.get("currency"));
        o.add("currency_symbol", country.get("currency_symbol"));
        o.add("subunit_to_unit", country.get("subunit_to_unit"));
        o.addProperty("subtotal", money(q.subtotal, country));
        o.addProperty("discount", money(q.discount, country));
        o.addProperty("credit_discount", money(q.credit, country));
        o.addProperty("shipping_fee", money(q.shipping, country));
        o.addProperty("total", money(q.total(), country));
        o.addProperty("total_cents", q.total());
        o.add("shipping_address", order.address);
        o.addProperty("shipping_country", shippingCountry(order));
        JsonArray items = cart.getAsJsonArray("products");
        o.add("items", items);
        o.add("shipping_day", items.size() > 0 ? items.get(0).getAsJsonObject().get("shipping_day") : null);
        o.add("invoice_attributes", order.invoice);
        boolean visit = false;
        for (JsonElement item : items) {
            visit |= "dji-visiting-service".equals(item.getAsJsonObject().get("slug").getAsString());
        }
        o.addProperty("can_make_visit_appointment", visit && !PENDING.equals(order.status));
        JsonArray steps = new JsonArray();
        String[] names = {"Order placed", "Payment", "Shipped", "Delivered"};
        for (int i = 0; i < names.length; i++) {
            JsonObject step = new JsonObject();
            step.addProperty("text", names[i]);
            step.addProperty("active", i == 0 || i == 1 && !PENDING.equals(order.status));
            steps.add(step);
        }
        o.add("status_group", steps);
        if (paymentData && PENDING.equals(order.status)) {
            o.add("payment_data", paymentData(order));
        }
        return o;
    }

    /** The keys pay/paypal/Paypal, pay/alipay/Alipay and pay/wechat/Wechat read. */
    private JsonObject paymentData(Order order) {
        JsonObject country = order.country;
        String amount = units(order.quote.total(), country);
        String currency = country.get("currency").getAsString();
        String description = "Order " + order.number;
        JsonObject data = new JsonObject();
        switch (order.gateway) {
            case "paypal":
                data.addProperty("amount", amount);
                data.addProperty("currency", currency);
                data.addProperty("short_description", description);
                data.addProperty("uuid", order.uuid);
                return data;
            case "alipay":
                data.addProperty("order_string", "out_trade_no=\"" + order.number + "\"&subject=\"" + description
                        + "\"&total_fee=\"" + amount + "\"&currency=\"" + currency + "\"");
                return data;
            case "wxpay":
                JsonObject merchant = checkout.getAsJsonObject("wxpay");
                data.add("appid", merchant.get("appid"));
                data.add("mch_id", merchant.get("mch_id"));
                data.addProperty("prepay_id", "wx" + order.uuid.replace("-", ""));
                data.addProperty("uuid", order.uuid);
                data.addProperty("amount", money(order.quote.total(), country));
                data.addProperty("currency", currency);
                data.addProperty("short_description", description);
                return data;
            default:
                return null;
        }
    }

    private static String statusName(String status) {
        switch (status) {
            case PENDING:
                return "Awaiting payment";
            case PAYMENT_CONFIRM:
                return "Awaiting confirmation";
            default:
                return "Processing";
        }
    }

    private static String financialName(Order order) {
        switch (order.financialStatus) {
            case "paid":
                return "Paid";
            case "finance_checking":
                return "Confirming payment";
            default:
                return COD.equals(order.gateway) ? "Pay on delivery" : "Unpaid";
        }
    }

    private static float money(int cents, JsonObject country) {
        return (float) cents / country.get("subunit_to_unit").getAsInt();
    }

    private static int cents(float price, JsonObject country) {
        return Math.round(price * country.get("subunit_to_unit").getAsInt());
    }

    /** Subunits as the decimal text of the currency, e.g. 42900 -> "429.00", JPY 1500 -> "1500". */
    private static String units(int cents, JsonObject country) {
        int subunit = country.get("subunit_to_unit").getAsInt();
        if (subunit == 1) {
            return String.valueOf(cents);
        }
        return String.format(Locale.US, "%d.%02d", cents / subunit, Math.abs(cents % subunit));
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty() ? null : e.getAsString().trim();
    }

    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }
}
