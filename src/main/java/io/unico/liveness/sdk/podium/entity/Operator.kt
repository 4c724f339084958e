/*
 * Maps comparison symbols to Float predicates; each entry pairs its textual key with a function
 * comparing a to b.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

@Keep
enum class Operator(
    val key: String,
    val validate: (Float, Float) -> Boolean
) {
    LT("<", { a, b -> a < b }),
    LE("<=", { a, b -> a <= b }),
    GT(">", { a, b -> a > b }),
    GE(">=", { a, b -> a >= b }),
    EQ("==", { a, b -> a == b }),
    NE("!=", { a, b -> a != b })
}
