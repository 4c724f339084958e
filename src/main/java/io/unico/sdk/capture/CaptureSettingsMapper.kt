/*
 * Converts CaptureSettings into a CaptureConfig by copying its identifier into an Identity and six
 * boolean flags into Options. Five flags are read as properties, while checkEnabled comes from
 * CaptureSettings.dispatch, called with this object, two fixed integers and its identity hash.
 */
@file:JvmName("CaptureSettingsMapper")

package io.unico.sdk.capture

fun CaptureSettings.toCaptureConfig(): CaptureConfig {
    val identity = CaptureConfig.Identity(this.identifier)
    val settingEnabled = this.settingEnabled
    val modeEnabled = this.modeEnabled
    // The cast to Boolean? lets a null result pass into Options, but any non-Boolean result throws
    // ClassCastException.
    val checkEnabled = CaptureSettings.dispatch(
        arrayOf<Any?>(this),
        -1281679010,
        1281679010,
        System.identityHashCode(this)
    ) as Boolean?
    val optionEnabled = this.optionEnabled
    val featureEnabled = this.featureEnabled
    val toggleEnabled = this.toggleEnabled
    // All other options keep their defaults
    val options = CaptureConfig.Options(
        featureEnabled = featureEnabled,
        optionEnabled = optionEnabled,
        checkEnabled = checkEnabled,
        modeEnabled = modeEnabled,
        toggleEnabled = toggleEnabled,
        settingEnabled = settingEnabled,
    )
    return CaptureConfig(identity, options)
}
