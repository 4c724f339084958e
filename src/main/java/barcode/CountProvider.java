/*
 * Declares one method that reports a count as an int.
 */
package barcode;

public interface CountProvider {
    public int getCount();
}
