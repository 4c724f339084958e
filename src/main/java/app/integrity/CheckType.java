package app.integrity;

/**
 * The checks whose outcome BitmaskStore keeps: each owns one bit (index selects the byte, bit the
 * position in it) of the two-byte mask.
 */
public enum CheckType {
    ROOT(0, 0),
    DEBUGGER(0, 1),
    CONTAINS(0, 2),
    SCREEN_LOCK(0, 3),
    SECURITY_STATE(0, 4),
    SETTING(0, 5),
    SIGNATURE(0, 6);

    public final int index;
    public final int bit;

    CheckType(int index, int bit) {
        this.index = index;
        this.bit = bit;
    }
}
