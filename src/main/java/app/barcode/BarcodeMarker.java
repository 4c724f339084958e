/*
 * Empty marker interface; implementing it adds no methods or behavior.
 */
package app.barcode;

public interface BarcodeMarker {
}
