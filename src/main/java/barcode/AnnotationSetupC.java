/*
 * Builds annotations for tags 1 and 2 at class initialization and exposes one shared visitor for a
 * RecordC model and a VisitorSink context.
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

public final class AnnotationSetupC
implements Visitor
{
    public static final AnnotationSetupC instance = new AnnotationSetupC();

    // Field descriptors for tags 1 and 2.
    static {
	AnnotationBuilder builder1 = new AnnotationBuilder(1, null);
	builder1.tag = 1;
	Annotation annotation1 = builder1.build();
	Map map1 = new HashMap<>();
	map1.put(annotation1.annotationType(), annotation1);
	Collections.unmodifiableMap(new HashMap<>(map1));
	AnnotationBuilder builder2 = new AnnotationBuilder(1, null);
	builder2.tag = 2;
	// Tag 2, the last, is held as a FieldAnnotation and passed with a fresh map to
	// AnnotationMaps.store instead of a map keyed by type.
	FieldAnnotation annotation2 = builder2.build();
	HashMap map2 = new HashMap<>();
	AnnotationMaps.store(annotation2, map2, annotation2, map2);
    }

    @Override
    public final void apply(Object model, Object in) {
	RecordC sink = (RecordC) model;
	VisitorSink context = (VisitorSink) in;
	throw null;
    }
}
