/*
 * Stand-in for the league's server (http://league.example/app/...), which can't be had here. It
 * listens on 127.0.0.1 port 80, and port 443 for https with the self-signed certificate in
 * stubs/league/league.p12 (the pom's trust store), where the JVM's hosts file (stubs/hosts) sends
 * league.example. It answers each page the app posts to from stubs/league/data.json (the login
 * page over https only), serving the images that its answers name from stubs/league/images.
 */
package league;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Scanner;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class LeagueServer implements HttpHandler {

    static final String BASE_URL = "http://league.example/app/";
    static final Path DIR = Paths.get("stubs", "league");
    /** The league's data, image names already turned into their URLs; a test may change it. */
    public static JSONObject data;
    private static HttpServer server;

    public static synchronized void start() throws IOException, JSONException, GeneralSecurityException {
        if (server != null) {
            return;
        }
        data = (JSONObject) withImageUrls(new JSONObject(
                new String(Files.readAllBytes(DIR.resolve("data.json")), StandardCharsets.UTF_8)));
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (BindException e) {
            throw new IOException("port 80 on 127.0.0.1 is taken: is another league stand-in running?", e);
        }
        server.createContext("/app/", new LeagueServer());
        server.start();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream keyFile = Files.newInputStream(DIR.resolve("league.p12"))) {
            keys.load(keyFile, "league".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "league".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        httpsServer.setHttpsConfigurator(new HttpsConfigurator(tls));
        httpsServer.createContext("/app/", new LeagueServer());
        httpsServer.start();
    }

    /** An image name such as "banner.png" becomes the URL that this server serves it at. */
    private static Object withImageUrls(Object value) throws JSONException {
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                object.put(key, withImageUrls(object.get(key)));
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                array.put(i, withImageUrls(array.get(i)));
            }
        } else if (value instanceof String && ((String) value).endsWith(".png")) {
            return BASE_URL + "images/" + value;
        }
        return value;
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String page = exchange.getRequestURI().getPath().substring("/app/".length());
        byte[] body;
        String type = "application/json";
        try {
            if (page.startsWith("images/") && Files.exists(DIR.resolve(page))) {
                body = Files.readAllBytes(DIR.resolve(page));
                type = "image/png";
            } else if (page.equals("ws_main_login_v2.php") && !(exchange instanceof HttpsExchange)) {
                body = null;
            } else {
                JSONObject answer = answer(page, params(exchange));
                body = answer == null ? null : answer.toString().getBytes(StandardCharsets.UTF_8);
            }
        } catch (JSONException e) {
            throw new IOException(e);
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** The form fields of a POST body and of the query string. */
    private static Map<String, String> params(HttpExchange exchange) throws IOException {
        Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
        String form = scanner.hasNext() ? scanner.next() : "";
        String query = exchange.getRequestURI().getRawQuery();
        Map<String, String> params = new HashMap<>();
        for (String pair : (form + "&" + (query == null ? "" : query)).split("&")) {
            String[] nameValue = pair.split("=", 2);
            if (nameValue.length == 2) {
                params.put(URLDecoder.decode(nameValue[0], "UTF-8"), URLDecoder.decode(nameValue[1], "UTF-8"));
            }
        }
        return params;
    }

    static JSONObject answer(String page, Map<String, String> params) throws JSONException {
        JSONObject answer = new JSONObject().put("process_status", "YES");
        switch (page) {
            case "sql_tracking_log.php":
                return new JSONObject().put("process_sts", "YES").put("banner_image", data.getString("banner_image"));
            case "show_app_version.php":
                return data.getJSONObject("app_version");
            case "ws_live_score_status_v2.php":
                return liveScore(member(params.get("username")));
            case "ws_main_login_v2.php":
                return login(params);
            case "ws_results.php":
                JSONArray results = new JSONArray();
                for (int i = 0; i < data.getJSONArray("results").length(); i++) {
                    JSONObject result = data.getJSONArray("results").getJSONObject(i);
                    StringBuilder details = new StringBuilder();
                    for (int field = 0; field < result.getJSONArray("fields").length(); field++) {
                        details.append(field == 0 ? "" : ";").append(result.getJSONArray("fields").getString(field));
                    }
                    results.put(new JSONObject().put("date", result.getString("date")).put("details", details));
                }
                return answer.put("results", results);
            case "ws_team_members.php":
                JSONArray members = new JSONArray();
                for (int i = 0; i < data.getJSONArray("members").length(); i++) {
                    JSONObject member = new JSONObject(data.getJSONArray("members").getJSONObject(i).toString());
                    member.remove("password");
                    members.put(member);
                }
                return answer.put("members", members);
            case "ws_schedule.php":
                return answer.put("fixtures", data.getJSONArray("fixtures"));
            case "ws_committee.php":
                return answer.put("committee", data.getJSONArray("committee"));
            case "ws_sponsors.php":
                return answer.put("sponsors", data.getJSONArray("sponsors"));
            case "ws_notifications.php":
                return answer.put("notifications", data.getJSONArray("notifications"));
            default:
                return null;
        }
    }

    private static JSONObject member(String userName) throws JSONException {
        JSONArray members = data.getJSONArray("members");
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("username").equalsIgnoreCase(String.valueOf(userName))) {
                return members.getJSONObject(i);
            }
        }
        return null;
    }

    /** The current matches, if any; a known user is greeted by name. */
    private static JSONObject liveScore(JSONObject member) throws JSONException {
        JSONObject liveScore = data.getJSONObject("live_score");
        JSONArray matches = liveScore.getJSONArray("current_matches");
        return new JSONObject().put("process_status", "YES")
                .put("username_exist_status", member == null ? liveScore.getString("message")
                        : "Welcome " + member.getString("member_name") + ". " + liveScore.getString("message"))
                .put("live_score_status", matches.length() > 0 ? "YES" : "NO")
                .put("leaderboard_image", liveScore.getString("leaderboard_image"))
                .put("show_current_match_details", matches);
    }

    /**
     * Refuses an unknown user and, on a first login, a wrong password. An owner or an admin member
     * gets captain_data, anyone else participant_data, each as a JSON string.
     */
    private static JSONObject login(Map<String, String> params) throws JSONException {
        JSONObject member = member(params.get("username"));
        if (member == null) {
            return new JSONObject().put("process_status", "NO").put("process_message", "User not found");
        }
        if ("YES".equals(params.get("first_time_login")) && !member.getString("password").equals(params.get("password"))) {
            return new JSONObject().put("process_status", "NO").put("process_message", "Wrong password");
        }
        String memberType = member.getString("member_type");
        String adminStatus = member.getString("admin_status");
        boolean captain = adminStatus.equals("Y") && (memberType.equals("O") || memberType.equals("M"));
        JSONObject memberData = new JSONObject();
        for (String key : new String[]{"member_name", "member_id", "team_id", "team_name", "team_image",
                "todays_match", "game_id", "match_id"}) {
            memberData.put(key, member.optString(key));
        }
        return new JSONObject().put("process_status", "YES")
                .put("process_message", "Login successful")
                .put("member_type", memberType)
                .put("admin_status", adminStatus)
                .put("playing_today", member.getString("playing_today"))
                .put("score_update_weblink", data.getString("score_update_weblink") + "?member_id=" + member.getString("member_id"))
                .put("accessible_message", data.getString("accessible_message"))
                .put("both_team_participant_set", member.getString("both_team_participant_set"))
                .put(captain ? "captain_data" : "participant_data", memberData.toString());
    }
}
