package app.typemap

import kotlin.reflect.jvm.internal.impl.types.Variance
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance as ObservableValue

/**
 * Exhaustive when, so a new Variance constant stops compilation here.
 */
fun Variance.toTypeVariance(): ObservableValue = when (this) {
    Variance.IN_VARIANCE -> ObservableValue.IN
    Variance.OUT_VARIANCE -> ObservableValue.OUT
    Variance.INVARIANT -> ObservableValue.INV
}
