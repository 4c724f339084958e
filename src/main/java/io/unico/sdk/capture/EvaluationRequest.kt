package io.unico.sdk.capture

/** What a [RequestEvaluator] evaluates. */
class EvaluationRequest
