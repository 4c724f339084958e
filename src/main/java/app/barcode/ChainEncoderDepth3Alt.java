/*
 * Visitor for ChainNode3Alt nodes, shared through INSTANCE; the casts reject any other argument
 * types with ClassCastException.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth3Alt implements Visitor {
    public static final ChainEncoderDepth3Alt INSTANCE = new ChainEncoderDepth3Alt();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode3Alt node = (ChainNode3Alt) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        // Same chain as ChainEncoderDepth3: SeedValue(1) registered under ValueKey, then wrapped
        // by newMatcher at levels 2 and 3, with each wrapper registered again.
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)), 3)));
    }
}
