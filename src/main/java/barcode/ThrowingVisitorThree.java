/*
 * Singleton Visitor for SingleFieldRecord values whose class initialization builds tag 1 and
 * passes it with an empty HashMap, twice over, to CommonUtils.putAnnotation.
 */
package barcode;

import java.util.HashMap;

import encoding.Visitor;
import encoding.VisitorSink;
import app.helpers.CommonUtils;
import tags.FieldTagBuilder;

/**
 * Builds its field tag in the static initializer; {@link #accept} always throws.
 */
public final class ThrowingVisitorThree implements Visitor {

  public static final ThrowingVisitorThree INSTANCE = new ThrowingVisitorThree();

  static {
    FieldTagBuilder tagBuilder1 = new FieldTagBuilder(1, null);
    tagBuilder1.tag = 1;
    FieldTag lastTag = tagBuilder1.build();
    HashMap lastMap = new HashMap<>();
    CommonUtils.putAnnotation(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void accept(Object annotation, Object sink) {
    // The casts run first, so a wrong argument type fails with ClassCastException before throw
    // null.
    SingleFieldRecord record = (SingleFieldRecord) annotation;
    VisitorSink visitorSink = (VisitorSink) sink;
    throw null;
  }
}
