/*
 * Handles IAdLoadCallback transactions for an AdLoadCallbackBridge. Code 1 reports a loaded
 * interstitial to the mediation adapter, code 2 reports a load failure, and other codes return
 * false. On success the bridge's ad is stored on the adapter and given a content callback tied to
 * the same adapter and listener. The adapter's listener is then told onAdLoaded. Both paths write
 * a success reply even when the bridge has no callback.
 */
package ads.client;

import android.os.Parcel;
import android.os.RemoteException;

import com.google.ads.mediation.AbstractAdViewAdapter;
import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

import ads.common.AdFailure;
import ads.interstitial.LoadedInterstitial;
import ads.loading.LoadCallback;
import ads.mediation.AdapterContentCallback;
import ads.mediation.AdapterLoadCallback;
import ads.util.ThreadAssert;
import app.ads.AdsLog;
import app.ads.MediationListenerAdapter;
import app.ads.ParcelHelper;
import app.ads.RemoteStubBase;

public abstract class AdLoadCallbackStub extends RemoteStubBase implements AdLoadCallback {
    public AdLoadCallbackStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoadCallback");
    }

    @Override // app.ads.RemoteStubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            AdLoadCallbackBridge adLoadCallbackBridge = (AdLoadCallbackBridge) this;
            LoadCallback loadCallback = adLoadCallbackBridge.callback;
            if (loadCallback != null) {
                Object ad = adLoadCallbackBridge.ad;
                // Success is forwarded only when both a callback and an ad are present; otherwise
                // the call is just acknowledged.
                if (ad != null) {
                    AdapterLoadCallback adapterLoadCallback = (AdapterLoadCallback) loadCallback;
                    LoadedInterstitial interstitial = (LoadedInterstitial) ad;
                    AbstractAdViewAdapter adapter = adapterLoadCallback.adapter;
                    // The interstitial is stored on the adapter before the listener runs, so the
                    // adapter already holds the ad when onAdLoaded fires.
                    adapter.mInterstitialAd = interstitial;
                    interstitial.setContentCallback(new AdapterContentCallback(adapter, adapterLoadCallback.listener));
                    MediationListenerAdapter listenerAdapter = (MediationListenerAdapter) adapterLoadCallback.listener;
                    Objects.requireNonNull(listenerAdapter);
                    ThreadAssert.checkMainThread("#008 Must be called on the main UI thread.");
                    AdsLog.logDebug("Adapter called onAdLoaded.");
                    try {
                        listenerAdapter.listener.onAdLoaded();
                    } catch (RemoteException e) {
                        // A RemoteException from the listener is logged and swallowed, so the
                        // transaction still replies with success.
                        AdsLog.logThrowable(e);
                    }
                }
            }
            parcel2.writeNoException();
        } else {
            if (i != 2) {
                return false;
            }
            zze zzeVar = (zze) ParcelHelper.readParcelable(parcel, zze.CREATOR);
            ParcelHelper.enforceNoDataAvail(parcel);
            LoadCallback loadCallback2 = ((AdLoadCallbackBridge) this).callback;
            if (loadCallback2 != null) {
                AdFailure failure = zzeVar.y1();
                ((MediationListenerAdapter) ((AdapterLoadCallback) loadCallback2).listener).onAdFailedToLoad(failure);
            }
            parcel2.writeNoException();
        }
        return true;
    }
}
