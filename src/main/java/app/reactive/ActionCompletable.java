/*
 * Completable whose behaviour is chosen by kind, with the action field holding an object of the
 * type that kind expects. Kind 0 hands an array of completables to a ConcatSubscriber and starts
 * its drain. The other kinds run one piece of code synchronously during subscription and report
 * the outcome to the observer.
 */
package app.reactive;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;

import java.util.concurrent.Callable;

import io.reactivex.exceptions.Exceptions;

public final class ActionCompletable extends Completable {

    /**
     * Holds a Completable[] for kind 0, an Action for kind 1 and a Callable for any other kind; a
     * mismatch throws ClassCastException in subscribeActual.
     */
    public final Object action;
    public final int kind;

    public ActionCompletable(Object action, int kind) {
        this.kind = kind;
        this.action = action;
    }

    // Kind 0 concatenates an array of sources, kind 1 runs an action, any other kind invokes a call.
    @Override
    public final void subscribeActual(CompletableObserver observer) {
        
        switch (kind) {
            
            case 0:
            {
                ConcatSubscriber parent = new ConcatSubscriber(observer, (Completable[])action);
                
                // The observer receives the arbiter before draining starts, so it can dispose the
                // chain while sources are still being subscribed.
                observer.onSubscribe(parent.arbiter);

                parent.drain();
                break;
            }
            case 1:
            {
                // This disposable has no cleanup work. It serves only as a flag that the observer
                // can set to suppress the terminal signal.
                Disposable disposable = Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);

                observer.onSubscribe(disposable);

                try {
                    ((Action)action).run();
                } catch (Throwable ex) {
                    // Fatal errors such as VirtualMachineError are rethrown here instead of being
                    // delivered through onError.
                    Exceptions.throwIfFatal(ex);

                    // If the observer disposed during the action, the error is dropped rather than
                    // signalled.
                    if (!disposable.isDisposed()) {
                        observer.onError(ex);
                        break;
                    }

                    break;
                }
                // Completion is also skipped once disposed, so at most one terminal event reaches
                // the observer.
                if (!disposable.isDisposed()) {
                    observer.onComplete();
                }
                break;
            }
            default:
            {
                // This branch does the same as kind 1 but for a Callable, and the value returned
                // by call is ignored.
                Disposable disposable = Disposables.fromRunnable(Functions.EMPTY_RUNNABLE);

                observer.onSubscribe(disposable);

                try {
                    ((Callable) action).call();
                } catch (Throwable ex) {
                    Exceptions.throwIfFatal(ex);

                    if (!disposable.isDisposed()) {
                        observer.onError(ex);
                        break;
                    }

                    break;
                }
                if (!disposable.isDisposed()) {
                    observer.onComplete();
                }
                break;
            }
        }
    }
}
