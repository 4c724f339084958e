/*
 * Keeps one CaptureModule in a private field and exposes no members.
 */
package io.unico.sdk.capture

internal class CaptureModuleHolder(private val captureModule: CaptureModule)
