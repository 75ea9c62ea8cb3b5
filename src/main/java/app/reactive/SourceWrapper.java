package app.reactive;

import app.adapter.CallbackWrapper;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;

import storage.StorageTask;

import util.ChainedObserver;

/**
 * The constructor used fixes the kind. Kind 0 wraps the observer in a CallbackWrapper, and kind 1
 * gives it an rf.c_2 up front.
 */
public final class SourceWrapper extends Completable {

    public final DeviceAdapter source;
    public final int kind;

    public SourceWrapper(DeviceAdapter source) {
        this.kind = 0;
        this.source = source;
    }

    public SourceWrapper(DeviceAdapter source, StorageTask mySubscriber) {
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
                rf.c_2 serial = new rf.c_2(1);
                // The observer receives the rf.c_2 before the source is subscribed, so it holds a
                // disposable while the source runs.
                observer.onSubscribe(serial);

                ChainedObserver parent = new ChainedObserver(this, observer, serial);

                source.subscribe(parent);
                break;
            }
        }
    }
}
