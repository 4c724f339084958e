/*
 * Handles a successful location-settings check by starting updates on the HexCodec with its
 * pendingRequest; the response object is ignored.
 */
package location.service;

import tasks.SuccessListener;

public final class LocationSettingsSuccessListener implements SuccessListener {
    public final HexCodec locationManager;

    public LocationSettingsSuccessListener(HexCodec hexCodec) {
        this.locationManager = hexCodec;
    }

    @Override
    public final void onSuccess(Object response) {
        // pendingRequest is read when the callback runs, not when the listener is built.
        this.locationManager.startUpdates(this.locationManager.pendingRequest);
    }
}
