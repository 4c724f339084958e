/*
 * Holds a version as a protobuf-lite message: major, minor and patch strings plus a level number
 * that getLevel maps to 1, 2 or 3. The schema handed to the runtime includes LevelVerifier, so
 * parsing checks level numbers against 0 to 2. dynamicMethod's builder case creates the nested
 * Builder seeded with the registered default instance.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;

public final class Version extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Version DEFAULT_INSTANCE;
    private int bitField0;
    private int level;
    private String major;
    private String minor;
    private String patch;

    public Version() {
        this.major = "";
        this.minor = "";
        this.patch = "";
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", LevelVerifier.INSTANCE, "", "", ""});
            case 3:
                return new Version();
            case 4:
                return new Builder();
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new Version();
        GeneratedMessageLite.registerDefaultInstance(Version.class, DEFAULT_INSTANCE);
    }

    public static Version getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Version getDefaultInstanceAlt() {
        return DEFAULT_INSTANCE;
    }

    public final String getMajor() {
        return this.major;
    }

    public final String getPatch() {
        return this.patch;
    }

    public final String getMinor() {
        return this.minor;
    }

    // Maps the stored number to its value; unknown numbers fall back to 1.
    public final int getLevel() {
        // Uses LevelVerifier's table, but where the verifier rejects an unknown number this
        // returns 1; a stored 7 reads as 1, the same as a stored 0.
        switch (this.level) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            default:
                return 1;
        }
    }

    /** The message's generated builder. */
    public static final class Builder extends GeneratedMessageLite.Builder implements MessageLiteOrBuilder {
        private Builder() {
            // Being private, it can be called only from Version's own code, here dynamicMethod
            // case 4, and it passes DEFAULT_INSTANCE as the message the builder starts from.
            super(DEFAULT_INSTANCE);
        }
    }
}
