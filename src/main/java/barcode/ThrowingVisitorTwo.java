/*
 * Singleton Visitor for TripleRecord values. Class initialization builds tags 1 to 3, each from a
 * FieldTagBuilder constructed with 1 and null. Tags 1 and 2 each go into a one-entry map keyed by
 * the annotation type, which is copied and wrapped as unmodifiable; tag 3 goes with an empty
 * HashMap, twice over, to CommonUtils.putAnnotation.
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
public final class ThrowingVisitorTwo implements Visitor {

  /**
   * Created before the static block runs, since static initializers execute in textual order.
   */
  public static final ThrowingVisitorTwo INSTANCE = new ThrowingVisitorTwo();

  static {
    FieldTagBuilder tagBuilder1 = new FieldTagBuilder(1, null);
    tagBuilder1.tag = 1;
    Annotation annotation1 = tagBuilder1.build();
    Map map1 = new HashMap<>();
    map1.put(annotation1.annotationType(), annotation1);
    Collections.unmodifiableMap(new HashMap<>(map1));
    FieldTagBuilder tagBuilder2 = new FieldTagBuilder(1, null);
    tagBuilder2.tag = 2;
    Annotation annotation2 = tagBuilder2.build();
    Map map2 = new HashMap<>();
    map2.put(annotation2.annotationType(), annotation2);
    Collections.unmodifiableMap(new HashMap<>(map2));
    FieldTagBuilder tagBuilder3 = new FieldTagBuilder(1, null);
    tagBuilder3.tag = 3;
    FieldTag lastTag = tagBuilder3.build();
    HashMap lastMap = new HashMap<>();
    CommonUtils.putAnnotation(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void accept(Object annotation, Object sink) {
    // The casts run first, so a wrong argument type fails with ClassCastException before throw
    // null.
    TripleRecord record = (TripleRecord) annotation;
    VisitorSink visitorSink = (VisitorSink) sink;
    throw null;
  }
}
