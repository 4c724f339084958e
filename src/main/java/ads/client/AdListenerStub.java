/*
 * Turns IAdListener binder transactions into calls on the AdEventListener held by the
 * AdListenerBridge subclass: 1 closed, 4 loaded, 5 opened, 6 clicked, 7 impression, 8 failed to
 * load. Codes 2, 3 and 9 get an empty success reply and no callback. Any other code returns false,
 * so the binder layer treats it as unknown. A null listener drops the event, but the reply still
 * succeeds.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

import ads.common.AdEventListener;
import app.ads.ParcelHelper;
import app.ads.RemoteStubBase;

public abstract class AdListenerStub extends RemoteStubBase implements AdListener {
    public AdListenerStub() {
        super("com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override // app.ads.RemoteStubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        switch (i) {
            case 1: {
                // The cast requires every concrete subclass to be an AdListenerBridge; otherwise
                // each event code here throws ClassCastException.
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdClosed();
                }
                parcel2.writeNoException();
                return true;
            }
            case 2:
                // Consumes the single int the proxy writes, then enforceNoDataAvail checks that
                // nothing else is left in the parcel.
                parcel.readInt();
                ParcelHelper.enforceNoDataAvail(parcel);
                parcel2.writeNoException();
                return true;
            case 3:
            case 9:
                parcel2.writeNoException();
                return true;
            case 4: {
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdLoaded();
                }
                parcel2.writeNoException();
                return true;
            }
            case 5: {
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdOpened();
                }
                parcel2.writeNoException();
                return true;
            }
            case 6: {
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdClicked();
                }
                parcel2.writeNoException();
                return true;
            }
            case 7: {
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdImpression();
                }
                parcel2.writeNoException();
                return true;
            }
            case 8: {
                // The zze is read and the parcel checked for leftovers even when no listener is
                // set. Its y1() result is what onAdFailedToLoad receives.
                zze zzeVar = (zze) ParcelHelper.readParcelable(parcel, zze.CREATOR);
                ParcelHelper.enforceNoDataAvail(parcel);
                AdEventListener listener = ((AdListenerBridge) this).listener;
                if (listener != null) {
                    listener.onAdFailedToLoad(zzeVar.y1());
                }
                parcel2.writeNoException();
                return true;
            }
            default:
                return false;
        }
    }
}
