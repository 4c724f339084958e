/*
 * Completion callback that passes the outcome of a coroutine Deferred to a CallbackToFutureAdapter
 * completer, so a future-based caller sees the same outcome. A CancellationException cancels the
 * future, any other throwable fails it, and a null cause completes it with the Deferred's value.
 */
package async.bridge;

import java.util.concurrent.CancellationException;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.Deferred;

import kotlin.jvm.internal.Lambda;

public final class DeferredCompletionHandler extends Lambda<Unit> implements Function1<Throwable, Unit> {
    public final CallbackToFutureAdapter.Completer<Object> result;
    public final Deferred<Object> deferred;

    public DeferredCompletionHandler(CallbackToFutureAdapter.Completer<Object> completer, Deferred<Object> deferred) {
        // Arity 1 matches the single Throwable parameter of invoke.
        super(1);
        result = completer;
        this.deferred = deferred;
    }

    @Override
    public final Unit invoke(Throwable cause) {
        if (cause != null) {
            if (cause instanceof CancellationException) {
                result.setCancelled();
            } else {
                result.setException(cause);
            }
        } else {
            // Reached only with a null cause, taken as normal completion; getCompleted throws if
            // the Deferred is still active.
            result.set((deferred).getCompleted());
        }

        return Unit.INSTANCE;
    }
}
