package app.nullability

import java.util.EnumMap

/**
 * Default nullability qualifier for each qualifier kind.
 */
public class JavaQualifiers(@JvmField val defaultQualifiers: EnumMap<QualifierKind, NullabilityQualifier>)
