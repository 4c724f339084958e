/*
 * Visitor singleton whose handle casts its arguments to TripleFieldRecord and VisitorSink, and
 * whose static block registers a FieldTag alert chain at class load.
 */
package app.barcode;

import app.helpers.MatchUtils;
import visitor.Visitor;
import visitor.VisitorSink;

public final class ElementHandler3
        implements Visitor {
    public static final ElementHandler3 INSTANCE = new ElementHandler3();

    @Override
    public final void handle(Object object, Object object2) {
        TripleFieldRecord record = (TripleFieldRecord) object;
        VisitorSink visitorSink = (VisitorSink) object2;
        throw null;
    }

    static {
        Class<FieldTag> firstTag = FieldTag.class;
        Class<FieldTag> secondTag = FieldTag.class;
        // From the inside out, FieldTagValue(1) is wrapped and given index 2, then wrapped and
        // given index 3, then wrapped once more.
        Utils.register(ConnectionAlert.of(FieldTag.class, MatchUtils.withIndex(ConnectionAlert.of(secondTag, MatchUtils.withIndex(ConnectionAlert.of(firstTag, new FieldTagValue(1)), 2)), 3)));
    }
}
