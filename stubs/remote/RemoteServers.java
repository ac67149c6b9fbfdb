/*
 * Stand-in for the app's four remote services, which can't be reached here: key data, data,
 * track search and video search. One small HTTP server on 127.0.0.1 answers from the catalogue
 * below, using the app's own SettingKeys names, and refuses any key that its key data did not
 * hand out. start() runs it once per JVM and points the hidden links at it through the system
 * properties that Decryptor reads.
 */
package remote;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import app.config.SettingKeys;

public final class RemoteServers implements SettingKeys {

    /** Online songs: id, title, size, path, details, uri. */
    static final String[][] SONGS = {
            {"101", "Morning Rain", "5120000", "online/morning-rain.mp3", "Acoustic", "online/morning-rain"},
            {"102", "City Lights", "4480000", "online/city-lights.mp3", "Synth pop", "online/city-lights"},
    };
    /** Tracks for the track search: id, title, length in ms, artist. */
    static final String[][] TRACKS = {
            {"201", "Rain Song", "215000", "The Clouds"},
            {"202", "Rainbow Road", "187000", "Kart Band"},
            {"203", "Desert Wind", "242000", "Sandy"},
    };
    /** Videos for the video search: video id, title, description. */
    static final String[][] VIDEOS = {
            {"v301", "Rain live session", "Recorded live"},
            {"v302", "Rain lyrics video", "With lyrics"},
            {"v303", "Sunny day", "Summer clip"},
    };
    /** The song info: its name is the keywords the video list searches for. */
    static final String INFO_NAME = "rain";
    static final String INFO_MESSAGE = "New songs every week";

    public static synchronized void start() throws IOException {
        if (System.getProperty("remote.port") != null) {
            return;
        }
        String clientKey = UUID.randomUUID().toString();
        String apiKey = UUID.randomUUID().toString();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                switch (exchange.getRequestURI().getPath()) {
                    case "/keys":
                        reply(exchange, 200, new JSONObject()
                                .put(headlineListKey, new JSONArray().put(apiKey))
                                .put(captionListKey, new JSONArray().put(clientKey)));
                        break;
                    case "/data":
                        reply(exchange, 200, data());
                        break;
                    case "/tracks":
                        search(exchange, clientKey, true);
                        break;
                    case "/videos":
                        search(exchange, apiKey, false);
                        break;
                    default:
                        reply(exchange, 404, new JSONObject());
                }
            } catch (JSONException e) {
                throw new IOException(e);
            }
        });
        server.start();

        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        System.setProperty("=42bzpmL5V2avgDMvAjMwIzL6lHeuE2Zv1WZ69yL6MHc0RHa", base + "/keys");
        System.setProperty("==gbvNnauEGdhR2Ly8iMllGepRGbzJXdvcDMvAjMwIzL6lHeuE2Zv1WZ69yL6MHc0RHa", base + "/data");
        System.setProperty("==QPx9zcrNWYyR3LoNmchV2cv02bj5CZ19GbjRmb192cuIjdtkGch9yL6MHc0RHa", base + "/tracks?q=");
        System.setProperty("9QWafRnbllGbjZSM9cmbp52bpRXa0JXYw9FZltmbpxmJw0DdlNnZm9mJwUTP0lWbpxmJ", "&key=");
        System.setProperty("9EnJ0VGcwlmbz1DdyFGc/g2YyFWZz9yM29SZiVHd19Wev02bj5ycpBXYlx2Zv92Zuc3d39yL6MHc0RHa", base + "/videos?q=");
        System.setProperty("==QP5V2amATN9MHdsV3clJFeh1mJwETPklUey92ZlRXYD9WZklmdm8WZklmd9UGc5RnJlVnc01DZlRXYjlGZul3UvVGZpZnJ", "&key=");
        System.setProperty("remote.port", String.valueOf(server.getAddress().getPort()));
    }

    private static JSONObject data() throws JSONException {
        JSONArray songs = new JSONArray();
        for (String[] song : SONGS) {
            songs.put(new JSONObject().put(idKey, song[0]).put(titleKey, song[1]).put(lengthKey, song[2])
                    .put(pathKey, song[3]).put(detailsKey, song[4]).put(uriKey, song[5]));
        }
        return new JSONObject()
                .put(songInfoListKey, new JSONArray().put(new JSONObject().put(songInfoNameKey, INFO_NAME).put(songInfoMessageKey, INFO_MESSAGE)))
                .put(songListKey, songs);
    }

    private static void search(HttpExchange exchange, String key, boolean tracks) throws IOException, JSONException {
        Map<String, String> params = new HashMap<>();
        for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
            String[] parts = pair.split("=", 2);
            params.put(parts[0], parts.length > 1 ? URLDecoder.decode(parts[1], "UTF-8") : "");
        }
        if (!key.equals(params.get("key"))) {
            reply(exchange, 403, new JSONObject());
            return;
        }
        String query = params.getOrDefault("q", "").toLowerCase();
        JSONArray items = new JSONArray();
        for (String[] entry : tracks ? TRACKS : VIDEOS) {
            if (!entry[1].toLowerCase().contains(query)) {
                continue;
            }
            if (tracks) {
                JSONArray artists = new JSONArray()
                        .put(new JSONObject().put(artistNameKey, "uploader"))
                        .put(new JSONObject().put(artistNameKey, entry[3]));
                items.put(new JSONObject().put(idKey, entry[0]).put(lengthKey, Integer.parseInt(entry[2]))
                        .put(titleKey, entry[1]).put(artistInfoKey, new JSONObject().put(artistListKey, artists))
                        .put(trackInfoKey, new JSONObject().put(fallbackTitleKey, entry[1])));
            } else {
                items.put(new JSONObject()
                        .put(snippetKey, new JSONObject().put(titleKey, entry[1]).put(descriptionKey, entry[2]).put(requiredFieldKey, true))
                        .put(idKey, new JSONObject().put(videoIdKey, entry[0])));
            }
        }
        reply(exchange, 200, new JSONObject().put(tracks ? trackListKey : itemListKey, items));
    }

    private static void reply(HttpExchange exchange, int status, JSONObject body) throws IOException {
        byte[] bytes = body.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
