/*
 * Callback that receives a BarcodeMarker; BarcodeDetectorEngine keeps one as its listener field.
 */
package app.barcode;

public interface ResultSink
{
    void accept(final BarcodeMarker barcodeMarker);
}
