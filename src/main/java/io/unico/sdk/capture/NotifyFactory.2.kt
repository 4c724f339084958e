/*
 * Builds a DefaultCaptureComponent from new primary and secondary dependencies on each call.
 */
package io.unico.sdk.capture

internal object NotifyFactory : Function0<CaptureComponent> {
    override fun invoke(): CaptureComponent =
        DefaultCaptureComponent(PrimaryCaptureDependency(), SecondaryCaptureDependency())
}
