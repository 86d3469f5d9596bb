/*
 * Answers the shop's catalogue and cart routes from the seed JSON that State holds. Router calls
 * the handlers that register adds. Each handler picks a country from ?country= or the CountryCode
 * header and builds its reply through productJson and variantJson, which drop any product without
 * a price in that country's currency. Carts live only in the carts map, keyed by user id. A line
 * outside 1 to MAX_QUANTITY, or an unknown variant in a products list, throws Reply.Failure, which
 * turns the whole call into an error reply sent with status 200.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URI;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The shop's catalogue and cart (store/StoreFragment, CategoryListActivity, CategoryDetailActivity,
 * ProductDetailActivity, CartActivity): banners, categories, the home lists, a category's groups,
 * a product, its share link, and each user's cart. Prices come in the currency of the country
 * asked for; a product without a price in that currency is not sold there and is left out.
 */
final class ShopRoutes {

    /** The most of one product a cart line holds (the app's own limit too). */
    static final int MAX_QUANTITY = 99;

    private final State state;
    private final JsonObject catalogue;
    /** user id -> variant id -> quantity, in the order the lines were added. */
    private final Map<Integer, Map<String, Integer>> carts = new HashMap<>();

    ShopRoutes(State state) {
        this.state = state;
        this.catalogue = state.seed.getAsJsonObject("catalogue");
    }

    ShopRoutes register(Router router) {
        router.add(Call.SHOP, "GET", "mobile/store/banners", this::banners);
        router.add(Call.SHOP, "GET", "categories", this::categories);
        router.add(Call.SHOP, "GET", "mobile/store/home_lists", this::homeLists);
        router.add(Call.SHOP, "GET", "categories/{slug}", this::category);
        router.add(Call.SHOP, "GET", "products/{slug}", this::product);
        router.add(Call.SHOP, "POST", "share/click", this::share);
        router.add(Call.SHOP, "PATCH", "cart/add", this::add);
        router.add(Call.SHOP, "GET", "cart", this::cart);
        router.add(Call.SHOP, "POST", "cart/anonymous", this::anonymous);
        router.add(Call.SHOP, "PATCH", "cart/change", this::change);
        return this;
    }

    // ---- the cart, also for the order routes

    /** The user's cart, variant id -> quantity; changes to the map are the cart's changes. */
    Map<String, Integer> cart(User user) {
        Map<String, Integer> cart = carts.get(user.id);
        if (cart == null) {
            cart = new LinkedHashMap<>();
            carts.put(user.id, cart);
        }
        return cart;
    }

    /**
     * model/CartModel for these lines in the country's currency: quantity, currency,
     * currency_symbol and one model/ProductEntity per line sold there.
     */
    JsonObject cartJson(Map<String, Integer> lines, JsonObject country) {
        JsonArray products = new JsonArray();
        int quantity = 0;
        for (Map.Entry<String, Integer> line : lines.entrySet()) {
            JsonObject variant = variantJson(productByVariant(line.getKey()), country);
            if (variant == null) {
                continue;
            }
            int subunit = country.get("subunit_to_unit").getAsInt();
            JsonObject item = new JsonObject();
            item.add("id", variant.get("id"));
            item.add("title", variant.get("title"));
            item.add("slug", variant.get("slug"));
            item.add("cover", variant.get("cover"));
            item.add("currency", variant.get("currency"));
            item.add("currency_symbol", variant.get("currency_symbol"));
            item.add("subunit_to_unit", variant.get("subunit_to_unit"));
            item.add("shipping_day", variant.get("shipping_day"));
            for (String key : new String[]{"price", "origin_price", "package_price"}) {
                float price = variant.get(key).getAsFloat();
                item.addProperty(key, price);
                item.addProperty(key + "_cents", Math.round(price * subunit));
            }
            item.addProperty("quantity", line.getValue());
            item.addProperty("total", variant.get("price").getAsFloat() * line.getValue());
            products.add(item);
            quantity += line.getValue();
        }
        JsonObject cart = new JsonObject();
        cart.addProperty("quantity", quantity);
        cart.add("currency", country.get("currency"));
        cart.add("currency_symbol", country.get("currency_symbol"));
        cart.add("products", products);
        return cart;
    }

    /** The seed product whose variant has this id, or null. */
    JsonObject productByVariant(String variantId) {
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("variant_id").getAsString().equals(variantId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- catalogue

    /** model/BannerModel.BannerList. */
    private Reply banners(Call call) {
        JsonArray banners = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("banners")) {
            JsonObject b = e.getAsJsonObject();
            JsonObject banner = new JsonObject();
            for (String key : new String[]{"title", "description", "link_text", "link_type", "link"}) {
                banner.add(key, b.get(key));
            }
            JsonObject picture = new JsonObject();
            picture.add("urls", photo(b.get("picture").getAsString()));
            banner.add("picture", picture);
            banners.add(banner);
        }
        return Reply.ok("bannerList", banners);
    }

    /** model/CategoryModel.CategoryList: the top-level categories with what they sell. */
    private Reply categories(Call call) {
        JsonObject country = country(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            if (!e.getAsJsonObject().has("parent")) {
                list.add(categoryJson(e.getAsJsonObject(), country));
            }
        }
        return Reply.ok("categoryList", list);
    }

    /** model/CategoryModel.ProductsList: one product row per category marked for the home page. */
    private Reply homeLists(Call call) {
        JsonObject country = country(call);
        JsonArray list = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("home") && c.get("home").getAsBoolean()) {
                list.add(categoryJson(c, country));
            }
        }
        return Reply.ok("productsList", list);
    }

    /**
     * model/CategoryModel.CategoryList of one category's detail page: its sub-categories as
     * groups, after a group of its own products when it has any of its own.
     */
    private Reply category(Call call) {
        JsonObject category = categoryBySlug(call.params.get("slug"));
        if (category == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such category: " + call.params.get("slug"));
        }
        JsonObject country = country(call);
        JsonArray groups = new JsonArray();
        JsonObject own = categoryJson(category, country);
        own.add("products", products(category, country, false));
        if (own.getAsJsonArray("products").size() > 0) {
            groups.add(own);
        }
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            JsonObject c = e.getAsJsonObject();
            if (c.has("parent") && c.get("parent").getAsString().equals(category.get("slug").getAsString())) {
                groups.add(categoryJson(c, country));
            }
        }
        return Reply.ok("categoryList", groups);
    }

    /** model/ProductModel.ProductModelSingle, with the texts of the detail page. */
    private Reply product(Call call) {
        JsonObject country = country(call);
        JsonObject p = productBySlug(call.params.get("slug"));
        JsonObject product = p == null ? null : productJson(p, country);
        if (product == null) {
            String why = p == null ? "No such product: " : "Not sold in " + country.get("name").getAsString() + ": ";
            return Reply.error(200, Reply.NOT_FOUND, why + call.params.get("slug"));
        }
        for (String key : new String[]{"overview", "tech_specs", "box_content", "faq"}) {
            if (p.has(key)) {
                product.add(key, p.get(key));
            }
        }
        return Reply.ok("product", product);
    }

    /** {email, slug}: model/ShareModel, the product's link on the shop site carrying the sharer. */
    private Reply share(Call call) {
        User user = state.userByEmail(call.required("email"));
        if (user == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No account with this email");
        }
        String slug = call.required("slug");
        if (productBySlug(slug) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such product: " + slug);
        }
        String site = state.seed.get("shop_site").getAsString();
        String base = "en".equals(call.lang) ? site : site + call.lang + "/";
        return Reply.ok().with("link", new JsonPrimitive(base + "products/" + slug + "?ref=" + user.uid));
    }

    // ---- cart

    /** {product_id: variant id, quantity: "N"}: adds to the user's cart. */
    private Reply add(Call call) {
        User user = state.requireUser(call);
        String id = call.required("product_id");
        if (productByVariant(id) == null) {
            return Reply.error(200, Reply.NOT_FOUND, "No such product: " + id);
        }
        int quantity;
        try {
            quantity = Integer.parseInt(call.required("quantity"));
        } catch (NumberFormatException e) {
            return Reply.error(200, Reply.INVALID, "quantity is a whole number");
        }
        Map<String, Integer> cart = cart(user);
        int now = cart.containsKey(id) ? cart.get(id) : 0;
        checkQuantity(quantity);
        checkQuantity(now + quantity);
        cart.put(id, now + quantity);
        return Reply.ok("cart", cartJson(cart, country(call)));
    }

    private Reply cart(Call call) {
        User user = state.requireUser(call);
        return Reply.ok("cart", cartJson(cart(user), country(call)));
    }

    /** {country, products: [{id, quantity}]}: the cart these lines make, kept nowhere. */
    private Reply anonymous(Call call) {
        return Reply.ok("cart", cartJson(lines(call.json()), state.countryOrDefault(call.string("country"))));
    }

    /** {products: [{id, quantity}]}: the user's cart becomes these lines (none: empty). */
    private Reply change(Call call) {
        User user = state.requireUser(call);
        Map<String, Integer> lines = lines(call.json());
        Map<String, Integer> cart = cart(user);
        cart.clear();
        cart.putAll(lines);
        return Reply.ok("cart", cartJson(cart, country(call)));
    }

    /** The body's products as variant id -> quantity; all refused when one line is wrong. */
    private Map<String, Integer> lines(JsonObject body) {
        Map<String, Integer> lines = new LinkedHashMap<>();
        if (body.has("products") && body.get("products").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("products")) {
                JsonObject line = e.getAsJsonObject();
                String id = line.get("id").getAsString();
                if (productByVariant(id) == null) {
                    throw Reply.fail(200, Reply.NOT_FOUND, "No such product: " + id);
                }
                int quantity = line.get("quantity").getAsInt();
                checkQuantity(quantity);
                Integer before = lines.get(id);
                lines.put(id, before == null ? quantity : before + quantity);
                checkQuantity(lines.get(id));
            }
        }
        return lines;
    }

    private static void checkQuantity(int quantity) {
        if (quantity < 1 || quantity > MAX_QUANTITY) {
            throw Reply.fail(200, Reply.INVALID, "A cart line holds 1 to " + MAX_QUANTITY + " items, not " + quantity);
        }
    }

    // ---- views of the seed

    /** The country of ?country=, else of the CountryCode header, else the seed's default. */
    private JsonObject country(Call call) {
        String alpha2 = call.query.get("country");
        return state.countryOrDefault(alpha2 != null ? alpha2 : call.header("CountryCode"));
    }

    private JsonObject categoryBySlug(String slug) {
        for (JsonElement e : catalogue.getAsJsonArray("categories")) {
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject productBySlug(String slug) {
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            if (e.getAsJsonObject().get("slug").getAsString().equals(slug)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** model/CategoryModel: title, slug, cover and the products of it and its sub-categories. */
    private JsonObject categoryJson(JsonObject c, JsonObject country) {
        JsonObject category = new JsonObject();
        category.add("title", c.get("title"));
        category.add("slug", c.get("slug"));
        category.add("cover", cover("categories/" + c.get("slug").getAsString()));
        category.add("products", products(c, country, true));
        return category;
    }

    private JsonArray products(JsonObject category, JsonObject country, boolean withSubCategories) {
        String slug = category.get("slug").getAsString();
        JsonArray products = new JsonArray();
        for (JsonElement e : catalogue.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            String in = p.get("category").getAsString();
            JsonObject parent = categoryBySlug(in);
            boolean belongs = in.equals(slug) || withSubCategories && parent.has("parent")
                    && parent.get("parent").getAsString().equals(slug);
            JsonObject product = belongs ? productJson(p, country) : null;
            if (product != null) {
                products.add(product);
            }
        }
        return products;
    }

    /** model/ProductModel in the country's currency, or null when it is not sold there. */
    private JsonObject productJson(JsonObject p, JsonObject country) {
        JsonObject variant = variantJson(p, country);
        if (variant == null) {
            return null;
        }
        JsonObject product = new JsonObject();
        product.add("id", p.get("id"));
        product.add("slug", p.get("slug"));
        product.add("title", p.get("title"));
        product.add("short_summary", p.get("short_summary"));
        for (String key : new String[]{"currency", "currency_symbol", "subunit_to_unit", "price",
                "origin_price", "package_price", "shipping_day", "free_shipping", "cover"}) {
            product.add(key, variant.get(key));
        }
        String name = "products/" + p.get("slug").getAsString();
        JsonArray photos = new JsonArray();
        photos.add(photo(name + "-1"));
        photos.add(photo(name + "-2"));
        product.add("photos", photos);
        JsonArray variants = new JsonArray();
        variants.add(variant);
        product.add("variants", variants);
        return product;
    }

    /** model/VariantsEntity, the unit a cart holds; null when not sold in the country. */
    private JsonObject variantJson(JsonObject p, JsonObject country) {
        String currency = country.get("currency").getAsString();
        if (!p.getAsJsonObject("price").has(currency)) {
            return null;
        }
        float price = p.getAsJsonObject("price").get(currency).getAsFloat();
        JsonObject origin = p.getAsJsonObject("origin_price");
        float originPrice = origin != null && origin.has(currency) ? origin.get(currency).getAsFloat() : price;

        JsonObject variant = new JsonObject();
        variant.add("id", p.get("variant_id"));
        variant.add("title", p.get("title"));
        variant.add("slug", p.get("slug"));
        variant.addProperty("currency", currency);
        variant.add("currency_symbol", country.get("currency_symbol"));
        variant.add("subunit_to_unit", country.get("subunit_to_unit"));
        variant.addProperty("price", price);
        variant.addProperty("origin_price", originPrice);
        variant.addProperty("package_price", price);
        variant.add("shipping_day", p.get("shipping_day"));
        boolean free = p.get("free_shipping").getAsBoolean();
        JsonObject freeShipping = new JsonObject();
        freeShipping.addProperty("free_shipping", free);
        freeShipping.addProperty("text", free ? "Free shipping" : "Shipping calculated at checkout");
        variant.add("free_shipping", freeShipping);
        variant.add("cover", cover("products/" + p.get("slug").getAsString()));
        return variant;
    }

    /** model/CoverEntity: the image's sizes, as scheme-relative links on the shop's host. */
    private JsonObject cover(String name) {
        JsonObject versions = new JsonObject();
        versions.addProperty("small", image(name + "-small"));
        versions.addProperty("retina_small", image(name + "-retina-small"));
        JsonObject cover = new JsonObject();
        cover.add("versions", versions);
        return cover;
    }

    /** {x1, x2}: model/ProductModel.PhotosEntity, also a banner's picture.urls. */
    private JsonObject photo(String name) {
        JsonObject photo = new JsonObject();
        photo.addProperty("x1", image(name));
        photo.addProperty("x2", image(name + "@2x"));
        return photo;
    }

    private String image(String name) {
        return "//" + URI.create(state.seed.get("shop_site").getAsString()).getHost() + "/images/" + name + ".png";
    }
}
