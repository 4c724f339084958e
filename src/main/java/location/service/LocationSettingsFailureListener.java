/*
 * Handles a failed location-settings check for a HexCodec. If the exception is resolvable, has
 * status code 6 and there is an activity, the status's pending intent is launched with the
 * HexCodec's requestCode. A non-resolvable ApiException with status 8502 still starts updates with
 * the HexCodec's pendingRequest. Other outcomes report locationServicesDisabled to the callback.
 */
package location.service;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;

import java.util.Objects;

import checks.NullChecks;

import errors.ErrorCallback;
import errors.ErrorCodes;

import tasks.FailureListener;

public final class LocationSettingsFailureListener implements FailureListener {
    public final Activity activity;
    public final ErrorCallback callback;
    public final HexCodec locationManager;

    public LocationSettingsFailureListener(HexCodec hexCodec, Activity activity2, ErrorCallback errorCallback) {
        this.locationManager = hexCodec;
        this.activity = activity2;
        this.callback = errorCallback;
    }

    @Override
    public final void onFailure(Exception exc) {
        boolean z;
        // Throws NullPointerException before any reporting if no HexCodec was given.
        Objects.requireNonNull(this.locationManager);
        ErrorCodes errorCode = ErrorCodes.locationServicesDisabled;
        boolean z2 = exc instanceof ResolvableApiException;
        ErrorCallback errorCallback = this.callback;
        if (z2) {
            Activity activity2 = this.activity;
            // Without an activity no resolution can be started, so the error is reported at once.
            if (activity2 == null) {
                errorCallback.onError(errorCode);
                return;
            }
            ResolvableApiException resolvableApiException = (ResolvableApiException) exc;
            if (resolvableApiException.getStatusCode() == 6) {
                try {
                    // requestCode goes to startIntentSenderForResult and comes back with the
                    // activity's result for this resolution.
                    int i = this.locationManager.requestCode;
                    Status status = resolvableApiException.getStatus();
                    PendingIntent pendingIntent = status.c;
                    if (pendingIntent != null) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        NullChecks.checkNotNull(pendingIntent);
                        activity2.startIntentSenderForResult(pendingIntent.getIntentSender(), i, null, 0, 0, 0);
                        return;
                    }
                    return;
                } catch (IntentSender.SendIntentException unused) {
                    // If the intent cannot be sent, the failure is reported as disabled location
                    // services.
                    errorCallback.onError(errorCode);
                    return;
                }
            } else {
                // A resolvable exception with any status code other than 6 is reported as disabled
                // services.
                errorCallback.onError(errorCode);
                return;
            }
        } else if (((ApiException) exc).getStatusCode() == 8502) {
            this.locationManager.startUpdates(this.locationManager.pendingRequest);
        } else {
            errorCallback.onError(errorCode);
        }
    }
}
