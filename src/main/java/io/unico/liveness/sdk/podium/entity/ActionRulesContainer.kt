package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import json.JsonTree
import jsonannotations.JsonName

/**
 * Kept through shrinking; constants stay an untyped JsonTree, and captureValues reads the
 * "capture" key.
 */
@Keep
internal data class ActionRulesContainer(
	@JsonName("podium_version") val podiumVersion: String,
	@JsonName("rules_version") val rulesVersion: String,
	@JsonName("action") val action: String,
	@JsonName("constants") val constants: JsonTree,
	@JsonName("callbacks") val callbacks: List<String>,
	@JsonName("stages") val stages: StageContainer,
	@JsonName("capture") val captureValues: List<CaptureValue>
)
