/*
 * Holds the three label strings that CaptureDetails carries as its labels.
 */
package io.unico.sdk.capture

/**
 * As a data class, equality compares all three strings.
 */
data class CaptureLabels(val first: String, val second: String, val third: String)
