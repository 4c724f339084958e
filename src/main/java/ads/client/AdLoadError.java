/*
 * Wraps an optional AdapterContentCallback as a CallbackBase; the field is final and may be null.
 */
package ads.client;

import androidx.annotation.Nullable;

import ads.mediation.AdapterContentCallback;

public final class AdLoadError extends CallbackBase {

    @Nullable
    public final AdapterContentCallback callback;

    public AdLoadError(@Nullable AdapterContentCallback callback) {
        this.callback = callback;
    }
}
