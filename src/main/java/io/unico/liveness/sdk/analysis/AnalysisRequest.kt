/*
 * Runs a batch of liveness and biometry analyses over captured media and reports a single combined
 * result through a listener. Builder collects the analyses, the extra media and the folder
 * settings, and build() rejects a request that has neither media nor analyses. run() creates a
 * Runner from the SDK-wide service, logger, analyzer, config and scope, and the Runner works in a
 * fixed order. It runs the local analyses first and picks media from their results. It then
 * uploads everything to a server folder, registers the server analyses and polls until they
 * finish. Last, it merges all results into a RequestResult, and it deletes the request's own media
 * files whether the run succeeds or fails.
 */
package io.unico.liveness.sdk.analysis

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import io.unico.liveness.sdk.analysis.entity.Analysis
import io.unico.liveness.sdk.analysis.entity.AnalysisResult
import io.unico.liveness.sdk.analysis.entity.RequestResult
import io.unico.liveness.sdk.analysis.entity.Resolution
import io.unico.liveness.sdk.analysis.entity.ResultMedia
import io.unico.liveness.sdk.analysis.entity.SourceMedia
import io.unico.liveness.sdk.analysis.ondevice.OnDeviceAnalyzer
import io.unico.liveness.sdk.core.Cancelable
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.statusListener
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzMediaTag
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.exceptions.NoAnalysisException
import io.unico.liveness.sdk.exceptions.NoMediaInAnalysisException
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.network.OzForensicsService
import io.unico.liveness.sdk.network.model.AnalysesRequest
import io.unico.liveness.sdk.system.FileHelper
import io.unico.liveness.sdk.utils.gson
import io.unico.liveness.sdk.utils.wrapSuspension
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import java.io.File
import java.io.FileInputStream

/**
 * Created only through Builder.build(). folderMeta is used only when no folderId is given and a
 * new folder has to be created.
 */
class AnalysisRequest private constructor(
    var analyses: List<Analysis>,
    var mediaSet: Set<OzAbstractMedia>,
    private val folderMeta: HashMap<String, String>,
    val folderId: String?,
) {

    /**
     * onStatusChange has an empty default body, so an implementation needs to supply only
     * onSuccess and onError.
     */
    interface AnalysisListener {

        fun onStatusChange(status: AnalysisStatus) = Unit

        fun onSuccess(result: RequestResult)

        fun onError(error: OzException)
    }

    /**
     * mediaList is a set, so adding media that is equal to media already added has no effect. For
     * folder metadata, a later value for the same key replaces the earlier one.
     */
    class Builder {

        private val analyses = mutableListOf<Analysis>()
        private val mediaList = mutableSetOf<OzAbstractMedia>()
        private val folderMeta = hashMapOf<String, String>()
        private var folderId: String? = null

        /**
         * Add previously configured analyses.
         *
         * See [addAnalysis] for more details.
         * */
        fun addAnalyses(vararg analyses: Analysis): Builder = apply {
            analyses.forEach(::addAnalysis)
        }

        /**
         * Add previously configured analysis to perform on its media.
         *
         * @param analysis configured analysis to perform
         *
         * @return [Builder]
         *
         * @throws NoMediaInAnalysisException if [analysis] doesn't have any media to work with
         * */
        fun addAnalysis(analysis: Analysis): Builder = apply {
            // The check runs before the add. In the vararg and list overloads, analyses added
            // before a rejected one stay in the builder after the exception.
            if (analysis.mediaList.isEmpty()) throw NoMediaInAnalysisException(analysis = analysis)
            analyses.add(analysis)
        }

        /**
         * Add already configured analyses.
         *
         * See [addAnalysis] for more details.
         * */
        fun addAnalyses(analyses: List<Analysis>): Builder = apply {
            analyses.forEach(::addAnalysis)
        }

        /**
         * Add media source to other added media to the builder.
         *
         * @param media The media file to upload
         *
         * @return [Builder]
         * */
        fun uploadMedia(media: OzAbstractMedia): Builder = apply {
            mediaList.add(media)
        }

        /**
         * Add list of the media sources to other added media to the builder.
         *
         * @param mediaList list of the media files to upload
         *
         * @return [Builder]
         * */
        fun uploadMedia(mediaList: List<OzAbstractMedia>): Builder = apply {
            this.mediaList.addAll(mediaList)
        }

        /**
         * Add media sources to other added media to the builder.
         *
         * @param medias the media files to upload
         *
         * @return [Builder]
         * */
        fun uploadMedia(vararg medias: OzAbstractMedia): Builder = apply {
            mediaList.addAll(medias)
        }

        /**
         * Add metadata for folder where all media should be placed to other added pairs to the builder.
         *
         * @return [Builder]
         * */
        fun addFolderMeta(metaData: Map<String, String>): Builder = apply {
            // On a HashMap, += with a Map behaves like putAll, so keys that are already present
            // are overwritten.
            folderMeta += metaData
        }

        /**
         * Add metadata for folder where all media should be placed to other added pairs to the builder.
         *
         * @param metaData - pairs of [String, String]
         *
         * @return [Builder]
         * */
        fun addFolderMeta(vararg metaData: Pair<String, String>): Builder = apply {
            metaData.forEach { folderMeta[it.first] = it.second }
        }

        /**
         * Set id of existing folder from the server to place all media there
         *
         * @return [Builder]
         * */
        fun setFolderId(folderId: String?): Builder = apply {
            this.folderId = folderId
        }

        /**
         * Create [AnalysisRequest]
         *
         * @return [AnalysisRequest]
         * */
        fun build(): AnalysisRequest {
            // A request may have only media and no analyses. In that case the media is uploaded
            // and no server analyses are registered.
            if (mediaList.isEmpty() && analyses.isEmpty()) throw NoAnalysisException()
            return AnalysisRequest(analyses, mediaList, folderMeta, folderId)
        }
    }

    /**
     * UploadingMedia is sent on every progress callback of an upload. RunningAnalysis is sent once
     * before each local analysis starts.
     */
    sealed class AnalysisStatus {
        data class UploadingMedia @JvmOverloads constructor(
            val media: OzAbstractMedia,
            val index: Int,
            val from: Int,
            val uploadCount: Int,
            val percentage: Int? = null
        ) : AnalysisStatus()

        object RunningAnalysis : AnalysisStatus()
    }

    /**
     * Executes one AnalysisRequest with the collaborators passed in. The outer run(listener)
     * supplies the SDK-wide instances.
     */
    internal class Runner(
        private val service: OzForensicsService,
        private val ozLogger: OzLogger,
        private val onDeviceAnalyzer: OnDeviceAnalyzer,
        private val config: OzConfig,
        private val coroutineScope: CoroutineScope,
        private val fileHelper: FileHelper,
    ) {

        fun run(
            analysisRequest: AnalysisRequest,
            listener: AnalysisListener
        ): Cancelable {
            // The value returned by the action block is passed to onSuccess below, and a failure
            // in the block is passed to onFailure.
            return coroutineScope.wrapSuspension(
                action = {
                    with(analysisRequest) {
                        try {
                            // The filter excludes only SERVER_BASED, so both ON_DEVICE and HYBRID
                            // analyses run locally.
                            val onDeviceResults = runOnDeviceAnalyses(
                                onDeviceAnalyses = analyses.filter { it.mode != Analysis.Mode.SERVER_BASED },
                                onStatusUpdateListener = listener::onStatusChange
                            )

                            // The filter excludes only ON_DEVICE, so a HYBRID analysis appears in
                            // both lists: it runs locally and is also sent to the server.
                            val serverBasedAnalyses = analyses.filter { it.mode != Analysis.Mode.ON_DEVICE }
                            val hybridMedia = getHybridMediaToUpload(hybridOnDeviceAnalysisResults = onDeviceResults)
                            // This is a set union, so a hybrid pick that equals media already in
                            // mediaSet is uploaded only once.
                            val mediaToUpload = mediaSet + hybridMedia

                            val (usedFolderId, sourceMedia) = uploadMedia(
                                mediaList = mediaToUpload,
                                folderMeta = folderMeta,
                                folderId = folderId,
                                onStatusUpdateListener = listener::onStatusChange
                            )

                            val serverAnalysesMap: Map<String?, Analysis> = addServerAnalyses(
                                analyses = serverBasedAnalyses,
                                folderId = usedFolderId,
                                sourceMediaList = sourceMedia
                            )

                            val serverResults = waitForServerResults(usedFolderId, serverAnalysesMap, sourceMedia)
                            val results = onDeviceResults + serverResults
                            // The overall resolution is the greatest Resolution across local and
                            // server results under its natural ordering. It falls back to FAILED
                            // when there are no results at all.
                            RequestResult(usedFolderId, results.map { it.resolution }.maxOrNull() ?: Resolution.FAILED, results)
                        } finally {
                            // Runs on success and on failure alike. It deletes only the files of
                            // mediaSet, not the hybrid picks or the media generated during upload.
                            clearMediaFiles(mediaSet)
                        }
                    }
                },
                statusListener = statusListener<RequestResult>(
                    onSuccess = {
                        ozLogger.logJournal(
                            JournalEntry.Event.ANALYSIS_REQUEST_RESULT,
                            JournalEntry.Context(requestResult = it)
                        )
                        ozLogger.scenarioSessionId = null
                        listener.onSuccess(it)
                    },
                    onFailure = {
                        ozLogger.logError(
                            "Analysis request failure - ${it.message}, trace - ${it.stackTraceToString()}"
                        )
                        ozLogger.scenarioSessionId = null
                        listener.onError(it)
                    }
                )
            )
        }

        private fun getAnalysisRequestForLog(analysisRequest: AnalysisRequest): JournalEntry.Context.AnalysisRequest {
            return JournalEntry.Context.AnalysisRequest(
                analyses = analysisRequest.analyses.map { analysis ->
                    JournalEntry.Context.AnalysisRequest.Analysis(
                        type = analysis.type.name,
                        mode = analysis.mode.name,
                        media = analysis.mediaList.map { it.mediaName }
                    )
                },
                media = analysisRequest.mediaSet.map { media ->
                    JournalEntry.Context.AnalysisRequest.Media(
                        tag = media.tag?.name.orEmpty(),
                        path = media.mediaFile.path,
                        name = media.mediaName
                    )
                },
                folderMeta = analysisRequest.folderMeta,
                folderId = analysisRequest.folderId
            )
        }

        /** Creates the folder if needed and uploads the media that the folder doesn't contain yet. */
        private suspend fun uploadMedia(
            mediaList: Set<OzAbstractMedia>,
            folderMeta: Map<String, String>,
            folderId: String?,
            onStatusUpdateListener: ((AnalysisStatus) -> Unit)?

        ): Pair<String, List<SourceMedia>> {
            // A new folder is created from folderMeta only when no id was supplied. When an id is
            // given, folderMeta is ignored.
            val folderId = folderId ?: service.addFolderInternal(folderMeta).folderId

            // The current folder contents are read so that files already on the server can be
            // skipped and still be returned as source media.
            val folderMedia = service.getFolder(folderId).media

            // Each media item expands into up to three uploads: the media itself, a selfie photo
            // built from a video's best shot when sendBestShot is on, and a shot-set archive of
            // sampled frames when sendOnDeviceFrames is on.
            val mediaToUpload = mediaList.asSequence().flatMap { media ->
                val document = (media as? OzAbstractMedia.OzVideo)?.takeIf { config.sendBestShot }
                    ?.bestShotPath
                    ?.let { OzAbstractMedia.OzDocumentPhoto(OzMediaTag.PhotoSelfie, it) }
                // The archive is added only if it was produced and is a non-empty file. A null or
                // empty archive adds nothing.
                val set =
                    (media as? OzAbstractMedia.OzVideo)?.takeIf { config.sendOnDeviceFrames }
                        ?.let { getOnDeviceFramesArchive(it) }
                        ?.takeIf { it.exists() && it.length() > 0 }
                        ?.let {
                            OzAbstractMedia.OzShotSet(
                                media.tag,
                                it.absolutePath,
                                listOf("supp_ondeviceframe")
                            )
                        }
                arrayOf(media, document, set).asSequence().filterNotNull()
            }.distinctBy {
                it.mediaFile.name
            }.let { array ->
                val existingMediaNames = folderMedia.map { it.originalName }

                // A file is skipped when its name equals the originalName of media already in the
                // folder.
                array.filter { it.mediaFile.name !in existingMediaNames }.toList().map {
                    // Videos of 10,000,000 bytes or more are compressed before upload. For
                    // example, a 12,000,000-byte video is compressed, while a 9,000,000-byte one
                    // is sent as is. If compression throws, the original file is uploaded.
                    if (it.isVideo && it.mediaFile.length() >= 10000000) {
                        try {
                            fileHelper.compressVideo(it)
                        } catch (e: Throwable) {
                            it
                        }
                    } else it
                }
            }

            // Uploads run one after another in list order, and any upload that returns null is
            // left out of the result. index counts from zero over the filtered list.
            val uploadedMedias = mediaToUpload.mapIndexedNotNull { index, media ->
                service.uploadMediaInternal(
                    folderId = folderId,
                    media = media,
                    uploadListener = { _, percentage ->
                        onStatusUpdateListener?.invoke(
                            AnalysisStatus.UploadingMedia(
                                media = media,
                                index = index,
                                from = mediaToUpload.size,
                                uploadCount = mediaToUpload.size,
                                percentage = percentage
                            )
                        )
                    }
                )
            }

            // Both the media that was already in the folder and the newly uploaded media become
            // SourceMedia. Each is linked back to an input item by file name, so an entry whose
            // name matches no input file gets a null ozMedia.
            return folderId to (folderMedia + uploadedMedias).map { media ->
                SourceMedia(
                    ozMedia = mediaList.find { it.mediaFile.name == media.originalName },
                    mediaId = media.mediaId,
                    originalName = media.originalName,
                    mediaType = media.mediaType,
                    tags = media.tags
                )
            }
        }

        /**
         * Chooses which locally analysed media also goes to the server. A result with no analysis
         * or no size-reduction strategy contributes nothing. Non-video media, a media-level
         * resolution other than SUCCESS, or a FAILED result sends the original file. Only a
         * successful video is reduced according to the strategy.
         */
        private suspend fun getHybridMediaToUpload(hybridOnDeviceAnalysisResults: List<AnalysisResult>): List<OzAbstractMedia> {

            return hybridOnDeviceAnalysisResults.flatMap { result ->
                val analysis = result.analysis
                val sizeReductionStrategy = analysis?.strategy

                result.resultMedia.mapNotNull { resultMedia ->
                    resultMedia.sourceMedia.ozMedia?.let { ozMedia ->
                        when {
                            analysis == null || sizeReductionStrategy == null -> null
                            !ozMedia.isVideo ||
                                    resultMedia.resolution != Resolution.SUCCESS ||
                                    result.resolution == Resolution.FAILED -> ozMedia
                            else -> {
                                when (sizeReductionStrategy) {
                                    Analysis.SizeReductionStrategy.UPLOAD_NOTHING -> null
                                    Analysis.SizeReductionStrategy.UPLOAD_ORIGINAL -> ozMedia
                                    // If compression fails, the original video is uploaded instead
                                    // of dropping it.
                                    Analysis.SizeReductionStrategy.UPLOAD_COMPRESSED -> try {
                                        fileHelper.compressVideo(ozMedia)
                                    } catch (e: Throwable) {
                                        ozMedia
                                    }
                                    // If the video has no best-shot media, or the media is not an
                                    // OzVideo, the full media is sent instead.
                                    Analysis.SizeReductionStrategy.UPLOAD_BEST_SHOT -> {
                                        (ozMedia as? OzAbstractMedia.OzVideo)?.bestShotMedia ?: ozMedia
                                    }
                                }
                            }
                        }?.also {
                            // The local confidence score travels with the upload as metadata, and
                            // it is an empty string when the score is null. The assignment
                            // replaces any metadata the media already had.
                            val onDeviceLivenessConfidence =
                                resultMedia.confidenceScore?.toString().orEmpty()
                            it.metaData = mapOf(
                                "on-device-liveness-confidence" to onDeviceLivenessConfidence
                            )
                        }
                    }
                }
            }
        }

        /**
         * Samples three frames: at the start, partway through, and at the end. The duration comes
         * in milliseconds and is multiplied by 1,000 to get microseconds. For a 10 s
         * VideoSelfieScan the middle frame is at 4,000,000 µs (divided by 2.5); for other tags it
         * is at 5,000,000 µs.
         */
        private fun getOnDeviceFramesArchive(video: OzAbstractMedia.OzVideo): File? {
            runCatching {
                val timeUs: List<Long>
                val resultBitmaps: List<Bitmap>
                val scaledBitmaps = MediaMetadataRetriever().run {
                    try {
                    FileInputStream(video.videoPath).use { setDataSource(it.fd) }
                    // If the duration cannot be read, it becomes 0, so all three frames are
                    // requested at time 0.
                    val duration = extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                        ?.toLong()?.times(1_000) ?: 0L
                    timeUs = listOf(
                        0,
                        (duration / if (video.tag == OzMediaTag.VideoSelfieScan) 2.5 else 2.0).toLong(),
                        duration
                    )
                    // Frames that cannot be decoded are dropped, so the archive may hold fewer
                    // than three images.
                    resultBitmaps = timeUs.mapNotNull { getFrameAtTime(it, MediaMetadataRetriever.OPTION_CLOSEST) }
                    // Every frame is scaled to 240×320 without filtering, regardless of the
                    // video's aspect ratio.
                    resultBitmaps.map { Bitmap.createScaledBitmap(it, 240, 320, false) }
                    } finally {
                        // The retriever is released even when decoding throws.
                        release()
                    }
                }
                // This return exits the function directly from inside runCatching. Any exception
                // in the block instead falls through to the null return below.
                return FileHelper.packBitmaps(CoreInternal.context, scaledBitmaps)
            }
            return null
        }

        /**
         * Runs the analyses one by one in list order. A failure in one analysis becomes an error
         * AnalysisResult for that analysis and does not stop the others.
         */
        private fun runOnDeviceAnalyses(
            onStatusUpdateListener: (AnalysisStatus) -> Unit,
            onDeviceAnalyses: List<Analysis>,
        ): List<AnalysisResult> {
            return onDeviceAnalyses.map { onDeviceAnalysis ->
                onStatusUpdateListener(AnalysisStatus.RunningAnalysis)
                runCatching {
                    val analysisResult = when (onDeviceAnalysis.type) {
                        Analysis.Type.BIOMETRY -> onDeviceAnalyzer.runOnDeviceBiometryAnalysis(onDeviceAnalysis.mediaList)
                        // The HYBRID flag is passed on so that the analyzer knows the result will
                        // also feed a server upload.
                        Analysis.Type.LIVENESS -> onDeviceAnalyzer.runOnDeviceLivenessAnalysis(
                            onDeviceAnalysis.mediaList,
                            onDeviceAnalysis.mode == Analysis.Mode.HYBRID
                        )
                        // QUALITY and DOCUMENTS cannot run locally. The exception is caught by
                        // runCatching below and becomes an error result.
                        Analysis.Type.QUALITY, Analysis.Type.DOCUMENTS -> throw OzException("Not supported")
                    }

                    AnalysisResult(
                        analysisResult.first,
                        onDeviceAnalysis,
                        analysisResult.second,
                        analysisResult.third,
                    )
                }.getOrElse { AnalysisResult(it, onDeviceAnalysis) }
            }
        }

        /** Polls the folder every two seconds until none of its analyses is processing, then maps the results. */
        private suspend fun waitForServerResults(
            folderId: String,
            serverAnalysesMap: Map<String?, Analysis>,
            sourceMediaList: List<SourceMedia>,
        ): List<AnalysisResult> = coroutineScope {
            // Waits two seconds before the first poll. After that, polling repeats every two
            // seconds while any analysis reports processing, and a null isProcessing counts as
            // finished.
            delay(2000)
            var folderAnalyses = service.getAnalyzesForFolderInternal(folderId)
            while (folderAnalyses.any { it.isProcessing ?: false }) {
                delay(2000)
                folderAnalyses = service.getAnalyzesForFolderInternal(folderId)
            }

            folderAnalyses.map { folderAnalysis ->
                val sourceAnalysis = serverAnalysesMap[folderAnalysis.analyseId]

                // The server string is matched to an enum name ignoring case, so "success" maps to
                // SUCCESS. A null or unknown value becomes FAILED.
                val resolution = folderAnalysis.resolution?.run {
                    Resolution.values().firstOrNull { it.name.equals(this, true) }
                } ?: Resolution.FAILED

                // Every media item of the analysis gets the analysis-level resolution. Its
                // confidence comes from the first server media entry whose image or video id
                // equals the uploaded media id.
                val resultMedia =
                    sourceAnalysis?.mediaList?.map { sourceMedia ->
                        val currentSourceMedia =
                            sourceMediaList.find { it.ozMedia == sourceMedia }

                        ResultMedia(
                            resolution,
                            sourceAnalysis.type,
                            sourceMedia = currentSourceMedia ?: SourceMedia(sourceMedia),
                            confidenceScore = folderAnalysis.resultsMedia?.firstOrNull {
                                it.sourceImageId == currentSourceMedia?.mediaId || it.sourceVideoId == currentSourceMedia?.mediaId
                            }?.resultsData?.confidenceSpoofing?.toFloat(),
                            isFromServer = true
                        )
                    }.orEmpty() + sourceAnalysis?.keepMedia.orEmpty()

                AnalysisResult(
                    resolution = resolution,
                    type = sourceAnalysis?.type ?: Analysis.Type.QUALITY,
                    mode = sourceAnalysis?.mode ?: Analysis.Mode.SERVER_BASED,
                    resultMedia = resultMedia,
                    confidenceScore = if (sourceAnalysis?.type == Analysis.Type.BIOMETRY) {
                        folderAnalysis.resultsData?.confidenceBiometry
                    } else {
                        folderAnalysis.resultsData?.confidenceSpoofing
                            ?: resultMedia.mapNotNull(ResultMedia::confidenceScore).maxOrNull()
                    }?.toFloat(),
                    error = AnalysisResult.AnalysisError(
                        message = folderAnalysis.errorMessage,
                        apiErrorCode = folderAnalysis.errorCode
                    ).takeIf { resolution == Resolution.FAILED },
                    serverRawResponse = gson.toJson(folderAnalysis),
                    analysisId = folderAnalysis.analyseId
                )
            }
        }

        /**
         * Each deletion is wrapped separately, so one failure does not stop the remaining files
         * from being deleted.
         */
        private fun clearMediaFiles(mediaSet: Set<OzAbstractMedia>) {
            mediaSet.forEach {
                runCatching {
                    it.mediaFile.delete()
                }
            }
        }

        /**
         * Sends every server analysis in one request. Each one is tagged with its list index in
         * metadata, and its source media are the uploaded items whose ozMedia belongs to that
         * analysis; items without a mediaId are dropped.
         */
        private suspend fun addServerAnalyses(
            analyses: List<Analysis>,
            folderId: String,
            sourceMediaList: List<SourceMedia>
        ): Map<String?, Analysis> {
            val analysesRequest = AnalysesRequest(
                analyses = analyses.mapIndexed { index, analysis ->
                    AnalysesRequest.AnalyseRequest(
                        type = analysis.type.name,
                        metaData = mapOf("index" to index),
                        sourceMedia = sourceMediaList
                            .filter { analysis.mediaList.contains(it.ozMedia) }
                            .mapNotNull(SourceMedia::mediaId),
                        params = analysis.params
                    )
                }
            )

            val analysesResponses = service.addFolderAnalyzesInternal(
                folderId = folderId,
                analyzesRequest = analysesRequest
            )

            // A response is paired with an analysis by its "index" metadata first, and otherwise
            // by position. If neither finds a response, the key is null.
            return analyses.mapIndexed { index, analysis ->
                val analysesResponse =
                    analysesResponses.firstOrNull { it.metaData?.get("index") == index }
                        ?: analysesResponses.getOrNull(index)
                analysesResponse?.analyseId to analysis
            }.toMap()
        }

    }

    /**
     * Adapts the three lambdas to an AnalysisListener. When onStatusUpdateListener is null, status
     * updates are ignored.
     */
    fun run(
        resultListener: (RequestResult) -> Unit,
        errorListener: (Exception) -> Unit,
        onStatusUpdateListener: ((AnalysisStatus) -> Unit)? = null
    ): Cancelable = run(
        object : AnalysisListener {
            override fun onError(error: OzException) {
                errorListener(error)
            }

            override fun onStatusChange(status: AnalysisStatus) {
                onStatusUpdateListener?.invoke(status)
            }

            override fun onSuccess(result: RequestResult) {
                resultListener(result)
            }
        }
    )

    /**
     * Builds a new Runner on each call, so the same request can be run more than once. The
     * returned Cancelable is the one produced by the Runner.
     */
    fun run(
         listener: AnalysisListener
    ): Cancelable {
        return Runner(
            service = OzLivenessSDK.service,
            ozLogger = OzLogger,
            onDeviceAnalyzer = OnDeviceAnalyzer,
            coroutineScope = OzLivenessSDK.coroutineScope,
            config = OzLivenessSDK.config,
            fileHelper = FileHelper
        ).run(
            analysisRequest = this,
            listener = listener,
        )
    }

    private companion object {

        @Deprecated(
            message = "Use Analysis.Params.LivenessParams.ServerBased.autoTimeout instead",
            level = DeprecationLevel.ERROR,
            replaceWith = ReplaceWith(
                "Analysis.Params.LivenessParams.ServerBased.autoTimeout",
                "io.unico.liveness.sdk.analysis.entity.Analysis"
            )
        )
        /**
         * The ERROR deprecation level makes any reference to this constant fail compilation and
         * points callers to the per-analysis autoTimeout parameter.
         */
        const val SERVER_BASED_ANALYSIS_TIMEOUT = 120_000L
    }
}
