/*
 * Replacement of the catalogue's JSON web API, which can't be had here: an HTTP server on
 * 127.0.0.1 that computes each answer from the request and the data file catalogue/catalogue.json.
 *   aka/languages/             the languages
 *   {language id}              home for that language: left menu, banners, "Static Banners", rows
 *   {id}?page=N[&keyword=K]    a page of a category's items (the search entry's id: of all items),
 *                              whose titles hold K in any case; an empty page past the end
 * Paths may arrive percent-encoded. Image and m3u8 URLs in the data point back at this server,
 * which serves a plain image for each (176x99, one solid colour derived from the path) and a
 * short HLS playlist for each.
 */
package catalogue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CatalogueServer implements AutoCloseable {

    private final HttpServer server;
    private final JsonObject catalogue;
    /** Each request's raw path and query, in order. */
    public final List<String> requests = new CopyOnWriteArrayList<>();

    private CatalogueServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        String text = new String(resource("catalogue.json"), StandardCharsets.UTF_8);
        catalogue = new JsonParser().parse(text.replace("{base}", baseUrl())).getAsJsonObject();
        server.createContext("/", this::handle);
        server.start();
    }

    public static CatalogueServer start() throws IOException {
        return new CatalogueServer();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        requests.add(exchange.getRequestURI().getRawPath() + (query == null ? "" : "?" + query));
        String path = exchange.getRequestURI().getPath().substring(1);
        if (path.startsWith("img/")) {
            send(exchange, 200, "image/png", image(path));
        } else if (path.startsWith("hls/") && path.endsWith(".m3u8")) {
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:4\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:4.0,\n" + path.substring(4).replace(".m3u8", "-0.ts") + "\n#EXT-X-ENDLIST\n";
            send(exchange, 200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        } else {
            String auth = exchange.getRequestHeaders().getFirst("Authorization");
            JsonObject answer = auth != null && auth.startsWith("Bearer ") ? answer(path, query) : null;
            int status = auth == null || !auth.startsWith("Bearer ") ? 401 : answer == null ? 404 : 200;
            String body = answer == null ? "{\"status_code\":" + status + "}" : answer.toString();
            send(exchange, status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
        }
    }

    private JsonObject answer(String path, String query) {
        if (path.equals("aka/languages/")) {
            JsonObject data = new JsonObject();
            data.add("languages", catalogue.get("languages"));
            return response(data);
        }
        for (JsonElement language : catalogue.getAsJsonArray("languages")) {
            if (language.getAsJsonObject().get("id").getAsString().equals(path)) {
                return home(path);
            }
        }
        String keyword = parameter(query, "keyword");
        String pageText = parameter(query, "page");
        int page = pageText == null ? 1 : Integer.parseInt(pageText);
        JsonObject category = path.equals(catalogue.get("search_id").getAsString()) ? search(keyword) : category(path);
        if (category == null) {
            return null;
        }
        JsonArray matching = new JsonArray();
        for (JsonElement item : category.getAsJsonArray("items")) {
            String title = item.getAsJsonObject().get("title").getAsString().toLowerCase(Locale.ROOT);
            if (keyword == null || title.contains(keyword.toLowerCase(Locale.ROOT))) {
                matching.add(item);
            }
        }
        int size = catalogue.get("page_size").getAsInt();
        JsonArray result = new JsonArray();
        result.add(section(category, matching, (page - 1) * size, size));
        JsonObject response = response(null);
        response.add("left_panel", leftPanel());
        response.add("right_panel", rightPanel(result));
        response.addProperty("total_pages", (matching.size() + size - 1) / size);
        return response;
    }

    private JsonObject home(String language) {
        JsonArray result = new JsonArray();
        result.add(section(named("Banners"), catalogue.getAsJsonArray("banners"), 0, Integer.MAX_VALUE));
        result.add(section(named("Static Banners"), catalogue.getAsJsonArray("static_banners"), 0, Integer.MAX_VALUE));
        for (JsonElement element : catalogue.getAsJsonArray("categories")) {
            JsonObject category = element.getAsJsonObject();
            if (!category.has("language") || category.get("language").getAsString().equals(language)) {
                result.add(section(category, category.getAsJsonArray("items"), 0, catalogue.get("page_size").getAsInt()));
            }
        }
        JsonObject rightPanel = rightPanel(result);
        JsonObject tabs = new JsonObject();
        tabs.add("menu", catalogue.get("languages"));
        JsonObject topMenu = new JsonObject();
        topMenu.add("data", tabs);
        rightPanel.add("top_menu", topMenu);
        JsonObject response = response(null);
        response.add("left_panel", leftPanel());
        response.add("right_panel", rightPanel);
        return response;
    }

    private JsonObject category(String id) {
        for (JsonElement category : catalogue.getAsJsonArray("categories")) {
            if (category.getAsJsonObject().get("id").getAsString().equals(id)) {
                return category.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject search(String keyword) {
        JsonObject search = named(keyword == null ? "All Videos" : "Results for \"" + keyword + "\"");
        search.add("id", catalogue.get("search_id"));
        JsonArray items = new JsonArray();
        for (JsonElement category : catalogue.getAsJsonArray("categories")) {
            items.addAll(category.getAsJsonObject().getAsJsonArray("items"));
        }
        search.add("items", items);
        return search;
    }

    private static JsonObject named(String name) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        return object;
    }

    /** The section's id, name and view-all text, with the items from..from+count of items. */
    private static JsonObject section(JsonObject source, JsonArray items, int from, int count) {
        JsonObject section = new JsonObject();
        for (String key : new String[]{"id", "name", "click_test"}) {
            if (source.has(key)) {
                section.add(key, source.get(key));
            }
        }
        JsonArray page = new JsonArray();
        for (int i = Math.max(from, 0); i < items.size() && i - from < count; i++) {
            page.add(items.get(i));
        }
        section.add("items", page);
        return section;
    }

    private JsonObject leftPanel() {
        JsonObject data = new JsonObject();
        data.add("menu", catalogue.get("menu"));
        JsonObject panel = new JsonObject();
        panel.add("data", data);
        return panel;
    }

    private static JsonObject rightPanel(JsonArray result) {
        JsonObject data = new JsonObject();
        data.add("result", result);
        JsonObject panel = new JsonObject();
        panel.add("data", data);
        return panel;
    }

    private static JsonObject response(JsonObject data) {
        JsonObject response = new JsonObject();
        response.addProperty("status_code", 200);
        response.addProperty("status_massage", "success");
        if (data != null) {
            response.add("data", data);
        }
        return response;
    }

    private static String parameter(String query, String name) {
        if (query == null) {
            return null;
        }
        for (String pair : query.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    /** A 176x99 PNG of one solid colour, whose hue comes from the path. */
    private static byte[] image(String path) throws IOException {
        BufferedImage image = new BufferedImage(176, 99, BufferedImage.TYPE_INT_RGB);
        // The multiplication spreads paths that differ in one character over the hues and shades.
        int hash = path.hashCode() * 0x9E3779B9;
        int colour = Color.HSBtoRGB((hash >>> 16) / 65536f, 0.6f, 0.45f + (hash & 0xFF) / 510f);
        int[] pixels = new int[176 * 99];
        Arrays.fill(pixels, colour);
        image.setRGB(0, 0, 176, 99, pixels, 0, 176);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = CatalogueServer.class.getResourceAsStream(name)) {
            return in.readAllBytes();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
