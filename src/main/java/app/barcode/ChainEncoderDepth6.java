/*
 * Visitor for ChainNode6 nodes, shared through INSTANCE; the casts reject any other argument types
 * with ClassCastException.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth6 implements Visitor {
    public static final ChainEncoderDepth6 INSTANCE = new ChainEncoderDepth6();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode6 node = (ChainNode6) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        // Six register calls under ValueKey, with SeedValue(1) innermost and newMatcher wrappings
        // at levels 2 through 6; each level wraps the previous registration, and the outermost one
        // goes to makeUnmodifiable.
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)), 3)), 4)), 5)), 6)));
    }
}
