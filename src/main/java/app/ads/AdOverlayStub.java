/*
 * Base for local ad overlay implementations, registered under the overlay interface descriptor,
 * with asInterface turning an incoming binder into an AdOverlay.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

public abstract class AdOverlayStub extends LookupKey implements AdOverlay{

    public static AdOverlay asInterface(IBinder ibinder) {
        if(ibinder==null)
            return null;
        // Returns the local object when the binder lives in this process, otherwise a proxy that
        // sends transactions.
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
        if(iinterface instanceof AdOverlay)
            return (AdOverlay)iinterface;
        else
        return new AdOverlayProxy(ibinder);
    }

    protected AdOverlayStub() {
        super("com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }
}
