/*
 * Takes camera frames to face detection and can also turn each one into a rotated bitmap.
 * processImage skips frames while busy, and when the live-viewport preference is off it packs the
 * YUV planes into NV21, compresses them to JPEG, then decodes and rotates the result into
 * lastBitmap. It then builds an ML Kit InputImage from the same frame, publishes it in
 * FaceDetectorProcessor.currentImage and starts the detector. attachListeners then routes success
 * and failure to listeners that run on the main thread. A timer copies fpsCounter into fps once
 * per second.
 */
package app.executor

import android.app.ActivityManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.os.SystemClock
import android.preference.PreferenceManager
import android.util.Log
import app.dialog.PlaneCopier
import app.facedetection.FaceDetectorProcessor
import br.com.dorvolio.ib.facerecognition.GraphicOverlay
import br.com.dorvolio.ib.facerecognition.R
import app.dispatch.h1_2
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskExecutors
import java.io.ByteArrayOutputStream
import java.nio.ByteBuffer
import java.util.Timer
import java.util.TimerTask

abstract class VisionProcessorBase<T>(context: Context)
{
    var busy: Boolean = false

    var activityManager: ActivityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager

    /**
     * Success and failure listeners run on the main thread through this executor.
     */
    val executor: GuardedExecutor = GuardedExecutor(TaskExecutors.MAIN_THREAD)

    // timing statistics, cleared by resetStats()
    var frameCount = 0
    var t1: Long = 0
    var t2: Long = 0
    var tl = Long.MAX_VALUE
    var t3: Long = 0
    var tt: Long = 0
    var tf = Long.MAX_VALUE

    var lastBitmap: Bitmap? = null

    val timer = Timer() // para o fps

    var fpsCounter: Int = 0
    var fps: Int = 0

    init
    {
        // Starts at once and repeats every 1000 ms, so fps holds the count gathered in fpsCounter
        // during the last second, and the counter restarts from zero.
        timer.scheduleAtFixedRate(object : TimerTask()
        {
            override fun run() {
                fps = fpsCounter
                fpsCounter = 0
            }
        }, 0, 1000)
    }

    fun processImage(image: androidx.camera.core.ImageProxy, graphicOverlay: GraphicOverlay)
    {
        // Taken before the busy check and passed to attachListeners as the start time for this
        // frame.
        val startMs = SystemClock.elapsedRealtime()

        if (busy)
            return

        val rotation = (image as h1_2).e.a()

        // the frame is only converted to a bitmap when the live viewport is disabled
        val showBitmap = !PreferenceManager.getDefaultSharedPreferences(graphicOverlay.context).getBoolean(

            graphicOverlay.context.getString(
                R.string.pref_key_camera_live_viewport
            ), false)

        if(showBitmap)
        {
            // Cleared first so that a failed conversion leaves null instead of the previous
            // frame's bitmap.
            lastBitmap = null

            val width = image.f
            val height = image.g

            val planes = (image as androidx.camera.core.ForwardingImageProxy).image!!.planes
            // NV21 is the full Y plane followed by interleaved V and U at quarter size each; for
            // 640x480, ySize is 307200, uvSize is 76800 and nv21 is 460800 bytes.
            val ySize = image.f * image.g
            val uvSize = image.f * image.g / 4

            val nv21 = ByteArray(ySize + uvSize * 2)

            val uBuffer: ByteBuffer = planes[1].buffer // Cb (U)
            val vBuffer: ByteBuffer = planes[2].buffer // Cr (V)

            // here we check if the second pixel of the U buffer is identical to the V buffer
            // if it's not we'll take the slowpath with what is basically a fetch for every byte, woot!
            val idx = vBuffer.position()
            val limit = uBuffer.limit()
            vBuffer.position(idx + 1)
            uBuffer.limit(limit - 1)

            // If V read from its second byte matches U minus its last byte, the two planes overlap
            // as one interleaved buffer; for 640x480, V must then have 153598 bytes remaining.
            val isIdentical: Boolean = ((vBuffer.remaining() == (2 * ySize / 4 - 2)) && (vBuffer.compareTo(uBuffer) == 0))

            // rewind buffers
            vBuffer.position(idx)
            // The copies below read from the current position and limit, so without this restore
            // the V copy would skip a byte and U would lose its last one.
            uBuffer.limit(limit)

            if (isIdentical) {
                planes[0].buffer.get(nv21, 0, ySize) // copy Y data
                val chromaBuffer: ByteBuffer = planes[1].buffer
                planes[2].buffer.get(nv21, ySize, 1)    // get the first V element from the v-channel
                // One V byte plus 2 * ySize / 4 - 1 bytes from U fill exactly 2 * uvSize chroma
                // bytes in NV21 order.
                chromaBuffer.get(nv21, ySize + 1, 2 * ySize / 4 - 1) // copy the rest of the chroma data
            }
            else
            {
                // By the offsets and steps passed, Y fills the first block, and V and U alternate
                // after it with V first, as NV21 expects.
                PlaneCopier.copy(planes[0], width, height, nv21, 0, 1)         // copy Y data
                PlaneCopier.copy(planes[1], width, height, nv21, ySize + 1, 2) // copy Cb channel
                PlaneCopier.copy(planes[2], width, height, nv21, ySize, 2)     // copy Cr channel
            }

            val yuvBytes = ByteBuffer.wrap(nv21)
            yuvBytes.rewind()

            val imgLength= yuvBytes.limit()
            val data = ByteArray(imgLength)    // destination array
            // data is a byte-for-byte copy of nv21, since a wrapped buffer's limit equals the
            // array length.
            yuvBytes.get(data, 0, imgLength)   // copy bytes from buffered to this array

            try
            {
                val img = YuvImage(data, ImageFormat.NV21, width, height, null)
                val baos = ByteArrayOutputStream()

                img.compressToJpeg(Rect(0, 0, width, height), 80, baos)
                val bitmap = BitmapFactory.decodeByteArray(baos.toByteArray(), 0, baos.size())
                baos.close()

                val matrix = Matrix()
                matrix.postRotate(rotation.toFloat())
                matrix.postScale(1f, 1f)

                // createBitmap can return the source itself when the matrix changes nothing, such
                // as at rotation 0, so recycling is done only for a distinct copy.
                lastBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                if (lastBitmap !== bitmap)
                    bitmap.recycle()
            }
            catch (ex: Exception)
            {
                // lastBitmap stays null here if the failure comes before it is assigned, and
                // detection still runs below.
                val msg = "Error: " + ex.message
                Log.e("VisionProcessorBase", msg)
            }
        }
        else
            lastBitmap = null

        graphicOverlay.context
        // Detection uses the underlying media image with the same rotation, so it does not depend
        // on the bitmap path.
        val currentImage = com.google.mlkit.vision.common.InputImage.fromMediaImage((image as androidx.camera.core.ForwardingImageProxy).image!!, rotation)

        // face detection of the only processor implementation
        val processor = this as FaceDetectorProcessor
        FaceDetectorProcessor.currentImage = currentImage
        val task = processor.detector.b(currentImage)

        val bitmap = lastBitmap
        attachListeners(task, graphicOverlay, bitmap, startMs)
        // The frame is closed only once the task completes, on success or failure, because the
        // InputImage still reads from it until then.
        task.addOnCompleteListener { image.close() }
    }

    /**
     * Restores the timing statistics to their starting values; fps and fpsCounter are left to the
     * timer.
     */
    fun resetStats()
    {
        frameCount = 0
        t1 = 0
        t2 = 0
        tl = Long.MAX_VALUE
        tt = 0
        t3 = 0
        tf = Long.MAX_VALUE
    }

    /**
     * endMs is taken when the listeners are attached, after any bitmap conversion and after
     * detection has started. The same task is returned.
     */
    fun attachListeners(task: Task<*>, graphicOverlay: GraphicOverlay, bitmap: Bitmap?, idx: Long): Task<*>
    {
        val endMs = SystemClock.elapsedRealtime()

        task.addOnSuccessListener(executor, ProcessSuccessListener(idx, endMs, this, graphicOverlay, bitmap))
        task.addOnFailureListener(executor, ProcessFailureListener(graphicOverlay, this))

        return task
    }
}
