/*
 * Manages files in the app's private storage: creating video files, saving and zipping images and
 * files, resetting the log file, compressing recorded video and deleting media directories. Videos
 * go in "oz_video" and other media in "oz_media", which clearMediaFiles and clearFiles remove
 * respectively. compressVideo suspends on the main thread while a Media3 Transformer writes a
 * "compressed_" copy beside the source. CompressVideoListener then resumes it with either that
 * copy or the original media. The zip helpers turn any exception into a null result.
 */
package io.unico.liveness.sdk.system

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.os.Looper

import androidx.core.net.toUri
import androidx.media3.common.DebugViewProvider
import androidx.media3.common.MediaItem
import androidx.media3.effect.DefaultVideoFrameProcessor
import androidx.media3.transformer.Composition
import androidx.media3.transformer.DefaultEncoderFactory
import androidx.media3.transformer.EditedMediaItem
import androidx.media3.transformer.EditedMediaItemSequence
import androidx.media3.transformer.Effects
import androidx.media3.transformer.EncoderSelector
import androidx.media3.transformer.Transformer
import androidx.media3.transformer.VideoEncoderSettings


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

import androidx.media3.common.util.Clock
import androidx.media3.common.util.Util

object FileHelper {

    @SuppressLint("WrongConstant")
    internal fun initFile(context: Context, fileName: String): File {
        // getDir creates the directory when it is absent, so the mkdir guard only runs if it
        // vanished afterwards.
        val dir: File = context.getDir("oz_video", Context.MODE_PRIVATE)
        if (!dir.exists()) dir.mkdir()
        val file = File(dir, fileName)
        // An existing file with this name is reused as it is, without truncation.
        if (!file.exists()) file.createNewFile()
        // Removal is only registered for normal JVM exit; clearMediaFiles is the explicit cleanup
        // for this directory.
        file.deleteOnExit()
        return file
    }

    internal fun saveBitmap(context: Context, bitmap: Bitmap): String? {
        val dir: File = context.getDir("oz_media", Context.MODE_PRIVATE)
        // A random UUID name keeps repeated saves from overwriting each other.
        val filename = "${UUID.randomUUID()}.jpg"
        val imageFile = File(dir, filename)
        // Quality 100 is JPEG's maximum; use closes the stream even if compress throws.
        imageFile.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }

        // A zero-length file means compression wrote nothing, so null is returned instead of a
        // path.
        return if (imageFile.length() > 0) return imageFile.absolutePath else null
    }

    @SuppressLint("WrongConstant")
    internal fun packFiles(context: Context, paths: List<String>): String? {
        return try {
            val dir: File = context.getDir("oz_media", Context.MODE_PRIVATE)
            val filename = "${UUID.randomUUID()}.zip"
            val zipFile = File(dir, filename)
            // Opening the stream inside try means an unwritable location yields null rather than
            // an exception.
            val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))

            zipOutputStream.use { out ->
                val data = ByteArray(1024 * 8)

                paths.forEach { path ->
                    val entry = ZipEntry(File(path).name)
                    out.putNextEntry(entry)
                    val input = BufferedInputStream(FileInputStream(path))

                    input.use { inputStream ->
                        while (true) {
                            // Copies in 8 KiB chunks until read returns -1 at end of stream; an
                            // empty paths list still yields a valid zip with no entries.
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
            val dir: File = context.getDir("media", Context.MODE_PRIVATE)
            val filename = "${UUID.randomUUID()}.zip"
            val zipFile = File(dir, filename)
            val zipOutputStream = ZipOutputStream(BufferedOutputStream(FileOutputStream(zipFile)))

            zipOutputStream.use { out ->
                val data = ByteArray(1024 * 8)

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

            // Unlike packFiles, this returns the File itself rather than its path.
            zipFile
        } catch (ignore: Exception) {
            null
        }
    }

    @SuppressLint("WrongConstant")
    internal fun getLogFile(): File {
        val dir: File = CoreInternal.context.getDir("logs", Context.MODE_APPEND)
        if (!dir.exists()) dir.mkdir()
        val logFile = File(dir, "default.log.txt")
        val maxFileSize = 20000000000
        // A log longer than maxFileSize bytes is deleted, so the next line recreates it empty.
        if (logFile.length() > maxFileSize) logFile.delete()
        if (!logFile.exists()) logFile.createNewFile()

        return logFile
    }

    /**
     * Runs on the main thread; the looper check below throws IllegalStateException unless
     * Util.getCurrentOrMainLooper() returned the main looper.
     */
    internal suspend fun compressVideo(media: OzAbstractMedia): OzAbstractMedia = withContext(Dispatchers.Main) {
        // suspendCoroutine suspends until CompressVideoListener resumes the continuation from its
        // completion or error callback.
        suspendCoroutine<OzAbstractMedia> { continuation ->
            val outputFile = File(media.mediaFile.parent, "compressed_${media.mediaFile.name}")
            outputFile.deleteOnExit()
            val mediaItemBuilder = MediaItem.Builder()
            mediaItemBuilder.setUri(media.mediaFile.toUri())
            val mediaItem = mediaItemBuilder.build()
            val editedMediaItem = EditedMediaItem.Builder(mediaItem).build()
            val applicationContext = CoreInternal.context.applicationContext
            val frameProcessorFactory = DefaultVideoFrameProcessor.Factory.Builder().build()
            val encoderFactory = DefaultEncoderFactory.Builder(applicationContext).setVideoEncoderSelector(EncoderSelector.DEFAULT).setRequestedVideoEncoderSettings(VideoEncoderSettings.DEFAULT).build()
            // Running on Dispatchers.Main makes the current looper the main looper, and the
            // Transformer delivers its listener callbacks there.
            val looper = Util.getCurrentOrMainLooper()
            val transformer = Transformer.Builder(applicationContext)
                .setVideoFrameProcessorFactory(frameProcessorFactory)
                .setEncoderFactory(encoderFactory)
                .setMaxDelayBetweenMuxerSamplesMs(3000L)
                .setLooper(looper)
                .setDebugViewProvider(DebugViewProvider.NONE)
                .setClock(Clock.DEFAULT)
                .addListener(CompressVideoListener(media, outputFile, continuation))
                .build()
            val outputPath = outputFile.absolutePath

            // Wraps the single edited item into a one-sequence composition before the export
            val sequences = ImmutableList.of(EditedMediaItemSequence.Builder(ImmutableList.of(editedMediaItem)).build())
            val composition = Composition.Builder(ImmutableList.copyOf(sequences)).setEffects(Effects.EMPTY).build()
            // An exception thrown here propagates out of suspendCoroutine to the caller, because
            // no export was started.
            if (Looper.myLooper() != looper) {
                throw IllegalStateException("Transformer is accessed on the wrong thread.")
            }
            // start returns immediately; the result only arrives through the listener.
            transformer.start(composition, outputPath)
        }
    }

    /**
     * runCatching yields the Boolean from deleteRecursively, null when the path is not a
     * directory, or a captured failure.
     */
    internal fun clearFiles(context: Context) = runCatching {
        val mediaDir = context.getDir("oz_media", Context.MODE_PRIVATE)
        if (mediaDir.exists() && mediaDir.isDirectory) mediaDir.deleteRecursively() else null
    }

    internal fun clearMediaFiles(context: Context) = runCatching {
        val videoDir = context.getDir("oz_video", Context.MODE_PRIVATE)
        if (videoDir.exists() && videoDir.isDirectory) videoDir.deleteRecursively() else null
    }

}
