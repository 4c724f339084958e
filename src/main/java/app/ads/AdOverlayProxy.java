/*
 * Client-side binder proxy for a remote ad overlay: each activity lifecycle call is written into a
 * Parcel from obtainData and sent under its own fixed transaction code, mostly through
 * transactVoid, which reads no result. onSaveInstanceState and isDismissed are the two calls that
 * use transact and read a reply; each recycles that reply once it has been read.
 */
package app.ads;

import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class AdOverlayProxy extends RemoteProxyBase
    implements AdOverlay{

    public AdOverlayProxy(IBinder ibinder) {
        super(ibinder, "com.google.android.gms.ads.internal.overlay.client.IAdOverlay");
    }

    @Override
    public final void onCreate(Bundle bundle)
    {
        Parcel parcel = obtainData();
        // The bundle goes through CreatePasswordViewModel.writeParcelable, and the remote side
        // must read it back in the same form.
        CreatePasswordViewModel.writeParcelable(parcel, bundle);
        transactVoid(1, parcel);
    }

    @Override
    public final void onStart()
    {
        transactVoid(4, obtainData());
    }

    @Override
    public final void onDestroy()
    {
        transactVoid(7, obtainData());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent)
    {
        // Arguments are written as requestCode, resultCode, then intent; Parcel data is
        // positional, so reordering these writes would shift every value the remote side reads.
        Parcel parcel = obtainData();
        parcel.writeInt(requestCode);
        parcel.writeInt(resultCode);
        CreatePasswordViewModel.writeParcelable(parcel, intent);
        transactVoid(12, parcel);
    }

    @Override
    public final void onPause()
    {
        transactVoid(10, obtainData());
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle)
    {
        Parcel parcel = obtainData();
        CreatePasswordViewModel.writeParcelable(parcel, bundle);
        // Uses transact instead of transactVoid because this call reads a bundle back from the
        // reply.
        Parcel reply = transact(6, parcel);
        // A nonzero leading int means a bundle follows; it is read into the caller's own bundle in
        // place, so the saved state reaches the caller without a return value.
        if(reply.readInt() != 0)
            bundle.readFromParcel(reply);
        // The reply is recycled only after reading; it must not be touched afterwards.
        reply.recycle();
    }

    @Override
    public final void onStop()
    {
        transactVoid(8, obtainData());
    }

    @Override
    public final void onBackPressed()
    {
        transactVoid(3, obtainData());
    }

    @Override
    public final void onRestart()
    {
        transactVoid(5, obtainData());
    }

    @Override
    public final void onResume()
    {
        transactVoid(2, obtainData());
    }

    @Override
    public final void onUserLeaveHint()
    {
        transactVoid(9, obtainData());
    }

    @Override
    public final void onDetachedFromWindow()
    {
        transactVoid(14, obtainData());
    }

    @Override
    public final void setContext(IObjectWrapper wrapper)
    {
        Parcel parcel = obtainData();
        // The context wrapper is sent as a strong binder interface, not as parcelled data.
        CreatePasswordViewModel.writeStrongInterface(parcel, wrapper);
        transactVoid(13, parcel);
    }

    @Override
    public final boolean isDismissed()
    {
        Parcel parcel = transact(11, obtainData());
        ClassLoader classloader = CreatePasswordViewModel.classLoader;
        boolean dismissed;
        // The remote side encodes the boolean as an int, and any nonzero value means dismissed.
        if(parcel.readInt() != 0)
            dismissed = true;
        else
            dismissed = false;
        parcel.recycle();
        return dismissed;
    }
}
