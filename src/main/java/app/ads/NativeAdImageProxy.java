/*
 * Binder proxy implementing NativeAdImage: each getter sends an empty request Parcel under its own
 * transaction code, reads one value from the reply and recycles the reply before returning.
 */
package app.ads;

import android.net.Uri;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.dynamic.IObjectWrapper;

public final class NativeAdImageProxy extends RemoteProxyBase implements NativeAdImage
{

    public NativeAdImageProxy(IBinder ibinder)
    {
        super(ibinder, "com.google.android.gms.ads.internal.formats.client.INativeAdImage");
    }

    @Override
    public final double getScale()
    {
        // The value is copied into a local before recycle, since the Parcel must not be read after
        // it is recycled.
        Parcel parcel = transact(3, obtainData());
        double d = parcel.readDouble();
        parcel.recycle();
        return d;
    }

    @Override
    public final int getWidth()
    {
        // Width and height use separate codes, 5 and 4; swapping them would swap the reported
        // dimensions.
        Parcel parcel = transact(5, obtainData());
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }

    @Override
    public final Uri getUri()
    {
        Parcel parcel = transact(2, obtainData());
        // The Uri is read through CreatePasswordViewModel.createParcelable with Uri.CREATOR.
        Uri uri = (Uri)CreatePasswordViewModel.createParcelable(parcel, Uri.CREATOR);
        parcel.recycle();
        return uri;
    }

    @Override
    public final int getHeight()
    {
        Parcel parcel = transact(4, obtainData());
        int i = parcel.readInt();
        parcel.recycle();
        return i;
    }

    @Override
    public final IObjectWrapper getDrawable()
    {
        Parcel parcel = transact(1, obtainData());
        // A null strong binder yields a null wrapper, which NativeAdImageWrapper turns into a null
        // drawable.
        IObjectWrapper drawable = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return drawable;
    }
}
