/*
 * Client-side Binder proxy for the IBarcodeScannerCreator interface. newScanner writes the wrapper
 * and the options parcelable into a request, sends transaction 1, and turns the returned binder
 * into a scanner proxy. A null binder in the reply yields null. A binder that already implements
 * BarcodeScannerProxy locally is used as is; any other binder is wrapped in a new
 * BarcodeScannerProxy.
 */
package app.barcode;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzpt;

import app.wrapper.ObjectWrapper;

public final class BarcodeScannerCreatorProxy extends com.google.android.gms.internal.mlkit_vision_barcode.zza implements BarcodeScannerCreator {
    @Override
    public final BarcodeScannerProxy newScanner(ObjectWrapper objectWrapper, zzpt _zzpt) throws RemoteException {
        Parcel parcel = obtainParcel();
        ObjectWrapperWriter.write(parcel, objectWrapper);
        // The 1 marks that a non-null parcelable follows, as the AIDL convention expects before
        // its fields.
        parcel.writeInt(1);
        _zzpt.writeToParcel(parcel, 0);
        Parcel parcel2 = transactForResult(1, parcel);
        IBinder readStrongBinder = parcel2.readStrongBinder();
        BarcodeScannerProxy barcodeScannerProxy;
        // A null binder in the reply produces a null scanner, so callers must check the result.
        if (readStrongBinder == null) {
            barcodeScannerProxy = null;
        } else {
            IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
            barcodeScannerProxy = queryLocalInterface instanceof BarcodeScannerProxy ? (BarcodeScannerProxy) queryLocalInterface : new BarcodeScannerProxy(readStrongBinder);
        }
        // The reply parcel is recycled only after the binder has been read from it.
        parcel2.recycle();
        return barcodeScannerProxy;
    }

    public BarcodeScannerCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScannerCreator");
    }
}
