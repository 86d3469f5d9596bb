package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as the routes see it: the backend it was meant for, the path after that backend's
 * prefix, the query, the path parameters the route captured, the headers and the body.
 */
final class Call {

    /** Shop: http(s)://<shop>/rest/... (English) or /<lang>/rest/... */
    static final String SHOP = "shop";
    /** Community: https://<community>/<lang>/api/v1/... */
    static final String PLUS = "plus";
    /** Photo site: https://<photos>/api/... */
    static final String PHOTO = "photo";
    /** Any other path, kept whole (e.g. imageserver/upload). */
    static final String ROOT = "root";

    private static final Pattern PLUS_PATH = Pattern.compile("^/([^/]+)/api/v1/(.*)$");
    private static final Pattern SHOP_PATH = Pattern.compile("^/(?:([^/]+)/)?rest/(.*)$");
    private static final Pattern PHOTO_PATH = Pattern.compile("^/api/(.*)$");
    private static final Pattern TOKEN = Pattern.compile("Token token=\"([^\"]*)\"");

    final String method;
    final String api;
    /** The language in the path ("en" for the shop's English /rest/), null where there is none. */
    final String lang;
    final String path;
    final List<String> segments = new ArrayList<>();
    final Map<String, String> query = new HashMap<>();
    /** Filled by the router from the route's {name} segments. */
    final Map<String, String> params = new HashMap<>();

    private final HttpExchange exchange;
    private final byte[] body;
    private JsonObject json;

    Call(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod().toUpperCase();
        String rawPath = exchange.getRequestURI().getRawPath();

        Matcher m;
        if ((m = PLUS_PATH.matcher(rawPath)).matches()) {
            api = PLUS;
            lang = m.group(1);
            path = m.group(2);
        } else if ((m = SHOP_PATH.matcher(rawPath)).matches()) {
            api = SHOP;
            lang = m.group(1) == null ? "en" : m.group(1);
            path = m.group(2);
        } else if ((m = PHOTO_PATH.matcher(rawPath)).matches()) {
            api = PHOTO;
            lang = null;
            path = m.group(1);
        } else {
            api = ROOT;
            lang = null;
            path = rawPath.substring(1);
        }
        for (String segment : path.split("/")) {
            if (!segment.isEmpty()) {
                segments.add(decode(segment));
            }
        }

        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                } else if (!pair.isEmpty()) {
                    query.put(decode(pair), "");
                }
            }
        }

        body = readAll(exchange.getRequestBody());
    }

    String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The token of `Authorization: Token token="<token>"`, or null when the header is absent. */
    String token() {
        String auth = header("Authorization");
        if (auth == null) {
            return null;
        }
        Matcher m = TOKEN.matcher(auth);
        return m.find() ? m.group(1) : "";
    }

    /** The raw body (multipart uploads). */
    byte[] body() {
        return body;
    }

    /** The JSON body; an empty body (or a JSON null) reads as an empty object. */
    JsonObject json() {
        if (json == null) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            JsonElement element = text.isEmpty() ? null : new JsonParser().parse(text);
            json = element == null || element.isJsonNull() ? new JsonObject() : element.getAsJsonObject();
        }
        return json;
    }

    /** A string field of the JSON body, null when absent, null or blank. */
    String string(String name) {
        JsonElement e = json().get(name);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        String s = e.getAsString().trim();
        return s.isEmpty() ? null : s;
    }

    /** A string field of the JSON body that must be there. */
    String required(String name) {
        String s = string(name);
        if (s == null) {
            throw Reply.fail(200, Reply.INVALID, name + " is required");
        }
        return s;
    }

    int intParam(String name) {
        try {
            return Integer.parseInt(params.get(name));
        } catch (NumberFormatException e) {
            throw Reply.fail(404, Reply.NOT_FOUND, "Not a valid " + name + ": " + params.get(name));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
