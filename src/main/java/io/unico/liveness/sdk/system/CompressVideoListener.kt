/*
 * Receives the outcome of a Media3 Transformer export and resumes the suspended compressVideo
 * coroutine with the media to use next. On success it returns a new video pointing at the
 * compressed file. On error, or when that file is missing or empty, it returns the original media,
 * so callers always get a result.
 */
package io.unico.liveness.sdk.system

import androidx.media3.transformer.Composition
import androidx.media3.transformer.ExportException
import androidx.media3.transformer.ExportResult
import androidx.media3.transformer.TransformationRequest
import androidx.media3.transformer.Transformer

import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzMediaTag
import io.unico.liveness.sdk.logging.OzLogger

import java.io.File

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class CompressVideoListener(
    private val media: OzAbstractMedia,
    private val outputFile: File,
    private val continuation: Continuation<OzAbstractMedia>,
) : Transformer.Listener {

    override fun onCompleted(composition: Composition, exportResult: ExportResult) {
        OzLogger.log("OzLivenessSDK", "Compressing completed. Output Size: ${media.mediaFile.length()} --> ${outputFile.length()}")
        // A missing output or one of length 0 keeps the original media rather than pointing at an
        // unusable file; a null tag becomes OzMediaTag.Blank.
        val resultMedia = if (outputFile.exists() && outputFile.length() != 0L) {
            OzAbstractMedia.OzVideo(media.tag ?: OzMediaTag.Blank, outputFile.absolutePath, media.additionalTags)
        } else media

        continuation.resume(resultMedia)
    }

    override fun onError(composition: Composition, exportResult: ExportResult, exportException: ExportException) {
        OzLogger.logError(exportException.stackTraceToString())
        // Errors are logged, not rethrown: the caller simply receives the uncompressed media.
        continuation.resume(media)
    }
}
