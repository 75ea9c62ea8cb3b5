package app.task;

import org.json.JSONObject;

/**
 * Hears a LoginTask: a panel login, or the load of an M3U list. Both calls come on the main
 * thread.
 */
public interface LoginListener {

    void onStart();

    /**
     * success is "1" when the panel accepted the name and password (its user_info has auth 1), or
     * when the list held at least one entry; else "0". info is the panel's user_info after a login
     * (status, exp_date, active_cons, max_connections, message, is_trial, ...), or the counts of a
     * list ({"live": n, "movie": n}); empty when there was no usable answer.
     */
    void onEnd(String success, JSONObject info);
}
