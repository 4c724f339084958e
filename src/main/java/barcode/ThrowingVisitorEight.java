/*
 * Singleton Visitor for SixFieldRecord values. Class initialization builds six field tags,
 * numbered 1 to 6, each from a FieldTagBuilder constructed with 1 and null and then given its tag
 * number. Tags 1 to 5 each go into a one-entry HashMap keyed by the annotation's own type, and
 * that map is copied and wrapped with Collections.unmodifiableMap. Tag 6 goes with an empty
 * HashMap to CommonUtils.putAnnotation.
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
public final class ThrowingVisitorEight implements Visitor {

  /**
   * Created before the static block runs, since static initializers execute in textual order; an
   * exception in that block fails initialization of the whole class.
   */
  public static final ThrowingVisitorEight INSTANCE = new ThrowingVisitorEight();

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
    Annotation annotation3 = tagBuilder3.build();
    Map map3 = new HashMap<>();
    map3.put(annotation3.annotationType(), annotation3);
    Collections.unmodifiableMap(new HashMap<>(map3));
    FieldTagBuilder tagBuilder4 = new FieldTagBuilder(1, null);
    tagBuilder4.tag = 4;
    Annotation annotation4 = tagBuilder4.build();
    Map map4 = new HashMap<>();
    map4.put(annotation4.annotationType(), annotation4);
    Collections.unmodifiableMap(new HashMap<>(map4));
    FieldTagBuilder tagBuilder5 = new FieldTagBuilder(1, null);
    tagBuilder5.tag = 5;
    Annotation annotation5 = tagBuilder5.build();
    Map map5 = new HashMap<>();
    map5.put(annotation5.annotationType(), annotation5);
    Collections.unmodifiableMap(new HashMap<>(map5));
    FieldTagBuilder tagBuilder6 = new FieldTagBuilder(1, null);
    tagBuilder6.tag = 6;
    FieldTag lastTag = tagBuilder6.build();
    HashMap lastMap = new HashMap<>();
    // The same tag and map are passed twice, filling both argument pairs.
    CommonUtils.putAnnotation(lastTag, lastMap, lastTag, lastMap);
  }

  @Override
  public final void accept(Object annotation, Object sink) {
    // Both casts run first, so an argument of the wrong type fails with ClassCastException rather
    // than the NullPointerException from throw null.
    SixFieldRecord record = (SixFieldRecord) annotation;
    VisitorSink visitorSink = (VisitorSink) sink;
    throw null;
  }
}
