package io.unico.sdk.capture

import com.facetec.sdk.FaceTecSessionResult

/** Maps a FaceTec session result to the outcome a capture screen hands on (see [sessionStatusMapper]). */
class SessionResultMapper {
    fun toOutcome(result: FaceTecSessionResult?): CaptureOutcome = sessionStatusMapper(result)
}
