package io.unico.sdk.capture

/** The capture SDK's service that its components are built on; registered in [ServiceLocator]. */
interface CaptureService
