package dispatch

import android.content.SharedPreferences
import android.os.HandlerThread
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.media3.ui.PlayerView
import androidx.nemosofts.material.Toasty

import bh.Reflection

import callbacks.Callback

import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.pierfrancescosoffritti.androidyoutubeplayer.core.customui.views.YouTubePlayerSeekBar

import app.actions.ActivityRef
import app.actions.FilterActivityCallback

import iptvro.streambox.R

import java.util.ArrayDeque

import lantevik.streambox.activity.AddPlaylistActivity
import lantevik.streambox.activity.DetailsMovieActivity
import lantevik.streambox.activity.DownloadService
import lantevik.streambox.activity.ExoPlayerActivity
import lantevik.streambox.activity.ExoPlayerLiveActivity
import lantevik.streambox.activity.FilterActivity

import app.task.StreamListTask

/**
 * Runs one action chosen by taskId, casting target to the type that action needs; a target of
 * another type throws ClassCastException.
 */
class RunnableTask(val target: Any, val taskId: Int) : Runnable {
    override fun run() {
        when (taskId) {
            0 -> {
                val view = target as View
                i0.h_2.getSystemService(view.context, InputMethodManager::class.java)
                    .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }

            1 -> {
                val reference = target as j2.e_2
                // Flag w lets this body run at most once, even if the task is posted again.
                if (!reference.w) {
                    (reference.v)?.d(reference.u)
                    reference.x.G.remove(reference)
                    reference.w = true
                }
            }

            2 -> {
                (target as j2.b_2).d(null)
            }

            3 -> {
                (target as g2.c0_2).A()
            }

            4 -> {
                val codecCallback = target as n2.f_2
                // Holds the lock on a while decrementing l. Nothing happens once m is set. From l
                // = 1 the count reaches 0 and a() runs; from l = 0 it reaches -1 and b receives an
                // IllegalStateException instead.
                synchronized(codecCallback.a) {
                    if (!codecCallback.m) {
                        val remaining = codecCallback.l - 1
                        codecCallback.l = remaining
                        if (remaining <= 0) {
                            if (remaining < 0) {
                                val error = IllegalStateException()
                                codecCallback.b(error)
                            } else {
                                codecCallback.a()
                            }
                        }
                    }
                }
            }

            5 -> {
                (target as o4.d_2).d(false)
            }

            6 -> {
                (target as o4.t_2).s()
            }

            7 -> {
                (target as PlayerView).invalidate()
            }

            8 -> {
                val holder = target as b6.n_2
                (holder.x as q7.h_2).y(n2.t_2(holder, 4))
            }

            9 -> {
                val tracker = target as m4.n1_2
                // c is cleared before either branch runs, so it is false whichever path follows.
                tracker.c = false
                val behavior = tracker.e as SideSheetBehavior<*>
                val dragHelper = behavior.i
                // With no drag helper, or when f() is false, the state is set directly, and only
                // while h is 2. Otherwise a(b) runs instead.
                if (dragHelper == null || !dragHelper.f()) {
                    if (behavior.h == 2) {
                        behavior.r(tracker.b)
                    }
                } else {
                    tracker.a(tracker.b)
                }
            }

            10 -> {
                (target as HandlerThread).quit()
            }

            11 -> {
                (target as q4.e_2).m()
            }

            12 -> {
                (target as q4.h_2).n = -1
            }

            13 -> {
                (target as q4.z_2).b()
            }

            14 -> {
                (target as qe.b_2).k(0f)
            }

            15 -> {
                (target as r5.g_2).onSuccess(r5.e_2(0))
            }

            16 -> {
                (target as r8.d_2).s(true)
            }

            17 -> {
                val delegate = target as r8.k_2
                val isPopupShowing = delegate.h.isPopupShowing
                // s sees the previous m, because m is updated only after this call.
                delegate.s(isPopupShowing)
                delegate.m = isPopupShowing
            }

            18 -> {
                (target as TextInputLayout).y.requestLayout()
            }

            19 -> {
                val preferencesQueue = target as f4.h_2
                // Locks the deque so the joined string reflects a single state of it. An empty
                // deque stores an empty string, and commit() writes synchronously.
                synchronized(preferencesQueue.y) {
                    val editor = (preferencesQueue.v as SharedPreferences).edit()
                    // Every item is followed by the separator, including the last one
                    val builder = StringBuilder()
                    for (item in preferencesQueue.y as ArrayDeque<String>) {
                        builder.append(item)
                        builder.append(preferencesQueue.x as String)
                    }
                    editor.putString(preferencesQueue.w as String, builder.toString()).commit()
                }
            }

            20 -> {
                val intentTask = target as ra.d0_2
                Log.w(
                    "FirebaseMessaging",
                    "Service took too long to process intent: " + intentTask.a.action + " finishing."
                )
                // trySetResult leaves an already completed task unchanged instead of throwing.
                intentTask.b.trySetResult(null)
            }

            21 -> {
                val seekBar = target as YouTubePlayerSeekBar
                val seekBarValue = YouTubePlayerSeekBar.B
                seekBar.z.setText("")
            }

            22 -> {
                (target as s2.c_2).z()
            }

            23 -> {
                val activity = target as AddPlaylistActivity
                val fileTypes = AddPlaylistActivity.FILE_TYPES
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
                // stopped is cleared before the new client and call are created.
                service.stopped = false
                service.client = ji.x_2()
                val builder = f4.h_2(2)
                // Only the first entry of DOWNLOAD_URLS is requested.
                val str = DownloadService.DOWNLOAD_URLS[0] as String
                builder.v(str)
                (builder.x as af.a_2).f("Accept-Encoding", "identity")
                builder.o("GET", null)
                val classReference = Reflection.a(
                    Any::class.java
                )
                val map: MutableMap<Any?, Any?> =
                    if ((builder.z as Map<*, *>).isEmpty())
                        // An empty map is replaced by a new LinkedHashMap stored back into
                        // builder.z. Otherwise the map from bh.t_2.b is used.
                        LinkedHashMap<Any?, Any?>().apply { builder.z = this }
                    else
                        bh.t_2.b(builder.z!!)
                // The tag value must be an instance of the tag key's class
                if (!classReference.c("c_tag")) {
                    val jClass = classReference.a
                    var className: String? = null
                    // Anonymous and local classes leave the name null in the message. Arrays
                    // without a mapped primitive component are reported as kotlin.Array.
                    if (!jClass.isAnonymousClass && !jClass.isLocalClass) {
                        if (jClass.isArray) {
                            val componentType = jClass.componentType
                            if (componentType.isPrimitive) {
                                val primitiveName = bh.t_2.d(componentType.name)
                                if (primitiveName != null) {
                                    className = primitiveName + "Array"
                                }
                            }
                            if (className == null) {
                                className = "kotlin.Array"
                            }
                        } else {
                            className = bh.t_2.d(jClass.name)
                            if (className == null) {
                                className = jClass.canonicalName
                            }
                        }
                    }
                    throw ClassCastException("Value cannot be cast to $className")
                }
                map[classReference] = "c_tag"
                val client = service.client
                val request = f2.g_2(builder)
                val call = ni.p_2(client, request)
                service.call = call
                val callback = Callback(service, 13)
                // Makes the call start at most once; a second start throws.
                if (!call.y.compareAndSet(false, true)) {
                    throw IllegalStateException("Already Executed")
                }
                call.z = ti.e_2.a.h()
                val dispatcher = client.a
                val asyncCall = ni.m_2(call, callback)
                // The queue add and the copy of v from a call already tracked for the same host
                // are done under the dispatcher's lock.
                synchronized(dispatcher) {
                    (dispatcher.x as ArrayDeque<ni.m_2>).add(asyncCall)
                    val existingCall = dispatcher.g((request.v as ji.r).d)
                    if (existingCall != null) {
                        asyncCall.v = existingCall.v
                    }
                }

                // Called after the lock is released.
                dispatcher.y()
            }

            26 -> {
                val activity = (target as ActivityRef).activity as ExoPlayerActivity
                // No restart once the activity is finishing.
                if (!activity.isFinishing) {
                    val cookieManager = ExoPlayerActivity.COOKIE_MANAGER
                    activity.restartPlayer()
                }
            }

            27 -> {
                val activity = target as ExoPlayerLiveActivity
                val cookieManager = ExoPlayerLiveActivity.COOKIE_MANAGER
                // Unlike tasks 26 and 28, restarts without checking isFinishing.
                activity.restartPlayer()
            }

            28 -> {
                val activity = (target as ActivityRef).activity as ExoPlayerLiveActivity
                if (!activity.isFinishing) {
                    val cookieManager = ExoPlayerLiveActivity.COOKIE_MANAGER
                    activity.restartPlayer()
                }
            }

            else -> {
                val activity = target as FilterActivity
                val selectedFilter = FilterActivity.SELECTED_FILTER
                StreamListTask(activity, 1, FilterActivityCallback(activity, 0)).execute()
            }
        }
    }
}
