package app.barcode;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzad;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface BarcodeServiceInterface extends IInterface {
   /**
    * Takes the wrapped object plus zzad options and may throw RemoteException.
    */
   FocusFormatWatcher initialize(IObjectWrapper wrappedObject, zzad options) throws RemoteException;
}
