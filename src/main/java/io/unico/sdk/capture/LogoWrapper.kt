/*
 * Declares LogoWrapper, typed as an AutoFitTextureView, keeping a private setLogoDescription
 * value.
 */
package io.unico.sdk.capture

class LogoWrapper(private val description: setLogoDescription) :
    AutoFitTextureView
