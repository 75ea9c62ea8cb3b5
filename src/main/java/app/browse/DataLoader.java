/*
 * Runs one of seven jobs, chosen by the constructor used, and stores that choice in kind. The
 * owner, results and extra fields are reused with a different type for each job. Each job goes
 * through onPreExecute for its loading state and doInBackground for the work, which returns a
 * status string that starts at "0" and becomes "1" or "2" when the job succeeds. onPostExecute
 * casts its argument back to that status and hands the outcome to the owner. The movie and series
 * jobs build home sections from cached preferences into the owning fragment's lists, and the
 * add-URL job stores an encoded name and URL. The cast, banner and account jobs parse JSON fetched
 * over HTTP, and the launcher job refreshes the cached stream catalogues through needsUpdate and
 * the three update methods.
 */
package app.browse;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.DeviceUtils;
import androidx.nemosofts.utils.NetworkUtils;
import androidx.nemosofts.utils.ThemoviedbAPI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.Banner;
import app.model.CastMember;
import app.item.StreamCategory;
import app.model.DeviceItem;
import app.model.MediaItem;
import app.model.Section;

import iptvro.streambox.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

import app.network.HttpRequest;

import app.listener.ClickAdapter;

import lantevik.streambox.activity.AddSingleURLActivity;
import lantevik.streambox.activity.DetailsMovieActivity;
import lantevik.streambox.activity.LauncherActivity;
import lantevik.streambox.activity.SignInCodeActivity;
import lantevik.streambox.activity.SignInDeviceActivity;
import lantevik.streambox.activity.TrialAccountActivity;

import org.json.JSONArray;
import org.json.JSONObject;

import app.actions.AddSingleUrlRunnable;
import app.actions.InAppMessageHandler;
import app.actions.LauncherLoadListener;

import app.adapter.SecondaryRowAdapter;
import app.adapter.SectionAdapter;

import app.task.LoginTask;

import animation.ListItemAnimator;
import app.callback.BannerListener;
import data.ApiClient;
import app.data.AppDataStore;
import helper.CacheStore;
import app.events.Callback;
import app.signin.SignInCallback;
import app.sort.ItemComparator;
import config.AppConfig;
import theme.ThemeHelper;
import app.util.ApiUtils;
import app.util.BaseTask;

/**
 * Every field is final and set only in a constructor, and the casts in each method assume that
 * owner, results and extra were filled by the constructor matching kind.
 */
public final class DataLoader extends BaseTask {
    /**
     * Selects the branch in all three lifecycle methods: 0 movie fragment, 1 series fragment, 2
     * add single URL, 3 movie cast, 4 launcher refresh, 5 banners, 6 account lookup. Only the
     * constructors set it, always to one of these seven values.
     */
    public final int kind;
    /**
     * Receives the outcome of the job; its runtime type (fragment, activity or listener) depends
     * on kind, and it is cast on every use.
     */
    public final Object owner;
    /**
     * Holds, per kind: the category list (0, 1), the entry name (2), the cast list (3), the
     * AppDataStore (4), the banner list (5) or the device list (6).
     */
    public final Object results;

    /**
     * Holds, per kind: the media list (0, 1), the URL (2), the movie id (3), the ApiClient (4) or
     * the HttpRequest (5, 6).
     */
    public final Object extra;

    /**
     * Cast job: results starts as an empty list, and doInBackground fills it with CastMember
     * entries for the given movie id.
     */
    public DataLoader(DetailsMovieActivity activity, String movieId) {
        super();
        kind = 3;
        owner = activity;
        extra = movieId;
        results = new ArrayList<>();
    }

    /**
     * Shows each job's loading state: a loading bar for the fragments, a disabled form and dialog
     * for adding a URL, the cast placeholders, the launcher's progress bar, or onStart on a
     * listener.
     */
    @Override
    public final void onPreExecute() {
        switch (kind) {
            case 0:
                default:
                    ((MovieFragment) this.owner).loadingBar.setVisibility(View.VISIBLE);
                    return;
                case 1:
                    ((SeriesFragment) this.owner).loadingBar.setVisibility(View.VISIBLE);
                    return;
                case 2:
                    // The form stays disabled while the entry is stored; onPostExecute enables it
                    // again only when the insert failed.
                    final AddSingleURLActivity addSingleURLActivity = (AddSingleURLActivity) this.owner;
                    AddSingleURLActivity.setFormEnabled(addSingleURLActivity, false);
                    addSingleURLActivity.progressDialog.show();
                    return;
                case 3:
                    // The cast heading and spinner are shown while the list stays hidden until
                    // onPostExecute has members to bind.
                    DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) this.owner;
                    View castHeading = detailsMovieActivity.findViewById(R.id.tv_top_cast);
                    castHeading.setVisibility(View.VISIBLE);
                    View castSpinner = detailsMovieActivity.findViewById(R.id.pb_cast);
                    castSpinner.setVisibility(View.VISIBLE);
                    View castList = detailsMovieActivity.findViewById(R.id.rv_cast);
                    castList.setVisibility(View.GONE);
                    return;
                case 4:
                    ((LauncherLoadListener) this.owner).activity.progressBar.setVisibility(View.VISIBLE);
                    return;
                case 5:
                    ((BannerListener) this.owner).onStart();
                    return;
                case 6:
                    ((Callback) this.owner).onStart();
        }
    }

    /**
     * Only the "1" and "2" codes mark success; every job except the launcher's loadSettings call
     * runs inside a try whose exceptions are swallowed, so any failure shows up only as status
     * "0".
     */
    @Override
    public final String doInBackground() {
        String status = "0";
        switch (this.kind) {
            case 0:
                try {
                    // The MovieFragment constructor made these two lists empty; they collect the
                    // cached movie categories and movies.
                    ArrayList<StreamCategory> arrayCat = (ArrayList<StreamCategory>) results;
                    AppDataStore appDataStore = ((MovieFragment) this.owner).prefs;
                    ArrayList<Section> sections = ((MovieFragment) this.owner).allItems;
                    ArrayList<MediaItem> arraySlider = (ArrayList<MediaItem>) extra;
                    arrayCat.addAll(appDataStore.getCategories("json_movie_cat"));
                    arraySlider.addAll(((MovieFragment) this.owner).prefs.getMovies());

                    // Sorts with ItemComparator(1) and then reverses, so the slider and each
                    // section take items in the opposite of the comparator's order.
                    if (!arraySlider.isEmpty()) {
                        Collections.sort(arraySlider, new ItemComparator(1));
                        Collections.reverse(arraySlider);
                    }

                    // Both lists must be non-empty; otherwise status stays "0" and onPostExecute
                    // clears the movie date, so the next onCreateView offers the download button.
                    if (!arrayCat.isEmpty() && !arraySlider.isEmpty()) {
                        ((MovieFragment) this.owner).addSlider(sections, arraySlider);
                        MovieFragment.buildSections(arrayCat, sections, arraySlider);

                        if (!sections.isEmpty()) {
                            // Each page holds five sections: page 1 copies indexes 0 to 4 and page
                            // 2 copies 5 to 9. With 7 sections, page 2 stops at min(10, 7) = 7 and
                            // copies only 5 and 6; a page past the end copies nothing.
                            int startIndex = (((MovieFragment) this.owner).page - 1) * 5;
                            int endIndex = Math.min(startIndex + 5, sections.size());
                            for (int i = startIndex; i < endIndex; i++) {
                                ((MovieFragment) this.owner).items.add(sections.get(i));
                            }
                        }
                        status = "1"; // Success
                    }
                } catch (Exception ignored) {}
                break;
            case 1:
                try {
                    // Follows the movie flow but uses the series categories, getSeries and
                    // ItemComparator(2).
                    ArrayList<StreamCategory> arrayCat = (ArrayList<StreamCategory>) results;
                    AppDataStore appDataStore = ((SeriesFragment) this.owner).prefs;
                    ArrayList<Section> sections = ((SeriesFragment) this.owner).allItems;
                    ArrayList<MediaItem> arraySlider = (ArrayList<MediaItem>) extra;
                    arrayCat.addAll(appDataStore.getCategories("json_series_cat"));
                    arraySlider.addAll(((SeriesFragment) this.owner).prefs.getSeries());

                    if (!arraySlider.isEmpty()) {
                        Collections.sort(arraySlider, new ItemComparator(2));
                        Collections.reverse(arraySlider);
                    }

                    if (!arrayCat.isEmpty() && !arraySlider.isEmpty()) {
                        ((SeriesFragment) this.owner).addSlider(sections,arraySlider);
                        SeriesFragment.buildSections(arrayCat, sections, arraySlider);

                        if (!sections.isEmpty()) {
                            // Applies the same five-sections-per-page window to the series
                            // fragment's page.
                            int startIndex = (((SeriesFragment) this.owner).page - 1) * 5;
                            int endIndex = Math.min(startIndex + 5, sections.size());
                            for (int i = startIndex; i < endIndex; i++) {
                                ((SeriesFragment) this.owner).items.add(sections.get(i));
                            }
                        }
                        status = "1";
                    }
                } catch (Exception ignored) {
                }
                break;
            case 2:
                try {
                    AddSingleURLActivity addSingleURLActivity = (AddSingleURLActivity) this.owner;
                    // The entry is written through the cache helper's own encoder and database.
                    CacheStore dbHelper = addSingleURLActivity.dbHelper;
                    ApiClient encoder = dbHelper.encoder;
                    // This inner try catches encoding and insert exceptions, so they never reach
                    // the outer catch. Status becomes "1" only once the insert has run.
                    try {
                        String anyName = encoder.encode((String) this.results);
                        // Spaces in the URL become %20 before it is encoded; the name is encoded
                        // as given.
                        String singleUrl = encoder.encode(((String) this.extra).replace(" ", "%20"));
                        ContentValues values = new ContentValues();
                        values.put("any_name", anyName);
                        values.put("single_url", singleUrl);
                        // Adds one row to table "single" with columns any_name and single_url.
                        dbHelper.database.insert("single", null, values);
                        status = "1";
                    } catch (Exception ignored) {}
                } catch (Exception ignored) {}
                break;
            case 3:
                try {
                    String movieId = (String) this.extra;
                    String apiKey = ((DetailsMovieActivity) this.owner).settings.prefs.getString("tmdb_key", "");
                    // If the movie id or the key is null, data is empty and the JSONObject
                    // constructor below throws, which leaves status "0".
                    String data = (movieId != null && apiKey != null ) ? ApiUtils.fetchWithKey(ThemoviedbAPI.getMovieCredits(movieId), apiKey) : "";

                    // Parse cast JSON
                    JSONObject movieJsonObject = new JSONObject(data);
                    // A response without a cast array throws here and leaves status "0"; an empty
                    // array gives status "1" with no members.
                    JSONArray castArray = movieJsonObject.getJSONArray("cast");
                    for (int i = 0; i < castArray.length(); i++) {
                        JSONObject jsonObject = castArray.getJSONObject(i);
                        jsonObject.getString("id");
                        String name = jsonObject.getString("name");
                        String profilePath;
                        // An empty profile path is stored as the literal text "null"; any other
                        // path has its spaces replaced with %20.
                        if (jsonObject.getString("profile_path").isEmpty()){
                            profilePath = "null";
                        }else {
                            profilePath = jsonObject.getString("profile_path").replace(" ", "%20");
                        }
                        CastMember castMember = new CastMember(name, profilePath);
                        ((ArrayList<CastMember>) results).add(castMember);
                    }
                    status = "1"; // Success
                } catch (Exception ignored) {}
                break;
            case 4:
                ((LauncherLoadListener) this.owner).loadSettings();
                try {
                    // On the very first run, needsUpdate stamps update_date itself and returns
                    // true.
                    if (needsUpdate()) {

                        AppDataStore appDataStore = ((AppDataStore) this.results);
                        // The refresh time is stamped before the downloads run, in the same
                        // dd-MM-yyyy HH:mm:ss form that needsUpdate parses. The next check
                        // therefore counts hours from the start of this refresh, even if a
                        // download fails.
                        Calendar c = Calendar.getInstance();
                        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                        appDataStore.putString("update_date", df.format(c.getTime()));
                        // Series, movies and live streams are refreshed in turn; each catches its
                        // own exceptions, so one failure does not stop the others.
                        updateSeries();
                        updateMovies();
                        updateLiveStreams();

                    status = "1"; // Refresh required
                    } else {
                        status = "2"; // No refresh needed
                    }
                } catch (Exception ignored) {}
                break;
            case 5:
                try {
                    // Posts the HttpRequest from extra to the backend URL and reads the array
                    // under the response's top-level key.
                    String response = ApiUtils.fetch(ApiUtils.backendUrl(), (HttpRequest) this.extra);
                    JSONObject jsonObject = new JSONObject(response);
                    JSONArray jsonArray = jsonObject.getJSONArray("LANTEVIK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject bannerObj = jsonArray.getJSONObject(i);
                        // Entries with a success key add no banner. An entry missing poster_image
                        // throws and ends the loop, so banners already added stay in results while
                        // status stays "0".
                        if (!bannerObj.has("success")) {
                            String images = bannerObj.getString("poster_image");
                            Banner banner = new Banner(images);
                            ((ArrayList<Banner>) this.results).add(banner);
                        } else {
                            bannerObj.getString("success");
                            bannerObj.getString("MSG");
                        }
                    }
                    status = "1"; // Success
                } catch (Exception ignored) {}
                break;
            case 6:
                try {
                    // Uses the same request and top-level array as the banner job; each entry
                    // without a success key becomes a DeviceItem.
                    String response = ApiUtils.fetch(ApiUtils.backendUrl(), (HttpRequest) this.extra);
                    JSONObject mainJson = new JSONObject(response);
                    JSONArray jsonArray = mainJson.getJSONArray("LANTEVIK_APP");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        // Each account entry needs id, user_type, user_name, user_password and
                        // dns_base, or getString throws and status stays "0".
                        if (!jsonObject.has("success")) {
                            jsonObject.getString("id");
                            String userType = jsonObject.getString("user_type");
                            String userName = jsonObject.getString("user_name");
                            String userPassword = jsonObject.getString("user_password");
                            String dnsBase = jsonObject.getString("dns_base");
                            if (jsonObject.has("device_id")){
                                jsonObject.getString("device_id");
                            }else if (jsonObject.has("activation_code")){
                                jsonObject.getString("activation_code");
                            }

                            DeviceItem device = new DeviceItem(userType, userName, userPassword, dnsBase);
                            ((ArrayList<DeviceItem>) results).add(device);
                        } else {
                            jsonObject.getString("success");
                            jsonObject.getString("MSG");
                        }
                    }
                    status = "1"; // Success
                } catch (Exception ignored) {}
                break;
        }
        return status;
    }

    /**
     * Most branches first check that the fragment is still attached or that the activity is not
     * finishing, and skip their UI work otherwise.
     */
    @Override
    public final void onPostExecute(Object o) {
        String status = (String) o;
        switch (this.kind) {
            case 0:
                default:
                    // getActivity() returns null once the fragment is detached, and the result is
                    // then dropped.
                    if (((MovieFragment) this.owner).getActivity() != null) {
                        if (status.equals("1")) {
                            ((MovieFragment) this.owner).refreshList();
                        } else {
                            ((MovieFragment) this.owner).loadingBar.setVisibility(View.GONE);
                            ((MovieFragment) this.owner).serverConfig.resetValue("date_movies");
                            Toasty.makeText(((MovieFragment) this.owner).getActivity(), ((MovieFragment) this.owner).getString(R.string.err_no_data_found), 0);
                        }
                    }
                    break;
                case 1:
                    if (((SeriesFragment) this.owner).getActivity() != null) {
                        if (status.equals("1")) {
                            ((SeriesFragment) this.owner).refreshList();
                            ((SeriesFragment) this.owner).isDataLoaded = true;
                        } else {
                            ((SeriesFragment) this.owner).isDataLoaded = false;
                            ((SeriesFragment) this.owner).loadingBar.setVisibility(View.GONE);
                            ((SeriesFragment) this.owner).serverConfig.resetValue("date_series");
                            Toasty.makeText(((SeriesFragment) this.owner).getActivity(), ((SeriesFragment) this.owner).getString(R.string.err_no_data_found), 0);
                        }
                    }
                    break;
                case 2:
                    AddSingleURLActivity addSingleURLActivity = (AddSingleURLActivity) this.owner;
                    if (!addSingleURLActivity.isFinishing()) {
                        addSingleURLActivity.progressDialog.dismiss();
                        if (status.equals("1")) {
                            // On success the app switches to single-stream mode and, after 500 ms
                            // on the main looper, passes control to AddSingleUrlRunnable with code
                            // 1.
                            addSingleURLActivity.settings.setMode("single_stream");
                            new Handler(Looper.getMainLooper()).postDelayed(new AddSingleUrlRunnable(addSingleURLActivity, 1), 500);
                        } else {
                            // Only the failure path enables the form again, so the entry can be
                            // corrected.
                            AddSingleURLActivity.setFormEnabled(addSingleURLActivity, true);
                            Toasty.makeText(addSingleURLActivity, addSingleURLActivity.getString(R.string.err_file_invalid), 0);
                        }
                    }
                    break;
                case 3:
                    DetailsMovieActivity detailsMovieActivity = (DetailsMovieActivity) this.owner;
                    if (!detailsMovieActivity.isFinishing()) {
                        // The cast spinner is hidden whatever the outcome.
                        View castSpinner = detailsMovieActivity.findViewById(R.id.pb_cast);
                        castSpinner.setVisibility(View.GONE);
                        if (status.equals("1")) {
                            ArrayList<CastMember> castMembers = (ArrayList<CastMember>) this.results;
                            // A successful fetch that returned no cast hides the heading that
                            // onPreExecute showed.
                            if (castMembers != null && !castMembers.isEmpty()) {
                                RecyclerView rvCast = detailsMovieActivity.findViewById(R.id.rv_cast);
                                // The cast list scrolls horizontally, and the same castMembers
                                // list goes to both the adapter and its click handler.
                                rvCast.setLayoutManager(new LinearLayoutManager(detailsMovieActivity, LinearLayoutManager.HORIZONTAL, false));
                                rvCast.setItemAnimator(new ListItemAnimator());
                                rvCast.setAdapter(new SecondaryRowAdapter(castMembers, new InAppMessageHandler(detailsMovieActivity, castMembers), 1));
                                View castHeading = detailsMovieActivity.findViewById(R.id.tv_top_cast);
                                castHeading.setVisibility(View.VISIBLE);
                                View castView = detailsMovieActivity.findViewById(R.id.rv_cast);
                                castView.setVisibility(View.VISIBLE);
                            } else {
                                View castHeading = detailsMovieActivity.findViewById(R.id.tv_top_cast);
                                castHeading.setVisibility(View.GONE);
                            }
                        }
                    }
                    break;
                case 4:
                    // The launcher moves on to the next screen whatever the status, even when
                    // nothing was refreshed, and shutDown runs even if the activity is finishing.
                    LauncherActivity launcher = ((LauncherLoadListener) this.owner).activity;
                    if (!launcher.isFinishing()) {
                        launcher.progressBar.setVisibility(View.GONE);
                        ThemeHelper.openNextScreen(launcher);
                    }
                    shutDown();
                    break;
                case 5:
                    ((BannerListener) this.owner).onEnd(status, (ArrayList<Banner>) this.results);
                    break;
                case 6:
                    Callback callback = (Callback) this.owner;
                    // Type 22 means host is a SignInCodeActivity, 24 a TrialAccountActivity, any other a
                    // SignInDeviceActivity.
                    switch (callback.type) {
                        case 22:
                            SignInCodeActivity loginCodeRef = (SignInCodeActivity) callback.owner;
                            // A finishing activity returns here, before the dialog is dismissed.
                            if (loginCodeRef.isFinishing()) return;
                            loginCodeRef.progressDialog.dismiss();
                            if (status.equals("1")) {
                                ArrayList<DeviceItem> devices = (ArrayList<DeviceItem>) this.results;
                                // Only the first returned account is used; an empty list with
                                // status "1" is reported as an incorrect activation code.
                                if (!devices.isEmpty()) {
                                    DeviceItem device = devices.get(0);
                                    // Connectivity is checked only after the lookup has succeeded,
                                    // just before the sign-in request.
                                    if (!NetworkUtils.isConnected(loginCodeRef)) {
                                        Toast.makeText(loginCodeRef, loginCodeRef.getString(R.string.err_internet_not_connected), Toast.LENGTH_SHORT).show();
                                        return;
                                    }
                                    // Signs in at the account's own DNS base with its stored
                                    // credentials, and SignInCallback with code 17 handles the
                                    // reply.
                                    SignInCallback signInCallback = new SignInCallback(loginCodeRef, device, 17);
                                    LoginTask signInTask = new LoginTask(signInCallback, device.dnsBase, ApiUtils.buildLoginRequest(device.userName, device.userPassword));
                                    signInTask.execute();
                                }else {
                                    Toasty.makeText(loginCodeRef, loginCodeRef.getString(R.string.err_activation_code_incorrect), 0);
                                }
                            } else {
                                Toasty.makeText(loginCodeRef, loginCodeRef.getString(R.string.err_server_not_connected), 0);
                            }
                            break;
                        case 24:
                            // The trial screen signs in to the account that the backend made for it.
                            TrialAccountActivity trialRef = (TrialAccountActivity) callback.owner;
                            if (trialRef.isFinishing()) return;
                            trialRef.progressDialog.dismiss();
                            // This branch goes by the list alone: an empty list shows the server
                            // error, and otherwise the first entry signs in, even if parsing
                            // stopped early.
                            ArrayList<DeviceItem> trials = (ArrayList<DeviceItem>) this.results;
                            if (trials.isEmpty()) {
                                Toasty.makeText(trialRef, trialRef.getString(R.string.err_server_not_connected), 0);
                            } else {
                                new LoginTask(new SignInCallback(trialRef, trials.get(0), 17), trials.get(0).dnsBase,
                                        ApiUtils.buildLoginRequest(trials.get(0).userName, trials.get(0).userPassword)).execute();
                            }
                            break;
                        default:
                            SignInDeviceActivity signInActivity = (SignInDeviceActivity) callback.owner;
                            if (signInActivity.isFinishing()) return;
                            if (status.equals("1")) {
                                ArrayList<DeviceItem> deviceItems = (ArrayList<DeviceItem>) this.results;
                                if (!deviceItems.isEmpty()) {
                                    // Accounts are appended to the activity's deviceUsers list,
                                    // and a new adapter is set for each result.
                                    signInActivity.deviceUsers.addAll(deviceItems);
                                    SectionAdapter deviceAdapter = new SectionAdapter(signInActivity, signInActivity.deviceUsers, new ClickAdapter(signInActivity, 29), 3);
                                    signInActivity.recyclerView.setAdapter(deviceAdapter);
                                    // On TV boxes the list takes focus so that a remote can move
                                    // through it.
                                    if (DeviceUtils.isTvBox(signInActivity)){
                                        signInActivity.recyclerView.requestFocus();
                                    }
                                    // updateListState is called on each outcome of this branch,
                                    // including the error path.
                                    signInActivity.updateListState();
                                }else {
                                    signInActivity.updateListState();
                                }
                            } else {
                                Toasty.makeText(signInActivity, signInActivity.getString(R.string.err_server_not_connected), 0);
                                signInActivity.updateListState();
                            }
                            break;
                    }
                    break;
        }
    }

    /**
     * Returns true on the first run, and afterwards only when more whole hours than the server's
     * add_data setting (default 5) have passed since update_date.
     */
    public boolean needsUpdate() {
        AppDataStore store;
        boolean status;
        store = (AppDataStore) this.results;
        ApiClient serverConfig = (ApiClient) this.extra;
        // With no stored date, the current time is stamped here, and the launcher branch stamps it
        // again straight after.
        if (store.getString("update_date", "").isEmpty()) {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String formattedDate = df.format(c.getTime());
            store.putString("update_date", formattedDate);
            return true; // Needs update
        }

        String date = store.getString("update_date", "");
        int serverUpdateDate = serverConfig.prefs.getInt("add_data", 5);
        try {
            status = false;
            if (!date.isEmpty()) {
                SimpleDateFormat simpleDate = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
                Date dbDate = simpleDate.parse(date);
                // A stored date in the future gives a negative difference, so no refresh is due.
                long differenceInTime = new Date().getTime() - dbDate.getTime();
                // Whole hours are truncated: 10 hours gives 10 > 5 and a refresh, while 5 hours 59
                // minutes gives 5, which is not above 5.
                int differenceInHours = (int) (differenceInTime / 1000 / 3600);
                status = differenceInHours > serverUpdateDate;
            }
        } catch (Exception e) {
            status = false;
        }

        return status;
    }

    /**
     * Replaces the cached movie JSON only when the server has a movie date, auto_update_movies is
     * on (default true), and the fetched array is non-empty with a length that differs from the
     * stored count. For example, 1200 cached and 1250 fetched stores the new list, while 1200
     * fetched leaves the cache alone even if the entries changed.
     */
    public void updateMovies() {
        AppDataStore store;
        store = (AppDataStore) this.results;
        ApiClient serverConfig = (ApiClient) this.extra;
        // A fetch or parse failure is swallowed, and the method returns without storing a new
        // list.
        try {
            String serverDateString = serverConfig.getValue("date_movies");
            if (!serverDateString.isEmpty()) {
                String serverDate = serverConfig.getValue("date_movies");
                boolean autoUpdate = serverConfig.prefs.getBoolean("auto_update_movies", true);
                if (autoUpdate && !serverDate.isEmpty()) {
                    String urlHost = serverConfig.getApiUrl("player_api.php");
                    String userName = serverConfig.getUserName();
                    String password = serverConfig.getPassword();

                    // Requests get_vod_streams from the player API with the stored user name and
                    // password.
                    String message = ApiUtils.fetch(urlHost, ApiUtils.buildStreamsRequest("get_vod_streams", userName, password));
                    if (!message.isEmpty()) {
                        JSONArray array = new JSONArray(message);
                        if ((array.length() != 0) && (array.length() != store.getMovieCount())) {
                            store.putInt("movie_size_all", array.length());
                            store.putString("json_movie", message);
                            // The shared moviesChanged flag is set to "1" only after the new count
                            // and JSON have been stored.
                            AppConfig.moviesChanged = "1";
                        }
                    }
                }
            }
        } catch (Exception ignored){}
    }

    /**
     * Applies the same rules as updateMovies to live channels, using date_tv, auto_update_live,
     * get_live_streams, the live_size_all count and the liveChanged flag.
     */
    public void updateLiveStreams() {
        AppDataStore store;
        store = (AppDataStore) this.results;
        ApiClient serverConfig = (ApiClient) this.extra;
        try {
            String serverDateString = serverConfig.getValue("date_tv");
            if (!serverDateString.isEmpty()) {
                String serverDate = serverConfig.getValue("date_tv");
                boolean autoUpdate = serverConfig.prefs.getBoolean("auto_update_live", true);
                if (autoUpdate && !serverDate.isEmpty()) {
                    String urlHost = serverConfig.getApiUrl("player_api.php");
                    String userName = serverConfig.getUserName();
                    String password = serverConfig.getPassword();

                    String message = ApiUtils.fetch(urlHost, ApiUtils.buildStreamsRequest("get_live_streams", userName, password));
                    if (!message.isEmpty()) {
                        JSONArray array = new JSONArray(message);
                        if ((array.length() != 0) && (array.length() != store.getLiveCount())) {
                            store.putInt("live_size_all", array.length());
                            store.putString("json_live", message);
                            AppConfig.liveChanged = "1";
                        }
                    }
                }
            }
        } catch (Exception ignored){}
    }

    /**
     * Applies the same rules as updateMovies to series, using date_series, auto_update_series,
     * get_series, the series_size_all count and the seriesChanged flag.
     */
    public void updateSeries() {
        AppDataStore store;

        store = (AppDataStore) this.results;
        ApiClient serverConfig = (ApiClient) this.extra;
        try {
            String serverDateString = serverConfig.getValue("date_series");
            if (!serverDateString.isEmpty()) {
                String serverDate = serverConfig.getValue("date_series");
                boolean autoUpdate = serverConfig.prefs.getBoolean("auto_update_series", true);
                if (autoUpdate && !serverDate.isEmpty()) {
                    String urlHost = serverConfig.getApiUrl("player_api.php");
                    String userName = serverConfig.getUserName();
                    String password = serverConfig.getPassword();

                    String message = ApiUtils.fetch(urlHost, ApiUtils.buildStreamsRequest("get_series", userName, password));
                    if (!message.isEmpty()) {
                        JSONArray array = new JSONArray(message);
                        if ((array.length() != 0) && (array.length() != store.getSeriesCount())) {
                            store.putInt("series_size_all", array.length());
                            store.putString("json_series", message);
                            AppConfig.seriesChanged = "1";
                        }
                    }
                }
            }
        } catch (Exception ignored){}
    }

    /**
     * Movie job: both lists start empty and are filled in doInBackground before the fragment's
     * sections are built.
     */
    public DataLoader(MovieFragment movieFragment) {
        super();
        kind = 0;
        owner = movieFragment;
        results = new ArrayList<StreamCategory>();
        extra = new ArrayList<MediaItem>();
    }

    /**
     * Series job: the lists are set up in the same way as for the movie job and filled from the
     * series cache.
     */
    public DataLoader(SeriesFragment seriesFragment) {
        super();
        kind = 1;
        owner = seriesFragment;
        results = new ArrayList<StreamCategory>();
        extra = new ArrayList<MediaItem>();
    }

    /**
     * Add-URL job: the raw name goes in results and the raw URL in extra; encoding and the %20
     * replacement happen in doInBackground.
     */
    public DataLoader(AddSingleURLActivity addSingleURLActivity, String name, String url) {
        super();
        kind = 2;
        owner = addSingleURLActivity;
        results = name;
        extra = url;
    }

    /**
     * Launcher job: a new ApiClient and AppDataStore are created for the activity here, and the
     * listener, not the activity, is the owner.
     */
    public DataLoader(LauncherActivity activity, LauncherLoadListener launcherData) {
        super();
        kind = 4;
        this.owner = launcherData;
        this.extra = new ApiClient(activity);
        this.results = new AppDataStore(activity, 0);
    }

    /**
     * Banner job: the request is posted as given, and banners collect in a new list that is later
     * handed to onEnd.
     */
    public DataLoader(BannerListener listener, HttpRequest request) {
        super();
        kind = 5;
        this.results = new ArrayList<Banner>();
        this.owner = listener;
        this.extra = request;
    }

    /**
     * Account job: the Callback's type decides in onPostExecute which screen receives the
     * accounts.
     */
    public DataLoader(Callback callback, HttpRequest request) {
        super();
        kind = 6;
        this.results = new ArrayList<DeviceItem>();
        this.owner = callback;
        this.extra = request;
    }
}
