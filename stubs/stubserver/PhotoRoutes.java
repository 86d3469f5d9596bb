package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

/**
 * Pictures: the image server's upload (imageserver/upload, on the community and the photo site's
 * hosts alike), the photo site's city photo lists (main/HomeFragment, nearby/SkyPixelListActivity)
 * and the deletion of an own photo (base/PicturesView2Activity). Photo-site photos live in
 * State.photos, starting from the seed's "photo_site_photos"; uploaded pictures in State.pictures,
 * their bytes in State.uploads. A GET of a picture path (.png, .jpg, .jpeg) that no route serves
 * answers the uploaded bytes under each URL the upload gave, else the plain placeholder.png.
 */
final class PhotoRoutes {

    private static final String IMAGE_HOST = "https://images.example/uploads/";
    /** Photos farther than this from every seed city belong to none. */
    private static final double CITY_RADIUS_KM = 60;
    private static final Pattern PICTURE = Pattern.compile("(?i).+\\.(png|jpe?g)");

    private final State state;
    private final byte[] placeholder;
    private int nextPhotoId = 1;

    PhotoRoutes(State state) throws IOException {
        this.state = state;
        InputStream in = PhotoRoutes.class.getResourceAsStream("/stubserver/placeholder.png");
        if (in == null) {
            throw new IOException("/stubserver/placeholder.png is not on the class path");
        }
        try {
            placeholder = Call.readAll(in);
        } finally {
            in.close();
        }
        for (JsonElement e : state.seed.getAsJsonArray("photo_site_photos")) {
            JsonObject photo = e.getAsJsonObject().deepCopy();
            state.photos.put(photo.get("id").getAsString(), photo);
        }
    }

    PhotoRoutes register(Router router) {
        router.add(Call.ROOT, "POST", "imageserver/upload", this::upload);
        router.add(Call.PHOTO, "GET", "plus/photos/city_photos", this::cityPhotos);
        router.add(Call.PHOTO, "DELETE", "dds/photos/{id}", this::deletePhoto);
        return this;
    }

    boolean isPicture(Call call) {
        return Call.ROOT.equals(call.api) && "GET".equals(call.method) && PICTURE.matcher(call.path).matches();
    }

    Reply picture(Call call) {
        byte[] bytes = state.uploads.containsKey(call.path) ? state.uploads.get(call.path) : placeholder;
        String type = null;
        try {
            type = URLConnection.guessContentTypeFromStream(new ByteArrayInputStream(bytes));
        } catch (IOException e) {
            // a byte array reads without fail
        }
        return Reply.image(bytes, type != null ? type : "application/octet-stream");
    }

    /**
     * Multipart with a non-empty "picture" part and either "picture_type" (the community's
     * pictures: model/PictureModel.PictureReturn) or "info" with the photo site user's
     * access_token and positions (a new photo of that user: model/SkypixelUploadModel, status 2
     * when the token is unknown, which asks the app to sign in to the photo site first).
     */
    private Reply upload(Call call) {
        Map<String, byte[]> parts = multipart(call);
        byte[] picture = parts.get("picture");
        if (picture == null || picture.length == 0) {
            return Reply.error(200, Reply.INVALID, "picture is required");
        }
        if (parts.containsKey("picture_type")) {
            int id = 1;
            for (int key : state.pictures.keySet()) {
                id = Math.max(id, key + 1);
            }
            JsonObject data = new JsonObject();
            data.addProperty("id", id);
            data.addProperty("picture_type", text(parts.get("picture_type")));
            JsonObject urls = new JsonObject();
            for (String size : new String[]{"full", "original", "middle", "thumb"}) {
                urls.addProperty(size, keep(IMAGE_HOST + "pictures/" + id + "/" + size + ".jpg", picture));
            }
            data.add("urls", urls);
            data.addProperty("retcode", 0);
            state.pictures.put(id, data);
            return Reply.ok("data", data.deepCopy());
        }
        if (!parts.containsKey("info")) {
            return Reply.error(200, Reply.INVALID, "picture_type or info is required");
        }
        JsonObject info = new JsonParser().parse(text(parts.get("info"))).getAsJsonObject();
        User user = info.has("access_token") ? state.userByToken(info.get("access_token").getAsString()) : null;
        if (user == null) {
            return photoSite(2, "Please sign in to the photo site");
        }
        String id = "u" + nextPhotoId++;
        JsonObject photo = new JsonObject();
        photo.addProperty("id", id);
        photo.addProperty("user_id", user.id);
        photo.addProperty("account_id", user.uid);
        photo.addProperty("account_name", user.nickname != null ? user.nickname : user.email);
        photo.addProperty("title", info.has("photo_title") ? info.get("photo_title").getAsString() : "");
        photo.addProperty("type", "photo");
        for (String size : new String[]{"thumb_l_url", "thumb_s_url", "original_url"}) {
            photo.addProperty(size, keep(IMAGE_HOST + "photos/" + id + "/" + size.replace("_url", "") + ".jpg", picture));
        }
        if (info.has("positions")) {
            JsonObject at = info.getAsJsonObject("positions");
            photo.addProperty("lat", at.get("lat").getAsDouble());
            photo.addProperty("lng", at.get("lng").getAsDouble());
            JsonObject city = nearestCity(at.get("lat").getAsDouble(), at.get("lng").getAsDouble());
            if (city != null) {
                photo.add("city", city.get("city"));
            }
        }
        photo.addProperty("created_at", (int) State.now());
        photo.addProperty("likes_count", 0);
        state.photos.put(id, photo);
        Reply reply = photoSite(0, "ok");
        reply.body.addProperty("retcode", 0);
        reply.body.addProperty("share_page_id", id);
        return reply;
    }

    /**
     * model/SkyPixelPicture.SkyPixelListReturn: the photos taken in the city, type=popular (most
     * liked first) or latest (newest first), page (from 1) of page_size.
     */
    private Reply cityPhotos(Call call) {
        String city = call.query.get("city");
        String type = call.query.get("type");
        if (city == null || !("popular".equals(type) || "latest".equals(type))) {
            return Reply.error(200, Reply.INVALID, "city and type (popular or latest) are required");
        }
        String name = city.trim().endsWith("市") ? city.trim().substring(0, city.trim().length() - 1) : city.trim();
        int page = Math.max(1, Integer.parseInt(call.query.containsKey("page") ? call.query.get("page") : "1"));
        int size = Math.max(1, Integer.parseInt(call.query.containsKey("page_size") ? call.query.get("page_size") : "10"));

        List<JsonObject> photos = new ArrayList<>();
        for (JsonObject photo : state.photos.values()) {
            if (photo.has("city") && photo.get("city").getAsString().equals(name)) {
                photos.add(photo);
            }
        }
        final String order = "popular".equals(type) ? "likes_count" : "created_at";
        Collections.sort(photos, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Integer.compare(b.get(order).getAsInt(), a.get(order).getAsInt());
            }
        });

        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'.000Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(page * size, photos.size()); i++) {
            JsonObject photo = photos.get(i);
            JsonObject account = new JsonObject();
            account.add("name", photo.get("account_name"));
            account.add("avatar", photo.get("account_avatar"));
            JsonObject item = new JsonObject();
            item.add("account", account);
            item.addProperty("created_at", iso.format(new Date(photo.get("created_at").getAsLong() * 1000)));
            item.add("image_url", photo.get("thumb_l_url"));
            item.addProperty("latitude", photo.get("lat").getAsString());
            item.addProperty("longitude", photo.get("lng").getAsString());
            list.add(item);
        }
        Reply reply = photoSite(0, "ok").with("photos", list);
        reply.body.addProperty("page", page);
        reply.body.addProperty("total_page", (photos.size() + size - 1) / size);
        return reply;
    }

    /**
     * Deletes one of the user's own photos: ?token= names the user (the same token as the
     * Authorization header), the body {"picture_ids":[id]} names the photo of the path again.
     */
    private Reply deletePhoto(Call call) {
        User user = state.userByToken(call.query.get("token"));
        if (user == null) {
            return Reply.error(401, Reply.NOT_LOGGED_IN, "The token is invalid or has expired");
        }
        String id = call.params.get("id");
        JsonArray ids = call.json().has("picture_ids") ? call.json().getAsJsonArray("picture_ids") : new JsonArray();
        if (ids.size() != 1 || !ids.get(0).getAsString().equals(id)) {
            return failure(Reply.INVALID, "picture_ids must name the photo " + id);
        }
        JsonObject photo = state.photos.get(id);
        if (photo == null) {
            return failure(Reply.NOT_FOUND, "No such photo: " + id);
        }
        if (!photo.has("user_id") || photo.get("user_id").getAsInt() != user.id) {
            return failure(Reply.INVALID, "Only the photo's owner may delete it");
        }
        state.photos.remove(id);
        return photoSite(0, "ok");
    }

    /** Keeps the uploaded bytes under the URL's path; the URL. */
    private String keep(String url, byte[] picture) {
        state.uploads.put(URI.create(url).getPath().substring(1), picture);
        return url;
    }

    /** The photo site's envelope: status 0 means success (model/BaseModel.isSuccessSky). */
    private static Reply photoSite(int status, String message) {
        Reply reply = status == 0 ? Reply.ok() : Reply.error(200, status, message);
        reply.body.addProperty("status", status);
        reply.body.addProperty("status_msg", message);
        return reply;
    }

    private static Reply failure(int code, String message) {
        Reply reply = Reply.error(200, code, message);
        reply.body.addProperty("status", 1);
        reply.body.addProperty("status_msg", message);
        return reply;
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bestKm = CITY_RADIUS_KM;
        for (JsonElement e : state.seed.getAsJsonArray("cities")) {
            JsonObject c = e.getAsJsonObject();
            double dLat = Math.toRadians(c.get("lat").getAsDouble() - lat);
            double dLng = Math.toRadians(c.get("lon").getAsDouble() - lng) * Math.cos(Math.toRadians(lat));
            double km = 6371 * Math.sqrt(dLat * dLat + dLng * dLng);
            if (km <= bestKm) {
                best = c;
                bestKm = km;
            }
        }
        return best;
    }

    private static String text(byte[] bytes) {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    /** The parts of a multipart/form-data body by name. */
    private static Map<String, byte[]> multipart(Call call) {
        String type = call.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) {
            throw Reply.fail(400, Reply.INVALID, "Expected a multipart/form-data body");
        }
        String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        // ISO-8859-1 keeps one char per byte, so indexes map back onto the body.
        byte[] body = call.body();
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, byte[]> parts = new HashMap<>();
        int start = raw.indexOf(boundary);
        while (start >= 0) {
            int headersStart = start + boundary.length() + 2;
            int next = raw.indexOf("\r\n" + boundary, headersStart);
            int headersEnd = raw.indexOf("\r\n\r\n", headersStart);
            if (next < 0 || headersEnd < 0 || headersEnd > next) {
                break;
            }
            String headers = raw.substring(headersStart, headersEnd);
            int name = headers.indexOf("name=\"");
            if (name >= 0) {
                String partName = headers.substring(name + 6, headers.indexOf('"', name + 6));
                byte[] value = new byte[next - (headersEnd + 4)];
                System.arraycopy(body, headersEnd + 4, value, 0, value.length);
                parts.put(partName, value);
            }
            start = next + 2;
        }
        return parts;
    }
}
