/*
 * A Gson-serializable log record, plus the set of event names that record can carry. A
 * JournalEntry holds an event string, a timestamp, record and session identifiers, and an optional
 * Context. Every property has a @SerializedName, so its JSON key stays fixed whatever the Kotlin
 * property is called. The Event enum maps each wire value stored in event to a readable label, and
 * toString looks that label up through Event.find. Context is one flat set of optional fields: a
 * caller fills only the fields that fit the event, and nested types hold camera, request, media
 * and face-alignment details.
 */
package io.unico.liveness.sdk.logging

import androidx.annotation.Keep
import io.unico.liveness.sdk.analysis.entity.RequestResult
import io.unico.liveness.sdk.customization.ABFlags
import io.unico.liveness.sdk.network.model.AnalysesRequest
import io.unico.liveness.sdk.network.model.Payload
import com.google.gson.annotations.SerializedName

@Keep
data class JournalEntry(
    @SerializedName("record_id") val id: String,
    @SerializedName("timemark") val timestamp: Long,
    @SerializedName("event") val event: String,
    @SerializedName("context") val context: Context?,
    @SerializedName("session_id") val sessionId: String,
    @SerializedName("scenario_session_id") val scenarioSessionId: String? = null,
    @SerializedName("action_session_id") val actionSessionId: String? = null
) {

    /**
     * Replaces the data-class default with a readable form: the event's label, a newline, then
     * "context:" and the Context only when one is set. For example, event "action_start" with no
     * context gives "Action started\n". The id, timestamp and session ids are never included.
     */
    override fun toString(): String {
        return buildString {
            // Event.find throws NoSuchElementException when event matches no Event.value. So
            // toString fails for an unknown string, including one holding an enum name such as
            // "ACTION_START" rather than "action_start".
            val eventType = Event.find(event)
            append(eventType.string)
            append("\n")
            if (context != null) {
                append("context:")
                // Context is a data class, so this appends its generated toString, which lists
                // every property with the null ones included, as in "Context(actions=null,
                // currentAction=null, ...)".
                append(context)
            }
        }
    }

    /**
     * Each constant pairs the wire value stored in JournalEntry.event with a display label that
     * only toString uses here. All values are distinct, so a lookup by value matches at most one
     * constant.
     */
    enum class Event(
        val value: String,
        val string: String,
    ) {
        SESSION_INIT(
            value = "liveness_session_initialization",
            string = "SDK initialized",
        ),
        CHECK_START(
            value = "liveness_check_start",
            string = "Liveness check started",
        ),
        ACTION_START(
            value = "action_start",
            string = "Action started",
        ),
        ACTION_FAILED(
            value = "action_failed",
            string = "Action failed",
        ),
        ACTION_RESTART(
            value = "action_restart",
            string = "Action restarted",
        ),
        ACTION_FINISH(
            value = "action_finish",
            string = "Action finished",
        ),
        CHECK_FINISH(
            value = "liveness_check_finish",
            string = "Liveness check finished",
        ),
        ACTION_FACE_POSITION_RECOMMENDATION(
            value = "action_face_position_recommendation",
            string = "Face position recommendation",
        ),
        ACTION_RECORD_START(
            value = "action_record_start",
            string = "Action record started",
        ),
        ACTION_RECORD_FINISH(
            value = "action_record_finish",
            string = "Action record finished",
        ),
        ACTION_RECORD_SAVED(
            value = "action_record_saved",
            string = "Action record saved"
        ),
        ACTION_PREPARING_TIMEOUT(
            value = "action_preparing_timeout",
            string = "Action preparing timeout"
        ),
        REQUEST(
            value = "request",
            string = "Request",
        ),
        RESPONSE(
            value = "response",
            string = "Response",
        ),
        ERROR(
            value = "error",
            string = "Error",
        ),
        BRIGHTNESS_CHANGED(
            value = "brightness_changed",
            string = "Brightness changed",
        ),
        CAMERA_RESOLUTIONS(
            value = "camera_resolutions",
            string = "Camera resolutions"
        ),
        LOG(
            value = "log",
            string = "Log"
        ),
        ANALYSIS_REQUEST_RUN(
            value = "analysis_request_run",
            string = "Analysis launch",
        ),
        HYBRID_ANALYSIS_START(
            value = "hybrid_analysis_start",
            string = "Hybrid analysis start"
        ),
        ON_DEVICE_ANALYSIS_START(
            value = "on_device_analysis_start",
            string = "Starting the analysis",
        ),
        ON_DEVICE_VIDEO_INFO(
            value = "on_device_video_info",
            string = "Video information",
        ),
        ON_DEVICE_IMAGE_INFO(
            value = "on_device_image_info",
            string = "Image information",
        ),
        ON_DEVICE_ALIGN_FACE(
            value = "on_device_align_face",
            string = "Face alignment before starting the Biometry analysis"
        ),
        /**
         * The wire value is on_device_model_result, which does not follow the constant's name, so
         * code matching journal JSON must use this value.
         */
        ON_DEVICE_ANALYSIS_RESULT(
            value = "on_device_model_result",
            string = "Analysis result",
        ),
        ON_DEVICE_ERROR(
            value = "on_device_error",
            string = "Analysis error",
        ),
        ANALYSIS_REQUEST_RESULT(
            value = "analysis_request_result",
            string = "Request result",
        ),
        ANALYSIS_REQUEST_FAILURE(
            value = "analysis_request_failure",
            string = "Request failure",
        ),
        UPDATE_AB_FLAGS(
            value = "update_ab_flags",
            string = "Update AB flags",
        ),
        EMULATOR_CHECKER(
            value = "emulator_checker_result",
            string = "Emulator checker result"
        );

        companion object {
            /**
             * Scans values() in declaration order and returns the first constant whose value
             * equals the argument exactly, case-sensitively. values() builds a new array on each
             * call. When nothing matches, first throws NoSuchElementException instead of returning
             * null.
             */
            fun find(value: String): Event {
                return Event.values().first { it.value == value }
            }
        }
    }

    /**
     * A marker type with no members; in this file only Context implements it.
     */
    interface EntryContext

    /**
     * Every parameter is nullable with a null default, so a caller names only the fields its event
     * needs, for example Context(brightness = 0.8f). With Gson's default settings, null properties
     * are left out of the JSON. multipartFormData, response and the values of podiumOutput are
     * typed Any, so Gson writes them by their runtime type.
     */
    data class Context(
        @SerializedName("actions") val actions: List<String>? = null,
        @SerializedName("current_action") val currentAction: String? = null,
        @SerializedName("attempt_count") val attempts: Attempts? = null,
        @SerializedName("message") val message: String? = null,
        @SerializedName("folder_id") val folderId: String? = null,
        @SerializedName("highlighted") val highlighted: Boolean? = null,
        @SerializedName("payload") val payload: Payload? = null,
        @SerializedName("analyses") val analyses: AnalysesRequest? = null,
        @SerializedName("ml_core_type") val mlCoreType: String? = null,
        @SerializedName("custom_models") val customModels: List<String>? = null,

        @SerializedName("camera_info") val cameraInfo: CameraInfo? = null,
        @SerializedName("camera_resolutions") val cameraResolutions: List<String>? = null,
        @SerializedName("face_count") val faceCount: Int? = null,

        @SerializedName("url") val url: String? = null,
        @SerializedName("method") val method: String? = null,
        @SerializedName("parameters") val parameters: String? = null,
        @SerializedName("multipart_form_data") val multipartFormData: Any? = null,
        @SerializedName("request_id") val requestId: String? = null,
        @SerializedName("response") val response: Any? = null,
        @SerializedName("error_context") val errorContext: ErrorContext? = null,
        @SerializedName("brightness") val brightness: Float? = null,
        @SerializedName("podium_output") val podiumOutput: Map<String, Any?>? = null,
        @SerializedName("video_md5") val videoMD5: String? = null,
        @SerializedName("image_b64") val imageB64: String? = null,
        @SerializedName("analysis_request") val analysisRequest: AnalysisRequest? = null,
        @SerializedName("analysis_type") val analysisType: String? = null,
        @SerializedName("analysis_media") val analysisMedia: List<String>? = null,
        @SerializedName("model_name") val modelName: String? = null,
        @SerializedName("image_info") val imageInfo: OnDeviceImageInfo? = null,
        @SerializedName("video_info") val videoInfo: OnDeviceVideoInfo? = null,
        @SerializedName("analysis_scores") val scores: List<Float>? = null,

        @SerializedName("total_score") val totalScore: Double? = null,
        @SerializedName("align_face_info") val alignFaceInfo: AlignFaceInfo? = null,
        @SerializedName("success") val isSuccess: Boolean? = null,
        @SerializedName("threshold") val threshold: Double? = null,
        @SerializedName("rules_version") val rulesVersion: String? = null,
        @SerializedName("request_result") val requestResult: RequestResult? = null,
        @SerializedName("ab_flags") val abFlags: ABFlags? = null,
        @SerializedName("phone_info") val phoneInfo: Payload.MetaData.PhoneInfo? = null,
        @SerializedName("camerax_enabled") val cameraXEnabled: Boolean? = null,
        @SerializedName("action_duration") val actionDuration: Int? = null,
        @SerializedName("emulator_checker_info") val emulatorCheckerInfo: String? = null,
        @SerializedName("low_light") val lowLight: Boolean? = null,
        @SerializedName("low_light_level") val lowLightLevel: Float? = null,
        @SerializedName("failure_reason") val failureReason: String? = null,
    ) : EntryContext {

        // Written under the attempt_count key as four optional integers: remaining_single beside
        // single, and remaining_common beside common. Nothing here enforces any relation within a
        // pair.
        data class Attempts(
            @SerializedName("remaining_single") val remainingSingle: Int? = null,
            @SerializedName("single") val single: Int? = null,
            @SerializedName("remaining_common") val remainingCommon: Int? = null,
            @SerializedName("common") val common: Int? = null,
        )

        // Camera geometry: integer display, video and preview sizes, a float sensor size, and
        // lists of focal lengths, view angles and encoder names, each optional.
        data class CameraInfo(
            @SerializedName("display_size") val displaySize: Dimension? = null,
            @SerializedName("video_size") val videoSize: Dimension? = null,
            @SerializedName("preview_size") val previewSize: Dimension? = null,
            @SerializedName("sensor_size") val sensorSize: DimensionF? = null,
            @SerializedName("focal_lengths") val focalLengths: List<Float>? = null,
            @SerializedName("view_angles") val viewAngles: List<DimensionF>? = null,
            @SerializedName("encoders") val encoders: List<String>? = null,
        ) {
            /**
             * Dimension and DimensionF are plain classes, not data classes, so they get no
             * generated equals or toString. Inside Context's toString they print as class name and
             * hash code, while Gson still writes their x and y.
             */
            class Dimension(@SerializedName("x") val x: Int, @SerializedName("y") val y: Int)
            class DimensionF(@SerializedName("x") val x: Float, @SerializedName("y") val y: Float)
        }

        // Links an error to a request id and an integer code, both optional.
        data class ErrorContext(
            @SerializedName("request_id") val requestId: String? = null,
            @SerializedName("error_code") val errorCode: Int? = null,
        )

        // Unlike the other nested types, none of the seven properties has a default, so each must
        // be passed, though null is allowed. The file size key is camelCase fileSize rather than
        // snake_case.
        data class VideoInfo(
            @SerializedName("bitrate") val bitrate: String?,
            @SerializedName("duration") val duration: String?,
            @SerializedName("encoder") val encoder: String?,
            @SerializedName("frames") val frames: Int?,
            @SerializedName("profile") val profile: Int?,
            @SerializedName("level") val level: Int?,
            @SerializedName("fileSize") val fileSize: Long?,
        )

        // analyses, media and folderMeta are non-null in Kotlin but may be empty. Only folderId
        // may be null.
        data class AnalysisRequest(
            @SerializedName("analyses") val analyses: List<Analysis>,
            @SerializedName("media") val media: List<Media>,
            @SerializedName("folder_meta") val folderMeta: Map<String, String>,
            @SerializedName("folder_id") val folderId: String?
        ) {
            /**
             * type and mode are free strings with no check against a fixed set. media is a list of
             * strings, not Media objects.
             */
            data class Analysis(
                @SerializedName("type") val type: String,
                @SerializedName("mode") val mode: String,
                @SerializedName("media") val media: List<String>,
            )

            /**
             * One media file described by tag, path and name, all required.
             */
            data class Media(
                @SerializedName("tag") val tag: String,
                @SerializedName("path") val path: String,
                @SerializedName("name") val name: String,
            )
        }

        // md5 may be null here, while OnDeviceImageInfo requires it. size is a String, not a
        // number, and framesTs is a list of Long values.
        data class OnDeviceVideoInfo(
            @SerializedName("name") val name: String,
            @SerializedName("md5") val md5: String?,
            @SerializedName("duration") val duration: Long,
            @SerializedName("size") val size: String,
            @SerializedName("length") val length: Long,
            @SerializedName("frames_ts") val framesTs: List<Long>,
        )

        // Uses the same name, md5, length and size keys as OnDeviceVideoInfo, plus extension, and
        // every field is required.
        data class OnDeviceImageInfo(
            @SerializedName("name") val name: String,
            @SerializedName("md5") val md5: String,
            @SerializedName("extension") val extension: String,
            @SerializedName("length") val length: Long,
            @SerializedName("size") val size: String,
        )

        // imageInfo is optional but faceLandmarks is not. faceLandmarks is a nested list of
        // Doubles, and neither the outer nor the inner list lengths are checked here.
        data class AlignFaceInfo(
            @SerializedName("image_info") val imageInfo: OnDeviceImageInfo?,
            @SerializedName("face_landmarks") val faceLandmarks: List<List<Double>>,
        )
    }
}
