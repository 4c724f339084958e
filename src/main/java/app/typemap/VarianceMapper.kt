package app.typemap

import variance.Variance

/**
 * Exhaustive when, so a new Variance constant stops compilation here.
 */
fun Variance.toTypeVariance(): ObservableValue = when (this) {
    Variance.IN_VARIANCE -> ObservableValue.IN
    Variance.OUT_VARIANCE -> ObservableValue.OUT
    Variance.INVARIANT -> ObservableValue.INV
}
