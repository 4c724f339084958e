package app.barcode;

import android.os.IBinder;

public final class BarcodeScannerProxy extends BinderProxy {
    public BarcodeScannerProxy(IBinder iBinder) {
        // This descriptor must equal the one queried in BarcodeScannerCreatorProxy.newScanner for
        // local lookup to match.
        super(iBinder, "com.google.mlkit.vision.barcode.aidls.IBarcodeScanner");
    }
}
