package io.unico.sdk.capture

/** The [PredictLoading] over the registered [CaptureService]. */
class DefaultPredictLoading(service: CaptureService) : PredictLoading
