/*
 * Visitor for ChainNode3 nodes, shared through INSTANCE; the casts reject any other argument types
 * with ClassCastException.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth3 implements Visitor {
    public static final ChainEncoderDepth3 INSTANCE = new ChainEncoderDepth3();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode3 node = (ChainNode3) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        // Built inside out: SeedValue(1) is registered under ValueKey, wrapped by newMatcher at
        // level 2, registered, wrapped at level 3, registered, then passed to makeUnmodifiable.
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)), 3)));
    }
}
