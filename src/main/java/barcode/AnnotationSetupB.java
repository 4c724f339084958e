/*
 * Builds one annotation per tag from 1 through 5 at class initialization and exposes one shared
 * visitor for a RecordB model and a VisitorSink context. Tags 1 to 4 each go into their own
 * HashMap keyed by annotationType; tag 5 goes through AnnotationMaps.store.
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

public final class AnnotationSetupB
implements Visitor
{
    /**
     * Created before the static block runs, because static initializers execute in textual order.
     */
    public static final AnnotationSetupB instance = new AnnotationSetupB();

    // Field descriptors for tags 1 to 5.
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
	// The final tag is held as a FieldAnnotation and handed, with one fresh map, to store in both
	// argument pairs.
	FieldAnnotation annotation5 = builder5.build();
	HashMap map5 = new HashMap<>();
	AnnotationMaps.store(annotation5, map5, annotation5, map5);
    }

    @Override
    public final void apply(Object model, Object in) {
	RecordB sink = (RecordB) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
