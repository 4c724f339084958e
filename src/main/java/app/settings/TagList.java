/*
 * Holds a label string and a repeated list of LookupKey messages as a protobuf-lite message.
 * dynamicMethod supplies the schema, new instances, the y4_2 builder and the default instance that
 * the static block registers.
 */
package app.settings;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import eq.y4_2;

import app.image.loader.Assertions;

public final class TagList extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final TagList DEFAULT_INSTANCE;
    private ProtobufList lookupKeys;
    private int bitField0;
    private String label;

    public TagList() {
        this.label = "";
        // Starts as the shared list from emptyProtobufList rather than one allocated per instance.
        this.lookupKeys = emptyProtobufList();
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg) {
        switch (method.ordinal()) {
            case 0:
                // Reports initialized (1) on every call; no memoized state is kept.
                return (byte) 1;
            case 2:
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", LookupKey.class});
            case 3:
                return new TagList();
            case 4:
                return new y4_2((Assertions) null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new TagList();
        GeneratedMessageLite.registerDefaultInstance(TagList.class, DEFAULT_INSTANCE);
    }

    public static TagList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
