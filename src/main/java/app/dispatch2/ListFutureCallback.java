/*
 * Completes a future with a list once an upstream future finishes, and cancels the paired timeout
 * future in both outcomes.
 */
package app.dispatch2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

public final class ListFutureCallback implements com.google.common.util.concurrent.FutureCallback {
    public final boolean removeNulls;
    public final androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer;
    public final ScheduledFuture timeoutFuture;

    public ListFutureCallback(boolean removeNulls, androidx.concurrent.futures.CallbackToFutureAdapter.Completer completer, ScheduledFuture timeoutFuture) {
        this.removeNulls = removeNulls;
        this.completer = completer;
        this.timeoutFuture = timeoutFuture;
    }

    /**
     * A failure is not passed on: the completer receives an empty unmodifiable list, and only
     * after that is the timeout cancelled, with interruption allowed.
     */
    @Override
    public final void onFailure(@NonNull Throwable th) {
        this.completer.set(Collections.unmodifiableList(Collections.emptyList()));
        this.timeoutFuture.cancel(true);
    }

    /**
     * The completer gets a copy rather than the caller's list. With removeNulls set, removeAll
     * strips every null, so [a, null, b, null] becomes [a, b]. A null result makes the ArrayList
     * constructor throw before the completer is set.
     */
    @Override
    public final void onSuccess(@Nullable Object obj) {
        List list = (List) obj;
        ArrayList arrayList = new ArrayList<>(list);
        if (this.removeNulls) {
            arrayList.removeAll(Collections.singleton(null));
        }
        this.completer.set(arrayList);
        this.timeoutFuture.cancel(true);
    }
}
