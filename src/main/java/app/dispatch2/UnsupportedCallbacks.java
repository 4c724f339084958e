/*
 * Overrides each of the three ActionCallbacks hooks to throw null, so any call raises a
 * NullPointerException instead of doing nothing as the base class does.
 */
package app.dispatch2;

import androidx.annotation.NonNull;

public final class UnsupportedCallbacks extends ActionCallbacks {
    @Override // app.dispatch2.ActionCallbacks
    public final void onFailure(@NonNull failures.ActionFailure failure) {
        throw null;
    }

    @Override // app.dispatch2.ActionCallbacks
    public final void onResult(@NonNull FetchProfileAction fetchProfileAction) {
        throw null;
    }

    @Override // app.dispatch2.ActionCallbacks
    public final void onStart() {
        throw null;
    }
}
