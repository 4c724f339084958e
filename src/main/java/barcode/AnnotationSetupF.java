/*
 * Builds annotations for tags 1 through 4 at class initialization and exposes one shared visitor
 * for a RecordF model and a VisitorSink context. Tags 1 to 3 each get their own HashMap keyed by
 * annotationType; tag 4 goes to AnnotationMaps.store.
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

public final class AnnotationSetupF
implements Visitor
{
    /**
     * Constructed before the static block, since static initializers run top to bottom.
     */
    public static final AnnotationSetupF instance = new AnnotationSetupF();

    // Field descriptors for tags 1 to 4.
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
	// The last tag is typed as FieldAnnotation and passed with a new map to store.
	FieldAnnotation annotation4 = builder4.build();
	HashMap map4 = new HashMap<>();
	AnnotationMaps.store(annotation4, map4, annotation4, map4);
    }

    @Override
    public final void apply(Object model, Object in) {
	RecordF sink = (RecordF) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
