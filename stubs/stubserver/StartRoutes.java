package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Set;

/**
 * What the app asks at its start and on its settings screens: the country (main/StartActivity),
 * the function config of a country, the country list and the shop's common pages.
 */
final class StartRoutes {

    private static final String[] FLAGS = {"needPhoneVerification", "showNearby", "showExperience", "showShare", "showQrCode"};

    private final State state;

    StartRoutes(State state) {
        this.state = state;
    }

    void register(Router router) {
        router.add(Call.SHOP, "GET", "countries/location", this::countryLocation);
        router.add(Call.SHOP, "GET", "countries", this::countries);
        router.add(Call.PLUS, "GET", "functions/check", this::functionsCheck);
        router.add(Call.SHOP, "GET", "mobile/store/pages", this::pages);
    }

    /** The country the request comes from: its CountryCode header, else the seed's default. */
    private Reply countryLocation(Call call) {
        return Reply.ok("country", state.countryOrDefault(call.header("CountryCode")).deepCopy());
    }

    /** model/CountryModel.CountryList: every seed country. */
    private Reply countries(Call call) {
        return Reply.ok("countries", state.seed.getAsJsonArray("countries").deepCopy());
    }

    /**
     * model/FunctionsConfigModel for ?country=: the seed's switches for that country (or the
     * "default" entry); where fly fields are switched on, showFlyField lists the country's cities
     * that have fly fields, as model/CityEntity {city, code, lat, lon}.
     */
    private Reply functionsCheck(Call call) {
        String country = call.query.get("country");
        if (country == null || country.trim().isEmpty()) {
            return Reply.error(200, Reply.INVALID, "country is required");
        }
        country = country.trim().toLowerCase();
        JsonObject functions = state.seed.getAsJsonObject("functions");
        JsonObject config = functions.has(country) ? functions.getAsJsonObject(country) : functions.getAsJsonObject("default");

        JsonObject data = new JsonObject();
        for (String flag : FLAGS) {
            data.addProperty(flag, config.has(flag) && config.get(flag).getAsBoolean());
        }
        if (config.has("showFlyField") && config.get("showFlyField").getAsBoolean()) {
            Set<String> withFields = new HashSet<>();
            for (JsonElement f : state.seed.getAsJsonArray("fly_fields")) {
                withFields.add(f.getAsJsonObject().get("city_code").getAsString());
            }
            JsonArray cities = new JsonArray();
            for (JsonElement e : state.seed.getAsJsonArray("cities")) {
                JsonObject c = e.getAsJsonObject();
                if (c.get("country").getAsString().equals(country) && withFields.contains(c.get("code").getAsString())) {
                    JsonObject city = new JsonObject();
                    city.add("city", c.get("city"));
                    city.add("code", c.get("code"));
                    city.add("lat", c.get("lat"));
                    city.add("lon", c.get("lon"));
                    cities.add(city);
                }
            }
            data.add("showFlyField", cities);
        }
        return Reply.ok("data", data);
    }

    /**
     * model/PagesEntity list: each seed page's text in the path's language (English where it has
     * none) and its link on the shop's web site, under /<lang>/ except in English.
     */
    private Reply pages(Call call) {
        String site = state.seed.get("shop_site").getAsString();
        String base = "en".equals(call.lang) ? site : site + call.lang + "/";
        JsonArray pages = new JsonArray();
        for (JsonElement e : state.seed.getAsJsonArray("pages")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject texts = p.getAsJsonObject("text");
            JsonObject page = new JsonObject();
            page.addProperty("key", p.get("key").getAsString());
            page.addProperty("text", (texts.has(call.lang) ? texts.get(call.lang) : texts.get("en")).getAsString());
            page.addProperty("link", base + p.get("path").getAsString());
            pages.add(page);
        }
        return Reply.ok("pages", pages);
    }
}
