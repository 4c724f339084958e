/*
 * Builds annotations for tags 1 through 3 at class initialization and exposes one shared visitor
 * for a RecordH model and a VisitorSink context.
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

public final class AnnotationSetupH
implements Visitor
{
    public static final AnnotationSetupH instance = new AnnotationSetupH();

    // Field descriptors for tags 1 to 3.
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
	// Tag 3, the last, is held as a FieldAnnotation and passed with a fresh map to
	// AnnotationMaps.store, not put into a map keyed by type.
	FieldAnnotation annotation3 = builder3.build();
	HashMap map3 = new HashMap<>();
	AnnotationMaps.store(annotation3, map3, annotation3, map3);
    }

    @Override
    public final void apply(Object model, Object in) {
	RecordH sink = (RecordH) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
