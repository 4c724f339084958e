/*
 * Type with no members; ThrowingVisitorOne casts its accept argument to it.
 */
package barcode;

public final class EmptyMarkerA {}
