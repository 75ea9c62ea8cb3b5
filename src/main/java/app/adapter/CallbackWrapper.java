/*
 * Adapts a single target object to three callback interfaces: Picasso's image Callback, RxJava's
 * CompletableObserver and the app's ProgressHandler. Each method casts target to the type it
 * needs. Image failures use ItemTask, the Rx events use CompletableObserver, and progress and
 * server messages use FeedbackSender. An instance therefore serves only the callbacks that match
 * the object it was built with, and any other call throws ClassCastException.
 */
package app.adapter;

import android.app.Activity;
import android.content.ClipDescription;
import android.os.Build;
import android.os.StatFs;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;
import androidx.nemosofts.material.ProgressDialog;

import com.squareup.picasso.Callback;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

import iptvro.streambox.R;

import java.util.ConcurrentModificationException;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dialog.FeedbackSender;
import app.interfaces.ProgressHandler;
import app.runnable.ItemTask;

public final class CallbackWrapper implements
        Callback,
        CompletableObserver,
        ProgressHandler {
    /**
     * Untyped on purpose; every callback casts it on use, so its runtime class decides which
     * methods may be called.
     */
    public final Object target;

    public CallbackWrapper(Object target) {
        this.target = target;
    }

    /**
     * The first argument is not kept; only observer becomes the target.
     */
    public CallbackWrapper(Completable source, CompletableObserver observer) {
        this.target = observer;
    }

    /**
     * Picasso load failure runs the wrapped ItemTask, the same task EpisodesAdapter runs directly
     * when an episode has no image URL.
     */
    @Override
    public void onError(Exception e) {
        ((ItemTask) target).run();
    }

    /**
     * A toast with message appears only when success and showMsg are both "1". Any other success
     * value shows the generic server error. Either way the progress dialog opened in onStart is
     * dismissed. success and showMsg must not be null.
     */
    @Override
    public void showServerMessage(String success, String showMsg, String message) {
        FeedbackSender feedbackSender = (FeedbackSender) target;
        if (success.equals("1")) {
            if (showMsg.equals("1")) {
                Toast.makeText(feedbackSender.activity, message, Toast.LENGTH_SHORT).show();
            }
        } else {
            Activity activity = feedbackSender.activity;
            Toast.makeText(activity, activity.getString(R.string.err_server_not_connected), Toast.LENGTH_SHORT).show();
        }
        feedbackSender.dismissProgress();
    }

    @Override
    public void onComplete() {
        ((CompletableObserver) target).onComplete();
    }

    @Override
    public void onError(Throwable e) {
        ((CompletableObserver) target).onComplete();
    }

    @Override
    public void onSuccess() {

    }

    /**
     * Opens the sender's progress dialog; showServerMessage is the call that closes it again.
     */
    @Override
    public void onStart() {
        FeedbackSender feedbackSender = (FeedbackSender) target;
        ProgressDialog progressDialog = feedbackSender.progressDialog;
        progressDialog.show();
    }

    /**
     * The subscription is passed through unchanged so the wrapped observer keeps the Disposable it
     * may need to cancel.
     */
    @Override
    public void onSubscribe(Disposable disposable) {
        ((CompletableObserver) target).onSubscribe(disposable);
    }
}
