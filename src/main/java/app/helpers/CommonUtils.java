package app.helpers;

/** Static checks that the models call before they store their arguments. */
public final class CommonUtils {

    private CommonUtils() {
    }

    /** Takes value, name, value, name, ...; the first null value throws, naming its parameter. */
    public static void checkNotNullPairs(Object... valueNamePairs) {
        for (int i = 0; i + 1 < valueNamePairs.length; i += 2) {
            if (valueNamePairs[i] == null) {
                throw new NullPointerException("Parameter specified as non-null is null: " + valueNamePairs[i + 1]);
            }
        }
    }
}
