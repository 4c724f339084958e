/*
 * Builds one annotation per tag from 1 through 9 when the class is first initialized, and exposes
 * one shared visitor whose apply takes a RecordA model and a VisitorSink context. For each tag, a
 * fresh builder gets its tag and builds, and the result goes into a new HashMap keyed by its
 * annotationType. The last tag takes a different path through AnnotationMaps.store.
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

public final class AnnotationSetupA
implements Visitor
{
    /**
     * Static initializers run in textual order, so this instance is created before the static
     * block below builds any annotation.
     */
    public static final AnnotationSetupA instance = new AnnotationSetupA();

    // Field descriptors for tags 1 to 9.
    static {
	AnnotationBuilder builder1 = new AnnotationBuilder(1, null);
	// The tag is set before build so it is in place when the annotation is made; each builder is
	// new, so no tag leaks between steps.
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
	Annotation annotation6 = builder6.build();
	Map map6 = new HashMap<>();
	map6.put(annotation6.annotationType(), annotation6);
	Collections.unmodifiableMap(new HashMap<>(map6));
	AnnotationBuilder builder7 = new AnnotationBuilder(1, null);
	builder7.tag = 7;
	Annotation annotation7 = builder7.build();
	Map map7 = new HashMap<>();
	map7.put(annotation7.annotationType(), annotation7);
	Collections.unmodifiableMap(new HashMap<>(map7));
	AnnotationBuilder builder8 = new AnnotationBuilder(1, null);
	builder8.tag = 8;
	Annotation annotation8 = builder8.build();
	Map map8 = new HashMap<>();
	map8.put(annotation8.annotationType(), annotation8);
	Collections.unmodifiableMap(new HashMap<>(map8));
	AnnotationBuilder builder9 = new AnnotationBuilder(1, null);
	builder9.tag = 9;
	// Unlike tags 1 to 8, this build is held as a FieldAnnotation, and the same annotation and map
	// are each passed twice to store.
	FieldAnnotation annotation9 = builder9.build();
	HashMap map9 = new HashMap<>();
	AnnotationMaps.store(annotation9, map9, annotation9, map9);
    }

    @Override
    public final void apply(Object model, Object in) {
	RecordA sink = (RecordA) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
