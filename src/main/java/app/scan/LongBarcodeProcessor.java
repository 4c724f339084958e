/*
 * Vision barcode processor that reports only long barcode values to a Kotlin callback.
 */
package app.scan;

import android.util.SparseArray;

import com.google.android.gms.vision.barcode.Barcode;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.Nullable;

import com.google.android.gms.vision.Detector;

public final class LongBarcodeProcessor implements Detector.Processor<Barcode> {
  public final Function1<String, Unit> callback;

  public LongBarcodeProcessor(Function1<? super String, Unit> callback) {
    this.callback = (Function1<String, Unit>) callback;
  }

  @Override
  public void release() {
  }

  @Override
  public void receiveDetections(@Nullable Detector.Detections<Barcode> detections) {
    SparseArray items = detections.getDetectedItems();
    // Only the first detected item is checked. Its display value is forwarded only when it is
    // longer than 26 characters, and nothing is reported otherwise.
    if (items.size() > 0) {
      Barcode item = (Barcode)items.valueAt(0);
      String value = item.displayValue;
      if (value.length() > 26) {
        this.callback.invoke(value);
      }
    }
  }
}
