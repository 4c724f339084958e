package io.unico.liveness.sdk.customization

/** Side of the face frame an [Icon] is shown on. */
enum class Orientation {
    TOP, BOTTOM, LEFT, RIGHT
}
