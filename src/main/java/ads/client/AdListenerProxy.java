/*
 * Client-side AdListener proxy that sends each call over the binder as a one-way transaction.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import app.ads.RemoteProxyBase;

public final class AdListenerProxy extends RemoteProxyBase implements AdListener {
    public AdListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdListener");
    }

    @Override // ads.client.AdListener
    public final void notifyAdClicked() {
        Parcel parcel = obtainParcel();
        // Transaction code 2 carries this single int; the stub's case 2 reads and discards it.
        parcel.writeInt(1);
        transactOneWay(2, parcel);
    }
}
