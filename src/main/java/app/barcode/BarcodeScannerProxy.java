/*
 * Binder proxy tied to the IBarcodeScanner descriptor; it adds no calls beyond its superclass.
 */
package app.barcode;

import android.os.IBinder;

public final class BarcodeScannerProxy extends com.google.android.gms.internal.mlkit_vision_barcode.zza {
    public BarcodeScannerProxy(IBinder iBinder) {
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }
}
