/*
 * Wraps a face detector in a vision processor that produces lists of faces. The constructor stores
 * the activity in companion state, builds options with classification and landmark modes both set
 * to 2, creates the detector, and zeroes the shared counters and flags. `release()` tears this
 * down.
 */
package app.facedetection

import android.content.Context
import android.util.Log
import app.executor.VisionProcessorBase
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import camera.CameraConfig
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import faces.Face
import faces.FaceDetectorFactory
import faces.FaceDetectorOptions

class FaceDetectorTask(
    context: Context,
    cameraActivity: CameraXLivePreviewActivity)
    : VisionProcessorBase<List<Face>>(context) {

    /**
     * These fields live in the companion object, so every instance shares them, and constructing a
     * second task overwrites the state the first one set.
     */
    companion object {
        private val resetter = StateResetter()
        private var lostFrames = 0
        private var detectedFaces = 0
        private var trackingIds = 0
        private var instance: FaceDetectorTask? = null
        private var isProcessing = false
        private var isClosed = false
        private var isPaused = false
        private var cameraConfig: CameraConfig? = null
        private var cameraActivity: CameraXLivePreviewActivity? = null
    }

    private val faceDetector: FaceDetectorImpl

    init {
        FaceDetectorTask.cameraActivity = cameraActivity
        val optionsBuilder = FaceDetectorOptions.Builder()
        optionsBuilder.classificationMode = 2
        optionsBuilder.landmarkMode = 2
        val faceDetectorOptions = optionsBuilder.build()
        val detector = FaceDetectorFactory.create(faceDetectorOptions)

        // The factory result is cast straight to the implementation type, so any other detector
        // type fails here with a `ClassCastException`.
        faceDetector = detector as FaceDetectorImpl

        Log.v("LogTagForTest", "Face detector options: $faceDetectorOptions")

        // Only the counters are zeroed by the resetter; the three flags are cleared separately on
        // the next lines.
        resetter.reset()
        isProcessing = false
        isClosed = false
        isPaused = false
    }

    /**
     * The executor is flagged as shut down and `busy` is set before the detector is closed.
     * Clearing the activity drops the shared reference that the constructor stored.
     */
    fun release() {
        executor.isShutdown.set(true)
        busy = true

        resetStats()
        timer.cancel()
        faceDetector.close()
        FaceDetectorTask.cameraActivity = null
    }

    /**
     * As a nested class, it can write the companion's private counters. It leaves the processing,
     * closed and paused flags untouched.
     */
    class StateResetter() {
        fun reset() {
            lostFrames = 0
            detectedFaces = 0
            trackingIds = 0
        }
    }
}
