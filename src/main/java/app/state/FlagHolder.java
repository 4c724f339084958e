/*
 * A mutable box for one boolean that starts false and can be shared.
 */
package app.state;

public final class FlagHolder {
    public boolean flag;
}
