package app.ads;

import android.content.Context;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzq;

import ads.client.AdLoadCallbackBridge;
import ads.client.AdLoadError;
import ads.client.AdRequestData;
import ads.client.ClientFactory;
import ads.client.ClientSingletons;
import ads.client.RemoteAdBuilder;
import ads.client.RemoteFullScreenAd;
import ads.client.RequestConverter;
import app.callbacks.ContentCallback;
import app.callbacks.LoadCallbackAdapter;
import app.dynamic.ObjectWrapper;
import app.errors.AdFailure;
import app.loading.LoadCallback;

/**
 * Client-side wrapper around a remote full-screen ad. Every call is skipped when the remote ad is
 * null, and remote failures are only logged.
 */
public final class FullScreenAdWrapper extends io.SdkBaseObject
{

    public final Context context;
    public final RequestConverter requestConverter;
    public final RemoteFullScreenAd remoteAd;

    public FullScreenAdWrapper(Context context, String s)
    {
        AdapterCreator adapterCreator = new AdapterCreator();
        this.context = context;
        requestConverter = RequestConverter.instance;
        ClientFactory clientFactory = ClientSingletons.instance.clientFactory;
        zzq sizeParcel = new zzq();
        // remoteAd may end up null; each method checks it before use.
        remoteAd = (RemoteFullScreenAd)(new RemoteAdBuilder(clientFactory, context, sizeParcel, s, adapterCreator)).build(context, false);
    }

    @Override
    public final void setContentCallback(@Nullable ContentCallback callback)
    {
        try
        {
            if(false)
                throw (RemoteException) null;
            if(remoteAd != null)
                remoteAd.setContentCallback(new AdLoadError(callback));
            return;
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.logException(remoteexception);
        }
    }

    @Override
    public final void setFlag(boolean flag)
    {
        try
        {
            if(false)
                throw (RemoteException) null;
            if(remoteAd != null)
                remoteAd.setFlag(flag);
            return;
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.logException(remoteexception);
        }
    }

    @Override
    public final void show()
    {
        // This path has no activity, so the warning always logs. A wrapper around null is sent in
        // place of an activity, and per the warning the load-time context is used.
        AdLogger.warn("The activity for show is null, will proceed with show using the context provided when loading the ad.");
        try
        {
            if(false)
                throw (RemoteException) null;
            if(remoteAd != null)
                remoteAd.show(new ObjectWrapper<>(null));
            return;
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.logException(remoteexception);
        }
    }

    public final void load(AdRequestData request, LoadCallback callback)
    {
        try
        {
            if(false)
                throw (RemoteException) null;
            // When remoteAd is null, load returns without ever calling the callback.
            if(remoteAd != null)
                remoteAd.loadAd(requestConverter.convert(context, request), new AdLoadCallbackBridge(callback, this));
            return;
        }
        catch(RemoteException remoteexception)
        {
            AdLogger.logException(remoteexception);
            // A remote failure still yields one failure callback with code 0 and "Internal
            // Error.". The callback must be a LoadCallbackAdapter wrapping a LoadListener, or the
            // cast below throws.
            AdFailure failure = new AdFailure(0, "Internal Error.", "com.google.android.gms.ads", null, null);
            ((LoadListener)((LoadCallbackAdapter)callback).listener).onLoadFailed(failure);
        }
    }
}
