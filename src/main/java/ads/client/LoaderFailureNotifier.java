/*
 * Runnable posted by LiteSdkFallbackLoader.requestAd. When it runs, it reads the owner's current
 * listener and calls notifyAdClicked, logging a RemoteException instead of throwing. Nothing
 * happens if no listener is set.
 */
package ads.client;

import android.os.RemoteException;

import app.ads.AdsLog;

public final class LoaderFailureNotifier implements Runnable {
    public final LiteSdkFallbackLoader owner;

    public LoaderFailureNotifier(LiteSdkFallbackLoader owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AdListener adListener = this.owner.listener;
        if (adListener != null) {
            try {
                adListener.notifyAdClicked();
            } catch (RemoteException e) {
                AdsLog.logErrorWithCause("Could not notify onAdFailedToLoad event.", e);
            }
        }
    }
}
