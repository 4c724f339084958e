/*
 * Abstract base combining StringFormatter with BarcodeServiceInterface and defining NO_FLAGS as 0.
 */
package app.barcode;

public abstract class AbstractBarcodeService extends StringFormatter
   implements BarcodeServiceInterface {
   public static final int NO_FLAGS;

   static {
      NO_FLAGS = 0;
   }
}
