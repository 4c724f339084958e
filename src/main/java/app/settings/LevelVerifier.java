/*
 * Accepts a level number for protobuf parsing only if it is 0, 1 or 2.
 */
package app.settings;

import com.google.protobuf.Internal.EnumVerifier;

public final class LevelVerifier implements EnumVerifier {
    public static final LevelVerifier INSTANCE = new LevelVerifier();

    @Override
    public final boolean isInRange(int i) {
        // Remaps 0, 1, 2 to 1, 2, 3 and everything else to 0, the table Version.getLevel uses; 2
        // becomes 3 and passes, 5 becomes 0 and fails.
        switch (i) {
            case 0:
                i = 1;
                break;
            case 1:
                i = 2;
                break;
            case 2:
                i = 3;
                break;
            default:
                i = 0;
                break;
        }
        return i != 0;
    }
}
