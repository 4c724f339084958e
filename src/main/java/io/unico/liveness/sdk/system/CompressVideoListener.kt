package io.unico.liveness.sdk.system

import androidx.media3.common.MediaItem
import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.TransformationException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.TransformationRequest
import androidx.media3.transformer.TransformationResult
import androidx.media3.transformer.Transformer

import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzMediaTag
import io.unico.liveness.sdk.logging.OzLogger

import java.io.File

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
) : Transformer.Listener {

    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        // Forwards to the deprecated per-item callbacks using the first item of the first
        // sequence.
        onTransformationCompleted(composition.sequences.get(0).editedMediaItems.get(0).mediaItem, TransformationResult.Builder(exportResult).build())
        OzLogger.log("OzLivenessSDK", "Compressing completed. Output Size: ${media.mediaFile.length()} --> ${outputFile.length()}")
        // Missing or empty output falls back to the original media, so the caller still receives a
        // usable video.
        val resultMedia = if (outputFile.exists() && outputFile.length() != 0L) {
            // A null tag is replaced with OzMediaTag.Blank.
            OzAbstractMedia.OzVideo(media.tag ?: OzMediaTag.Blank, outputFile.absolutePath, media.additionalTags)
        } else media

        continuation.resume(resultMedia)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        onTransformationError(composition.sequences.get(0).editedMediaItems.get(0).mediaItem, TransformationResult.Builder(exportResult).build(), TransformationException(exportException))
        OzLogger.logError(exportException.stackTraceToString())
        // The failure is logged only; the caller gets the original media and no exception.
        continuation.resume(media)
    }

    override fun onFallbackApplied(composition: Composition, request: TransformationRequest, fallbackRequest: TransformationRequest) {
        onFallbackApplied(composition.sequences.get(0).editedMediaItems.get(0).mediaItem, request, fallbackRequest)
    }

    override fun onTransformationCompleted(mediaItem: MediaItem) {}
    override fun onTransformationError(mediaItem: MediaItem, e: Exception) {}
    override fun onTransformationError(mediaItem: MediaItem, result: TransformationResult, e: androidx.media3.transformer.TransformationException) {
        onTransformationError(mediaItem, e)
    }
    override fun onTransformationCompleted(mediaItem: MediaItem, result: TransformationResult) {
        onTransformationCompleted(mediaItem)
    }
    override fun onFallbackApplied(mediaItem: MediaItem, request: TransformationRequest, fallbackRequest: TransformationRequest) {}
    override fun onTransformationError(mediaItem: MediaItem, e: TransformationException) {
        onTransformationError(mediaItem, e as Exception)
    }
}
