/*
 * Describes one stage: its rules are combined by the union_operation operator, and positive or
 * negative callbacks follow.
 */
package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName

@Keep
data class Stage constructor(
    @JsonAdapter(UnionOperatorAdapter::class) @SerializedName("union_operation") val operation: UnionOperator,
    val actions: StageActions,
    val rules: List<Rule>,
)
