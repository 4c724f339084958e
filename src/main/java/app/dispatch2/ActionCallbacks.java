/*
 * Start, result and failure hooks that do nothing unless a subclass overrides them.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

public abstract class ActionCallbacks {
    public void onFailure(@NonNull failures.ActionFailure failure) {
    }

    public void onResult(@NonNull FetchProfileAction act) {
    }

    public void onStart() {
    }
}
