/*
 * Visitor singleton taking a SingleFieldEntry and a VisitorSink. At class load it registers one
 * FieldTag ConnectionAlert around FieldTagValue(1), with no index wrapping.
 */
package app.barcode;

import visitor.Visitor;
import visitor.VisitorSink;

public final class ElementHandlerI7
        implements Visitor {
    public static final ElementHandlerI7 INSTANCE = new ElementHandlerI7();

    @Override
    public final void handle(Object object, Object object2) {
        SingleFieldEntry entry = (SingleFieldEntry) object;
        VisitorSink visitorSink = (VisitorSink) object2;
        throw null;
    }

    static {
        Utils.register(ConnectionAlert.of(FieldTag.class, new FieldTagValue(1)));
    }
}
