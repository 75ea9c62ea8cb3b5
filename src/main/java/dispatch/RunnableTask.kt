/*
 * Wraps one deferred action in a Runnable so it can be posted to a handler or executor. The
 * constructor takes a receiver and a numeric id, and run() casts the receiver to the type that id
 * expects, then acts on it. An id with no branch of its own falls to the FilterActivity branch, so
 * a receiver of the wrong type fails with ClassCastException only when run() executes.
 */
package dispatch

import android.content.SharedPreferences
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.core.content.ContextCompat
import androidx.media3.ui.PlayerView
import androidx.nemosofts.material.Toasty

import app.events.Callback

import app.actions.PlayerEventListener
import app.actions.FilterActivityCallback

import iptvro.streambox.R

import java.util.ArrayDeque

import okhttp3.OkHttpClient
import okhttp3.Request

import lantevik.streambox.activity.AddPlaylistActivity
import lantevik.streambox.activity.DetailsMovieActivity
import lantevik.streambox.activity.DownloadService
import lantevik.streambox.activity.ExoPlayerActivity
import lantevik.streambox.activity.ExoPlayerLiveActivity
import lantevik.streambox.activity.FilterActivity

import app.task.StreamListTask

/**
 * target must have the type that taskId's branch casts it to.
 */
class RunnableTask(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val view = target as View
                // The !! throws if no input method service can be obtained from the view's
                // context.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            23 -> {
                val activity = target as AddPlaylistActivity
                Toasty.makeText(
                    activity,
                    activity.getString(R.string.err_file_invalid),
                    0
                )
            }

            24 -> {
                (target as DetailsMovieActivity).refreshDetails()
            }

            25 -> {
                val service = target as DownloadService
                // The flag is cleared and a new client is built before each request, so every run
                // of this branch starts a download with fresh state.
                service.stopped = false
                service.client = OkHttpClient()
                // Only the first entry of DOWNLOAD_URLS is fetched.
                val url = DownloadService.DOWNLOAD_URLS[0]
                // The identity encoding asks the server to send the body uncompressed.
                val request = Request.Builder().url(url).header("Accept-Encoding", "identity").get()
                    .tag("c_tag").build()
                val client = service.client
                val call = client.newCall(request)
                // The call is stored on the service before it is enqueued, so the service holds a
                // reference to the in-flight call.
                service.call = call
                val callback = Callback(service, 13)
                call.enqueue(callback)
            }

            26 -> {
                val activity = (target as PlayerEventListener).activity as ExoPlayerActivity
                // The restart is skipped once the activity is finishing, so a player is not
                // rebuilt during teardown.
                if (!activity.isFinishing) {
                    activity.restartPlayer()
                }
            }

            27 -> {
                val activity = target as ExoPlayerLiveActivity
                // Unlike ids 26 and 28, this branch restarts without checking isFinishing.
                activity.restartPlayer()
            }

            28 -> {
                val activity = (target as PlayerEventListener).activity as ExoPlayerLiveActivity
                if (!activity.isFinishing) {
                    activity.restartPlayer()
                }
            }

            else -> {
                // This branch handles every id not listed above, for example 1 or 99.
                val activity = target as FilterActivity
                StreamListTask(activity, 1, FilterActivityCallback(activity, 0)).execute()
            }
        }
    }
}
