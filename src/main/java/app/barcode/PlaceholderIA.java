/*
 * Empty final class that declares no fields, constructors or methods.
 */
package app.barcode;

public final class PlaceholderIA {
}
