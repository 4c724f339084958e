/*
 * Binder proxy for the remote app-open callback; onAdLoaded parcels its payload and sends it with
 * transactVoid, reading no reply.
 */
package app.ads;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class AppOpenCallbackProxy extends RemoteProxyBase
    implements AppOpenCallback{

    public AppOpenCallbackProxy(IBinder ibinder) {
        super(ibinder, "com.google.android.gms.ads.internal.mediation.client.rtb.IAppOpenCallback");
    }

    @Override
    public final void onAdLoaded(zze payload)
    {
        Parcel parcel = obtainData();
        // The payload is written with CreatePasswordViewModel.writeParcelable before the
        // transaction is sent.
        CreatePasswordViewModel.writeParcelable(parcel, payload);
        transactVoid(4, parcel);
    }
}
