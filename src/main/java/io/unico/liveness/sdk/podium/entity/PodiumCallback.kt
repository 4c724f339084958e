package io.unico.liveness.sdk.podium.entity

import androidx.annotation.Keep

/** Callbacks a rules stage names (by key) for its positive and negative outcome. */
@Keep
enum class PodiumCallback(val key: String) {
    START_CAPTURE("start_capture"),
    RESTART("restart"),
    DELETE_IF_NO_FACE("delete_if_no_face"),
    FLARE_IF_NO_FACE_AND_DARK("flare_if_no_face_and_dark"),
    RETURN_LAST_FRAME("return_last_frame"),
    SAVE_LAST_FRAME("save_last_frame"),
    IF_TIME_LIMIT_RETURN_SAVED_FRAME("if_time_limit_return_saved_frame"),
    GESTURE_SUCCESS("gesture_success")
}
