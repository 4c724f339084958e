/*
 * Visitor whose node argument is cast to PlaceholderA rather than a chain node type, shared
 * through INSTANCE.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth4 implements Visitor {
    public static final ChainEncoderDepth4 INSTANCE = new ChainEncoderDepth4();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        PlaceholderA node = (PlaceholderA) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        // Four register calls and three newMatcher wrappings at levels 2, 3 and 4, starting from
        // SeedValue(1); the outermost registration goes to makeUnmodifiable.
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)), 3)), 4)));
    }
}
