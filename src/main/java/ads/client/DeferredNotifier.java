/*
 * Runnable that performs one of two deferred actions chosen by mode. Mode 0 treats target as an
 * AdLoaderWrapper and calls notifyAdClicked on its adapter's listener, logging any
 * RemoteException. Any other mode treats target as a MeasurementServiceClient and sends
 * resetAnalyticsData with buildRequest(false). It calls onRequestSent only after that call returns
 * normally.
 */
package ads.client;

import android.os.RemoteException;

import app.ads.AdsLog;
import app.analytics.service.MeasurementService;
import app.analytics.service.MeasurementServiceClient;

public final class DeferredNotifier implements Runnable {
    public final int mode;
    /**
     * Its runtime type must match mode, because run() casts it without checking.
     */
    public Object target;

    public DeferredNotifier(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (mode) {
            case 0:
                AdLoaderAdapter adLoaderAdapter = ((AdLoaderWrapper) target).adapter;
                AdListener adListener = adLoaderAdapter.listener;
                if (adListener != null) {
                    try {
                        adListener.notifyAdClicked();
                        return;
                    } catch (RemoteException e) {
                        AdsLog.logErrorWithCause("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                }
                return;
            default:
                MeasurementServiceClient client = (MeasurementServiceClient) target;
                MeasurementService measurementService = client.service;
                // With no service, an error is logged and nothing is sent; onRequestSent is not
                // called.
                if (measurementService == null) {
                    client.getLogger().error.log("Failed to send Dma consent settings to service");
                    return;
                }
                try {
                    measurementService.resetAnalyticsData(client.buildRequest(false));
                    client.onRequestSent();
                    return;
                } catch (RemoteException e2) {
                    client.getLogger().error.logWithValue("Failed to send Dma consent settings to the service", e2);
                    return;
                }
        }
    }
}
