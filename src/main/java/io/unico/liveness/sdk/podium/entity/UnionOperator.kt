package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

/** How a stage joins the results of its rules. */
@Keep
enum class UnionOperator(val key: String) {
    AND("and"), OR("or")
}
