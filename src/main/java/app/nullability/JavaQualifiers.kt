/*
 * Holds one map from each annotation applicability kind to its default nullability qualifier.
 */
package app.nullability

import java.util.EnumMap
import kotlin.reflect.jvm.internal.impl.load.java.AnnotationQualifierApplicabilityType
import kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.NullabilityQualifier

public class JavaQualifiers(@JvmField val defaultQualifiers: EnumMap<AnnotationQualifierApplicabilityType, NullabilityQualifier>)
