package helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.item.Profile;
import app.model.Channel;
import app.model.Item;
import app.model.MediaItem;
import app.model.StreamItem;

import data.ApiClient;

import iptvro.streambox.R;

import item.ServerItem;

import java.util.ArrayList;

/**
 * The app's SQLite store: the server (DNS) lists, the saved users, the single URLs, and per user
 * the favourites and recently played, plus the saved playback positions. db and database are the
 * same open database; spHelper, sharedPref and encoder the same ApiClient.
 */
public class CacheStore extends SQLiteOpenHelper {

    public static final String TABLE_USERS = "tbl_users";

    private final Context context;
    public final ApiClient spHelper;
    public final ApiClient sharedPref;
    public final ApiClient encoder;
    public final SQLiteDatabase db;
    public final SQLiteDatabase database;

    public CacheStore(Context context) {
        super(context, "streambox.db", null, 1);
        this.context = context;
        spHelper = new ApiClient(context);
        sharedPref = spHelper;
        encoder = spHelper;
        db = getWritableDatabase();
        database = db;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tbl_dns_xui (id INTEGER PRIMARY KEY AUTOINCREMENT, dns_base TEXT)");
        db.execSQL("CREATE TABLE tbl_dns_stream (id INTEGER PRIMARY KEY AUTOINCREMENT, dns_base TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_USERS + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_type TEXT,"
                + " user_name TEXT, user_password TEXT, user_url TEXT, user_token TEXT)");
        db.execSQL("CREATE TABLE single (id INTEGER PRIMARY KEY AUTOINCREMENT, any_name TEXT, single_url TEXT)");
        for (String table : new String[]{"fav_live", "fav_movie", "recent_live", "recent_movie"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                    + " stream_id TEXT, title TEXT, image TEXT, rating TEXT, cat_id TEXT)");
        }
        for (String table : new String[]{"fav_series", "recent_series"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT,"
                    + " series_id TEXT, title TEXT, image TEXT, rating TEXT, cat_id TEXT)");
        }
        for (String table : new String[]{"movie_seek", "epi_seek"}) {
            db.execSQL("CREATE TABLE " + table + " (id INTEGER PRIMARY KEY AUTOINCREMENT, stream_id TEXT,"
                    + " title TEXT, seek_position INTEGER)");
        }
        seedDns(db, "tbl_dns_xui", R.array.dns_xui);
        seedDns(db, "tbl_dns_stream", R.array.dns_stream);
    }

    /**
     * The server lists ship in res/values/dns.xml. The system property "streambox.dns", when set,
     * replaces them with that one address (a panel on this machine for runs and tests).
     */
    private void seedDns(SQLiteDatabase db, String table, int arrayId) {
        String local = System.getProperty("streambox.dns", "");
        String[] urls = local.isEmpty() ? context.getResources().getStringArray(arrayId) : new String[]{local};
        for (String url : urls) {
            ContentValues values = new ContentValues();
            values.put("dns_base", url);
            db.insert(table, null, values);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The servers of table in their stored order; sign-in tries them from the first. */
    public ArrayList<ServerItem> getDnsList(String table) {
        ArrayList<ServerItem> list = new ArrayList<>();
        try (Cursor cursor = db.query(table, new String[]{"dns_base"}, null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new ServerItem(cursor.getString(0)));
            }
        }
        return list;
    }

    private static String keyColumn(String table) {
        return table.endsWith("_series") ? "series_id" : "stream_id";
    }

    public boolean isFavourite(String table, String id) {
        try (Cursor cursor = db.query(table, new String[]{"id"}, keyColumn(table) + "=? AND user_id=?",
                new String[]{id, spHelper.getUserId()}, null, null, null)) {
            return cursor.getCount() > 0;
        }
    }

    public boolean isFav(String table, String id) {
        return isFavourite(table, id);
    }

    /** Adds a series to fav_series (or recent_series) for the current user. */
    public void addFavourite(String table, Item item, int kind) {
        addRow(table, item.seriesId, item.title, item.image, item.rating, item.categoryId);
    }

    /** Adds a movie to fav_movie (or recent_movie) for the current user. */
    public void addFavourite(String table, MediaItem item, int kind) {
        addRow(table, item.streamId, item.title, item.image, item.rating, item.categoryId);
    }

    /** Adds a channel to fav_live (or recent_live) for the current user. */
    public void addFavourite(String table, Channel item, int kind) {
        addRow(table, item.streamId, item.name, item.logo, "", "");
    }

    public void addToFav(String table, Channel item, int kind) {
        addFavourite(table, item, kind);
    }

    /** Records a played item in recent_live, recent_movie or recent_series, newest first. */
    public void addRecent(String table, Channel item) {
        addFavourite(table, item, 0);
    }

    public void addRecent(String table, MediaItem item) {
        addFavourite(table, item, 0);
    }

    public void addRecent(String table, Item item) {
        addFavourite(table, item, 0);
    }

    /** An item is kept once per user: adding it again moves it to the top. */
    private void addRow(String table, String id, String title, String image, String rating, String catId) {
        String userId = spHelper.getUserId();
        db.delete(table, keyColumn(table) + "=? AND user_id=?", new String[]{id, userId});
        ContentValues values = new ContentValues();
        values.put("user_id", userId);
        values.put(keyColumn(table), id);
        values.put("title", title);
        values.put("image", image);
        values.put("rating", rating);
        values.put("cat_id", catId);
        db.insert(table, null, values);
    }

    private Cursor queryUserRows(String table) {
        return db.query(table, new String[]{keyColumn(table), "title", "image", "rating", "cat_id"},
                "user_id=?", new String[]{spHelper.getUserId()}, null, null, "id DESC");
    }

    /** The current user's channels of fav_live or recent_live, newest first. */
    public ArrayList<Channel> getLive(String table) {
        ArrayList<Channel> list = new ArrayList<>();
        try (Cursor cursor = queryUserRows(table)) {
            while (cursor.moveToNext()) {
                list.add(new Channel(cursor.getString(1), cursor.getString(0), cursor.getString(2)));
            }
        }
        return list;
    }

    /** The current user's movies of fav_movie or recent_movie, newest first. */
    public ArrayList<MediaItem> getMovies(String table) {
        ArrayList<MediaItem> list = new ArrayList<>();
        try (Cursor cursor = queryUserRows(table)) {
            while (cursor.moveToNext()) {
                list.add(new MediaItem(cursor.getString(1), cursor.getString(0), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return list;
    }

    /** The current user's series of fav_series or recent_series, newest first. */
    public ArrayList<Item> getSeries(String table) {
        ArrayList<Item> list = new ArrayList<>();
        try (Cursor cursor = queryUserRows(table)) {
            while (cursor.moveToNext()) {
                list.add(new Item(cursor.getString(1), cursor.getString(0), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return list;
    }

    /** Saves the playback position of a movie (movie_seek) or an episode (epi_seek). */
    public void addSeek(String table, String id, String title, long position) {
        db.delete(table, "stream_id=? AND title=?", new String[]{id, title});
        ContentValues values = new ContentValues();
        values.put("stream_id", id);
        values.put("title", title);
        values.put("seek_position", position);
        db.insert(table, null, values);
    }

    /** The saved position, or 0 when there is none. */
    public long getSeek(String table, String id, String title) {
        try (Cursor cursor = db.query(table, new String[]{"seek_position"}, "stream_id=? AND title=?",
                new String[]{id, title}, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getLong(0) : 0;
        }
    }

    /**
     * Empties a table of the clear-data screen: the current user's rows of a recent_* table, or
     * all saved positions of movie_seek and epi_seek.
     */
    public void clearData(String table) {
        if (table.endsWith("_seek")) {
            db.delete(table, null, null);
        } else {
            db.delete(table, "user_id=?", new String[]{spHelper.getUserId()});
        }
    }

    /** The single URLs, names and URLs decoded, in the order they were added. */
    public ArrayList<StreamItem> getSingleList() {
        ArrayList<StreamItem> list = new ArrayList<>();
        try (Cursor cursor = db.query("single", new String[]{"id", "any_name", "single_url"},
                null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new StreamItem(cursor.getString(0), encoder.decode(cursor.getString(1)),
                        encoder.decode(cursor.getString(2))));
            }
        }
        return list;
    }

    /**
     * Saves a signed-in user and returns its id, the user_id of its favourites and recents. The
     * same account (type, user name, url and token) keeps its row and id; its password is updated.
     */
    public String addUser(Profile profile) {
        String where = "user_type=? AND user_name=? AND user_url=? AND user_token=?";
        String[] args = {profile.type, profile.username, profile.url, profile.token};
        ContentValues values = new ContentValues();
        values.put("user_type", profile.type);
        values.put("user_name", profile.username);
        values.put("user_password", profile.password);
        values.put("user_url", profile.url);
        values.put("user_token", profile.token);
        try (Cursor cursor = db.query(TABLE_USERS, new String[]{"id"}, where, args, null, null, null)) {
            if (cursor.moveToFirst()) {
                db.update(TABLE_USERS, values, where, args);
                return cursor.getString(0);
            }
        }
        return String.valueOf(db.insert(TABLE_USERS, null, values));
    }

    /** The saved users in the order they were first saved. */
    public ArrayList<Profile> getUsers() {
        ArrayList<Profile> list = new ArrayList<>();
        try (Cursor cursor = db.query(TABLE_USERS, new String[]{"user_type", "user_name", "user_password",
                "user_url", "user_token"}, null, null, null, null, "id ASC")) {
            while (cursor.moveToNext()) {
                list.add(new Profile(cursor.getString(0), cursor.getString(1), cursor.getString(2),
                        cursor.getString(3), cursor.getString(4)));
            }
        }
        return list;
    }

    /** Deletes a saved user. */
    public void removeUser(Profile profile) {
        db.delete(TABLE_USERS, "user_type=? AND user_name=? AND user_url=? AND user_token=?",
                new String[]{profile.type, profile.username, profile.url, profile.token});
    }
}
