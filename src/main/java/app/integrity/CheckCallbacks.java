package app.integrity;

/**
 * Both nested interfaces are empty and declare no methods.
 */
public interface CheckCallbacks {

    interface Listener {}

    interface Reporter {}
}
