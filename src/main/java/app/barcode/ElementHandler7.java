/*
 * Visitor singleton whose handle casts its arguments to PlaceholderI and VisitorSink, and whose
 * static block registers a five-level FieldTag alert chain at class load.
 */
package app.barcode;

import app.helpers.MatchUtils;
import visitor.Visitor;
import visitor.VisitorSink;

public final class ElementHandler7
        implements Visitor {
    public static final ElementHandler7 INSTANCE = new ElementHandler7();

    @Override
    public final void handle(Object object, Object object2) {
        PlaceholderI placeholderI = (PlaceholderI) object;
        VisitorSink visitorSink = (VisitorSink) object2;
        throw null;
    }

    static {
        Class<FieldTag> firstTag = FieldTag.class;
        Class<FieldTag> secondTag = FieldTag.class;
        Class<FieldTag> thirdTag = FieldTag.class;
        Class<FieldTag> fourthTag = FieldTag.class;
        // From the inside out, FieldTagValue(1) is wrapped in a FieldTag alert and given index 2,
        // then wrapped and indexed 3, 4 and 5 in turn, with a final outer wrap.
        Utils.register(ConnectionAlert.of(FieldTag.class,
                MatchUtils.withIndex(ConnectionAlert.of(fourthTag,
                MatchUtils.withIndex(ConnectionAlert.of(thirdTag, MatchUtils.withIndex(ConnectionAlert.of(secondTag, MatchUtils.withIndex(ConnectionAlert.of(firstTag, new FieldTagValue(1)), 2)), 3)), 4)), 5)));
    }
}
