package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep
import com.google.gson.JsonArray
import com.google.gson.annotations.SerializedName

/**
 * Kept through shrinking; constants stay an untyped JsonArray, and captureValues reads the
 * "capture" key.
 */
@Keep
internal data class ActionRulesContainer(
	@SerializedName("podium_version") val podiumVersion: String,
	@SerializedName("rules_version") val rulesVersion: String,
	@SerializedName("action") val action: String,
	@SerializedName("constants") val constants: JsonArray,
	@SerializedName("callbacks") val callbacks: List<String>,
	@SerializedName("stages") val stages: StageContainer,
	@SerializedName("capture") val captureValues: List<CaptureValue>
)
