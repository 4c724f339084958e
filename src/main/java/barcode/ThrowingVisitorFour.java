/*
 * Singleton Visitor for PairRecord values. Class initialization builds tag 1, puts it in a
 * one-entry map keyed by its annotation type and wraps a copy as unmodifiable, then passes tag 2
 * with an empty HashMap, twice over, to CommonUtils.putAnnotation.
 */
package barcode;

import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import encoding.Visitor;
import encoding.VisitorSink;
import app.helpers.CommonUtils;
import tags.FieldTagBuilder;

/**
 * Builds its field tags in the static initializer; {@link #accept} always throws.
 */
public final class ThrowingVisitorFour implements Visitor {

  public static final ThrowingVisitorFour INSTANCE = new ThrowingVisitorFour();

  static {
    FieldTagBuilder tagBuilder1 = new FieldTagBuilder(1, null);
    tagBuilder1.tag = 1;
    Annotation annotation1 = tagBuilder1.build();
    Map map1 = new HashMap<>();
    map1.put(annotation1.annotationType(), annotation1);
    Collections.unmodifiableMap(new HashMap<>(map1));
    FieldTagBuilder tagBuilder2 = new FieldTagBuilder(1, null);
    tagBuilder2.tag = 2;
    FieldTag lastTag = tagBuilder2.build();
    HashMap lastMap = new HashMap<>();
    CommonUtils.putAnnotation(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void accept(Object annotation, Object sink) {
    // The casts run first, so a wrong argument type fails with ClassCastException before throw
    // null.
    PairRecord record = (PairRecord) annotation;
    VisitorSink visitorSink = (VisitorSink) sink;
    throw null;
  }
}
