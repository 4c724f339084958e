/*
 * Visitor singleton whose handle casts its arguments to PairFieldRecord and VisitorSink, and whose
 * static block registers a two-level FieldTag alert chain at class load.
 */
package app.barcode;

import app.helpers.MatchUtils;
import visitor.Visitor;
import visitor.VisitorSink;

public final class ElementHandler6
        implements Visitor {
    public static final ElementHandler6 INSTANCE = new ElementHandler6();

    @Override
    public final void handle(Object object, Object object2) {
        PairFieldRecord record = (PairFieldRecord) object;
        VisitorSink visitorSink = (VisitorSink) object2;
        throw null;
    }

    static {
        Class<FieldTag> firstTag = FieldTag.class;
        // One alert around FieldTagValue(1) takes index 2 before the outer wrap.
        Utils.register(ConnectionAlert.of(FieldTag.class, MatchUtils.withIndex(ConnectionAlert.of(firstTag, new FieldTagValue(1)), 2)));
    }
}
