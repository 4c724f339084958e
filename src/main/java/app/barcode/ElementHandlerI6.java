/*
 * Visitor singleton taking a SingleFieldRecord and a VisitorSink. At class load it registers one
 * FieldTag ConnectionAlert around FieldTagValue(1), with no index wrapping.
 */
package app.barcode;

import visitor.Visitor;
import visitor.VisitorSink;

public final class ElementHandlerI6
        implements Visitor {
    public static final ElementHandlerI6 INSTANCE = new ElementHandlerI6();

    @Override
    public final void handle(Object element, Object others) {
        SingleFieldRecord record = (SingleFieldRecord) element;
        VisitorSink visitorSink = (VisitorSink) others;
        throw null;
    }

    static {
        Utils.register(ConnectionAlert.of(FieldTag.class, new FieldTagValue(1)));
    }
}
