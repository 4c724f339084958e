/*
 * Holds either a MuteThisAdReason or an AnalyticsWorker, and kind records which. The mute-reason
 * constructor fetches the reason once; if the remote call fails, it logs a warning and stores
 * null.
 */
package ads.client;

import android.os.RemoteException;

import app.ads.AdsLog;
import app.analytics.service.AnalyticsWorker;

public final class ResponseInfo {
    // 0 when built from a mute reason, 1 when built from an analytics worker
    public final int kind;
    public final Object source;
    /**
     * Set only by the mute-reason constructor and null for kind 1. For kind 0 it may still be
     * null, and toString then returns null.
     */
    public Object reason;

    public ResponseInfo(MuteThisAdReason muteThisAdReason) {
        this.kind = 0;
        this.source = muteThisAdReason;
        String str;
        try {
            str = muteThisAdReason.getReason();
        } catch (RemoteException e2) {
            AdsLog.logWarning("", e2);
            str = null;
        }
        this.reason = str;
    }

    public ResponseInfo(AnalyticsWorker analyticsWorker) {
        this.kind = 1;
        this.source = analyticsWorker;
    }

    @Override
    public final String toString() {
        switch (kind) {
            case 0:
                return (String) this.reason;
            default:
                return super.toString();
        }
    }
}
