/*
 * Turns an IBinder into a FlagProvider. A null binder gives null. A local interface registered
 * under the IFlagProvider descriptor is returned directly if it implements FlagProvider. Any other
 * binder is wrapped in a new FlagProviderProxy.
 */
package flags;

import android.os.IBinder;
import android.os.IInterface;
import barcode.BinderInterfaceBase;

public abstract class FlagProviderStub extends BinderInterfaceBase implements FlagProvider {
    public static FlagProvider asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.flags.IFlagProvider");
        if (queryLocalInterface instanceof FlagProvider) {
            return (FlagProvider) queryLocalInterface;
        }
        return new FlagProviderProxy(iBinder);
    }
}
