package app.reactive;

import app.adapter.CallbackWrapper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.internal.disposables.SequentialDisposable;

import io.reactivex.functions.Function;

import util.ChainedObserver;

/**
 * The constructor used fixes the kind. Kind 0 wraps the observer in a CallbackWrapper, and kind 1
 * gives it a SequentialDisposable up front.
 */
public final class SourceWrapper extends Completable {

    public final CompletableSource source;
    public final int kind;

    public SourceWrapper(CompletableSource source) {
        this.kind = 0;
        this.source = source;
    }

    public SourceWrapper(CompletableSource source, Function mySubscriber) {
        this.kind = 1;
        this.source = source;
    }

    @Override
    public final void subscribeActual(CompletableObserver observer) {
        switch (kind) {
            
            case 0:
            {
                CallbackWrapper parent = new CallbackWrapper(this, observer);
                source.subscribe(parent);
                break;
            }
            default:
            {
                SequentialDisposable serial = new SequentialDisposable();
                // The observer receives serial before the source is subscribed, so it holds a
                // disposable while the source runs.
                observer.onSubscribe(serial);

                ChainedObserver parent = new ChainedObserver(this, observer, serial);

                source.subscribe(parent);
                break;
            }
        }
    }
}
