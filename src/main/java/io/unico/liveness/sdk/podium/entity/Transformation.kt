/*
 * Names reducers that turn a FloatArray of readings into one Float, each keyed by a lowercase
 * string. ABS_DEGREES and ABS_MULTI_AND_DIFF reuse the apply functions of ABS, DEGREES and
 * MULTI_AND_DIFF. Entries that read fixed indexes throw if too few values arrive.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

typealias TransformationFunction = (FloatArray) -> Float

@Keep
enum class Transformation(
    val key: String,
    val apply: TransformationFunction
) {
    DIFF("diff", fun(values): Float = values[0] - values[1]),
    SUB("sub", fun(values): Float = values[0] / values[1]),
    ABS("abs", fun(values): Float = abs(values[0])),
    DEGREES("degrees", fun(values): Float = values[0] * 80),
    IDENT("ident", fun(values): Float = values[0]),
    ABS_DEGREES("abs_degrees", fun(values): Float = ABS.apply(floatArrayOf(DEGREES.apply(values)))),
    /**
     * With one value, the fallback Float.MAX_VALUE makes the result the value itself; MAX does the
     * same with negative infinity.
     */
    MIN("min", fun(values): Float = min(values[0], if (1 < values.count()) values[1] else Float.MAX_VALUE)),
    MAX("max", fun(values): Float = max(values[0], if (1 < values.count()) values[1] else Float.NEGATIVE_INFINITY)),
    MEAN("mean", fun(values): Float = values.average().toFloat()),
    // Only averages when exactly 10 values are present
    MEAN_STRONG("mean_strong", fun(values): Float = if (values.count() == 10) values.average().toFloat() else 0.0f),
    /**
     * Weights each value by its 1-based position, then divides by the sum of the weights: [2, 4]
     * gives (2 + 8) / 3 = 3.33.
     */
    WEIGHTED_MEAN("weighted_mean", fun(values): Float =
        values.mapIndexed { index, value -> value * (index + 1) }.sum() / (1..values.count()).sum()),
    MULTI_AND_DIFF("multi_and_diff", fun(values): Float = values[0] * values[1] - values[2]),
    ABS_MULTI_AND_DIFF("abs_multi_and_diff", fun(values): Float = ABS.apply(floatArrayOf(MULTI_AND_DIFF.apply(values)))),
}
