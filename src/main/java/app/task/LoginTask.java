package app.task;

import android.content.Context;
import android.net.Uri;

import app.data.AppDataStore;
import app.network.HttpRequest;
import app.util.ApiUtils;
import app.util.BaseTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in to a panel (its base address and a login request), or loads an M3U list from a URL or a
 * picked file and keeps it as the playlist (AppDataStore "json_playlist").
 */
public final class LoginTask extends BaseTask {

    public final LoginListener listener;
    public final String serverUrl;
    public final HttpRequest request;
    public final Context context;
    public final Boolean isFile;
    public final String link;
    private JSONObject info = new JSONObject();

    public LoginTask(LoginListener listener, String serverUrl, HttpRequest request) {
        this.listener = listener;
        this.serverUrl = serverUrl;
        this.request = request;
        this.context = null;
        this.isFile = false;
        this.link = null;
    }

    public LoginTask(Context context, Boolean isFile, String link, LoginListener listener) {
        this.listener = listener;
        this.serverUrl = null;
        this.request = null;
        this.context = context;
        this.isFile = isFile;
        this.link = link;
    }

    @Override
    public void onPreExecute() {
        listener.onStart();
    }

    @Override
    public Object doInBackground() {
        try {
            if (request != null) {
                String base = serverUrl.endsWith("/") ? serverUrl : serverUrl + "/";
                info = new JSONObject(ApiUtils.fetch(base + "player_api.php", request)).getJSONObject("user_info");
                return info.optInt("auth") == 1 ? "1" : "0";
            }
            // A picked file, also when its saved profile is chosen again, is read through the resolver.
            boolean file = Boolean.TRUE.equals(isFile) || link.startsWith("content://") || link.startsWith("file://");
            BufferedReader reader = file
                    ? new BufferedReader(new InputStreamReader(context.getContentResolver().openInputStream(Uri.parse(link))))
                    : new BufferedReader(new StringReader(ApiUtils.fetchText(link)));
            JSONArray entries;
            try (reader) {
                entries = parseM3u(reader);
            }
            int movies = 0;
            for (int i = 0; i < entries.length(); i++) {
                if (entries.getJSONObject(i).getString("type").equals("movie")) movies++;
            }
            info = new JSONObject().put("live", entries.length() - movies).put("movie", movies);
            if (entries.length() == 0) return "0";
            new AppDataStore(context, 0).putString("json_playlist", entries.toString());
            return "1";
        } catch (Exception e) {
            return "0";
        }
    }

    @Override
    public void onPostExecute(Object result) {
        listener.onEnd((String) result, info);
    }

    /**
     * The entries of an M3U list: each "#EXTINF:-1 attributes,Name" line and the URL line after it
     * give {"name", "logo" (tvg-logo), "group" (group-title, else #EXTGRP, else "Other"), "url",
     * "type"}. type is "movie" for a movie or series file (a /movie/ or /series/ path, or a video
     * file extension), else "live".
     */
    public static JSONArray parseM3u(BufferedReader reader) throws IOException, JSONException {
        JSONArray entries = new JSONArray();
        JSONObject entry = null;
        String line;
        while ((line = reader.readLine()) != null) {
            line = line.trim();
            if (line.startsWith("#EXTINF")) {
                entry = new JSONObject();
                String name = line.substring(nameStart(line)).trim();
                entry.put("name", name.isEmpty() ? attribute(line, "tvg-name") : name);
                entry.put("logo", attribute(line, "tvg-logo"));
                entry.put("group", attribute(line, "group-title"));
            } else if (line.startsWith("#EXTGRP:") && entry != null && entry.getString("group").isEmpty()) {
                entry.put("group", line.substring("#EXTGRP:".length()).trim());
            } else if (!line.isEmpty() && !line.startsWith("#") && entry != null) {
                if (entry.getString("group").isEmpty()) entry.put("group", "Other");
                entry.put("url", line);
                entry.put("type", isMovieUrl(line) ? "movie" : "live");
                entries.put(entry);
                entry = null;
            }
        }
        return entries;
    }

    /** Where the name starts: after the first comma outside quotes. */
    private static int nameStart(String line) {
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (c == '"') quoted = !quoted;
            else if (c == ',' && !quoted) return i + 1;
        }
        return line.length();
    }

    private static String attribute(String line, String name) {
        int at = line.indexOf(name + "=\"");
        if (at < 0) return "";
        int start = at + name.length() + 2;
        int end = line.indexOf('"', start);
        return end < 0 ? "" : line.substring(start, end).trim();
    }

    private static boolean isMovieUrl(String url) {
        String path = url.toLowerCase(Locale.ROOT);
        int query = path.indexOf('?');
        if (query >= 0) path = path.substring(0, query);
        return path.contains("/movie/") || path.contains("/series/")
                || path.matches(".*\\.(mp4|mkv|avi|mov|m4v|wmv|flv|webm|mpg|mpeg)$");
    }
}
