package app.barcode;

/**
 * Empty final class with no fields or methods.
 */
public final class PlaceholderA {
}
