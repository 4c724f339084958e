/*
 * Failure callback for a last-known-location request that logs the error and, if a callback was
 * supplied, reports errorWhileAcquiringPosition in place of the exception itself.
 */
package location.service;

import android.util.Log;

import errors.ErrorCallback;
import errors.ErrorCodes;

import com.google.android.gms.tasks.OnFailureListener;

public final class LastKnownLocationFailureListener implements OnFailureListener {
    public final ErrorCallback callback;

    public LastKnownLocationFailureListener(ErrorCallback errorCallback) {
        this.callback = errorCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        ErrorCallback errorCallback = this.callback;
        Log.e("Geolocator", "Error trying to get last the last known GPS location");
        // A null callback is allowed, and the failure is then only logged.
        if (errorCallback != null) {
            errorCallback.onError(ErrorCodes.errorWhileAcquiringPosition);
        }
    }
}
