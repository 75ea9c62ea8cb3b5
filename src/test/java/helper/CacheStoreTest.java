package helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;

import app.item.Profile;
import app.model.Channel;
import app.model.Item;
import app.model.MediaItem;
import app.model.StreamItem;

import data.ApiClient;

import iptvro.streambox.R;

import item.ServerItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the app's SQLite store that sign-in, the lists, the players and clear-data rest on. */
@RunWith(RobolectricTestRunner.class)
public class CacheStoreTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private void signIn(String userId) {
        new ApiClient(context).setLoginDetails(userId, "Me", "http://panel.example", "u" + userId, "p", "", "one_ui");
    }

    @Test
    public void favouritesBelongToTheSignedInUser() {
        CacheStore store = new CacheStore(context);
        signIn("1");
        store.addFavourite("fav_series", new Item("Show", "10", "c.jpg", "7", ""), 0);
        store.addToFav("fav_live", new Channel("News", "5", "n.png"), 0);
        store.addFavourite("fav_movie", new MediaItem("Film", "20", "f.jpg", "8", "3"), 0);
        assertTrue(store.isFavourite("fav_series", "10"));
        assertTrue(store.isFav("fav_live", "5"));
        assertEquals("Film", store.getMovies("fav_movie").get(0).title);

        signIn("2");
        assertFalse(store.isFavourite("fav_series", "10"));
        assertTrue(store.getLive("fav_live").isEmpty());

        signIn("1");
        assertEquals("Show", store.getSeries("fav_series").get(0).title);
        // Removal as the details screen does it: only this user's row goes.
        store.db.delete("fav_series", "user_id=? AND series_id=?", new String[]{store.spHelper.getUserId(), "10"});
        assertFalse(store.isFavourite("fav_series", "10"));
    }

    @Test
    public void recentsArePerUserNewestFirstAndClearedPerUser() {
        CacheStore store = new CacheStore(context);
        signIn("1");
        store.addRecent("recent_movie", new MediaItem("A", "1", "", "", ""));
        store.addRecent("recent_movie", new MediaItem("B", "2", "", "", ""));
        store.addRecent("recent_movie", new MediaItem("A", "1", "", "", ""));
        ArrayList<MediaItem> recent = store.getMovies("recent_movie");
        assertEquals(2, recent.size());
        assertEquals("A", recent.get(0).title);

        signIn("2");
        assertTrue(store.getMovies("recent_movie").isEmpty());
        store.addRecent("recent_movie", new MediaItem("C", "3", "", "", ""));
        store.clearData("recent_movie");
        assertTrue(store.getMovies("recent_movie").isEmpty());

        signIn("1");
        assertEquals(2, store.getMovies("recent_movie").size());
    }

    @Test
    public void seekPositionsAreKeptPerItemUntilCleared() {
        CacheStore store = new CacheStore(context);
        assertEquals(0, store.getSeek("epi_seek", "7", "Episode 1"));
        store.addSeek("epi_seek", "7", "Episode 1", 40);
        store.addSeek("epi_seek", "7", "Episode 1", 55);
        assertEquals(55, store.getSeek("epi_seek", "7", "Episode 1"));
        assertEquals(0, store.getSeek("epi_seek", "7", "Episode 2"));
        assertEquals(0, store.getSeek("movie_seek", "7", "Episode 1"));
        store.clearData("epi_seek");
        assertEquals(0, store.getSeek("epi_seek", "7", "Episode 1"));
    }

    @Test
    public void dnsListsKeepTheShippedOrderUnlessTheSettingPointsElsewhere() {
        System.clearProperty("streambox.dns");
        CacheStore store = new CacheStore(context);
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.dns_xui)), urls(store.getDnsList("tbl_dns_xui")));
        assertEquals(Arrays.asList(context.getResources().getStringArray(R.array.dns_stream)), urls(store.getDnsList("tbl_dns_stream")));
        store.close();

        context.deleteDatabase("streambox.db");
        System.setProperty("streambox.dns", "http://127.0.0.1:8080");
        try {
            store = new CacheStore(context);
            assertEquals(List.of("http://127.0.0.1:8080"), urls(store.getDnsList("tbl_dns_xui")));
            assertEquals(List.of("http://127.0.0.1:8080"), urls(store.getDnsList("tbl_dns_stream")));
        } finally {
            System.clearProperty("streambox.dns");
        }
    }

    private static List<String> urls(ArrayList<ServerItem> servers) {
        List<String> urls = new ArrayList<>();
        for (ServerItem server : servers) {
            urls.add(server.url);
        }
        return urls;
    }

    @Test
    public void savedUsersKeepOneRowPerAccount() {
        CacheStore store = new CacheStore(context);
        String first = store.addUser(new Profile("xui", "anna", "p1", "http://a.example", "http://a.example"));
        String second = store.addUser(new Profile("playlist", "list", "", "http://b.example/list.m3u", "http://b.example/list.m3u"));
        assertNotEquals(first, second);
        // Signing in again to the same account keeps its id, so its favourites stay its own.
        assertEquals(first, store.addUser(new Profile("xui", "anna", "p2", "http://a.example", "http://a.example")));

        ArrayList<Profile> users = store.getUsers();
        assertEquals(2, users.size());
        assertEquals("anna", users.get(0).username);
        assertEquals("p2", users.get(0).password);
        assertEquals("playlist", users.get(1).type);

        store.removeUser(users.get(0));
        assertEquals(1, store.getUsers().size());
    }

    @Test
    public void singleUrlsAreStoredEncodedAndListedDecoded() {
        CacheStore store = new CacheStore(context);
        // As the add-URL screen stores them.
        ContentValues values = new ContentValues();
        values.put("any_name", store.encoder.encode("My stream"));
        values.put("single_url", store.encoder.encode("http://host.example/a%20b.m3u8"));
        store.database.insert("single", null, values);

        assertNotEquals("My stream", store.encoder.encode("My stream"));
        ArrayList<StreamItem> list = store.getSingleList();
        assertEquals(1, list.size());
        assertEquals("My stream", list.get(0).name);
        assertEquals("http://host.example/a%20b.m3u8", list.get(0).url);
        store.db.delete("single", "id=?", new String[]{list.get(0).id});
        assertTrue(store.getSingleList().isEmpty());
    }
}
