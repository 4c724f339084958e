package io.unico.sdk.capture

/** The metrics as received, either value possibly missing. */
class RawMetrics(val firstValue: Double?, val secondValue: Double?)
