/*
 * Server side of ILiteSdkInfo. Transaction 1 replies with getLiteSdkVersion() as a parcelable,
 * transaction 2 with getAdapterCreator() as a strong binder, and other codes return false.
 * asInterface turns an IBinder into a LiteSdkInfo.
 */
package ads.client;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzen;

import app.ads.AdapterCreator;
import app.ads.ParcelHelper;
import app.ads.RemoteStubBase;

public abstract class LiteSdkInfoStub extends RemoteStubBase implements LiteSdkInfo {
    public static LiteSdkInfo asInterface(IBinder iBinder) {
        // A null binder yields null rather than a proxy.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
        // A same-process binder hands back its local LiteSdkInfo directly. A remote binder, or a
        // local object of another type, is wrapped in a LiteSdkInfoProxy.
        return queryLocalInterface instanceof LiteSdkInfo ? (LiteSdkInfo) queryLocalInterface : new LiteSdkInfoProxy(iBinder);
    }

    public LiteSdkInfoStub() {
        super("com.google.android.gms.ads.internal.client.ILiteSdkInfo");
    }

    @Override // app.ads.RemoteStubBase
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2) {
        if (i == 1) {
            zzen liteSdkVersion = getLiteSdkVersion();
            parcel2.writeNoException();
            ParcelHelper.writeReplyParcelable(parcel2, liteSdkVersion);
        } else {
            if (i != 2) {
                return false;
            }
            AdapterCreator adapterCreator = getAdapterCreator();
            parcel2.writeNoException();
            ParcelHelper.writeStrongInterface(parcel2, adapterCreator);
        }
        return true;
    }
}
