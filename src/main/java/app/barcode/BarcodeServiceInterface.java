package app.barcode;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzah;
import com.google.android.gms.internal.mlkit_vision_barcode.zzaj;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BarcodeServiceInterface extends IInterface {
   /**
    * Takes the wrapped object plus zzah options and may throw RemoteException.
    */
   zzaj initialize(IObjectWrapper wrappedObject, zzah options) throws RemoteException;
}
