package app.settings;

import eq.GeneratedMessageLite;
import eq.ProtobufArrayList;
import eq.ProtobufList;
import eq.RawMessageInfo;
import eq.d3_2;
import eq.y4_2;

import app.image.loader.Assertions;

public final class TagList extends GeneratedMessageLite implements d3_2 {
    private static final TagList DEFAULT_INSTANCE;
    private ProtobufList lookupKeys;
    private int bitField0;
    private String label;

    public TagList() {
        this.label = "";
        this.lookupKeys = ProtobufArrayList.EMPTY_LIST;
    }

    @Override
    public final Object o(int i, Object arg1) {
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new RawMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", LookupKey.class});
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
