/*
 * Remote creator for the ad overlay: the base RemoteCreator is given the implementation class
 * name, and getRemoteCreator turns the binder it obtains into an AdOverlayCreator.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;

import com.google.android.gms.dynamic.RemoteCreator;

public final class AdOverlayCreatorProxy extends RemoteCreator
{

    public AdOverlayCreatorProxy()
    {
        super("com.google.android.gms.ads.AdOverlayCreatorImpl");
    }

    @Override
    public final Object getRemoteCreator(IBinder ibinder)
    {
        // A null binder yields null rather than a proxy.
        if(ibinder == null)
            return null;
        // Returns the same-process implementation when there is one; otherwise the binder is
        // wrapped in a proxy that marshals calls.
        IInterface iinterface = ibinder.queryLocalInterface("com.google.android.gms.ads.internal.overlay.client.IAdOverlayCreator");
        if(iinterface instanceof AdOverlayCreator)
            return (AdOverlayCreator)iinterface;
        else
            return new AdOverlayCreatorBinderProxy(ibinder);
    }
}
