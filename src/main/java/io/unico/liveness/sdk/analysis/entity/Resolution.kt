package io.unico.liveness.sdk.analysis.entity

/**
 * Outcome of an analysis, from best to worst: the overall result of several analyses is the
 * greatest of theirs.
 */
enum class Resolution {
    SUCCESS, DECLINED, FAILED
}
