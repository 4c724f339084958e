package io.unico.liveness.sdk.core.model

/**
 * Tags of captured media; value is the tag as the analysis server names it.
 */
enum class OzMediaTag(val value: String) {
    Blank("video_selfie_blank"),
    PhotoSelfie("photo_selfie"),
    VideoSelfieOneShot("video_selfie_oneshot"),
    VideoSelfieDown("video_selfie_down"),
    VideoSelfieEyes("video_selfie_eyes"),
    VideoSelfieLeft("video_selfie_left"),
    VideoSelfieRight("video_selfie_right"),
    VideoSelfieHigh("video_selfie_high"),
    VideoSelfieSmile("video_selfie_smile"),
    VideoSelfieScan("video_selfie_scan")
}
