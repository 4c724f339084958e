/*
 * Holds a match rule message: a match type plus a list of match conditions, with one shared
 * default instance registered when the class loads and a parser built on first request. The
 * message runtime reaches this class through dynamicMethod, which maps each requested operation to
 * a new instance, a builder, schema info, the default instance, the parser or a byte result.
 */
package app.helpers;

public final class MatchRule extends ProtoMessage<MatchRule, MatchRule.Builder>
        implements ProtoMessageOrBuilder {
    private int bitField0;
    /**
     * Starts at 1, which MatchUtils.matchTypeName turns into "UNKNOWN_MATCH_TYPE".
     */
    private int matchType_ = 1;
    /**
     * Starts as the shared empty list; the double cast through the raw type is needed because
     * EMPTY is not typed to MatchCondition.
     */
    private ProtoList<MatchCondition> conditions_ =
        (ProtoList<MatchCondition>) (ProtoList) ProtoArrayList.EMPTY;

    public static final class Builder extends
            ProtoMessage.BaseBuilder<
                MatchRule, Builder> implements
            ProtoMessageOrBuilder {
        public Builder() {
            super(MatchRule.getDefaultInstance());
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    public final Object dynamicMethod(int method) {
        // The argument is 1-based, so method 1 reads TABLE[0]; a code that TABLE maps to no case
        // below reaches the UnsupportedOperationException at the end.
        switch (MethodIndex.TABLE[method - 1]) {
            case 1: {
                // new instance
                return new MatchRule();
            }
            case 2: {
                // new builder
                return new Builder();
            }
            case 3: {
                // message info
                Object[] objects = new Object[] {
                    "",
                    "",
                    MatchTypeVerifier.INSTANCE,
                    "",
                    MatchCondition.class,
                };
                String info = "";
                return new EncodedMessageInfo(
                    DEFAULT_INSTANCE, info, objects);
            }
            case 4: {
                // default instance
                return DEFAULT_INSTANCE;
            }
            case 5: {
                // lazily created parser
                ProtoParser<MatchRule> parser =
                        PARSER;
                // Double-checked creation: PARSER is volatile, and the second read under the class
                // lock keeps two racing threads from each installing their own parser.
                if (parser == null) {
                    synchronized (MatchRule.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER =
                                    parser =
                                    new ProtoMessage.DefaultParser<>();
                        }
                    }
                }
                return parser;
            }
            case 6: {
                return (byte) 1;
            }
            case 7: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * Assigned and registered in the static block below, so every Builder, whose constructor calls
     * getDefaultInstance, starts from this registered instance.
     */
    private static final MatchRule DEFAULT_INSTANCE;
    static {
        MatchRule defaultInstance = new MatchRule();
        DEFAULT_INSTANCE = defaultInstance;
        ProtoMessage.registerDefaultInstance(
                MatchRule.class, defaultInstance);
    }

    public static MatchRule getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile ProtoParser<MatchRule> PARSER;
}
