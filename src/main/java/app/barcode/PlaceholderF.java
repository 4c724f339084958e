package app.barcode;

/**
 * Empty final class with no members of its own.
 */
public final class PlaceholderF {
}
