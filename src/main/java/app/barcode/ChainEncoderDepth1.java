/*
 * Visitor for ChainNode1 nodes, shared through one INSTANCE. Loading the class runs a static block
 * that registers a SeedValue(1) under ValueKey and hands the result to Utils.makeUnmodifiable.
 */
package app.barcode;

import app.encoding.Visitor;
import app.encoding.VisitorSink;

public final class ChainEncoderDepth1 implements Visitor {
    public static final ChainEncoderDepth1 INSTANCE = new ChainEncoderDepth1();

    @Override
    public final void visit(Object nodeObj, Object ctxObj) {
        ChainNode1 node = (ChainNode1) nodeObj;
        VisitorSink sink = (VisitorSink) ctxObj;
        throw null;
    }

    static {
        Utils.makeUnmodifiable(ConnectionErrorHandler.register(ValueKey.class, new SeedValue(1)));
    }
}
