// Stand-in for the app's content server (http://content-host.example/api/v2/), which can't be had
// here. It runs on the JDK's HTTP server, bound to 127.0.0.1 on a free port; the app's URLs stay as
// they are and reach it through the JVM's http.proxyHost/http.proxyPort, so it takes proxy-form
// requests. Feeds come from the JSON files in the folder it is given (getnews.json, getvideos.json,
// getprayerpost.json), likes are kept in memory, and user likes and socials are computed from both.
package contentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentServer {

    private static final String BASE = "/api/v2/";

    private final File dataDir;
    private final HttpServer server;
    /** The users who like each article, by article_id. */
    private final Map<String, Set<String>> likes = new HashMap<>();

    public ContentServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext(BASE, this::handle);
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(BASE.length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        int status = 200;
        String answer;
        try {
            if (name.equals("addlike")) {
                answer = toggleLike(form.get("article_id"), form.get("user_id"));
            } else if (name.equals("getuserlikes")) {
                answer = userLikes(form.get("user_id"), form.get("category"));
            } else if (name.startsWith("getsocials/")) {
                answer = socials(name.substring("getsocials/".length()).replaceAll("[0-9]+$", ""));
            } else {
                answer = feed(name);
            }
        } catch (IOException | JSONException e) {
            status = 404;
            answer = e.toString();
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    private String feed(String name) throws IOException {
        File file = new File(dataDir, name + ".json");
        if (!name.matches("[a-z]+") || !file.isFile()) {
            throw new IOException("no such feed: " + name);
        }
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    /** The items of a category's feed ("news" is getnews.json), in feed order. */
    private JSONArray items(String category) throws IOException, JSONException {
        JSONObject feed = new JSONObject(feed("get" + category));
        return feed.getJSONArray(feed.keys().next());
    }

    private synchronized String toggleLike(String articleId, String userId) {
        Set<String> users = likes.computeIfAbsent(articleId, id -> new HashSet<>());
        if (users.remove(userId)) {
            return "-1";
        }
        users.add(userId);
        return "1";
    }

    private synchronized String userLikes(String userId, String category) throws IOException, JSONException {
        JSONArray items = items(category);
        JSONArray answer = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            Set<String> users = likes.get(items.getJSONObject(i).getString("article_id"));
            answer.put(new JSONObject().put("like", users != null && users.contains(userId) ? "1" : "0"));
        }
        return new JSONObject().put("user_likes", answer).toString();
    }

    private synchronized String socials(String category) throws IOException, JSONException {
        JSONArray items = items(category);
        JSONArray answer = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            Set<String> users = likes.get(item.getString("article_id"));
            answer.put(new JSONObject()
                    .put("likes", String.valueOf(users == null ? 0 : users.size()))
                    .put("views", item.optString("views", "0")));
        }
        return new JSONObject().put("socials", answer).toString();
    }
}
