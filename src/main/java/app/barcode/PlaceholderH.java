package app.barcode;

/**
 * Empty final class; it declares no fields or methods.
 */
public final class PlaceholderH {
}
