/*
 * Holds an endpoint description as a protobuf-lite message: five strings (id, host, path, scheme,
 * query) and two LayoutEmptyBinding submessages, read through getters. The runtime drives it
 * through dynamicMethod, which hands out the field schema, new instances, a builder and the
 * default instance that the static block registers when the class loads.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import eq.f5_2;

import app.image.loader.Assertions;

public final class Endpoint extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final Endpoint DEFAULT_INSTANCE;
    private int bitField0;
    private String host;
    private String id;
    private String path;
    private LayoutEmptyBinding primary;
    private String query;
    private String scheme;
    private LayoutEmptyBinding secondary;

    public Endpoint() {
        // Each string starts empty rather than null, so the string getters never return null on a
        // new instance.
        this.id = "";
        this.host = "";
        this.path = "";
        this.scheme = "";
        this.query = "";
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg) {
        // Ordinals follow MethodToInvoke: ordinal 0 always answers 1 (initialized) with nothing
        // memoized, and unlisted ordinals such as 1 and 6 get null.
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new Endpoint();
            case 4:
                return new f5_2((Assertions) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new Endpoint();
        GeneratedMessageLite.registerDefaultInstance(Endpoint.class, DEFAULT_INSTANCE);
    }

    public static Endpoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Returns the same instance as getDefaultInstance; ProfileConfig.getEndpoint goes through this
     * one.
     */
    public static Endpoint getDefaultInstanceAlt() {
        return DEFAULT_INSTANCE;
    }

    public final LayoutEmptyBinding getSecondary() {
        // An unset submessage is null, so this substitutes LayoutEmptyBinding's default and
        // callers need no null check.
        return this.secondary == null ? LayoutEmptyBinding.getDefaultInstance() : this.secondary;
    }

    public final LayoutEmptyBinding getPrimary() {
        return this.primary == null ? LayoutEmptyBinding.getDefaultInstance() : this.primary;
    }

    public final String getHost() {
        return this.host;
    }

    public final String getPath() {
        return this.path;
    }

    public final String getScheme() {
        return this.scheme;
    }

    public final String getQuery() {
        return this.query;
    }

    public final String getId() {
        return this.id;
    }
}
