/*
 * Binder that is its own IInterface, so asBinder returns this same object.
 */
package barcode;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public class BinderInterfaceBase extends Binder implements IInterface {
    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this;
    }
}
