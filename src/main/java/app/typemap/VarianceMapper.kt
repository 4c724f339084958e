/*
 * Maps each Kotlin reflection Variance to the matching TypeVariance, one to one.
 */
package app.typemap

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

fun Variance.toTypeVariance(): TypeVariance = when (this) {
    Variance.IN_VARIANCE -> TypeVariance.IN
    Variance.OUT_VARIANCE -> TypeVariance.OUT
    Variance.INVARIANT -> TypeVariance.INV
}
