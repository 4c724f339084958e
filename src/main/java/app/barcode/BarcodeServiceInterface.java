package app.barcode;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_barcode.zzad;

import remote.RemoteObject;

public interface BarcodeServiceInterface extends IInterface {
   /**
    * Takes the wrapped object plus zzad options and may throw RemoteException.
    */
   FocusFormatWatcher initialize(RemoteObject wrappedObject, zzad options) throws RemoteException;
}
