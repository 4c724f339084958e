/*
 * Remote interface with one call that returns a BarcodeResult for an input and options, and may
 * throw RemoteException.
 */
package barcode;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.internal.mlkit_vision_face.zzh;

import wrappers.DetectorInput;

public interface DetectorService extends IInterface {

    BarcodeResult newDetector(DetectorInput input, zzh options) throws RemoteException;

}
