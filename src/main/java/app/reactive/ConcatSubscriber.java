/*
 * Subscribes to an array of completables one at a time and signals completion after the last one
 * finishes. Each inner completion calls drain again, which moves index forward. The inherited
 * integer counts pending drain requests, so only one caller runs the loop at a time. The arbiter
 * holds the current inner subscription and is what the downstream disposes.
 */
package app.reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.SequentialDisposable;

import java.util.concurrent.atomic.AtomicInteger;

public final class ConcatSubscriber extends AtomicInteger implements CompletableObserver {
    public final CompletableObserver downstream;
    public final Completable[] sources;
    /**
     * Replaced on each inner onSubscribe; once disposed, the loop stops at its next check.
     */
    public final SequentialDisposable arbiter;
    /**
     * Index of the next source to subscribe; it changes only inside the drain loop.
     */
    public int index;

    public ConcatSubscriber(CompletableObserver downstream, Completable[] sources) {
        this.downstream = downstream;
        this.sources = sources;
        this.arbiter = new SequentialDisposable();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // Stores the new inner disposable without disposing the previous one; if the arbiter is
        // already disposed, d is disposed instead.
        DisposableHelper.replace(this.arbiter, d);
    }

    // Subscribes to the sources one after another; the counter keeps reentrant calls from running the loop twice.
    public final void drain() {
        if (arbiter.isDisposed()) {
            return;
        }

        if (getAndIncrement() == 0) {
            do {
                if (arbiter.isDisposed()) {
                    return;
                }

                int i = index;

                // The index is advanced before subscribing, so a synchronous onComplete from that
                // source finds the next position.
                index = i + 1;

                // Example: with two sources, the passes with i = 0 and i = 1 subscribe, and the
                // pass with i = 2 completes downstream; an empty array completes at once.
                if (i == sources.length) {
                    downstream.onComplete();
                    return;
                }

                sources[i].subscribe(this);
            } while (decrementAndGet() != 0);
        }
    }

    @Override
    public final void onError(Throwable t) {
        // An error ends the chain immediately, because nothing calls drain afterwards and later
        // sources are never subscribed.
        downstream.onError(t);
    }

    @Override
    public final void onComplete() {
        drain();
    }
}
