/*
 * Empty final class; AnnotationSetupD's apply casts its model to this type.
 */
package barcode;

public final class PlaceholderD {
}
