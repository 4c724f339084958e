/*
 * Pairs two objects, a service and a mutable callback, and as a ResultCallback passes each
 * result's info to the service. The general constructor accepts any objects; for example,
 * ForegroundNotificationBuilder reads them as an icon name and type. onResult, however, casts
 * service to AdsService.
 */
package location.service;

import android.os.RemoteException;

import app.ads.AdsLogger;
import app.ads.AdsService;
import app.ads.ConnectionAlert;

import callbacks.ResultCallback;
import results.ResultInfo;

public final class LocationRequestHandler implements ResultCallback {
    public final Object service;
    public Object callback;

    public LocationRequestHandler(Object service, Object callback) {
        this.service = service;
        this.callback = callback;
    }

    public LocationRequestHandler(AdsService adsService, ConnectionAlert connectionAlert) {
        this.service = adsService;
        this.callback = connectionAlert;
    }

    @Override
    public final void onResult(ResultInfo resultInfo) {
        try {
            ((AdsService) this.service).deliverResult(resultInfo.getInfo());
        } catch (RemoteException remoteException) {
            // A RemoteException from delivery is logged with an empty message and not rethrown.
            AdsLogger.error("", remoteException);
        }
    }
}
