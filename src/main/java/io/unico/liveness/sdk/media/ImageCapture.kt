/*
 * Takes camera frames either from its own ImageReader, serviced on a dedicated handler thread, or
 * through handleImage when the caller supplies Image objects. Each frame is wrapped as an
 * NV12Image and passed first to the callback and then to every active recorder. Each recorder owns
 * an H.264 MediaCodec encoder. Frames are queued into its input buffers on the delivering thread,
 * while a separate thread drains the output into an MP4 file through MediaMuxer. The recorders
 * list is guarded by lock, so recorders can be released while frames are still arriving.
 */
package io.unico.liveness.sdk.media

import android.graphics.ImageFormat
import android.media.Image
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.media.MediaFormat
import android.media.MediaMuxer
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import io.unico.liveness.sdk.core.ErrorHandler
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.system.PreferencesHelper
import java.io.File
import kotlin.concurrent.thread

class ImageCapture(
  private val width: Int, private val height: Int,
  private val config: OzConfig,
  private val useImageReader: Boolean, private val onImageAvailable: (NV12Image) -> Unit,
) {
  private val captureThread = HandlerThread("ImageCapture")
  /**
   * Two buffered images; acquireLatestImage in the listener discards any older queued frame.
   */
  private val imageReader =
    ImageReader.newInstance(width, height, ImageFormat.YUV_420_888, 2)
  private val lock = Any()
  private val recorders = mutableListOf<RecorderImpl>()
  interface Recorder {
    fun release()
  }

  init {
    if (useImageReader) {
      captureThread.start()
      // One Reusable is shared by every callback, which is safe because all callbacks run in
      // sequence on the single captureThread looper.
      val reusable = NV12Image.Reusable()
      imageReader.setOnImageAvailableListener({
        val image = it.acquireLatestImage()
        if (image != null) {
          val nv12Image = NV12Image(image, config, reusable)
          onImageAvailable(nv12Image)
          synchronized(lock) {
            recorders.forEach { recorder ->
              recorder.handleImage(nv12Image)
            }
          }
          // The Image is closed only after the callback and every recorder have returned, which
          // frees its slot in the reader.
          image.close()
        }
      }, Handler(captureThread.looper))
    }
  }

  val surface: Surface
    get() = imageReader.surface

  /**
   * Path for frames the caller acquires itself; the Image is not closed here, so closing it stays
   * with the caller.
   */
  fun handleImage(image: Image){
    val nv12Image = NV12Image(image, config)
    onImageAvailable(nv12Image)
    synchronized(lock) {
      recorders.forEach { recorder ->
        recorder.handleImage(nv12Image)
      }
    }
  }

  fun release() {
    // Iterates over a copy because each recorder's release removes itself from recorders,
    // re-entering the same lock.
    synchronized(lock) { recorders.toList().forEach { it.release() } }
    runCatching { imageReader.close() }
    captureThread.quit()
  }

  /**
   * The recorder registers itself during construction and keeps encoding until release is called
   * on it.
   */
  fun recordVideo(
    outputFile: File, bitRate: Int, frameRate: Int,
    orientationHint: Int?, errorHandler: ErrorHandler,
  ): Recorder = RecorderImpl(outputFile, bitRate, frameRate, orientationHint, errorHandler)

  inner class RecorderImpl(
    outputFile: File, bitRate: Int, frameRate: Int,
    orientationHint: Int?, private val errorHandler: ErrorHandler,
  ) : Recorder, ErrorHandler {

    val mediaCodec: MediaCodec
    private val optimizeSemiPlanar: Boolean
    private val recorderThread: Thread

    override fun onError(throwable: Throwable) {
      errorHandler.onError(throwable)
      PreferencesHelper.putBoolean("io.unico.liveness.sdk.KEY_DISABLE_EXYNOS_ENCODER", true)
    }

    init {
      val mediaFormat = MediaFormat.createVideoFormat(videoMimeType, width, height)
      // A bitRate of zero or less leaves the key unset.
      if (bitRate > 0) mediaFormat.setInteger(MediaFormat.KEY_BIT_RATE, bitRate)
      mediaFormat.setInteger(MediaFormat.KEY_FRAME_RATE, frameRate)
      mediaFormat.setInteger(
        MediaFormat.KEY_I_FRAME_INTERVAL, -1 // Avoid key frames
      )

      val all = encoders
      val blacklisted = blacklistedEncoders(config)
      val qualified =
        if (blacklisted.isEmpty()) all.toList() else all.filter { !blacklisted.contains(it) }
      // If every encoder is filtered out, this falls back to the first of the full list, and an
      // empty list throws here. encoderName lives in the companion, so the last recorder built
      // overwrites it.
      encoderName = qualified.firstOrNull() ?: encoders.first()

      mediaCodec = MediaCodec.createByCodecName(encoderName!!)
      // The outer try releases the codec on any failure and rethrows. The inner try tries
      // semi-planar only when config enables it and the SDK is at most TIRAMISU, and falls back to
      // flexible if configure throws CodecException. The result selects the input path in
      // handleImage.
      optimizeSemiPlanar = try {
        (try {
          if (config.optimizeSemiPlanar &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU
          ) {
            mediaFormat.setInteger(
              MediaFormat.KEY_COLOR_FORMAT,
              MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar
            )
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            true
          } else {
            mediaFormat.setInteger(
              MediaFormat.KEY_COLOR_FORMAT,
              MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
            )
            mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
            false
          }
        } catch (e:MediaCodec.CodecException) {
          mediaFormat.setInteger(
            MediaFormat.KEY_COLOR_FORMAT,
            MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible
          )
          mediaCodec.configure(mediaFormat, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)
          false
        }).also { mediaCodec.start() }
      } catch (e: Throwable) {
        runCatching { mediaCodec.release() }
        throw e
      }
      // Registered only after start succeeds, so handleImage never reaches a codec that failed
      // setup.
      synchronized(lock) { recorders.add(this) }
      recorderThread = thread(name = "ImageCapture.Recorder", block = {
        val bufferInfo = MediaCodec.BufferInfo()
        var muxerAndTrack: Pair<MediaMuxer, Int>? = null
        try {
          while (!Thread.interrupted()) {
            // The 10 µs timeout keeps the loop checking for interruption almost continuously.
            val index = mediaCodec.dequeueOutputBuffer(bufferInfo, 10)
            if (index >= 0) {
              try {
                // Codec-config and end-of-stream buffers are skipped; continue still runs the
                // finally block, which returns the buffer.
                if ((bufferInfo.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0 ||
                  (bufferInfo.flags and MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0
                ) continue
                // The muxer is created on the first data buffer, when outputFormat is settled; if
                // nothing is encoded, no muxer is ever made.
                if (muxerAndTrack == null) {
                  val muxer =
                    MediaMuxer(outputFile.path, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4)
                  orientationHint?.let { muxer.setOrientationHint(it) }
                  val track = muxer.addTrack(mediaCodec.outputFormat)
                  muxer.start()
                  muxerAndTrack = Pair(muxer, track)
                }
                val (muxer, track) = muxerAndTrack
                muxer.writeSampleData(track, mediaCodec.getOutputBuffer(index)!!, bufferInfo)
              } finally {
                mediaCodec.releaseOutputBuffer(index, false)
              }
            }
          }
        } catch (e: Exception) {
          onError(e)
        }
        if (muxerAndTrack != null) {
          muxerAndTrack.first.run {
            runCatching { stop() }
            runCatching { release() }
          }
        }
      })
    }

    override fun release() {
      // remove returns false on a repeated call, so a second release does nothing.
      val remove = synchronized(lock) { recorders.remove(this) }
      if (remove) {
        // The thread is interrupted and joined before the codec is stopped, so the drain loop no
        // longer touches the codec.
        recorderThread.interrupt()
        recorderThread.join()
        runCatching { mediaCodec.stop() }
        runCatching { mediaCodec.release() }
      }
    }

    fun handleImage(image: NV12Image) {
      try {
        val inputIndex = mediaCodec.dequeueInputBuffer(10)
        if (inputIndex >= 0) {
          if (optimizeSemiPlanar) {
            val inputBuffer = mediaCodec.getInputBuffer(inputIndex)!!
            val position = inputBuffer.position()
            val array = image.array
            if (image.swapUV) {
              // For 640x480, the array holds 460800 bytes: the first 307200 are copied as is, and
              // the remaining third, array.size / 6 = 76800 two-byte pairs, goes through
              // putPairsSwapped.
              inputBuffer.put(array, 0, array.size * 2 / 3)
              inputBuffer.putPairsSwapped(array, array.size * 2 / 3, array.size / 6)
            }
            else {
              inputBuffer.put(array)
            }
            mediaCodec.queueInputBuffer(
              inputIndex, position, array.size, image.presentationTimeUs, 0
            )
          } else {
            val inputBuffer = mediaCodec.getInputBuffer(inputIndex)!!
            val position = inputBuffer.position()
            val inputImage = mediaCodec.getInputImage(inputIndex)
            if (inputImage != null) {
              image.copyTo(inputImage)
              // Reports a full 4:2:0 frame, e.g. 640 × 480 × 3 / 2 = 460800 bytes.
              val size = image.width * image.height * 3 / 2
              mediaCodec.queueInputBuffer(inputIndex, position, size, image.presentationTimeUs, 0)
            }
            else {
              // Without an input image, the buffer is still returned to the codec, queued as empty
              // with the frame's timestamp.
              mediaCodec.queueInputBuffer(inputIndex, 0, 0, image.presentationTimeUs, 0)
            }
          }
        }
      } catch (e: Exception) {
        onError(e)
      }
    }
  }

  companion object {
    private const val videoMimeType = "video/avc"

    /**
     * Computed once, when the companion is first used.
     */
    val encoders = MediaCodecList(MediaCodecList.REGULAR_CODECS).codecInfos.asSequence()
      .filter { it.isEncoder && it.supportedTypes.contains(videoMimeType) }
      .map { it.name }
      .toList()

    var encoderName: String? = ""

    /**
     * YAL-L21 bans one named encoder, the listed models ban none of their own, and every other
     * model bans the Exynos name; config.encodersBanned is added in all cases.
     */
    private fun blacklistedEncoders(config: OzConfig): Set<String> =
      when (Build.MODEL) {
        "YAL-L21" -> setOf("OMX.hisi.video.encoder.avc") + config.encodersBanned
        "samsung SM-G920F",
        "samsung SM-A600FN",
        "SM-J700H",
        "SM-J120H",
        "SM-J120F" -> emptySet<String>() + config.encodersBanned
        else -> setOf("OMX.Exynos.AVC.Encoder") + config.encodersBanned
      }
  }
}
