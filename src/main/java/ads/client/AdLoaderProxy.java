/*
 * Client-side AdLoader proxy. It writes the zzl request into a parcel and sends it as one-way
 * transaction code 1, which AdLoaderStub reads and passes to loadAd.
 */
package ads.client;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzl;

import app.ads.ParcelHelper;
import app.ads.RemoteProxyBase;

public final class AdLoaderProxy extends RemoteProxyBase implements AdLoader {
    public AdLoaderProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoader");
    }

    @Override // ads.client.AdLoader
    public final void loadAd(zzl zzlVar) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, zzlVar);
        transactOneWay(1, parcel);
    }
}
