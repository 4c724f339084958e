package io.unico.sdk.capture

/** The kinds of entry in the device-check result, each under its own key. */
enum class DeviceInfoResult {
    SUCCESS,
    FAILURE,
    FIRST,
    SECOND,
    THIRD,
    NESTED_ENTRY,
    NESTED_GROUP;

    fun key(): String = name.lowercase()
}
