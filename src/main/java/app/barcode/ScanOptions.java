/*
 * Abstract options contract: subclasses supply a limit, a label and an active flag.
 */
package app.barcode;

public abstract class ScanOptions {
    public abstract int getLimit();

    public abstract String getLabel();

    public abstract boolean isActive();
}
