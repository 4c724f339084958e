/*
 * Completion handler for a location-settings check that answers through the LocationResultReplier
 * held as resultHandler. A failed task or a null response reports disabled services. Otherwise it
 * replies true when either LocationSettingsStates flag a or b is set, and false when neither is
 * set or the states are missing.
 */
package location.service;

import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStates;

import settings.SettingsResponse;
import tasks.CompleteListener;
import tasks.SmsTask;

public final class LocationSettingsResultListener implements CompleteListener {
    public final LayoutEmptyBinding resultHandler;

    public LocationSettingsResultListener(LayoutEmptyBinding layoutEmptyBinding) {
        this.resultHandler = layoutEmptyBinding;
    }

    @Override
    public final void onComplete(SmsTask smsTask) {
        int i;
        int i2;
        LayoutEmptyBinding layoutEmptyBinding = this.resultHandler;
        boolean successful = smsTask.isSuccessful();
        // The handler is cast to LocationResultReplier, so it must be one.
        LocationResultReplier locationResultReplier = (LocationResultReplier) layoutEmptyBinding;
        if (!successful) {
            locationResultReplier.replyServiceDisabled();
            return;
        }
        // getResult is read only after isSuccessful has returned true.
        SettingsResponse response = (SettingsResponse) smsTask.getResult();
        if (response != null) {
            // States come from the wrapped LocationSettingsResult; null states make both flags 0.
            LocationSettingsStates locationSettingsStates = ((LocationSettingsResult) response.result).b;
            if (locationSettingsStates == null || !locationSettingsStates.a) {
                i = 0;
            } else {
                i = 1;
            }
            if (locationSettingsStates == null || !locationSettingsStates.b) {
                i2 = 0;
            } else {
                i2 = 1;
            }
            // Either flag alone is enough, so a true with b false replies true.
            if (i != 0 || i2 != 0) {
                ((LocationResultReplier) layoutEmptyBinding).replySuccess(true);
            } else {
                ((LocationResultReplier) layoutEmptyBinding).replySuccess(false);
            }
        } else {
            ((LocationResultReplier) layoutEmptyBinding).replyServiceDisabled();
        }
    }
}
