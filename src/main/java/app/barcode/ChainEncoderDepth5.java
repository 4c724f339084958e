/*
 * Visitor for ChainNode5 nodes, shared through INSTANCE; the casts reject any other argument types
 * with ClassCastException.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth5 implements Visitor {
    public static final ChainEncoderDepth5 INSTANCE = new ChainEncoderDepth5();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode5 node = (ChainNode5) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        // Five register calls under ValueKey, with SeedValue(1) innermost and newMatcher wrappings
        // at levels 2 through 5; each level wraps the previous registration.
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)), 3)), 4)), 5)));
    }
}
