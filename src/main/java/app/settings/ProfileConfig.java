/*
 * Holds a profile configuration as a protobuf-lite message that nests Endpoint, ServiceConfig,
 * Version, TagList and other submessages beside a payload, strings, a double, two enum numbers and
 * repeated lists. Submessage getters fall back to each type's default instance, presence is read
 * from bits of bitField0, and the mode and type numbers pass through FetchProfileAction and
 * TypeResolver with 1 as the fallback. dynamicMethod supplies the schema, new instances,
 * ProfileConfigBuilder and the registered default, and memoizes the initialized state.
 */
package app.settings;

import app.helpers.TypeResolver;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal.ProtobufList;
import com.google.protobuf.MessageLiteOrBuilder;
import eq.n0_2;

import java.util.List;

public final class ProfileConfig extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProfileConfig DEFAULT_INSTANCE;
    private FocusFormatWatcher info;
    private Header header;
    private Endpoint endpoint;
    private ObservableValue observableValue;
    private HexCodec route;
    private n0_2 extras;
    private CreatePasswordViewModel chunk;
    private ServiceConfig serviceConfig;
    private Version version;
    private double doubleValue;
    private TagList tagList;
    private int bitField0;
    private int modeValue;
    private int typeValue;
    /**
     * Starts at 2 until dynamicMethod's default branch stores 0 or 1; ordinal 0 returns whatever
     * is stored.
     */
    private byte memoizedIsInitialized = (byte) 2;
    private ByteString payload = ByteString.EMPTY;
    private String name = "";
    private ProtobufList items = emptyProtobufList();
    private com.google.protobuf.Internal.IntList numberList = emptyIntList();
    private String text = "";
    private ProtobufList secondaryItems = emptyProtobufList();
    private boolean enabled = true;
    /**
     * Field initializers run in declaration order, so this copies payload's already-set
     * ByteString.EMPTY; placed above payload it would read null.
     */
    private ByteString cachedPayload = this.payload;

    public ProfileConfig() {
    }

    // Replaces the item at the index, copying the list first when it is not modifiable.
    public static void setItem(ProfileConfig profileConfig, int i, CreatePasswordStatus createPasswordStatus) {
        int i2;
        ProtobufList protobufList = profileConfig.items;
        if (!protobufList.isModifiable()) {
            i2 = protobufList.size();
            // The copy doubles the old size, or uses 10 when the size is 0; a 4-item list is
            // copied with capacity 8. Capacity does not change size, so i must still be below
            // items.size() or set throws IndexOutOfBoundsException.
            profileConfig.items = protobufList.mutableCopyWithCapacity(i2 == 0 ? 10 : i2 + i2);
        }
        profileConfig.items.set(i, createPasswordStatus);
    }

    @Override
    public final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg1, Object unusedArg) {
        switch (method.ordinal()) {
            case 0:
                return this.memoizedIsInitialized;
            case 2:
                // The schema references ModeVerifier and KindVerifier, so parsing checks the mode
                // and type numbers with the same forNumber calls the getters use, and it lists
                // CreatePasswordStatus.class twice.
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ModeVerifier.INSTANCE, "", "", "", KindVerifier.INSTANCE, "", "", "", "", "", "", "", CreatePasswordStatus.class, "", "", CreatePasswordStatus.class, "", "", "", "", "", "", "", ""});
            case 3:
                return new ProfileConfig();
            case 4:
                return new ProfileConfigBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Ordinal 1 (set memoized) and any other unlisted ordinal land here: a null arg1
                // stores 0, anything else stores 1, and null is returned.
                byte b = arg1 == null ? (byte) 0 : (byte) 1;
                this.memoizedIsInitialized = b;
                return null;
        }
    }

    static {
        DEFAULT_INSTANCE = new ProfileConfig();
        GeneratedMessageLite.registerDefaultInstance(ProfileConfig.class, DEFAULT_INSTANCE);
    }

    public static ProfileConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final FocusFormatWatcher getInfo() {
        // Unset submessages are null; this and the other submessage getters return the type's
        // default instance in their place.
        return this.info == null ? FocusFormatWatcher.getDefaultInstance() : this.info;
    }

    public final Header getHeader() {
        return this.header == null ? Header.getDefaultInstance() : this.header;
    }

    public final HexCodec getRoute() {
        return this.route == null ? HexCodec.getDefaultInstance() : this.route;
    }

    public final ByteString getPayload() {
        return this.payload;
    }

    public final String getName() {
        return this.name;
    }

    public final List getItemList() {
        return this.items;
    }

    public final boolean hasFlag800() {
        // Each hasFlag name is its mask in hex: 0x800 = 2048, 0x10 = 16, and so on up to 0x1000 =
        // 4096.
        return (this.bitField0 & 2048) != 0;
    }

    public final boolean hasFlag10() {
        return (this.bitField0 & 16) != 0;
    }

    public final boolean hasFlag1000() {
        return (this.bitField0 & 4096) != 0;
    }

    public final boolean hasFlag20() {
        return (this.bitField0 & 32) != 0;
    }

    public final boolean hasFlag400() {
        return (this.bitField0 & 1024) != 0;
    }

    public final boolean hasFlag40() {
        return (this.bitField0 & 64) != 0;
    }

    public final boolean hasFlag80() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasFlag200() {
        return (this.bitField0 & 512) != 0;
    }

    public final boolean hasFlag100() {
        return (this.bitField0 & 256) != 0;
    }

    // An unknown stored number falls back to 1.
    public final int getModeValue() {
        // A 0 from forNumber is the value ModeVerifier rejects, and because it becomes 1 this
        // getter never returns 0.
        int n = FetchProfileAction.forNumber(this.modeValue);
        return n == 0 ? 1 : n;
    }

    public final int getTypeValue() {
        // Same pattern with TypeResolver: a 0 result, which KindVerifier rejects, becomes 1, so
        // the result is never 0.
        int b = TypeResolver.forNumber(this.typeValue);
        return b == 0 ? 1 : b;
    }

    public final int getItemCount() {
        return this.items.size();
    }

    public final n0_2 getExtras() {
        return this.extras == null ? n0_2.q() : this.extras;
    }

    public final Endpoint getEndpoint() {
        return this.endpoint == null ? Endpoint.getDefaultInstanceAlt() : this.endpoint;
    }

    public final ServiceConfig getInfoOrDefault() {
        return this.serviceConfig == null ? ServiceConfig.getDefaultInstanceAlt() : this.serviceConfig;
    }

    public final ObservableValue getRouteOrDefault() {
        return this.observableValue == null ? ObservableValue.getDefaultInstance() : this.observableValue;
    }

    public final Version getVersion() {
        return this.version == null ? Version.getDefaultInstanceAlt() : this.version;
    }

    public final CreatePasswordViewModel getChunk() {
        return this.chunk == null ? CreatePasswordViewModel.getDefaultInstance() : this.chunk;
    }
}
