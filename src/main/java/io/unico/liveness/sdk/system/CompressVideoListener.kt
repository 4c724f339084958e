package io.unico.liveness.sdk.system

import androidx.media3.common.j_2
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.TransformationException
import androidx.media3.transformer.n_2
import androidx.media3.transformer.v_2
import androidx.media3.transformer.w_2
import androidx.media3.transformer.x_2

import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzMediaTag
import io.unico.liveness.sdk.logging.OzLogger

import java.io.File

import app.callbacks.a_2

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Each export callback resumes the continuation; a second resume throws, so only one of
 * onCompleted or onError may run per export.
 */
@Suppress("OVERRIDE_DEPRECATION")
internal class CompressVideoListener(
    private val media: OzAbstractMedia,
    private val outputFile: File,
    private val continuation: Continuation<OzAbstractMedia>,
) : x_2.a_2 {

    override fun onCompleted(composition: a_2, exportResult: n_2) {
        // Forwards to the deprecated per-item callbacks using the first item of the first
        // sequence.
        onTransformationCompleted(composition.a.get(0).a.get(0).a, w_2.b_2(exportResult).a())
        OzLogger.log("OzLivenessSDK", "Compressing completed. Output Size: ${media.mediaFile.length()} --> ${outputFile.length()}")
        // Missing or empty output falls back to the original media, so the caller still receives a
        // usable video.
        val resultMedia = if (outputFile.exists() && outputFile.length() != 0L) {
            // A null tag is replaced with OzMediaTag.Blank.
            OzAbstractMedia.OzVideo(media.tag ?: OzMediaTag.Blank, outputFile.absolutePath, media.additionalTags)
        } else media

        continuation.resume(resultMedia)
    }

    override fun onError(composition: a_2, exportResult: n_2, exportException: ExportException) {
        onTransformationError(composition.a.get(0).a.get(0).a, w_2.b_2(exportResult).a(), TransformationException(exportException))
        OzLogger.logError(exportException.stackTraceToString())
        // The failure is logged only; the caller gets the original media and no exception.
        continuation.resume(media)
    }

    override fun onFallbackApplied(composition: a_2, request: v_2, fallbackRequest: v_2) {
        onFallbackApplied(composition.a.get(0).a.get(0).a, request, fallbackRequest)
    }

    override fun onTransformationCompleted(mediaItem: j_2) {}
    override fun onTransformationError(mediaItem: j_2, e: Exception) {}
    override fun onTransformationError(mediaItem: j_2, result: w_2, e: androidx.media3.transformer.TransformationException) {
        onTransformationError(mediaItem, e)
    }
    override fun onTransformationCompleted(mediaItem: j_2, result: w_2) {
        onTransformationCompleted(mediaItem)
    }
    override fun onFallbackApplied(mediaItem: j_2, request: v_2, fallbackRequest: v_2) {}
    override fun onTransformationError(mediaItem: j_2, e: TransformationException) {
        onTransformationError(mediaItem, e as Exception)
    }
}
