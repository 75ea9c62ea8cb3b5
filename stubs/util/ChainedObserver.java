/*
 * Stand-in for an RxJava-internal completable observer (not public API, so no served class fits):
 * the one SourceWrapper subscribes to its source with a SequentialDisposable it has already handed
 * downstream. It puts the upstream's disposable in that SequentialDisposable and passes completion
 * and errors on.
 */
package util;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.SequentialDisposable;

public final class ChainedObserver implements CompletableObserver {

    private final CompletableObserver downstream;
    private final SequentialDisposable serial;

    public ChainedObserver(Completable parent, CompletableObserver downstream, SequentialDisposable serial) {
        this.downstream = downstream;
        this.serial = serial;
    }

    @Override
    public void onSubscribe(Disposable d) {
        serial.replace(d);
    }

    @Override
    public void onComplete() {
        downstream.onComplete();
    }

    @Override
    public void onError(Throwable e) {
        downstream.onError(e);
    }
}
