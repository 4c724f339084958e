/*
 * Runs liveness and face-match checks on the device, using models loaded lazily, and reports each
 * run to the journal through OzLogger. Liveness decodes frames from each video, shot-set archive
 * or photo and scores every frame. It takes the median score per media and passes a media only
 * when that median is at or below the threshold. Biometry crops each image to 3:4, aligns it by
 * facial landmarks when they are found, and compares neighbouring images in pairs. It passes only
 * when the weakest pair reaches the threshold. Both public entry points first require the full
 * build flag and the license switch, and `preload` can warm up the models beforehand.
 */
package io.unico.liveness.sdk.analysis.ondevice

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaMetadataRetriever
import android.os.Build
import android.util.Size
import io.unico.liveness.sdk.BuildConfig
import io.unico.liveness.sdk.analysis.entity.Analysis
import io.unico.liveness.sdk.analysis.ondevice.analyzers.Analyzer
import io.unico.liveness.sdk.analysis.ondevice.analyzers.BioAnalyzer
import io.unico.liveness.sdk.analysis.ondevice.analyzers.PodiumAnalyzer
import io.unico.liveness.sdk.analysis.ondevice.analyzers.SpoofingAnalyzer
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.exceptions.OzException
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.podium.entity.AnalysisOutput
import io.unico.liveness.sdk.utils.calculateHash
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.zip.ZipInputStream
import kotlin.concurrent.thread

/**
 * Stateless apart from the lazily built analyzers, which are created on first use and then shared
 * by every call.
 */
object OnDeviceAnalyzer {

    /**
     * Biometry pairs pass at or above this value, while liveness medians pass at or below the
     * thresholds that follow, so a lower liveness score is better.
     */
    private const val BIOMETRY_ANALYSIS_THRESHOLD = 0.84
    private const val LIVENESS_ANALYSIS_THRESHOLD = 0.50
    private const val LIVENESS_HYBRID_ANALYSIS_THRESHOLD = 0.30

    /**
     * Backed by `lazy`, whose default locking makes a call wait while `preload` is still building
     * the model on its own thread.
     */
    private val livenessAnalyzer: Analyzer<Bitmap?, Float> by lazy { SpoofingAnalyzer() }
    private val faceLandMarksAnalyzer: PodiumAnalyzer by lazy { CoreInternal.podiumAnalyzer }
    private val bioAnalyzer: Analyzer<Pair<Bitmap, Bitmap>, Float> by lazy { BioAnalyzer() }

    @Throws(OzException::class)
    internal fun runOnDeviceLivenessAnalysis(
        mediaList: List<OzAbstractMedia>,
        isHybrid: Boolean = false
    ): Triple<Boolean, Float, Map<OzAbstractMedia, Pair<Boolean, Float>>?> {
        if (!BuildConfig.IS_FULL_SDK) throw OzException("To run the on-device analysis, please ensure you use the full SDK version")
        if (!OzLivenessSDK.licenseManager.isOnDeviceLivenessEnabled()) throw OzException("On-device-liveness is disabled by license")
        val analysisType = Analysis.Type.QUALITY
        // Logs the start with the hybrid flag, which picks the hybrid start event instead of the
        // plain on-device one.
        logOnDeviceAnalysisStart(analysisType, mediaList.map { it.mediaName }, livenessAnalyzer.modelName(), isHybrid)
        val livenessScores = mutableListOf<Float>()
        val threshold = if (isHybrid) LIVENESS_HYBRID_ANALYSIS_THRESHOLD else LIVENESS_ANALYSIS_THRESHOLD
        val mediaMap = mutableMapOf<OzAbstractMedia, Pair<Boolean, Float>>()
        for (media in mediaList) {
            // Returns an empty list when frames cannot be read or any frame fails to score, and
            // never throws.
            val mediaScores = runOnDeviceLivenessAnalysis(media)
            livenessScores.addAll(mediaScores)
            val mediaScore = mediaScores.sorted().takeIf { it.isNotEmpty() }.medianQuartile()
            // A media with no scores is failed with 1f. For example, scores [0.2, 0.6, 0.1] sort
            // to [0.1, 0.2, 0.6] with a median of 0.2, which passes 0.50 in normal mode and also
            // passes 0.30 in hybrid mode.
            mediaMap[media] = if (mediaScore != null) Pair(mediaScore <= threshold, mediaScore) else Pair(false, 1f)
        }
        // One failing media fails the whole run, while the returned score is the plain mean of the
        // per-media medians.
        val success = mediaMap.values.all { it.first }
        val scoreAverage = mediaMap.values.map { it.second }.average()
        logOnDeviceAnalysisResult(analysisType, livenessScores, scoreAverage, success, threshold)
        return Triple(success, mediaMap.values.map { it.second }.average().toFloat(), mediaMap)
    }

    @Throws(OzException::class, FileNotFoundException::class)
    internal fun runOnDeviceBiometryAnalysis(
        mediaList: List<OzAbstractMedia>
    ): Triple<Boolean, Float, Map<OzAbstractMedia, Pair<Boolean, Float>>?> {
        if (!BuildConfig.IS_FULL_SDK) throw OzException("To run the on-device analysis, please ensure you use the full SDK version")
        if (!OzLivenessSDK.licenseManager.isOnDeviceLivenessEnabled()) throw OzException("On-device-liveness is disabled by license")
        val analysisType = Analysis.Type.BIOMETRY
        logOnDeviceAnalysisStart(analysisType, mediaList.map { it.mediaName }, bioAnalyzer.modelName(), hybrid = false)
        // Only media that carry an image path take part, so the size checks count usable images
        // rather than all inputs.
        val filesInfo = mediaList.mapNotNull { it.imagePath }
        if (filesInfo.isEmpty()) throw OzException("No media found")
        if (filesInfo.size < 2) throw OzException("Media list must consist of at least 2 elements")
        val bitmaps = filesInfo
            .map { getAlignedFrame(it) }
            .zipWithNext()
            .map { bitmapsPair ->
                runCatching {
                    bioAnalyzer.analyzeData(bitmapsPair)
                }.getOrElse { 0f }
            }
        // The fallback is not reached here, because the size check above guarantees at least one
        // pair.
        val minScore = bitmaps.minOrNull() ?: 0f
        val success = minScore >= BIOMETRY_ANALYSIS_THRESHOLD
        logOnDeviceAnalysisResult(analysisType, bitmaps, minScore.toDouble(), success, threshold = BIOMETRY_ANALYSIS_THRESHOLD)
        return Triple(success, minScore, null)
    }

    private fun logOnDeviceAnalysisStart(analysisType: Analysis.Type, mediaList: List<String>, modelName: String, hybrid: Boolean) {
        OzLogger.logJournal(
            if (hybrid) JournalEntry.Event.HYBRID_ANALYSIS_START else JournalEntry.Event.ON_DEVICE_ANALYSIS_START,
            JournalEntry.Context(
                analysisType = analysisType.name,
                analysisMedia = mediaList,
                message = modelName
            )
        )
    }

    private fun logOnDeviceAnalysisResult(analysisType: Analysis.Type, scores: List<Float>, score: Double, success: Boolean, threshold: Double) {
        OzLogger.logJournal(
            JournalEntry.Event.ON_DEVICE_ANALYSIS_RESULT,
            JournalEntry.Context(
                analysisType = analysisType.name,
                scores = scores,
                totalScore = score,
                isSuccess = success,
                threshold = threshold
            )
        )
    }

    // Median of an already sorted list, or null when there is no list
    private fun List<Float>?.medianQuartile(): Float? {
        this@medianQuartile ?: return null
        // Averages the two middle values for an even size and takes the middle value for an odd
        // size. For example, size 4 gives (get(2)+get(1))/2 and size 3 gives get(1).
        val median = if (size / 2 != 0 && size % 2 == 0) (get(size / 2) + get((size / 2) - 1)) / 2 else get(size / 2)
        return median
    }

    private fun runOnDeviceLivenessAnalysis(media: OzAbstractMedia): List<Float> {
        return try {
            val frames: List<Bitmap?> = when (media) {
                is OzAbstractMedia.OzVideo -> {
                    val mmr = MediaMetadataRetriever()
                    try {
                        FileInputStream(media.videoPath).use { mmr.setDataSource(it.fd) }
                        // The metadata duration is in milliseconds and is multiplied by 1000
                        // because `getFrameAtTime` expects microseconds, so a 2000 ms clip gives
                        // times 0, 1 000 000 and 2 000 000.
                        val time = (mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: 0) * 1000
                        val keyFrameTimes = listOf(0L, time / 2, time)

                        // From API 26, three frames are taken at the start, middle and end with
                        // `OPTION_CLOSEST`, while older devices yield only the single default
                        // frame.
                        val bitmapList = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            keyFrameTimes.map { mmr.getFrameAtTime(it, MediaMetadataRetriever.OPTION_CLOSEST) }
                        } else {
                            listOf(mmr.frameAtTime)
                        }
                        OzLogger.logJournal(
                            JournalEntry.Event.ON_DEVICE_VIDEO_INFO,
                            JournalEntry.Context(
                                videoInfo = JournalEntry.Context.OnDeviceVideoInfo(
                                    name = media.mediaName,
                                    md5 = media.mediaFile.calculateHash(),
                                    duration = time,
                                    size = bitmapList.firstOrNull()?.let { "${it.height}x${it.width}" } ?: "",
                                    length = media.mediaFile.length(),
                                    framesTs = keyFrameTimes
                                )
                            )
                        )
                        bitmapList
                    } finally {
                        // Releasing in `finally` frees the retriever even when opening the file or
                        // extracting frames throws.
                        mmr.release()
                    }
                }
                is OzAbstractMedia.OzShotSet -> {
                    ZipInputStream(FileInputStream(media.archivePath)).use { zis ->
                        generateSequence { zis.nextEntry }.map {
                            BitmapFactory.decodeStream(ByteArrayInputStream(zis.readBytes()))
                        }.toList()
                    }
                }
                is OzAbstractMedia.OzDocumentPhoto -> {
                    logOnDeviceImageInfo(media.photoPath)
                    listOf(BitmapFactory.decodeFile(media.photoPath))
                }
            }
            if (frames.isEmpty()) emptyList()
            else {
                frames.map {
                    // A frame that failed to decode makes `!!` throw, which the catch below turns
                    // into an empty list for the whole media.
                    livenessAnalyzer.analyzeData(it!!)
                }
            }
        } catch (t: Throwable) {
            emptyList()
        }
    }

    private fun getAlignedFrame(imagePath: String): Bitmap {
        val initialBitmap = getFrameForBiometryAnalysis(imagePath)
        val alignedBitmaps = faceLandMarksAnalyzer.analyzeBitmap(initialBitmap)
        val landmarks = alignedBitmaps?.values?.filterIsInstance<AnalysisOutput.FacialLandmarks>()?.firstOrNull()
        // Scales each landmark row: index 0 is divided by 240 and every other value by 320.
        val arrayFloat = landmarks?.data?.map { row -> row.mapIndexed { index, e -> e.toDouble().div(if (index == 0) 240 else 320) }.toDoubleArray() }?.toTypedArray()
            ?: return initialBitmap

        OzLogger.logJournal(
            JournalEntry.Event.ON_DEVICE_ALIGN_FACE,
            JournalEntry.Context(
                alignFaceInfo = JournalEntry.Context.AlignFaceInfo(getOnDeviceImageInfo(imagePath), arrayFloat.map { it.toList() })
            )
        )

        return AlignUtils.align(initialBitmap, arrayFloat)
    }

    private fun getFrameForBiometryAnalysis(path: String): Bitmap {
        val bitmap: Bitmap = BitmapFactory.decodeFile(path)
        val bitmapWidth = bitmap.width
        val bitmapHeight = bitmap.height
        val newBitmapSize: Size =
            when ((bitmapWidth * 4).compareTo(bitmapHeight * 3)) {
                1 -> Size((bitmapHeight * 0.75f).toInt(), bitmapHeight)
                0 -> return bitmap
                -1 -> Size(bitmapWidth, (bitmapWidth / 0.75f).toInt())
                else -> return bitmap
            }
        // The crop is anchored at the top-left corner, so the excess is removed from the right or
        // bottom edge.
        return Bitmap.createBitmap(bitmap, 0, 0, newBitmapSize.width, newBitmapSize.height)
    }

    internal fun preload() {
        // Reading the lazy properties on a background thread builds both models early. The
        // landmark analyzer is not touched here.
        thread {
            livenessAnalyzer
            bioAnalyzer
        }
    }

    private fun logOnDeviceImageInfo(imagePath: String) {
        OzLogger.logJournal(
            JournalEntry.Event.ON_DEVICE_IMAGE_INFO,
            JournalEntry.Context(
                imageInfo = getOnDeviceImageInfo(imagePath)
            )
        )
    }

    /**
     * Any failure, such as an undecodable image or a missing file, yields null instead of an
     * exception, so the logging never breaks an analysis.
     */
    private fun getOnDeviceImageInfo(imagePath: String): JournalEntry.Context.OnDeviceImageInfo? {
        return kotlin.runCatching {
            val hash = File(imagePath).calculateHash() ?: ""
            val bitmap = BitmapFactory.decodeFile(imagePath)
            val resolution = "${bitmap.height}x${bitmap.width}"
            val size = File(imagePath).length()
            // Uses the text after the last dot, or the whole path when it contains no dot.
            val fileExtension = imagePath.substringAfterLast(".")
            JournalEntry.Context.OnDeviceImageInfo(imagePath, hash, fileExtension, size, resolution)
        }.getOrDefault(null)
    }
}
