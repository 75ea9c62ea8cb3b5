package push;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Receives the answer to the notification permission request. The screens go on either way, so
 * the answer is not used.
 */
public final class PermissionContinuation implements Continuation<Boolean> {

    @Override
    public CoroutineContext getContext() {
        return EmptyCoroutineContext.INSTANCE;
    }

    @Override
    public void resumeWith(Object result) {
    }
}
