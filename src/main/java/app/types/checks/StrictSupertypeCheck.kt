package app.types.checks

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import kotlin.reflect.jvm.internal.impl.types.checker.TypeIntersector

class StrictSupertypeCheck(private val utils: TypeIntersector) : Function2<KotlinType, KotlinType, Boolean> {

    override fun invoke(p0: KotlinType, p1: KotlinType): Boolean {
        val checker = KotlinTypeChecker.DEFAULT
        // True only when isSubtypeOf holds one way but not the reverse.
        return checker.isSubtypeOf(p0, p1) && !checker.isSubtypeOf(p1, p0)
    }
}
