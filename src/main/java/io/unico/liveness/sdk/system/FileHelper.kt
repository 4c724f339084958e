package io.unico.liveness.sdk.system

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper

import androidx.core.net.toUri
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.effect.Presentation
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultAssetLoaderFactory
import androidx.media3.transformer.DefaultDecoderFactory
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.EncoderSelector
import androidx.media3.transformer.TransformationRequest
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings
import androidx.media3.transformer.i_2
import androidx.media3.transformer.x_2
import androidx.media3.transformer.y_2

import b3.i0_2

import com.google.common.collect.ImmutableList

import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.model.OzAbstractMedia

import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import androidx.media3.common.util.Assertions
import androidx.media3.common.util.Clock
import androidx.media3.common.util.ListenerSet
import androidx.media3.common.util.Util

/**
 * Helpers for files kept in app-private directories obtained through Context.getDir.
 */
object FileHelper {

    @SuppressLint("WrongConstant")
    internal fun initFile(context: Context, fileName: String): File {
        // getDir creates the directory when it is absent, so the mkdir below is only a guard.
        val dir: File = context.getDir("oz_video", 0)
        if (!dir.exists()) dir.mkdir()
        val file = File(dir, fileName)
        if (!file.exists()) file.createNewFile()
        // Removal happens only at normal VM shutdown; clearMediaFiles removes the whole directory
        // otherwise.
        file.deleteOnExit()
        return file
    }

    internal fun saveBitmap(context: Context, bitmap: Bitmap): String? {
        val dir: File = context.getDir("oz_media", 0)
        // A random UUID name keeps repeated calls from overwriting earlier images.
        val filename = "${UUID.randomUUID()}.jpg"
        val imageFile = File(dir, filename)
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, imageFile.outputStream())

        // An empty file means nothing was written, so null is returned instead of a path.
        return if (imageFile.length() > 0) return imageFile.absolutePath else null
    }

    @SuppressLint("WrongConstant")
    internal fun packFiles(context: Context, paths: List<String>): String? {
        return try {
            val dir: File = context.getDir("oz_media", 0)
            val filename = "${UUID.randomUUID()}.zip"
            val zipFile = File(dir, filename)
            val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))

            // use closes the stream even on failure; on success closing also writes the zip
            // central directory.
            zipOutputStream.use { out ->
                val data = ByteArray(1024 * 8)

                paths.forEach { path ->
                    val entry = ZipEntry(File(path).name)
                    out.putNextEntry(entry)
                    val input = BufferedInputStream(FileInputStream(path))

                    input.use { inputStream ->
                        while (true) {
                            // read may fill less than the 8 KB buffer, so only count bytes are
                            // written; -1 marks the end of the stream.
                            val count = inputStream.read(data)
                            if (count == -1) {
                                break
                            } else {
                                out.write(data, 0, count)
                            }
                        }
                    }
                }
            }

            zipFile.absolutePath
        } catch (ignore: Exception) {
            null
        }
    }

    @SuppressLint("WrongConstant")
    internal fun packBitmaps(context: Context, bitmaps: List<Bitmap>): File? {
        return try {
            // Written under "media", not "oz_media", so clearFiles does not remove these archives.
            val dir: File = context.getDir("media", 0)
            val filename = "${UUID.randomUUID()}.zip"
            val zipFile = File(dir, filename)
            val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))

            zipOutputStream.use { out ->
                val data = ByteArray(1024 * 8)

                // Each bitmap is encoded in memory as JPEG at quality 100 and stored under a fresh
                // UUID name, so entry names do not collide.
                bitmaps.forEach { bitmap ->
                    ByteArrayOutputStream().use { temp ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, temp)
                        out.putNextEntry(ZipEntry("${UUID.randomUUID()}.jpg"))
                        val byteArrayInputStream = ByteArrayInputStream(temp.toByteArray())
                        val input = BufferedInputStream(byteArrayInputStream)
                        input.use { inputStream ->
                            while (true) {
                                val count = inputStream.read(data)
                                if (count == -1) {
                                    break
                                } else {
                                    out.write(data, 0, count)
                                }
                            }
                        }
                    }
                }
            }

            zipFile
        } catch (ignore: Exception) {
            null
        }
    }

    @SuppressLint("WrongConstant")
    internal fun getLogFile(): File {
        // Once the log grows past maxFileSize (20,000,000,000 bytes, about 20 GB) it is deleted
        // and recreated empty.
        val dir: File = CoreInternal.getContext().getDir("logs", Context.MODE_APPEND)
        if (!dir.exists()) dir.mkdir()
        val logFile = File(dir, "default.log.txt")
        val maxFileSize = 20000000000
        if (logFile.length() > maxFileSize) logFile.delete()
        if (!logFile.exists()) logFile.createNewFile()

        return logFile
    }

    /**
     * Runs on the main thread; the looper check below throws IllegalStateException unless
     * Util.getCurrentOrMainLooper() returned the main looper.
     */
    internal suspend fun compressVideo(media: OzAbstractMedia): OzAbstractMedia = withContext(Dispatchers.Main) {
        // Suspends until CompressVideoListener resumes with the compressed media or the original
        // one.
        suspendCoroutine<OzAbstractMedia> { continuation ->
            val outputFile = File(media.mediaFile.parent, "compressed_${media.mediaFile.name}")
            outputFile.deleteOnExit()
            val mediaItemBuilder = MediaItem.Builder()
            mediaItemBuilder.setUri(media.mediaFile.toUri())
            val mediaItem = mediaItemBuilder.build()
            val effects = Effects(ArrayList(), listOf(i0_2()))
            val editedMediaItem = EditedMediaItem.Builder(mediaItem).setEffects(effects).build()
            val applicationContext = CoreInternal.getContext().applicationContext
            val request = TransformationRequest.Builder().build()
            val frameProcessorFactory = DefaultVideoFrameProcessor.Factory.Builder().build()
            val encoderFactory = DefaultEncoderFactory.Builder(applicationContext).setVideoEncoderSelector(EncoderSelector.DEFAULT).setRequestedVideoEncoderSettings(VideoEncoderSettings.DEFAULT).build()
            val looper = Util.getCurrentOrMainLooper()
            val debugViewProvider = DebugViewProvider.NONE
            val clock = Clock.DEFAULT
            val listeners = ListenerSet<Transformer.Listener>(looper, clock) { _, _ -> }
            val muxerFactory = i_2.a_2(3000L)
            // The listener is registered before the export starts, so completion and error
            // callbacks reach the continuation.
            listeners.add(CompressVideoListener(media, outputFile, continuation))
            val assetLoaderFactory = DefaultAssetLoaderFactory(applicationContext, DefaultDecoderFactory(applicationContext), false, clock)
            val transformer = x_2(
                applicationContext, request, listeners, assetLoaderFactory, frameProcessorFactory,
                encoderFactory, muxerFactory, looper, debugViewProvider, clock
            )
            val outputPath = outputFile.absolutePath

            // Wraps the single edited item into a one-sequence composition and validates it before the export
            val sequences = ImmutableList.of(EditedMediaItemSequence.Builder(ImmutableList.of(editedMediaItem)).build())
            Assertions.checkArgument(!sequences.isEmpty(), "The composition must contain at least one EditedMediaItemSequence.")
            val composition = Composition.Builder(ImmutableList.copyOf(sequences)).setEffects(Effects.EMPTY).build()
            Assertions.checkArgument(composition.effects.audioProcessors.isEmpty())
            val videoEffects = composition.effects.videoEffects
            // Passes only with no video effects or with exactly one Presentation effect.
            Assertions.checkArgument(if (!videoEffects.isEmpty()) videoEffects.size == 1 && videoEffects[0] is Presentation else true)
            if (Looper.myLooper() != looper) {
                throw IllegalStateException("Transformer is accessed on the wrong thread.")
            }
            // Each call builds a new transformer and k is set only below, so this holds on entry.
            Assertions.checkState(transformer.k == null, "There is already an export in progress.")
            val internalListener = transformer.b_2(composition)
            val handler = clock.createHandler(looper, null)
            val fallbackListener = androidx.media3.transformer.o_2(composition, listeners, handler, request)

            // Resets the shared trace state before a new export starts
            synchronized(b3.k_2::class.java) {
                b3.k_2.i = null
                b3.k_2.j = 0
                b3.k_2.k = 0
                b3.k_2.l = 0
                b3.k_2.m = 0
                b3.k_2.n = 0
                b3.k_2.o = 0
                b3.k_2.a.clear()
                b3.k_2.b.clear()
                b3.k_2.c.clear()
                b3.k_2.d.clear()
                b3.k_2.e.clear()
                b3.k_2.f.clear()
                b3.k_2.g.clear()
                b3.k_2.h.clear()
            }

            val transformerInternal = y_2(
                applicationContext, composition, outputPath, request, assetLoaderFactory, frameProcessorFactory,
                encoderFactory, muxerFactory, internalListener, fallbackListener, handler, debugViewProvider, clock
            )
            // Storing the internal instance marks the export as in progress for the check above.
            transformer.k = transformerInternal
            // Results arrive later through CompressVideoListener, which resumes the suspended
            // coroutine.
            transformerInternal.i.j(0)
        }
    }

    /**
     * Deletion errors are captured in the Result instead of being thrown; a missing directory
     * yields null.
     */
    internal fun clearFiles(context: Context) = runCatching {
        val mediaDir = context.getDir("oz_media", Context.MODE_PRIVATE)
        if (mediaDir.exists() && mediaDir.isDirectory) mediaDir.deleteRecursively() else null
    }

    /**
     * Removes the oz_video directory that initFile writes into.
     */
    internal fun clearMediaFiles(context: Context) = runCatching {
        val videoDir = context.getDir("oz_video", Context.MODE_PRIVATE)
        if (videoDir.exists() && videoDir.isDirectory) videoDir.deleteRecursively() else null
    }

}
