/*
 * Shows a CameraX preview and feeds camera frames through an analyzer into an ImageCapture encoder
 * that writes an mp4 while recording is on. bind swaps in the second preview view and calls
 * openCamera. openCamera waits for the camera provider on the single camera thread, then on Main
 * picks the front or back lens and derives the capture size from its YUV output sizes. It then
 * binds the preview and analysis use cases to the view's lifecycle and logs the camera
 * characteristics and an emulator check. startRecording and stopRecording share videoRecorder and
 * the isRecording flag, and onDestroy releases the recorder and stops the camera thread.
 */
package io.unico.liveness.sdk.screens.presentation

import android.content.Context
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.hardware.camera2.params.StreamConfigurationMap
import android.util.Size
import android.util.SizeF
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.camera.core.CameraSelector
import androidx.camera.camera2.interop.Camera2CameraInfo
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.emulator_checker.EmulatorChecker
import io.unico.liveness.sdk.core.emulator_checker.EmulatorCheckerImpl
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.databinding.ActivityActionBinding
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.media.ImageCapture
import io.unico.liveness.sdk.media.ImageHandler
import io.unico.liveness.sdk.screens.ResolutionHelper
import io.unico.liveness.sdk.system.DeviceInfo
import io.unico.liveness.sdk.system.FileHelper
import io.unico.liveness.sdk.utils.gson
import io.unico.liveness.sdk.utils.reversed
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LivenessXPresenter private constructor(
    livenessView: LivenessMVPContract.View,
    private val coroutineScope: CoroutineScope,
    private val emulatorChecker: EmulatorChecker = EmulatorCheckerImpl(),
    private val config: OzConfig = OzLivenessSDK.config,
) : BasePresenter(livenessView, coroutineScope, config) {


    companion object {
        /**
         * The constructor is private, so this is the way to build one; the emulator checker and
         * config keep their default arguments.
         */
        fun create(livenessView: LivenessMVPContract.View, coroutineScope: CoroutineScope): LivenessXPresenter =
            LivenessXPresenter(
                livenessView,
                coroutineScope
            )
    }

    /**
     * Marked volatile so a write on one thread is seen by camera and coroutine threads without
     * locking.
     */
    @Volatile
    override var shutDowned = false

    override var previewSize: Size? = null

    /**
     * Non-null only between a startRecording and the next release; stopRecording clears it.
     */
    private var videoRecorder: ImageCapture.Recorder? = null

    /**
     * One thread runs both the provider-ready listener and every analyzer call, so frames are
     * analysed one at a time in arrival order.
     */
    private val cameraExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Stays 640x480 when no camera ID matches the chosen lens; otherwise openCamera overwrites it
     * before the analyzer is built.
     */
    private var defaultCaptureSize: Size = Size(640, 480)

    /**
     * Lazy, so width and height are fixed at first access. In openCamera that access comes after
     * defaultCaptureSize is computed. A startRecording before the camera opens would freeze it at
     * 640x480.
     */
    private val imageCapture: ImageCapture by lazy {
        ImageCapture(
            width = defaultCaptureSize.width,
            height = defaultCaptureSize.height,
            config = config,
            useImageReader = false,
            onImageAvailable = onImageAvailableListener
        )
    }

    /**
     * Atomic so start and stop, which may run on different threads, see one consistent state and
     * never open or release twice.
     */
    private val isRecording = AtomicBoolean(false)

    private fun checkCamera(camerasInfo: List<Camera2CameraInfo>): Boolean {
        // An empty camera list ends the session with one shutdown code for the main camera and
        // another for the front camera, and returns false so openCamera stops.
        if (camerasInfo.isEmpty()) {
            if (config.useMainCamera) {
                livenessView.shutDown(9)
            } else {
                livenessView.shutDown(8)
            }
            return false
        }
        return true
    }

    private fun openCamera(previewView: PreviewView, context: Context) {
        val attemptstart = System.currentTimeMillis()
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)

        // The listener fires on cameraExecutor, and the body hops to Main because CameraX binding
        // must run on the main thread. The future is already done, so the IO get() does not block
        // long.
        cameraProviderFuture.addListener({
            coroutineScope.launch(Dispatchers.Main) {
                val cameraProvider =
                    withContext(Dispatchers.IO) { cameraProviderFuture.get() }
                val camerasInfo = cameraProvider
                    .availableCameraInfos
                    .map { info -> Camera2CameraInfo.from(info) }

                if (!checkCamera(camerasInfo)) {
                    return@launch
                }

                // Preview
                val preview = Preview.Builder()
                    .build().apply {
                        setSurfaceProvider(previewView.surfaceProvider)
                    }

                // lensFacing
                val lensFacing = if (config.useMainCamera) CameraSelector.DEFAULT_BACK_CAMERA
                else CameraSelector.DEFAULT_FRONT_CAMERA

                val cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
                // Takes the first camera2 ID whose LENS_FACING integer equals the selector's
                // lensFacing value, so its stream map can size the capture.
                val requiredCameraId = cameraManager.cameraIdList.firstOrNull { cameraId ->
                    val characteristics = cameraManager.getCameraCharacteristics(cameraId)
                    val lensFacingId = characteristics[CameraCharacteristics.LENS_FACING]
                    lensFacingId == lensFacing.lensFacing
                }

                // With no matching ID, this block is skipped and defaultCaptureSize keeps its
                // previous value.
                requiredCameraId?.let { requiredId ->
                    val characteristics = cameraManager.getCameraCharacteristics(
                        requiredId
                    )
                    val streamMap: StreamConfigurationMap? =
                        characteristics[CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP]
                    val outputSizes = streamMap?.getOutputSizes(ImageFormat.YUV_420_888)
                    defaultCaptureSize =
                        ResolutionHelper.getOptimalVideoSize(outputSizes, config.resolution)
                }
                videoSize = defaultCaptureSize

                val videoAnalysis: ImageAnalysis =
                    ImageAnalysis.Builder()
                        .apply {
                            setTargetResolution(
                                defaultCaptureSize.reversed()
                            )
                            // Keeping only the latest frame drops frames while the analyzer is
                            // busy, so a slow encoder loses frames instead of building a queue.
                            setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                            setOutputImageFormat(ImageAnalysis.OUTPUT_IMAGE_FORMAT_YUV_420_888)
                        }
                        .build()
                        .apply {
                            // Building the analyzer is the first touch of imageCapture, which
                            // creates it with the size chosen above.
                            setAnalyzer(
                                cameraExecutor,
                                PodiumImageAnalyzer(
                                    imageCapture = imageCapture,
                                )
                            )
                        }
                try {
                    // Clears use cases left by an earlier bind so the new preview and analysis can
                    // attach to the same camera.
                    cameraProvider.unbindAll()

                    val camera = cameraProvider.bindToLifecycle(
                        livenessView,
                        lensFacing,
                        preview,
                        videoAnalysis
                    )
                    val sensorRotation = camera.cameraInfo.sensorRotationDegrees
                    // Picks the Orientation whose value equals the sensor rotation in degrees. If
                    // none matches, the existing orientation stays and is later passed to the
                    // recorder as the orientation hint.
                    val orientation =
                        ImageHandler.Orientation.values().find { orientation ->
                            orientation.value == sensorRotation
                        }
                    orientation?.let { this@LivenessXPresenter.orientation = it }
                    val wrapCameraInfo: Camera2CameraInfo =
                        Camera2CameraInfo.from(camera.cameraInfo)
                    val streamMap =
                        wrapCameraInfo.getCameraCharacteristic(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)
                    // A null stream map throws here, which the catch below turns into a shutdown.
                    val outputSizes = streamMap!!.getOutputSizes(ImageFormat.YUV_420_888)
                    // Recomputed from the bound camera only for the log call; this local shadows
                    // the videoSize property and does not change it.
                    val videoSize = ResolutionHelper.getOptimalVideoSize(
                        outputSizes, config.resolution
                    )
                    val physicalSize: SizeF? =
                        wrapCameraInfo.getCameraCharacteristic(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
                    val availableFocalLengthsList: FloatArray? =
                        wrapCameraInfo.getCameraCharacteristic(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
                    logCameraCharacteristics(
                        context, sensorRotation, physicalSize, availableFocalLengthsList,
                        videoSize, outputSizes,
                        true, attemptstart
                    )
                    // Runs off the main thread so the check does not delay the preview; a journal
                    // entry is written only when it reports an emulator.
                    coroutineScope.launch(Dispatchers.IO) {
                        val (hasEmulatorInCamera, cameraInfo) = emulatorChecker.check(null, wrapCameraInfo, OzLogger)
                        if (hasEmulatorInCamera) {
                            OzLogger.logJournal(
                                JournalEntry.Event.EMULATOR_CHECKER,
                                JournalEntry.Context(emulatorCheckerInfo = gson.toJson(cameraInfo), phoneInfo = DeviceInfo.phoneInfo)
                            )
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while binding or reading characteristics ends the session with
                    // this code and message.
                    livenessView.shutDown(5, null, "Camera session configuration failed")
                }
            }
        }, cameraExecutor)
    }

    /**
     * Hides the plain preview, shows the CameraX one and starts the asynchronous camera open.
     */
    override fun bind(binding: ActivityActionBinding, context: Context) {
        binding.preview.visibility = View.GONE
        binding.previewX.visibility = View.VISIBLE
        openCamera(binding.previewX, context)
    }

    override fun onDestroy() {
        videoRecorder?.release()
        // shutdown() accepts no new analyzer tasks but lets tasks already queued finish.
        cameraExecutor.shutdown()
        super.onDestroy()
    }

    /**
     * A second call while recording only writes the "after" log line.
     */
    override fun startRecording() {
        if (isRecording.get().not()) {
            OzLogger.log("OzLivenessSDK", "start record media recorder before")

            val mediaRecordingStartTime = System.currentTimeMillis()

            val videoFile = FileHelper.initFile(
                CoreInternal.context,
                "${UUID.randomUUID()}.mp4"
            )
            // The file is registered before the recorder opens it, so it is already set if
            // recordVideo throws.
            setVideoFile(videoFile)

            videoRecorder = imageCapture.recordVideo(
                outputFile = videoFile,
                bitRate = config.bitrate,
                frameRate = 30,
                orientationHint = orientation.value,
                errorHandler = this
            )

            // Set only after recordVideo returns; if that call throws, the flag stays false and a
            // later start can try again.
            isRecording.set(true)

            logRecordStarted(mediaRecordingStartTime)
        }

        OzLogger.log("OzLivenessSDK", "start record media recorder after")
    }

    override fun stopRecording(isCancel: Boolean, message: String?) {
        // Without an active recording this is a no-op, so repeated stops are harmless.
        if (isRecording.get().not()) return

        fun stopMediaRecord() {
            OzLogger.log("OzLivenessSDK", "stop record media recorder before")
            // Release errors are swallowed so the reference and flag are always reset afterwards.
            runCatching { videoRecorder?.release() }
            videoRecorder = null
            isRecording.set(false)
            OzLogger.log("OzLivenessSDK", "stop record media recorder after")

            logRecordFinished(message)
        }
        // On cancel the inspector is cancelled first. If that throws, the recorder is not released
        // in this call and the error is only logged, not passed to onError.
        if (isCancel) {
            try {
                livenessInspector?.cancel()
                stopMediaRecord()
            } catch (e: Exception) {
                OzLogger.log("OzLivenessSDK", "error in stopRecord (cancelling): ${e.message}")
            }
        } else {
            try {
                stopMediaRecord()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }

    /**
     * Releases the recorder and ignores any error, without the finish logging that stopRecording
     * does.
     */
    override fun stopLiveness() {
        runCatching {
            videoRecorder?.release()
        }
    }
}
