package app.types.checks

import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.checker.NewKotlinTypeChecker

class EqualTypesCheck(val feature: NewKotlinTypeChecker) : Function2<KotlinType, KotlinType, Boolean> {

    /**
     * Passes both arguments to feature.equalTypes in the same order.
     */
    override fun invoke(p0: KotlinType, p1: KotlinType): Boolean = feature.equalTypes(p0, p1)
}
