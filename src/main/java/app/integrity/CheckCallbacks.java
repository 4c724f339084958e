package app.integrity;

/**
 * Listener and Reporter are empty and declare no methods; Scores gives each check's level.
 */
public interface CheckCallbacks {

    interface Listener {}

    interface Reporter {}

    interface Scores {
        Integer scoreHooks();

        Integer scoreTamper();

        Integer scoreEmulator();

        Integer scoreRoot();

        Integer scoreSignature();

        Integer scoreDebug();
    }
}
