/*
 * Dispatches IAdLoader transactions to an AdLoaderWrapper subclass. Code 1 reads a zzl and calls
 * loadAd. Codes 2 and 4 reply with a null string and code 3 with int 0. Code 5 reads a zzl and an
 * int, logs an error and posts a mode-0 DeferredNotifier to the main thread. Unknown codes return
 * false.
 */
package ads.client;

import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzl;

import app.ads.AdsLog;
import app.ads.MainThread;
import app.ads.ParcelHelper;
import app.ads.RemoteStubBase;

public abstract class AdLoaderStub extends RemoteStubBase implements AdLoader {
    public AdLoaderStub() {
        super("com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override // app.ads.RemoteStubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i != 1) {
            if (i == 2) {
                parcel2.writeNoException();
                parcel2.writeString(null);
                return true;
            }
            if (i == 3) {
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelHelper.classLoader;
                // The reply is a success header followed by a plain 0.
                parcel2.writeInt(0);
                return true;
            }
            if (i == 4) {
                parcel2.writeNoException();
                parcel2.writeString(null);
                return true;
            }
            if (i != 5) {
                return false;
            }
            zzl zzlVar = (zzl) ParcelHelper.readParcelable(parcel, zzl.CREATOR);
            parcel.readInt();
            ParcelHelper.enforceNoDataAvail(parcel);
            AdLoaderWrapper adLoaderWrapper = (AdLoaderWrapper) this;
            AdsLog.logError("This app is using a lightweight version of the Google Mobile Ads SDK that requires the latest Google Play services to be installed, but Google Play services is either missing or out of date.");
            // The listener is notified later on the main thread rather than inside this
            // transaction, which replies right away.
            MainThread.handler.post(new DeferredNotifier(adLoaderWrapper, 0));
            parcel2.writeNoException();
            return true;
        }
        // Code 1: the request is read and checked for leftover data before loadAd is called.
        zzl zzlVar2 = (zzl) ParcelHelper.readParcelable(parcel, zzl.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        ((AdLoaderWrapper) this).loadAd(zzlVar2);
        parcel2.writeNoException();
        return true;
    }
}
