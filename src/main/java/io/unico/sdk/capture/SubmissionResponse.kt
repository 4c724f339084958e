package io.unico.sdk.capture

/** The capture API's answer to a submission: the id of the process it started. */
class SubmissionResponse(@JvmField val processId: String)
