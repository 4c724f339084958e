/*
 * Builds annotations for tags 1 through 6 at class initialization and exposes one shared visitor
 * for a RecordG model and a VisitorSink context. Tags 1 to 5 each get a fresh builder and their
 * own HashMap keyed by annotationType; tag 6 goes to AnnotationMaps.store.
 */
package barcode;

import descriptors.AnnotationBuilder;
import encoders.Visitor;
import encoders.VisitorSink;
import helpers.AnnotationMaps;
import java.lang.annotation.Annotation;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class AnnotationSetupG
implements Visitor
{
    /**
     * Exists before any annotation is built, since static initializers run in textual order.
     */
    public static final AnnotationSetupG instance = new AnnotationSetupG();

    // Field descriptors for tags 1 to 6.
    static {
	AnnotationBuilder builder1 = new AnnotationBuilder(1, null);
	builder1.tag = 1;
	Annotation annotation1 = builder1.build();
	Map map1 = new HashMap<>();
	map1.put(annotation1.annotationType(), annotation1);
	Collections.unmodifiableMap(new HashMap<>(map1));
	AnnotationBuilder builder2 = new AnnotationBuilder(1, null);
	builder2.tag = 2;
	Annotation annotation2 = builder2.build();
	Map map2 = new HashMap<>();
	map2.put(annotation2.annotationType(), annotation2);
	Collections.unmodifiableMap(new HashMap<>(map2));
	AnnotationBuilder builder3 = new AnnotationBuilder(1, null);
	builder3.tag = 3;
	Annotation annotation3 = builder3.build();
	Map map3 = new HashMap<>();
	map3.put(annotation3.annotationType(), annotation3);
	Collections.unmodifiableMap(new HashMap<>(map3));
	AnnotationBuilder builder4 = new AnnotationBuilder(1, null);
	builder4.tag = 4;
	Annotation annotation4 = builder4.build();
	Map map4 = new HashMap<>();
	map4.put(annotation4.annotationType(), annotation4);
	Collections.unmodifiableMap(new HashMap<>(map4));
	AnnotationBuilder builder5 = new AnnotationBuilder(1, null);
	builder5.tag = 5;
	Annotation annotation5 = builder5.build();
	Map map5 = new HashMap<>();
	map5.put(annotation5.annotationType(), annotation5);
	Collections.unmodifiableMap(new HashMap<>(map5));
	AnnotationBuilder builder6 = new AnnotationBuilder(1, null);
	builder6.tag = 6;
	// The last tag is typed as FieldAnnotation and passed with a new map to store in both argument
	// pairs.
	FieldAnnotation annotation6 = builder6.build();
	HashMap map6 = new HashMap<>();
	AnnotationMaps.store(annotation6, map6, annotation6, map6);
    }

    @Override
    public final void apply(Object model, Object in) {
	// Casting a model that is not a RecordG raises ClassCastException here.
	RecordG sink = (RecordG) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
