package app.actions;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.nemosofts.material.Toasty;
import androidx.nemosofts.utils.NetworkUtils;

import app.data.ApiClient;
import app.db.AppDataStore;
import app.handlers.ActivityAction;
import app.item.Profile;
import app.task.DeviceSignInTask;
import app.ui.listeners.ActionCallback;
import app.ui.listeners.Callback;
import app.ui.listeners.Refreshable;
import app.util.ApiUtils;

import com.google.firebase.inappmessaging.FirebaseInAppMessagingRegistrar;
import com.google.firebase.inappmessaging.display.FirebaseInAppMessagingDisplayRegistrar;

import iptvro.streambox.R;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import lantevik.streambox.activity.UsersListActivity;
import lantevik.streambox.activity.ui.VibeUIActivity;

import o.f3_2;

import app.actions.k_2;

/**
 * One class serves several callback interfaces. mode picks the behaviour, and target is cast to
 * the type that behaviour expects, so a mode paired with the wrong target throws
 * ClassCastException.
 */
public final class DispatchingCallback implements Callback, tf.b_2, k9.e_2, x2.n_2, x.i_2, xa.m_2, Refreshable, y1.h_2 {
    public final int mode;
    public final Object target;

    public DispatchingCallback(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onAction() {
        switch (this.mode) {
            default:
                // Every mode resets the pager to page 0 and then recreates the activity.
                VibeUIActivity context = (VibeUIActivity) this.target;
                context.viewPager.setCurrentItem(0);
                context.recreate(); // Restart Activity
        }
    }

    @Override
    public void accept(final Object value) {
        switch (this.mode) {
            case 15:
                final z3.h_2 extractor = (z3.h_2) this.target;
                final z3.a_2 timed = (z3.a_2) value;
                final long startTime = timed.b;
                final w8.l0_2 items = timed.a;
                final byte[] encoded = r5.e_2.g(timed.c, items);
                final z3.g_2 sample = new z3.g_2(startTime, encoded);
                // Every sample is added to c. It is also passed to a() right away only when j is
                // unset or d is at or after j.
                extractor.c.add(sample);
                final long seekTime = extractor.j;
                // -9223372036854775807L marks an unset time.
                if (seekTime == -9223372036854775807L || timed.d >= seekTime) {
                    extractor.a(sample);
                }
                return;
            case 4:
                final w9.p_2 s = (w9.p_2) this.target;
                final ka.m_2 messageEvent = (ka.m_2) value;
                final k_2 handler = s.c;
                // With no handler set, the event is dropped.
                if (handler != null) {
                    final ka.h_2 message = messageEvent.a;
                    final f3_2 deps = s.a;
                    final String messageId = messageEvent.b;
                    final ga.q_2 first = (ga.q_2) deps.a;
                    final ja.a_2 second = (ja.a_2) deps.b;
                    final ga.s0_2 third = (ga.s0_2) deps.c;
                    final ga.q0_2 fourth = (ga.q0_2) deps.d;
                    final ka.b_2 fifth = (ka.b_2) deps.e;
                    final ga.d0_2 sixth = (ga.d0_2) deps.f;
                    final b6.s_2 seventh = (b6.s_2) deps.g;
                    // Seven fields of deps, the message and its id are all handed over with the
                    // message.
                    handler.displayMessage(message, new g2.e_2(first, second, third, fourth, fifth, sixth, seventh, message, messageId));
                }
                return;
            default:
                ((w8.i0_2) this.target).a((z3.a_2) value);
        }
    }

    @Override
    public Object attachCompleter(final x.h_2 handle) {
        final lh.g1_2 deferred = (lh.c0_2) this.target;
        final c1.u0_2 completerCallback = new c1.u0_2(1, handle, deferred);
        // The completer callback is registered on the target. The method returns a fixed label
        // string, not a result.
        deferred.E(true, new lh.j0_2(completerCallback, 1));
        return "Deferred.asListenableFuture";
    }

    @Override
    public w8.d1 b(final int n, final v1.f1_2 trackGroup, final int[] array) {
        final x2.k_2 trackFactory = (x2.k_2) this.target;
        final w8.i0_2 builder = w8.l0_2.l();
        // One entry is built per index from 0 to trackGroup.a - 1, each with array[i]. array needs
        // at least trackGroup.a elements, or an ArrayIndexOutOfBoundsException is thrown.
        for (int i = 0; i < trackGroup.a; ++i) {
            builder.a(new x2.h_2(n, trackGroup, i, trackFactory, array[i]));
        }
        return builder.g();
    }

    @Override
    public void refresh() {
        final Activity mContext = (Activity) this.target;
        final Intent intent = new Intent(mContext, UsersListActivity.class);
        final ApiClient apiClient = new ApiClient(mContext);
        // When logged in, the stored data and the session are cleared, and the user list starts as
        // a fresh task with from "". Otherwise it opens with from "app" and no flags. Either way
        // this activity finishes.
        if (apiClient.isLoggedIn()) {
            new AppDataStore(mContext, 0).clear();
            apiClient.clearSession();
            // NEW_TASK together with CLEAR_TASK discards the whole back stack after logout.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.putExtra("from", "");
            Toast.makeText(mContext, mContext.getString(R.string.logout_success), Toast.LENGTH_SHORT).show();
        } else {
            intent.putExtra("from", "app");
        }
        mContext.startActivity(intent);
        mContext.finish();
    }

    @Override
    public Object d() {
        switch (this.mode) {
            case 11:
                // Mode 11 calls a no-argument constructor. Each failure is wrapped in a
                // RuntimeException, and InvocationTargetException is unwrapped to its cause so the
                // constructor's own error is reported.
                final Constructor value = (Constructor) this.target;
                try {
                    return value.newInstance(new Object[0]);
                }
                catch (InstantiationException ex) {
                    throw new RuntimeException("Failed to invoke constructor '" + ya.c_2.b(value) + "' with no args", ex);
                }
                catch (InvocationTargetException ex2) {
                    throw new RuntimeException("Failed to invoke constructor '" + ya.c_2.b(value) + "' with no args", ex2.getCause());
                }
                catch (IllegalAccessException ex3) {
                    // Reads a static field of the helper class before failing.
                    oj.b_2 helperState = ya.c_2.a;
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", ex3);
                }
            default:
                // Any other mode expects a Class. Any exception is rewrapped with the class name
                // in the message.
                final Class clazz = (Class)this.target;
                try {
                    return xa.s_2.a.a(clazz);
                }
                catch (Exception cause) {
                    throw new RuntimeException("Unable to create instance of " + clazz + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", cause);
                }
        }
    }

    public void openItem(int position) {
        switch (this.mode) {
            default:
                UsersListActivity context = (UsersListActivity) this.target;
                // A negative position, or one at or past the list size, falls through to the
                // out-of-bounds toast. Types other than xui, stream and playlist return with no
                // action.
                if (position >= 0) {
                    if (position < context.userList.size()) {
                        String getURL = "";
                        String liveStreamingToken = "";
                        Profile pr;
                        // xui and stream profiles sign in with the profile token and an auth token
                        // built from username and password. Playlists sign in with URL and token
                        // only. Connectivity is checked before either task starts.
                        if (((Profile) context.userList.get(position)).type.equals("xui") || ((Profile) context.userList.get(position)).type.equals("stream")) {
                            pr = (Profile) context.userList.get(position);

                            if (!NetworkUtils.isConnected(context)) {
                                Toasty.makeText(context, context.getString(R.string.err_internet_not_connected), 0);
                                return;
                            }
                            ActionCallback mActionCallback = new ActionCallback(context, pr.url);
                            new DeviceSignInTask(new ActivityAction(context, mActionCallback, pr, 17), pr.token, ApiUtils.buildAuthToken(pr.username, pr.password)).execute();
                        } else if (((Profile) context.userList.get(position)).type.equals("playlist")) {
                            getURL = ((Profile) context.userList.get(position)).url;
                            liveStreamingToken = ((Profile) context.userList.get(position)).token;

                            if (!NetworkUtils.isConnected(context)) {
                                Toasty.makeText(context, context.getString(R.string.err_internet_not_connected), 0);
                                return;
                            }
                            ActionCallback mActionCallback = new ActionCallback(context, getURL);
                            new DeviceSignInTask(context, Boolean.FALSE, liveStreamingToken, new ActivityAction(context, mActionCallback, getURL, 16)).execute();
                        }
                        return;
                    }
                } else {
                    int i = UsersListActivity.defaultValue;
                }
                Toasty.makeText(context, "Position out of bounds: " + position, 0);
        }
    }

    public boolean commitInputContent(final wh.i0_2 inputContent, final int n, final Bundle bundle) {
        switch (this.mode) {
            default:
                final AppCompatEditText v = (AppCompatEditText) this.target;
                // On API 25 and above, when bit 0x1 of the flags is set, permission is requested
                // first, and a failure returns false before anything is inserted.
                final int sdk = Build.VERSION.SDK_INT;
                Bundle bundle2 = bundle;
                if (sdk >= 25 && (n & 0x1) != 0x0) {
                    try {
                        ((x0.g_2) inputContent.u).b();
                    }
                    catch (Exception ex) {
                        Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", ex);
                        return false;
                    }
                    final Parcelable parcelable = (Parcelable) ((x0.g_2) inputContent.u).d();
                    if (bundle == null) {
                        bundle2 = new Bundle();
                    }
                    else {
                        // The incoming bundle is copied, so the caller's bundle is not modified.
                        bundle2 = new Bundle(bundle);
                    }
                    bundle2.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", parcelable);
                }
                final x0.g_2 content = (x0.g_2) inputContent.u;
                final ClipData clipData = new ClipData(content.getDescription(), new ClipData.Item(content.a()));
                s0.d_2 impl;
                // API 31 and above uses one builder and older versions use another. Both get the
                // same clip data and the value 2.
                if (sdk >= 31) {
                    impl = new n2.q_2(clipData, 2);
                }
                else {
                    final s0.e_2 compatImpl = new s0.e_2();
                    impl = compatImpl;
                    compatImpl.v = clipData;
                    compatImpl.w = 2;
                }
                impl.d(content.c());
                impl.setExtras(bundle2);
                // Returns true only when the call returns null.
                return s0.x0_2.j(v, impl.build()) == null;
        }
    }

    @Override
    public Object s(final f4.h_2 fp) {
        switch (this.mode) {
            case 5:
                // Mode 5 delegates to the in-app messaging registrar. Any other value delegates to
                // the display registrar.
                return FirebaseInAppMessagingRegistrar.a((FirebaseInAppMessagingRegistrar) this.target, fp);
            default:
                return FirebaseInAppMessagingDisplayRegistrar.a((FirebaseInAppMessagingDisplayRegistrar) this.target, fp);
        }
    }
}
