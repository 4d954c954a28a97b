/*
 * Stand-in for the news service at http://www.newsportal.example/service/iphone/ and for its
 * picture hosts, neither of which can be had here. It answers every call that the app makes from
 * a JSON data file (news.json beside this folder, or the file that the system property
 * newsservice.data or the first argument names) and keeps posted comments in memory, waiting for
 * an editor. It listens on 127.0.0.1 port 80; stubs/hosts points the code's host names here.
 */
package newsservice;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class NewsService {

    private final JsonObject data;
    private final Set<String> pictures = new HashSet<>();
    private final List<JsonObject> waitingComments = new ArrayList<>();

    public static void main(String[] args) throws IOException {
        new NewsService(args.length > 0 ? args[0] : "stubs/server/news.json");
    }

    /**
     * Starts the service unless this JVM serves it already: each Robolectric sandbox loads this
     * class anew, so the mark is a system property.
     */
    public static synchronized void serve() throws IOException {
        if (System.getProperty("newsservice.serving") != null) return;
        new NewsService(System.getProperty("newsservice.data", "stubs/server/news.json"));
        System.setProperty("newsservice.serving", "true");
    }

    NewsService(String dataFile) throws IOException {
        data = JsonParser.parseString(Files.readString(Paths.get(dataFile))).getAsJsonObject();
        for (JsonElement e : data.getAsJsonArray("news")) {
            pictures.add("news/" + text(e, "image_2"));
            pictures.add("news_t/" + text(e, "image"));
        }
        for (JsonElement e : data.getAsJsonArray("galleries")) {
            String id = text(e, "id");
            pictures.add("gallery/" + id + "_s");
            for (String n : text(e, "imgUrl").split(",")) {
                pictures.add("gallery/" + id + "_" + n + "_t");
                pictures.add("gallery/" + id + "_" + n);
            }
        }
        for (JsonElement e : data.getAsJsonArray("videos")) pictures.add("video/" + text(e, "id"));
        for (JsonElement e : data.getAsJsonArray("authors")) pictures.add("author/" + text(e, "id") + "_s");

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 80), 0);
        server.createContext("/service/iphone/", this::answer);
        server.createContext("/d/", this::picture);
        server.start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> q = params(exchange.getRequestURI().getRawQuery());
        JsonElement body;
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "category.php": body = data.get("categories"); break;
            case "news.php": body = page(news(q), q); break;
            case "author.php": body = authors(); break;
            case "author_article.php": body = page(articles(q.get("aid")), q); break;
            case "gallery.php":
                body = q.containsKey("id") ? select("galleries", e -> text(e, "id").equals(q.get("id")))
                        : page(newestById("galleries"), q);
                break;
            case "video.php": body = page(newestById("videos"), q); break;
            case "currency.php": body = data.get("currencies"); break;
            case "weather.php": body = data.get("weather"); break;
            case "prayer.php": body = data.get("prayer"); break;
            case "comment.php": body = page(comments(q.get("type"), q.get("id")), q); break;
            case "comment_add.php":
                body = addComment(q, params(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                break;
            default: send(exchange, 404, "text/plain", new byte[0]); return;
        }
        send(exchange, 200, "application/json; charset=utf-8", new Gson().toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private JsonArray news(Map<String, String> q) {
        String loc = q.getOrDefault("loc", ""), pcid = q.getOrDefault("pcid", "");
        JsonArray found = newestByDate(select("news", e -> (loc.isEmpty()
                || e.getAsJsonObject().getAsJsonArray("loc").contains(new JsonPrimitive(loc)))
                && (pcid.isEmpty() || text(e, "pcid").equals(pcid))));
        JsonArray out = new JsonArray();
        for (JsonElement e : found) {
            JsonObject item = e.getAsJsonObject().deepCopy();
            item.remove("loc");
            item.remove("pcid");
            item.addProperty("__comment_count", String.valueOf(comments("1", text(e, "id")).size()));
            out.add(item);
        }
        return out;
    }

    /** Each author with the title of their newest article. */
    private JsonArray authors() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("authors")) {
            JsonObject author = e.getAsJsonObject().deepCopy();
            JsonArray own = articles(text(e, "id"));
            if (own.size() > 0) author.addProperty("article_title", text(own.get(0), "title"));
            out.add(author);
        }
        return out;
    }

    private JsonArray articles(String authorId) {
        String name = text(select("authors", e -> text(e, "id").equals(authorId)).get(0), "name_surname");
        JsonArray out = new JsonArray();
        for (JsonElement e : newestByDate(select("articles", e -> text(e, "author_id").equals(authorId)))) {
            JsonObject article = e.getAsJsonObject().deepCopy();
            article.addProperty("author_name", name);
            out.add(article);
        }
        return out;
    }

    /** The approved comments of one content, newest first; posted ones wait for an editor. */
    private JsonArray comments(String type, String id) {
        JsonArray out = new JsonArray();
        for (JsonElement e : newestByDate(select("comments", e -> text(e, "type").equals(type)
                && text(e, "content_id").equals(id) && e.getAsJsonObject().get("approved").getAsBoolean()))) {
            JsonObject comment = new JsonObject();
            for (String key : new String[] {"__member_name", "date", "comment_title", "comment_content"}) {
                comment.add(key, e.getAsJsonObject().get(key));
            }
            out.add(comment);
        }
        return out;
    }

    private JsonObject addComment(Map<String, String> q, Map<String, String> form) {
        String type = q.getOrDefault("type", ""), id = q.getOrDefault("id", "");
        JsonArray content = "1".equals(type) ? select("news", e -> text(e, "id").equals(id))
                : "2".equals(type) ? select("articles", e -> text(e, "id").equals(id)) : new JsonArray();
        JsonObject result = new JsonObject();
        String reason = null;
        if (content.size() == 0) {
            reason = "Yorum yapılacak içerik bulunamadı.";
        } else if (form.getOrDefault("member_name", "").isEmpty() || form.getOrDefault("title", "").isEmpty()
                || form.getOrDefault("content", "").isEmpty()) {
            reason = "Lütfen tüm alanları doldurunuz.";
        }
        result.addProperty("result", reason == null);
        if (reason == null) {
            JsonObject comment = new JsonObject();
            comment.addProperty("content_id", id);
            comment.addProperty("type", type);
            comment.addProperty("__member_name", form.get("member_name"));
            comment.addProperty("comment_title", form.get("title"));
            comment.addProperty("comment_content", form.get("content"));
            synchronized (waitingComments) {
                waitingComments.add(comment);
            }
        } else {
            JsonArray message = new JsonArray();
            message.add(reason);
            result.add("message", message);
        }
        return result;
    }

    /** A small picture of one colour, which follows from its name, for each picture the data names. */
    private void picture(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(3).replaceFirst("\\.jpg$", "");
        if (!pictures.contains(name)) {
            send(exchange, 404, "text/plain", new byte[0]);
            return;
        }
        int width = 48, height = 32, rgb = name.hashCode() & 0xFFFFFF;
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream out = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                out.write(0);
                for (int x = 0; x < width; x++) {
                    out.write(rgb >> 16);
                    out.write(rgb >> 8);
                    out.write(rgb);
                }
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", new byte[] {0, 0, 0, (byte) width, 0, 0, 0, (byte) height, 8, 2, 0, 0, 0});
        chunk(png, "IDAT", pixels.toByteArray());
        chunk(png, "IEND", new byte[0]);
        send(exchange, 200, "image/png", png.toByteArray());
    }

    private static void chunk(ByteArrayOutputStream png, String type, byte[] body) throws IOException {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        writeInt(png, body.length);
        png.write(type.getBytes(StandardCharsets.US_ASCII));
        png.write(body);
        writeInt(png, (int) crc.getValue());
    }

    private static void writeInt(ByteArrayOutputStream out, int value) {
        out.write(value >>> 24);
        out.write(value >>> 16);
        out.write(value >>> 8);
        out.write(value);
    }

    private JsonArray select(String list, Predicate<JsonElement> test) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(list)) if (test.test(e)) out.add(e);
        return out;
    }

    private static JsonArray newestByDate(JsonArray list) {
        return sorted(list, Comparator.comparing((JsonElement e) -> text(e, "date")).reversed());
    }

    private JsonArray newestById(String list) {
        return sorted(data.getAsJsonArray(list), Comparator.comparing((JsonElement e) -> Long.parseLong(text(e, "id"))).reversed());
    }

    private static JsonArray sorted(JsonArray list, Comparator<JsonElement> order) {
        List<JsonElement> items = new ArrayList<>(list.asList());
        items.sort(order);
        JsonArray out = new JsonArray();
        items.forEach(out::add);
        return out;
    }

    /** Items start to start+cnt-1 of the list; a missing or 0 cnt means all. */
    private static JsonArray page(JsonArray list, Map<String, String> q) {
        String startText = q.getOrDefault("start", ""), cntText = q.getOrDefault("cnt", "");
        int start = startText.isEmpty() ? 0 : Integer.parseInt(startText);
        int cnt = cntText.isEmpty() ? 0 : Integer.parseInt(cntText);
        JsonArray out = new JsonArray();
        for (int i = start; i < list.size() && (cnt == 0 || i < start + cnt); i++) out.add(list.get(i));
        return out;
    }

    /** Reads a query or form body; empty pieces such as the one in "?&pcid=1" count as nothing. */
    private static Map<String, String> params(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null) return out;
        for (String piece : raw.split("&")) {
            if (piece.isEmpty()) continue;
            int eq = piece.indexOf('=');
            String key = eq < 0 ? piece : piece.substring(0, eq);
            String value = eq < 0 ? "" : piece.substring(eq + 1);
            out.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static String text(JsonElement e, String key) {
        return e.getAsJsonObject().get(key).getAsString();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
