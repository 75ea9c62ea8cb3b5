/*
 * Stand-in for RxJava's internal completable-source type that SourceWrapper wraps (a source an
 * observer subscribes to). It is io.reactivex.CompletableSource under the name SourceWrapper uses.
 */
package app.reactive;

import io.reactivex.CompletableSource;

public interface DeviceAdapter extends CompletableSource {
}
