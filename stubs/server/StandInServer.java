/*
 * Stands in for the outside servers the app talks to, on 127.0.0.1: the IPTV panel (player_api.php, get.php and
 * M3U lists, live/movie/series stream URLs, streaming/timeshift.php), the app's own backend (the "api" address),
 * TMDB (movie credits, the week's trending movies and images) and the speed-test file (uploads/1Mo.dat). Each
 * answer is computed from the request and the data set in stubs/server/data/ (its README.txt says what each file
 * stands in for).
 *
 * In-process (tests): StandInServer s = StandInServer.start(0); s.setProperties(); ... s.stop();
 * Standalone: java -cp <app classes>:<org.json, e.g. the android-all jar> server.StandInServer [port] [data dir]
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Answers HTTP on the loopback address for the IPTV panel, the app's backend, TMDB and a
 * speed-test download, computing each reply from the request and from panel.json, backend.json and
 * tmdb.json, which are read once in the constructor. handle picks a route by path, and params
 * merges the query string with any POST form body. The panel routes, the backend and TMDB then
 * build JSON or media bytes, which json, send and sendZeros write out. State shared across
 * requests is the synchronized trialUsers list, which create_trial fills and which user and
 * userByName search, so a trial account logs in to the panel routes at once, and the reports list,
 * which post_report fills. Call start, then setProperties before the app reads its server
 * settings, and stop at the end.
 */
public final class StandInServer {

    /** A 1x1 PNG, served for every logo, poster, banner and TMDB image. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==");

    private final HttpServer http;
    private final ExecutorService pool;
    private final File dataDir;
    private final JSONObject panel;
    private final JSONObject backend;
    private final JSONObject tmdb;
    /** Trial accounts made by create_trial; they log in to the panel like its own users. */
    private final List<JSONObject> trialUsers = Collections.synchronizedList(new ArrayList<>());
    /** Reports received by post_report. */
    private final List<JSONObject> reports = Collections.synchronizedList(new ArrayList<>());
    private boolean verbose;

    private StandInServer(int port, File dataDir) throws IOException {
        this.dataDir = dataDir;
        try {
            panel = new JSONObject(read("panel.json"));
            backend = new JSONObject(read("backend.json"));
            tmdb = new JSONObject(read("tmdb.json"));
        } catch (JSONException e) {
            throw new IOException("Bad data in " + dataDir, e);
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts on 127.0.0.1 (port 0 picks a free one) with the data set in stubs/server/data. */
    public static StandInServer start(int port) throws IOException {
        return start(port, defaultDataDir());
    }

    public static StandInServer start(int port, File dataDir) throws IOException {
        StandInServer server = new StandInServer(port, dataDir);
        server.http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "http://127.0.0.1:PORT/": the panel's base (DNS) and the root of every other route. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /**
     * Points the app's server settings (system properties read by the app and its stand-ins) at this server: the
     * seeded panel list, the backend, the speed-test file, TMDB's API and image bases.
     */
    public void setProperties() {
        System.setProperty("streambox.dns", baseUrl());
        System.setProperty("streambox.backend", baseUrl() + "api");
        System.setProperty("streambox.speedtest", baseUrl() + "uploads/1Mo.dat");
        System.setProperty("tmdb.api.base", baseUrl() + "3");
        System.setProperty("streambox.tmdb.image", baseUrl() + "t/p/");
    }

    public List<JSONObject> reports() {
        return new ArrayList<>(reports);
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = start(port, args.length > 1 ? new File(args[1]) : defaultDataDir());
        server.verbose = true;
        String base = server.baseUrl();
        System.out.println("Stand-in server on " + base);
        System.out.println("  panel (DNS)  " + base + "   users demo/demo123, family/family456");
        System.out.println("  M3U          " + base + "playlist.m3u");
        System.out.println("  backend      " + base + "api");
        System.out.println("  TMDB         " + base + "3/   images " + base + "t/p/");
        System.out.println("  speed test   " + base + "uploads/1Mo.dat");
        System.out.println("App settings: -Dstreambox.dns=" + base + " -Dstreambox.backend=" + base + "api"
                + " -Dstreambox.speedtest=" + base + "uploads/1Mo.dat -Dtmdb.api.base=" + base + "3"
                + " -Dstreambox.tmdb.image=" + base + "t/p/");
    }

    private static File defaultDataDir() {
        String dir = System.getProperty("standin.data");
        if (dir != null) return new File(dir);
        File here = new File("stubs/server/data");
        return here.isDirectory() ? here : new File("../stubs/server/data");
    }

    private String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(dataDir, name).toPath()), StandardCharsets.UTF_8);
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (verbose) System.out.println(ex.getRequestMethod() + " " + path + " " + p);
            if (path.equals("/player_api.php")) {
                json(ex, 200, panelApi(p));
            } else if (path.equals("/get.php")) {
                m3uForUser(ex, p);
            } else if (path.equals("/streaming/timeshift.php")) {
                timeshift(ex, p);
            } else if (path.equals("/api") || path.equals("/api/")) {
                json(ex, 200, backendApi(p));
            } else if (path.equals("/3/trending/movie/week")) {
                trending(ex, p);
            } else if (path.startsWith("/3/movie/") && path.endsWith("/credits")) {
                credits(ex, path.substring("/3/movie/".length(), path.length() - "/credits".length()), p);
            } else if ((path.startsWith("/t/p/") || path.startsWith("/images/"))
                    && path.matches(".*\\.(png|jpg|jpeg)$")) {
                // Every logo, poster, banner and TMDB image path gets the same 1x1 PNG, sent as
                // image/png even for .jpg and .jpeg paths, unlike the real servers, which return
                // the picture asked for.
                send(ex, 200, "image/png", PNG);
            } else if (path.matches("/uploads/\\d+Mo\\.dat")) {
                int megas = Integer.parseInt(path.substring("/uploads/".length(), path.length() - "Mo.dat".length()));
                sendZeros(ex, megas * 1024L * 1024L);
            } else if (path.startsWith("/live/") || path.startsWith("/movie/") || path.startsWith("/series/")) {
                media(ex, path);
            } else if (path.matches("/[\\w-]+\\.(m3u|ovpn|html)") && new File(dataDir, path.substring(1)).isFile()) {
                String text = read(path.substring(1)).replace("{base}", baseUrl());
                send(ex, 200, path.endsWith(".m3u") ? "audio/x-mpegurl" : path.endsWith(".html") ? "text/html" : "text/plain",
                        text.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    /** Query-string and form-body parameters together (the body wins on a clash). */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> map = new LinkedHashMap<>();
        decodeInto(ex.getRequestURI().getRawQuery(), map);
        if ("POST".equalsIgnoreCase(ex.getRequestMethod())) {
            try (InputStream in = ex.getRequestBody()) {
                decodeInto(new String(in.readAllBytes(), StandardCharsets.UTF_8), map);
            }
        }
        return map;
    }

    private static void decodeInto(String form, Map<String, String> map) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    // ---------------------------------------------------------------- the IPTV panel

    /** The panel user with this name and password (trial accounts included), or null. */
    private JSONObject user(String name, String password) {
        if (name == null || password == null) return null;
        List<JSONObject> all = new ArrayList<>(trialUsers);
        JSONArray users = panel.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) all.add(users.optJSONObject(i));
        for (JSONObject u : all) {
            if (name.equals(u.optString("username")) && password.equals(u.optString("password"))) return u;
        }
        return null;
    }

    private JSONObject userByName(String name) {
        JSONArray users = panel.optJSONArray("users");
        for (int i = 0; users != null && i < users.length(); i++) {
            if (users.optJSONObject(i).optString("username").equals(name)) return users.optJSONObject(i);
        }
        synchronized (trialUsers) {
            for (JSONObject u : trialUsers) if (u.optString("username").equals(name)) return u;
        }
        return null;
    }

    private Object panelApi(Map<String, String> p) throws JSONException {
        JSONObject user = user(p.get("username"), p.get("password"));
        if (user == null) {
            // The panel's refusal: wrong or missing credentials.
            return new JSONObject().put("user_info", new JSONObject().put("auth", 0));
        }
        String action = p.getOrDefault("action", "");
        switch (action) {
            case "":
                return login(user);
            case "get_live_categories":
                return panel.getJSONArray("live_categories");
            case "get_vod_categories":
                return panel.getJSONArray("vod_categories");
            case "get_series_categories":
                return panel.getJSONArray("series_categories");
            case "get_live_streams":
                return streams("live_streams", p.get("category_id"), "live");
            case "get_vod_streams":
                return streams("vod_streams", p.get("category_id"), "movie");
            case "get_series":
                return streams("series", p.get("category_id"), "series");
            case "get_series_info":
                return seriesInfo(p.get("series_id"));
            case "get_vod_info":
                return vodInfo(p.get("vod_id"));
            case "get_short_epg":
                return epg(p.get("stream_id"), false, parseInt(p.get("limit"), 4));
            case "get_simple_data_table":
                return epg(p.get("stream_id"), true, Integer.MAX_VALUE);
            default:
                // Any action not listed here, such as a misspelt one, gets an empty array after a
                // successful login rather than an error.
                return new JSONArray();
        }
    }

    private JSONObject login(JSONObject user) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        long exp = parseLong(user.optString("exp_date"), 0);
        JSONObject info = new JSONObject()
                .put("username", user.optString("username"))
                .put("password", user.optString("password"))
                .put("message", user.optString("message"))
                .put("auth", 1)
                .put("status", exp > now ? "Active" : "Expired")
                .put("exp_date", user.optString("exp_date"))
                .put("is_trial", user.optString("is_trial", "0"))
                .put("active_cons", "0")
                .put("created_at", user.optString("created_at"))
                .put("max_connections", user.optString("max_connections"))
                .put("allowed_output_formats", new JSONArray().put("m3u8").put("ts"));
        JSONObject server = new JSONObject()
                .put("url", "127.0.0.1")
                .put("port", String.valueOf(port()))
                .put("https_port", "")
                .put("server_protocol", "http")
                .put("rtmp_port", "")
                .put("timezone", java.util.TimeZone.getDefault().getID())
                .put("timestamp_now", now)
                .put("time_now", format(now));
        return new JSONObject().put("user_info", info).put("server_info", server);
    }

    /** A list in the panel's form, of one category when category_id is given; icons point at this server. */
    private JSONArray streams(String key, String categoryId, String type) throws JSONException {
        JSONArray all = panel.getJSONArray(key);
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (categoryId != null && !categoryId.isEmpty() && !categoryId.equals(s.optString("category_id"))) continue;
            JSONObject o = new JSONObject().put("num", i + 1).put("name", s.optString("name"));
            switch (type) {
                case "live":
                    o.put("stream_type", s.optString("stream_type", "live")).put("stream_id", s.getInt("stream_id"))
                            .put("stream_icon", baseUrl() + "images/live_" + s.getInt("stream_id") + ".png")
                            .put("epg_channel_id", s.optString("epg_channel_id"))
                            .put("added", s.optString("added"))
                            .put("category_id", s.optString("category_id"))
                            .put("custom_sid", "").put("direct_source", "")
                            .put("tv_archive", s.optInt("tv_archive"))
                            .put("tv_archive_duration", s.optInt("tv_archive_duration"));
                    break;
                case "movie":
                    o.put("stream_type", "movie").put("stream_id", s.getInt("stream_id"))
                            .put("stream_icon", baseUrl() + "images/movie_" + s.getInt("stream_id") + ".png")
                            .put("rating", s.optString("rating"))
                            .put("rating_5based", parseDouble(s.optString("rating")) / 2)
                            .put("added", s.optString("added"))
                            .put("category_id", s.optString("category_id"))
                            .put("container_extension", s.optString("container_extension"))
                            .put("custom_sid", "").put("direct_source", "");
                    break;
                default:
                    o.put("series_id", s.getInt("series_id"))
                            .put("cover", baseUrl() + "images/series_" + s.getInt("series_id") + ".png")
                            .put("plot", s.optString("plot")).put("cast", s.optString("cast"))
                            .put("director", s.optString("director")).put("genre", s.optString("genre"))
                            .put("releaseDate", s.optString("releaseDate"))
                            .put("last_modified", s.optString("last_modified"))
                            .put("rating", s.optString("rating"))
                            .put("rating_5based", parseDouble(s.optString("rating")) / 2)
                            .put("backdrop_path", new JSONArray().put(baseUrl() + "images/series_" + s.getInt("series_id") + "_bg.png"))
                            .put("youtube_trailer", s.optString("youtube_trailer"))
                            .put("episode_run_time", "45")
                            .put("category_id", s.optString("category_id"));
            }
            out.put(o);
        }
        return out;
    }

    private JSONObject find(String key, String idKey, String id) throws JSONException {
        JSONArray all = panel.getJSONArray(key);
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).optString(idKey).equals(id)) return all.getJSONObject(i);
        }
        return null;
    }

    private Object seriesInfo(String seriesId) throws JSONException {
        JSONObject s = find("series", "series_id", seriesId);
        if (s == null) return new JSONArray();
        String cover = baseUrl() + "images/series_" + seriesId + ".png";
        JSONArray seasons = new JSONArray();
        JSONObject episodes = new JSONObject();
        JSONArray list = s.getJSONArray("seasons");
        for (int i = 0; i < list.length(); i++) {
            JSONObject season = list.getJSONObject(i);
            int number = season.getInt("season_number");
            JSONArray eps = season.getJSONArray("episodes");
            seasons.put(new JSONObject().put("season_number", number).put("name", "Season " + number)
                    .put("episode_count", eps.length()).put("cover", cover).put("air_date", ""));
            JSONArray out = new JSONArray();
            for (int j = 0; j < eps.length(); j++) {
                JSONObject e = eps.getJSONObject(j);
                out.put(new JSONObject().put("id", e.optString("id")).put("episode_num", j + 1)
                        .put("title", e.optString("title")).put("season", number)
                        .put("container_extension", e.optString("container_extension"))
                        .put("info", new JSONObject()
                                .put("movie_image", baseUrl() + "images/episode_" + e.optString("id") + ".png")
                                .put("plot", e.optString("plot")).put("duration", e.optString("duration"))
                                .put("rating", e.optString("rating"))));
            }
            episodes.put(String.valueOf(number), out);
        }
        JSONObject info = new JSONObject().put("name", s.optString("name")).put("cover", cover)
                .put("plot", s.optString("plot")).put("cast", s.optString("cast"))
                .put("director", s.optString("director")).put("genre", s.optString("genre"))
                .put("releaseDate", s.optString("releaseDate")).put("rating", s.optString("rating"))
                .put("backdrop_path", new JSONArray().put(baseUrl() + "images/series_" + seriesId + "_bg.png"))
                .put("youtube_trailer", s.optString("youtube_trailer"))
                .put("category_id", s.optString("category_id"));
        return new JSONObject().put("seasons", seasons).put("info", info).put("episodes", episodes);
    }

    private Object vodInfo(String vodId) throws JSONException {
        JSONObject m = find("vod_streams", "stream_id", vodId);
        if (m == null) return new JSONArray();
        JSONObject info = new JSONObject().put("tmdb_id", m.optString("tmdb_id")).put("name", m.optString("name"))
                .put("movie_image", baseUrl() + "images/movie_" + vodId + ".png")
                .put("backdrop_path", new JSONArray().put(baseUrl() + "images/movie_" + vodId + "_bg.png"))
                .put("plot", m.optString("plot")).put("cast", m.optString("cast"))
                .put("director", m.optString("director")).put("genre", m.optString("genre"))
                .put("releasedate", m.optString("releasedate")).put("duration", m.optString("duration"))
                .put("rating", m.optString("rating")).put("youtube_trailer", m.optString("youtube_trailer"));
        JSONObject data = new JSONObject().put("stream_id", m.getInt("stream_id")).put("name", m.optString("name"))
                .put("added", m.optString("added")).put("category_id", m.optString("category_id"))
                .put("container_extension", m.optString("container_extension"));
        return new JSONObject().put("info", info).put("movie_data", data);
    }

    /**
     * The channel's guide laid out around the clock from midnight, programmes repeating in their order. The short
     * form lists the next {@code limit} programmes from now; the data table lists the archive days and the next
     * day, with now_playing and has_archive (ended, and inside the channel's archive days).
     */
    private JSONObject epg(String streamId, boolean table, int limit) throws JSONException {
        JSONArray listings = new JSONArray();
        JSONObject channel = find("live_streams", "stream_id", streamId);
        JSONArray programmes = channel == null ? null
                : panel.getJSONObject("epg").optJSONArray(channel.optString("epg_channel_id"));
        if (programmes != null && programmes.length() > 0) {
            long now = System.currentTimeMillis() / 1000;
            int archiveDays = channel.optInt("tv_archive") == 1 ? channel.optInt("tv_archive_duration") : 0;
            Calendar midnight = Calendar.getInstance();
            midnight.set(Calendar.HOUR_OF_DAY, 0);
            midnight.set(Calendar.MINUTE, 0);
            midnight.set(Calendar.SECOND, 0);
            midnight.set(Calendar.MILLISECOND, 0);
            midnight.add(Calendar.DAY_OF_MONTH, -Math.max(archiveDays, table ? 1 : 0));
            long from = table ? midnight.getTimeInMillis() / 1000 : now;
            long to = now + 2 * 86400L;
            long t = midnight.getTimeInMillis() / 1000;
            for (int i = 0; t < to && listings.length() < limit; i++) {
                JSONObject prog = programmes.getJSONObject(i % programmes.length());
                long end = t + prog.getInt("minutes") * 60L;
                if (end > from) {
                    JSONObject o = new JSONObject()
                            .put("id", streamId + "_" + t)
                            .put("epg_id", channel.optString("epg_channel_id"))
                            .put("title", b64(prog.optString("title")))
                            .put("lang", "en")
                            .put("start", format(t)).put("end", format(end))
                            .put("description", b64(prog.optString("description")))
                            .put("channel_id", channel.optString("epg_channel_id"))
                            .put("start_timestamp", String.valueOf(t)).put("stop_timestamp", String.valueOf(end))
                            .put("stream_id", streamId);
                    if (table) {
                        o.put("now_playing", t <= now && now < end ? 1 : 0);
                        o.put("has_archive", archiveDays > 0 && end <= now && t >= now - archiveDays * 86400L ? 1 : 0);
                    }
                    listings.put(o);
                }
                t = end;
            }
        }
        return new JSONObject().put("epg_listings", listings);
    }

    /** A recorded programme: the user, an archived channel, and a start inside its archive days that has ended. */
    private void timeshift(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
        if (user(p.get("username"), p.get("password")) == null) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject channel = find("live_streams", "stream_id", p.get("stream"));
        int minutes = parseInt(p.get("duration"), 0);
        long start;
        try {
            start = new SimpleDateFormat("yyyy-MM-dd:HH:mm:ss", Locale.US).parse(p.getOrDefault("start", "")).getTime() / 1000;
        } catch (ParseException e) {
            start = -1;
        }
        long now = System.currentTimeMillis() / 1000;
        if (channel == null || channel.optInt("tv_archive") != 1 || start < 0 || minutes <= 0
                || start < now - channel.optInt("tv_archive_duration") * 86400L || start + minutes * 60L > now) {
            send(ex, 404, "text/plain", "No recording".getBytes(StandardCharsets.UTF_8));
            return;
        }
        // The recording is null packets only, with no picture or sound, and its length is capped
        // rather than matching the programme: 60 minutes gives 600 packets (112,800 bytes), and
        // anything from 200 minutes up gives 2000 packets. A real panel's timeshift returns the
        // recorded programme.
        send(ex, 200, "video/mp2t", transportStream(Math.min(minutes * 10, 2000)));
    }

    /**
     * live/U/P/ID[.ts|.m3u8], movie/U/P/ID.ext, series/U/P/EPISODE.ext, where ext is the item's own
     * container_extension: some MPEG-TS bytes, or an HLS list for .m3u8.
     */
    private void media(HttpExchange ex, String path) throws IOException, JSONException {
        String[] part = path.substring(1).split("/");
        if (part.length != 4 || user(part[1], part[2]) == null) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int dot = part[3].lastIndexOf('.');
        String id = dot < 0 ? part[3] : part[3].substring(0, dot);
        String extension = dot < 0 ? "" : part[3].substring(dot + 1);
        boolean known;
        if (part[0].equals("live")) {
            known = find("live_streams", "stream_id", id) != null && extension.matches("|ts|m3u8");
        } else {
            JSONObject item = part[0].equals("movie") ? find("vod_streams", "stream_id", id) : episode(id);
            known = item != null && extension.equals(item.optString("container_extension"));
        }
        if (!known) {
            send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
        } else if (part[3].endsWith(".m3u8")) {
            // The list names one 10-second segment and ends with EXT-X-ENDLIST, so a live
            // channel's .m3u8 plays as a finished clip. A live HLS list from a real panel has no
            // end tag and keeps adding segments.
            String segment = baseUrl() + path.substring(1, path.length() - ".m3u8".length()) + ".ts";
            String hls = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:10\n#EXT-X-MEDIA-SEQUENCE:0\n"
                    + "#EXTINF:10.0,\n" + segment + "\n#EXT-X-ENDLIST\n";
            send(ex, 200, "application/vnd.apple.mpegurl", hls.getBytes(StandardCharsets.UTF_8));
        } else {
            // Live, movie and episode streams are all the same 100 null packets (18,800 bytes),
            // whatever the item, unlike a real panel, which streams the channel's or file's actual
            // video.
            send(ex, 200, "video/mp2t", transportStream(100));
        }
    }

    private JSONObject episode(String id) throws JSONException {
        JSONArray series = panel.getJSONArray("series");
        for (int i = 0; i < series.length(); i++) {
            JSONArray seasons = series.getJSONObject(i).getJSONArray("seasons");
            for (int j = 0; j < seasons.length(); j++) {
                JSONArray eps = seasons.getJSONObject(j).getJSONArray("episodes");
                for (int k = 0; k < eps.length(); k++) if (eps.getJSONObject(k).optString("id").equals(id)) return eps.getJSONObject(k);
            }
        }
        return null;
    }

    /** get.php?username&password: the user's channels and movies as an M3U list. */
    private void m3uForUser(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
        JSONObject user = user(p.get("username"), p.get("password"));
        if (user == null) {
            send(ex, 401, "text/plain", "Unauthorized".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String auth = user.optString("username") + "/" + user.optString("password") + "/";
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        JSONArray live = panel.getJSONArray("live_streams");
        for (int i = 0; i < live.length(); i++) {
            JSONObject s = live.getJSONObject(i);
            m3u.append("#EXTINF:-1 tvg-id=\"").append(s.optString("epg_channel_id")).append("\" tvg-name=\"")
                    .append(s.optString("name")).append("\" tvg-logo=\"").append(baseUrl()).append("images/live_")
                    .append(s.getInt("stream_id")).append(".png\" group-title=\"")
                    .append(categoryName("live_categories", s.optString("category_id"))).append("\",")
                    .append(s.optString("name")).append('\n')
                    .append(baseUrl()).append("live/").append(auth).append(s.getInt("stream_id")).append(".ts\n");
        }
        JSONArray vod = panel.getJSONArray("vod_streams");
        for (int i = 0; i < vod.length(); i++) {
            JSONObject s = vod.getJSONObject(i);
            m3u.append("#EXTINF:-1 tvg-name=\"").append(s.optString("name")).append("\" tvg-logo=\"")
                    .append(baseUrl()).append("images/movie_").append(s.getInt("stream_id")).append(".png\" group-title=\"")
                    .append(categoryName("vod_categories", s.optString("category_id"))).append("\",")
                    .append(s.optString("name")).append('\n')
                    .append(baseUrl()).append("movie/").append(auth).append(s.getInt("stream_id")).append('.')
                    .append(s.optString("container_extension")).append('\n');
        }
        send(ex, 200, "audio/x-mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    private String categoryName(String key, String id) throws JSONException {
        JSONObject c = find(key, "category_id", id);
        return c == null ? "" : c.optString("category_name");
    }

    // ---------------------------------------------------------------- the app's backend

    /** method plus the four positional values arg1..arg4 of ApiHelper.getApiRequest; replies {"LANTEVIK_APP":[...]}. */
    private JSONObject backendApi(Map<String, String> p) throws JSONException {
        String method = p.getOrDefault("method", "");
        String a1 = p.getOrDefault("arg1", "");
        String a2 = p.getOrDefault("arg2", "");
        String a3 = p.getOrDefault("arg3", "");
        String a4 = p.getOrDefault("arg4", "");
        JSONArray out = new JSONArray();
        switch (method) {
            case "get_activation_code":
                accountRows(out, "activation_codes", "code", a4, "activation_code");
                if (out.length() == 0) out.put(message("0", "0", "Activation code not found"));
                break;
            case "get_device_user":
                accountRows(out, "devices", "device_id", a4, "device_id");
                if (out.length() == 0) out.put(message("0", "0", "No user for this device"));
                break;
            case "get_trial": {
                JSONObject trial = userByName(a1);
                out.put(trial != null && "1".equals(trial.optString("is_trial"))
                        ? message("1", "0", "A trial account exists for " + a1)
                        : message("0", "0", "No trial account for " + a1));
                break;
            }
            case "create_trial":
                createTrial(out, a1);
                break;
            case "post_report":
                if (a2.trim().isEmpty()) {
                    out.put(message("0", "1", "The report is empty"));
                } else {
                    reports.add(new JSONObject().put("support_for", a1).put("message", a2)
                            .put("user_id", a3).put("auth_key", a4));
                    out.put(message("1", "1", "Thank you, your report was sent"));
                }
                break;
            case "get_banners": {
                JSONArray banners = backend.getJSONArray("banners");
                for (int i = 0; i < banners.length(); i++) {
                    out.put(new JSONObject().put("poster_image", baseUrl() + banners.getJSONObject(i).optString("poster_image")));
                }
                break;
            }
            case "get_app_settings": {
                JSONObject settings = new JSONObject(backend.getJSONObject("settings").toString());
                for (String key : new String[]{"link_url", "external_url"}) {
                    if (!settings.optString(key).isEmpty()) settings.put(key, baseUrl() + settings.optString(key));
                }
                out.put(settings);
                break;
            }
            default:
                out.put(message("0", "0", "Unknown method " + method));
        }
        return new JSONObject().put("LANTEVIK_APP", out);
    }

    private static JSONObject message(String success, String showMsg, String msg) throws JSONException {
        return new JSONObject().put("success", success).put("show_msg", showMsg).put("MSG", msg);
    }

    /** The backend's rows whose {@code key} equals {@code value}, each naming a panel user. */
    private void accountRows(JSONArray out, String table, String key, String value, String extraKey) throws JSONException {
        JSONArray rows = backend.getJSONArray(table);
        for (int i = 0; i < rows.length() && !value.isEmpty(); i++) {
            JSONObject row = rows.getJSONObject(i);
            JSONObject user = userByName(row.optString("username"));
            if (!value.equals(row.optString(key)) || user == null) continue;
            out.put(account(row.optString("id"), row.optString("user_type"), user).put(extraKey, value));
        }
    }

    private JSONObject account(String id, String type, JSONObject user) throws JSONException {
        return new JSONObject().put("id", id).put("user_type", type)
                .put("user_name", user.optString("username")).put("user_password", user.optString("password"))
                .put("dns_base", baseUrl());
    }

    /**
     * The trial account of a device user name ("WIXOS" + device id): made on the first call, for the rule's hours,
     * and handed back as is on later calls. Other names are refused.
     */
    private void createTrial(JSONArray out, String name) throws JSONException {
        JSONObject rule = backend.getJSONObject("trial");
        if (!name.startsWith(rule.optString("prefix")) || name.length() <= rule.optString("prefix").length()) {
            out.put(message("0", "1", "No trial for this name"));
            return;
        }
        JSONObject user;
        synchronized (trialUsers) {
            user = userByName(name);
            if (user == null) {
                String letters = "abcdefghjkmnpqrstuvwxyz23456789";
                SecureRandom random = new SecureRandom();
                StringBuilder password = new StringBuilder();
                for (int i = 0; i < rule.optInt("password_length", 8); i++) {
                    password.append(letters.charAt(random.nextInt(letters.length())));
                }
                long now = System.currentTimeMillis() / 1000;
                user = new JSONObject().put("username", name).put("password", password.toString())
                        .put("exp_date", String.valueOf(now + rule.optInt("hours", 24) * 3600L))
                        .put("created_at", String.valueOf(now))
                        .put("max_connections", rule.optString("max_connections", "1"))
                        .put("is_trial", "1").put("message", "Trial account");
                trialUsers.add(user);
            }
        }
        out.put(account("t" + name, rule.optString("user_type", "xui"), user));
    }

    // ---------------------------------------------------------------- TMDB

    /** A non-empty api_key, and one of tmdb.json's api_keys when it lists any. */
    private boolean keyAccepted(Map<String, String> p) {
        String key = p.getOrDefault("api_key", "");
        JSONArray keys = tmdb.optJSONArray("api_keys");
        // With no api_keys in tmdb.json, any non-empty key is accepted. TMDB itself rejects every
        // key it did not issue, with the same 401 and status_code 7 that refuseKey sends.
        boolean listed = keys == null || keys.length() == 0;
        for (int i = 0; keys != null && i < keys.length(); i++) listed |= keys.optString(i).equals(key);
        return !key.isEmpty() && listed;
    }

    private static void refuseKey(HttpExchange ex) throws IOException, JSONException {
        json(ex, 401, new JSONObject().put("success", false).put("status_code", 7)
                .put("status_message", "Invalid API key: You must be granted a valid key."));
    }

    /** The week's trending movies: tmdb.json's movies, most popular first, in one page. */
    private void trending(HttpExchange ex, Map<String, String> p) throws IOException, JSONException {
        if (!keyAccepted(p)) {
            refuseKey(ex);
            return;
        }
        JSONObject movies = tmdb.getJSONObject("movies");
        List<JSONObject> list = new ArrayList<>();
        for (java.util.Iterator<String> ids = movies.keys(); ids.hasNext(); ) {
            String id = ids.next();
            JSONObject m = movies.getJSONObject(id);
            list.add(new JSONObject().put("id", parseInt(id, 0)).put("media_type", "movie")
                    .put("title", m.optString("title")).put("release_date", m.optString("release_date"))
                    .put("popularity", m.optDouble("popularity", 0)).put("vote_average", m.optDouble("vote_average", 0))
                    .put("backdrop_path", m.opt("backdrop_path")).put("poster_path", m.opt("poster_path")));
        }
        list.sort((a, b) -> Double.compare(b.optDouble("popularity"), a.optDouble("popularity")));
        // All movies come back in a single page, and any page parameter is ignored. TMDB pages its
        // trending results (20 to a page) and reports the true total_pages.
        json(ex, 200, new JSONObject().put("page", 1).put("results", new JSONArray(list))
                .put("total_pages", 1).put("total_results", list.size()));
    }

    private void credits(HttpExchange ex, String movieId, Map<String, String> p) throws IOException, JSONException {
        JSONObject credits = tmdb.getJSONObject("credits").optJSONObject(movieId);
        if (!keyAccepted(p)) {
            refuseKey(ex);
        } else if (credits == null) {
            json(ex, 404, new JSONObject().put("success", false).put("status_code", 34)
                    .put("status_message", "The resource you requested could not be found."));
        } else {
            // crew is always an empty array here, while TMDB's credits list the film's crew as
            // well as its cast.
            json(ex, 200, new JSONObject().put("id", parseInt(movieId, 0))
                    .put("cast", credits.getJSONArray("cast")).put("crew", new JSONArray()));
        }
    }

    // ---------------------------------------------------------------- helpers

    private static String b64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }

    private static String format(long unixSeconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new java.util.Date(unixSeconds * 1000));
    }

    private static int parseInt(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static long parseLong(String s, long def) {
        try {
            return Long.parseLong(s);
        } catch (Exception e) {
            return def;
        }
    }

    private static double parseDouble(String s) {
        try {
            return Double.parseDouble(s);
        } catch (Exception e) {
            return 0;
        }
    }

    /** MPEG-TS null packets (188 bytes each): a valid, empty transport stream. */
    private static byte[] transportStream(int packets) {
        byte[] ts = new byte[packets * 188];
        java.util.Arrays.fill(ts, (byte) 0xFF);
        for (int i = 0; i < packets; i++) {
            ts[i * 188] = 0x47;
            ts[i * 188 + 1] = 0x1F;
            ts[i * 188 + 2] = (byte) 0xFF;
            ts[i * 188 + 3] = 0x10;
        }
        return ts;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void sendZeros(HttpExchange ex, long length) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
        ex.sendResponseHeaders(200, length);
        byte[] chunk = new byte[64 * 1024];
        try (OutputStream out = ex.getResponseBody()) {
            for (long left = length; left > 0; left -= chunk.length) {
                out.write(chunk, 0, (int) Math.min(chunk.length, left));
            }
        }
    }
}
