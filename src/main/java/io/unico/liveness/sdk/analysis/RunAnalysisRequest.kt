/*
 * Runs an AnalysisRequest to completion and reduces its per-analysis outcomes to one
 * RequestResult. collectResults validates all media, runs on-device and hybrid analyses locally,
 * uploads whatever needs the server, and resends hybrid analyses whose media did not all succeed.
 * It then waits for server results. Every stage reports status through one wrapper that posts to
 * the main dispatcher.
 */
package io.unico.liveness.sdk.analysis

import io.unico.liveness.sdk.analysis.entity.Analysis
import io.unico.liveness.sdk.analysis.entity.AnalysisResult
import io.unico.liveness.sdk.analysis.entity.RequestResult
import io.unico.liveness.sdk.analysis.entity.Resolution
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.exceptions.TokenException
import io.unico.liveness.sdk.logging.JournalEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun AnalysisRequest.run(
    runner: AnalysisRequest.Runner,
    listener: AnalysisRequest.AnalysisListener
): RequestResult {

    val (folderId, analysisResults) = collectResults(runner, listener)
    // Reached only when collectResults returns normally; a thrown validation or login error skips
    // this clearing.
    runner.clearMediaFiles(mediaSet)

    // The overall resolution is the highest Resolution by its natural ordering, or FAILED when
    // there are no results at all.
    return RequestResult(
        folderId = folderId,
        resolution = analysisResults.map { it.resolution }.maxOrNull() ?: Resolution.FAILED,
        results = analysisResults
    )
}

private suspend fun AnalysisRequest.collectResults(
    runner: AnalysisRequest.Runner,
    listener: AnalysisRequest.AnalysisListener
): Pair<String?, List<AnalysisResult>> {
    // status changes are always delivered on the main thread
    val statusUpdater: (AnalysisRequest.AnalysisStatus) -> Unit = { status ->
        CoroutineScope(Dispatchers.Main).launch {
            // Each update launches its own coroutine, so the calling stage does not wait for the
            // listener to run.
            listener.onStatusChange(status)
        }
    }

    // Analyses are split by mode; one with any other mode takes none of the paths below.
    val serverAnalyses = analyses.filter { it.mode == Analysis.Mode.SERVER_BASED }
    val hybridAnalyses = analyses.filter { it.mode == Analysis.Mode.HYBRID }
    val onDeviceAnalyses = analyses.filter { it.mode == Analysis.Mode.ON_DEVICE }

    // verify media
    val allMedia = mutableListOf<OzAbstractMedia>()
    analyses.forEach {
        allMedia.addAll(it.mediaList)
    }
    // Every media must validate before anything runs; the first failure throws
    // IllegalStateException through error().
    allMedia.forEach {
        if (!it.validate()) {
            error("Media files validation failed")
        }
    }

    runner.ozLogger.logJournal(
        JournalEntry.Event.ANALYSIS_REQUEST_RUN,
        JournalEntry.Context(analysisRequest = runner.getAnalysisRequestForLog(this))
    )

    // run on-device analyses
    val nonServerMediaResults = runner.runOnDeviceAnalyses(
        onStatusUpdate = statusUpdater,
        analyses = onDeviceAnalyses
    )
    // Hybrid analyses run locally first; their per-media resolutions decide below whether they
    // still need the server.
    val hybridModelResults = runner.runOnDeviceAnalyses(
        onStatusUpdate = statusUpdater,
        analyses = hybridAnalyses
    )

    // upload media
    val mediaToUploadToServer = (mediaSet + serverAnalyses.map { it.mediaList }.flatten()) + runner.getHybridMediaToUpload(hybridModelResults)
    // When nothing needs uploading, no folder is created, so the returned folderId is null.
    if (mediaToUploadToServer.isEmpty()) {
        return null to (nonServerMediaResults + hybridModelResults)
    } else {
        // Login is checked only when something must be uploaded.
        if (!runner.service.isLoggedIn()) throw TokenException()
    }
    // This folderId, returned by the upload, shadows the request's own and is used for all later
    // server calls.
    val (folderId, uploadedMedia) = runner.uploadMedia(mediaToUploadToServer, folderMeta, folderId, statusUpdater)

    val hybridResults = mutableListOf<AnalysisResult>()
    val hybridAnalysesWithoutSuccessfulFaceDetections = mutableListOf<Analysis>()
    // A hybrid result whose media all succeeded is final. Otherwise it is rebuilt for the server
    // from its failed media, with the successful ones kept. For example, media A SUCCESS and B
    // failed give an Analysis over B with A as keepMedia.
    hybridModelResults.forEach { result ->
        val failedMedia = result.resultMedia.filter { it.resolution != Resolution.SUCCESS }
        val successMedia = result.resultMedia.filter { it.resolution == Resolution.SUCCESS }
        val hybridAnalysisWithoutSuccessfulFaceDetections = if (failedMedia.any()) {
            Analysis(
                type = result.type,
                mode = result.mode,
                mediaList = failedMedia.mapNotNull {
                    // Failed media without an ozMedia are dropped here.
                    it.sourceMedia.ozMedia
                },
                params = result.params ?: mapOf()
            ).apply {
                keepMedia = successMedia
            }
        } else {
            hybridResults.add(result)
            null
        }
        hybridAnalysisWithoutSuccessfulFaceDetections?.let {
            hybridAnalysesWithoutSuccessfulFaceDetections.add(it)
        }
    }

    // No server work remains, so only local and fully successful hybrid results are returned, with
    // the upload folder.
    if (serverAnalyses.isEmpty() && hybridAnalysesWithoutSuccessfulFaceDetections.isEmpty()) {
        return folderId to (nonServerMediaResults + hybridResults)
    }

    // run analyses
    statusUpdater(AnalysisRequest.AnalysisStatus.RunningAnalysis)
    val analysesIds = runner.addServerAnalyses(
        analyses = serverAnalyses + hybridAnalysesWithoutSuccessfulFaceDetections,
        folderId = folderId,
        uploadedMedia = uploadedMedia
    )
    val analysisResults = runner.waitForServerResults(
        folderId = folderId,
        analysesIds = analysesIds,
        uploadedMedia = uploadedMedia
    )

    // Results are listed as server, then successful hybrid, then on-device.
    return folderId to (analysisResults + hybridResults + nonServerMediaResults)
}
