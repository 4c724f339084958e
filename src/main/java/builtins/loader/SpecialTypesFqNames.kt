package builtins.loader

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.builtins.StandardNames
import kotlin.reflect.jvm.internal.impl.name.ClassId

/**
 * Built once on first access. The linked set keeps insertion order and drops duplicates.
 */
object SpecialTypesFqNames {
    // Top-level class ids for the number type names plus the string, boolean and enum names
    val safeFqNames = (PrimitiveType.NUMBER_TYPES.map {
        StandardNames.BUILT_INS_PACKAGE_FQ_NAME.child(it.typeName)
    }
            + StandardNames.FqNames.string.toSafe()
            + StandardNames.FqNames._boolean.toSafe()
            + StandardNames.FqNames._enum.toSafe())
            .mapTo(linkedSetOf(), ClassId::topLevel)
}
