/*
 * Visitor for ChainNode2Alt nodes, shared through INSTANCE. Its static block builds the same chain
 * as ChainEncoderDepth2: SeedValue(1) registered under ValueKey, wrapped by newMatcher at level 2,
 * registered again, then passed to Utils.makeUnmodifiable.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;
import app.helpers.MatchUtils;

public final class ChainEncoderDepth2Alt implements Visitor {
    public static final ChainEncoderDepth2Alt INSTANCE = new ChainEncoderDepth2Alt();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode2Alt node = (ChainNode2Alt) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, MatchUtils.newMatcher(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)), 2)));
    }
}
