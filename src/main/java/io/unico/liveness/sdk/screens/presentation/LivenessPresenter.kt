/*
 * Runs the Camera2 camera behind the liveness screen: it shows the preview, feeds frames to an
 * ImageCapture and records an MP4 clip, using either a MediaRecorder on a persistent surface or
 * ImageCapture's own recorder. setupCamera must come first, because it starts the camera thread
 * and picks cameraId, videoSize, previewSize, fpsRange and orientation. bind then waits for the
 * preview texture and opens the camera. The session starts a repeating request without the
 * recorder target, and startRecording and stopRecording swap that request to add or drop the
 * recorder surface. Camera callbacks run on cameraHandler, and onDestroy tears everything down one
 * step at a time, so a failing step does not skip the rest.
 */
package io.unico.liveness.sdk.screens.presentation

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.ImageFormat
import android.graphics.SurfaceTexture
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.hardware.camera2.CaptureRequest
import android.media.ImageReader
import android.media.MediaCodec
import android.media.MediaRecorder
import android.os.Build
import android.os.FileObserver
import android.os.Handler
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Range
import android.util.Size
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.view.WindowManager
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
import io.unico.liveness.sdk.system.PreferencesHelper
import io.unico.liveness.sdk.utils.gson
import io.unico.liveness.sdk.utils.reversed
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Deprecation is suppressed for older framework calls such as WindowManager.defaultDisplay. The
 * constructor is private, so instances come from create.
 */
@Suppress("DEPRECATION")
class LivenessPresenter private constructor(
    livenessView: LivenessMVPContract.View,
    coroutineScope: CoroutineScope,
    private val emulatorChecker: EmulatorChecker = EmulatorCheckerImpl(),
    private val config: OzConfig = OzLivenessSDK.config
) : BasePresenter(livenessView, coroutineScope, config) {

    companion object {
        /**
         * Builds the presenter with the default EmulatorCheckerImpl and the global
         * OzLivenessSDK.config.
         */
        fun create(livenessView: LivenessMVPContract.View, coroutineScope: CoroutineScope): LivenessPresenter =
            LivenessPresenter(livenessView, coroutineScope)
    }

    private lateinit var cameraManager: CameraManager
    /**
     * Set in onOpened and cleared on disconnect, error or stopLiveness. The onError callback
     * clears it only when the failing device is the one stored here.
     */
    private var cameraDevice: CameraDevice? = null
    private lateinit var previewSurface: Surface
    private var cameraThread: HandlerThread? = null
    private var cameraHandler: Handler? = null
    private var cameraId: String? = null
    private var videoRecorder: ImageCapture.Recorder? = null
    private var mediaRecorder: MediaRecorder? = null
    /**
     * Accessing this in ImageCapture mode throws, so it is only read on MediaRecorder paths. A
     * throwaway recorder writing to /dev/null is prepared on the persistent surface and then
     * released. This sizes the surface's buffers for videoSize before the capture session uses it
     * as an output, and the surface stays valid afterwards.
     */
    private val mediaRecorderSurface = lazy {
        if (useImageCapture) {
            throw IllegalStateException()
        } else {
            val surface = MediaCodec.createPersistentInputSurface()
            createMediaRecorder(surface, "/dev/null").run {
                prepare()
                release()
            }
            surface
        }
    }
    /**
     * In ImageCapture mode the reader runs at full videoSize because it also records. Otherwise it
     * uses the smaller analysis size. Both sizes are read on first access, so checkCamera must
     * have run before that.
     */
    private val imageCapture = lazy {
        val size = if (useImageCapture) videoSize else analyzeFromVideoSize
        ImageCapture(size.width, size.height, config, true, onImageAvailableListener)
    }
    private val imageHandler = ImageHandler()
    /**
     * Guards startRecording and stopRecording, so a repeated start or stop does nothing.
     */
    private val isRecording = AtomicBoolean(false)
    /**
     * Holds the configured session, which startRecording and stopRecording need to swap the
     * repeating request. It is null before configuration and after onDestroy.
     */
    internal var session: CameraCaptureSession? = null
    /**
     * Holds elapsedRealtime from the moment the first repeating request was issued. It stays 0
     * until the session is configured.
     */
    var cameraStartedAt: Long = 0
    private var fileObserver: FileObserver? = null
    /**
     * Set to null when the camera reports no range that passes the filter in checkCamera. In that
     * case no AE target FPS range is set on requests.
     */
    private var fpsRange: Range<Int>? = null

    override var previewSize: Size? = null
    /**
     * Read by openCamera, which can run on the UI thread while other threads change this flag,
     * hence the volatile.
     */
    @Volatile
    override var shutDowned: Boolean = false
    /**
     * Because of the SupervisorJob, a failing child such as the emulator check does not cancel
     * other work in runnerScope. The whole scope is cancelled in onDestroy.
     */
    private var supervisorJob: CompletableJob = SupervisorJob()
    private var runnerScope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /** Запись через ImageCapture, если несколько выходов запрещены или камера ранее дала фатальную ошибку. */
    private val useImageCapture: Boolean
        get() = config.disallowMultipleOutputs || PreferencesHelper.getBoolean("io.unico.liveness.sdk.KEY_FATAL_DEVICE")

    /**
     * Проверка камеры
     */
    private fun checkCamera(context: Context) {
        // Needed for the current display rotation, which decides whether the display dimensions
        // are swapped against the sensor.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        try {
            OzLogger.log("OzLivenessSDK", "check camera")
            val lensFacing = if (config.useMainCamera) CameraCharacteristics.LENS_FACING_BACK
            else CameraCharacteristics.LENS_FACING_FRONT

            // Takes the first camera whose LENS_FACING matches the configured side. Other cameras
            // facing the same way are ignored.
            val chosen = cameraManager.cameraIdList
                .asSequence()
                .map { it to cameraManager.getCameraCharacteristics(it) }
                .firstOrNull { (_, characteristics) ->
                    characteristics.get(CameraCharacteristics.LENS_FACING) == lensFacing
                }
            if (chosen == null) {
                // No camera faces the wanted side, so the screen shuts down with a code that
                // differs for back and front, and nothing below runs.
                if (config.useMainCamera) livenessView.shutDown(9) else livenessView.shutDown(8)
                return
            }
            val (id, availableCharacteristics) = chosen
            cameraId = id
            // Falls back to 90 when the sensor reports no orientation.
            val sensorOrientation = availableCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION) ?: 90
            // config.orientation overrides the sensor value. If the result matches no Orientation
            // value, the inherited orientation stays unchanged and the screen is shut down further
            // below.
            val foundOrientation = ImageHandler.Orientation.values()
                .find { it.value == (config.orientation ?: sensorOrientation) }
            foundOrientation?.let { orientation = it }
            // swap width and height if needed
            val swappedDimensions = ResolutionHelper.needSwapDimensions(
                sensorOrientation,
                windowManager.defaultDisplay.rotation
            )
            var previewWidth = 0
            var previewHeight = 0
            val displayMetrics = context.resources.displayMetrics
            if (!swappedDimensions) {
                previewWidth = displayMetrics.widthPixels
                previewHeight = displayMetrics.heightPixels
            } else {
                previewWidth = displayMetrics.heightPixels
                previewHeight = displayMetrics.widthPixels
            }
            val streamConfigurationMap =
                availableCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP)!!
            // The sizes asked for depend on the output class the clip will be recorded through. If
            // that list is null or empty, the YUV_420_888 sizes are used instead.
            val outputSizes = streamConfigurationMap.getOutputSizes(
                if (useImageCapture) {
                    ImageReader::class.java
                } else MediaRecorder::class.java
            ).takeIf { !it.isNullOrEmpty() }
                ?: streamConfigurationMap.getOutputSizes(ImageFormat.YUV_420_888)
            videoSize = ResolutionHelper.getOptimalVideoSize(outputSizes, config.resolution)
            val previewOutputSizes = streamConfigurationMap.getOutputSizes(SurfaceTexture::class.java)!!
            previewSize = ResolutionHelper.getOptimalPreviewSize(
                previewOutputSizes,
                previewWidth,
                previewHeight
            )
            // With orientation R0, width and height of the preview size are swapped, for example
            // 1920x1080 becomes 1080x1920.
            if (foundOrientation == ImageHandler.Orientation.R0) {
                previewSize = previewSize?.reversed()
            }
            // Keeps ranges with an upper bound of 30 or less and a lower bound of 20 or less, then
            // prefers the highest upper bound. For example, [15,15], [7,30], [30,30] and [24,24]
            // filter down to [15,15] and [7,30], and [7,30] wins. Ties keep the camera's own
            // order.
            fpsRange = availableCharacteristics.get(CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES)
                ?.asSequence()
                ?.filter { it.upper <= 30 && it.lower <= 20 }
                ?.groupBy { it.upper }
                ?.entries
                ?.sortedByDescending { it.key }
                ?.asSequence()
                ?.map { it.value }
                ?.flatten()
                ?.firstOrNull()

            val physicalSize = availableCharacteristics.get(CameraCharacteristics.SENSOR_INFO_PHYSICAL_SIZE)
            val focalLengths = availableCharacteristics.get(CameraCharacteristics.LENS_INFO_AVAILABLE_FOCAL_LENGTHS)
            logCameraCharacteristics(
                context,
                sensorOrientation,
                physicalSize,
                focalLengths,
                videoSize,
                outputSizes,
                false
            )
            // Reached after the sizes are set and logged. The emulator check below is still
            // launched after this shutdown call.
            if (foundOrientation == null) {
                livenessView.shutDown(10)
            }
            runnerScope.launch(Dispatchers.IO) {
                // Runs off the main thread. A journal entry is written only when the checker
                // reports an emulator.
                val (isEmulator, info) = emulatorChecker.check(availableCharacteristics, null, OzLogger)
                if (isEmulator) {
                    OzLogger.logJournal(
                        JournalEntry.Event.EMULATOR_CHECKER,
                        JournalEntry.Context(emulatorCheckerInfo = gson.toJson(info), phoneInfo = DeviceInfo.phoneInfo)
                    )
                }
            }
        } catch (e: Exception) {
            // Any exception above, such as a missing stream configuration map, goes to the shared
            // onError.
            onError(e)
        }
    }

    /**
     * MediaRecorder requires its setters in this order: source, then output format, then encoder
     * and its parameters. prepare is left to the callers, which use this both for the dummy
     * /dev/null recorder and for the real file.
     */
    private fun createMediaRecorder(surface: Surface, path: String) =
        MediaRecorder().apply {
            setOrientationHint(orientation.value)
            setVideoSource(MediaRecorder.VideoSource.SURFACE)
            setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
            setVideoEncoder(MediaRecorder.VideoEncoder.H264)
            setOutputFile(path)
            // A bitrate of 0 or less leaves the recorder's default encoding bitrate in place.
            config.bitrate.takeIf { bitRate -> bitRate > 0 }?.let { bitRate ->
                setVideoEncodingBitRate(bitRate)
            }
            setVideoSize(videoSize.width, videoSize.height)
            setVideoFrameRate(30)
            setInputSurface(surface)
        }

    /**
     * Every surface the session may ever target must be registered here. The recorder surface is
     * included up front in MediaRecorder mode, even though requests only target it while
     * recording.
     */
    private fun initAndCollectSurfaces(previewSurfaceTexture: SurfaceTexture): List<Surface> {
        OzLogger.log("OzLivenessSDK", "initAndCollectSurfaces")
        val result = mutableListOf<Surface>()
        try {
            // Sets the buffer size before the Surface is created, so the camera fills the preview
            // texture at previewSize.
            previewSize?.let { size ->
                previewSurfaceTexture.setDefaultBufferSize(size.width, size.height)
            }
            previewSurface = Surface(previewSurfaceTexture)
            result.add(previewSurface)
            result.add(imageCapture.value.surface)
            if (!useImageCapture) result += mediaRecorderSurface.value
        } catch (e: Exception) {
            onError(e)
        }
        return result
    }

    @SuppressLint("MissingPermission")
    private fun openCamera(
        previewSurfaceTexture: SurfaceTexture,
        context: Context
    ) {
        // Skips opening once the screen has shut down. The camera callbacks below are delivered on
        // cameraHandler.
        if (shutDowned) return
        cameraManager.openCamera(cameraId!!, object : CameraDevice.StateCallback() {
            override fun onOpened(camera: CameraDevice) {
                cameraDevice = camera
                try {
                    camera.createCaptureSession(
                        initAndCollectSurfaces(previewSurfaceTexture),
                        object : CameraCaptureSession.StateCallback() {
                            override fun onConfigured(cameraCaptureSession: CameraCaptureSession) {
                                session = cameraCaptureSession
                                // On Android N and older, any repeating request is stopped before
                                // the first one is set.
                                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) cameraCaptureSession.stopRepeating()
                                startCaptureRequest(cameraCaptureSession, false)
                                cameraStartedAt = SystemClock.elapsedRealtime()
                            }

                            override fun onConfigureFailed(cameraCaptureSession: CameraCaptureSession) {
                                val errorMsg = "Camera ${camera.id} session configuration failed"
                                OzLogger.log("OzLivenessSDK", errorMsg)
                                livenessView.shutDown(5, null, errorMsg)
                            }
                        }, cameraHandler
                    )
                } catch (e: Exception) {
                    this@LivenessPresenter.onError(e)
                }
            }


            override fun onDisconnected(camera: CameraDevice) {
                try {
                    OzLogger.log("OzLivenessSDK", "Camera $cameraId has been disconnected")
                    camera.close()
                    cameraDevice = null
                } catch (e: Exception) {
                    this@LivenessPresenter.onError(e)
                }
            }

            override fun onError(camera: CameraDevice, error: Int) {
                runCatching { camera.close() }
                if (cameraDevice == camera) cameraDevice = null
                // A fatal device error is stored in preferences, so useImageCapture returns true
                // from then on. Later sessions then record through ImageCapture with no
                // MediaRecorder surface.
                if (error == CameraDevice.StateCallback.ERROR_CAMERA_DEVICE) {
                    PreferencesHelper.putBoolean("io.unico.liveness.sdk.KEY_FATAL_DEVICE", true)
                }
                val msg = when (error) {
                    CameraDevice.StateCallback.ERROR_CAMERA_IN_USE -> "Camera in use"
                    CameraDevice.StateCallback.ERROR_MAX_CAMERAS_IN_USE -> "Maximum cameras in use"
                    CameraDevice.StateCallback.ERROR_CAMERA_DISABLED -> "Device policy"
                    CameraDevice.StateCallback.ERROR_CAMERA_DEVICE -> "Fatal (device)"
                    CameraDevice.StateCallback.ERROR_CAMERA_SERVICE -> "Fatal (service)"
                    else -> "Unknown"
                }
                val errorMsg = "Camera $cameraId error: ($error) $msg"
                OzLogger.log("OzLivenessSDK", errorMsg)
                livenessView.shutDown(5, null, errorMsg)
            }
        }, cameraHandler)
    }

    private fun startBackgroundThread() {
        try {
            // Camera callbacks and repeating requests run on this thread, so startBackgroundThread
            // must precede openCamera.
            cameraThread = HandlerThread("CameraBackground")
            cameraThread?.start()
            cameraHandler = Handler(cameraThread!!.looper)
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Replaces the session's current repeating request. It returns the sequence id from
     * setRepeatingRequest, or null if building or submitting the request failed. Passing
     * shouldRecord=true also targets the recorder surface, which is only valid in MediaRecorder
     * mode.
     */
    internal fun startCaptureRequest(session: CameraCaptureSession, shouldRecord: Boolean): Int? {
        try {
            val device = session.device
            // TEMPLATE_RECORD is used for the preview-only request as well, so switching the
            // recorder target on and off keeps the rest of the request the same.
            val requestTemplate = CameraDevice.TEMPLATE_RECORD
            val captureRequestBuilder = device.createCaptureRequest(requestTemplate)
            captureRequestBuilder.addTarget(previewSurface)
            captureRequestBuilder.addTarget(imageCapture.value.surface)
            if (shouldRecord) {
                captureRequestBuilder.addTarget(mediaRecorderSurface.value)
            }
            fpsRange?.let { range ->
                captureRequestBuilder.set(CaptureRequest.CONTROL_AE_TARGET_FPS_RANGE, range)
            }
            return session.setRepeatingRequest(captureRequestBuilder.build(), null, cameraHandler)
        } catch (e: Exception) {
            onError(e)
        }
        return null
    }

    private fun stopBackgroundThread() {
        try {
            // quitSafely lets already-queued camera messages finish, and join blocks the caller
            // until the thread exits.
            cameraThread?.quitSafely()
            cameraThread?.join()
            cameraThread = null
            cameraHandler = null
        } catch (e: Exception) {
            onError(e)
        }
    }

    /**
     * Returns the lazy's value only if it was already created, so teardown never creates a surface
     * or reader just to release it. It also avoids the throw in mediaRecorderSurface in
     * ImageCapture mode.
     */
    private fun <T> getInitializedValue(lazy: Lazy<T>) = lazy.takeIf { it.isInitialized() }?.value

    /**
     * Биндинг экрана
     */
    override fun bind(binding: ActivityActionBinding, context: Context) {
        binding.previewX.visibility = View.GONE
        binding.preview.visibility = View.VISIBLE
        // previewSize is still null unless setupCamera ran first, and then the aspect ratio is
        // left as it is.
        previewSize?.let { size ->
            binding.preview.setAspectRatio(size.height, size.width)
        }
        binding.preview.rotation = (OzLivenessSDK.config.previewRotation ?: 0).toFloat()
        val surfaceTextureListener = object : TextureView.SurfaceTextureListener {
            override fun onSurfaceTextureAvailable(
                previewSurfaceTexture: SurfaceTexture,
                width: Int,
                height: Int
            ) {
                openCamera(previewSurfaceTexture, context)
            }

            override fun onSurfaceTextureSizeChanged(
                surface: SurfaceTexture,
                width: Int,
                height: Int
            ) {
            }

            // Returning true lets the TextureView release the SurfaceTexture itself.
            override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean = true
            override fun onSurfaceTextureUpdated(surface: SurfaceTexture) {}
        }
        binding.preview.surfaceTextureListener = surfaceTextureListener
        // If the texture already exists, the listener would not be called for it, so the callback
        // is invoked directly to open the camera.
        binding.preview.takeIf { it.isAvailable }?.surfaceTexture?.let { surface ->
            surfaceTextureListener.onSurfaceTextureAvailable(surface, binding.preview.width, binding.preview.height)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        session = null
        // Clears the global cancelable only while it still belongs to this screen, so a newer
        // screen's reference is kept.
        if (OzLivenessSDK.currentLivenessCancelable?.get() == livenessCancelable) {
            OzLivenessSDK.currentLivenessCancelable = null
        }
        // Each cleanup step runs in its own try, so one failure is logged and the remaining
        // releases still happen.
        listOf<() -> Unit>(
            { mediaRecorder?.release() },
            { getInitializedValue(mediaRecorderSurface)?.release() },
            { getInitializedValue(imageCapture)?.release() },
            { imageHandler.destroy() },
            { stopBackgroundThread() },
            { fileObserver?.stopWatching() },
            { runnerScope.cancel() }
        ).forEach { cleanupFunction ->
            try {
                cleanupFunction()
            } catch (e: Exception) {
                OzLogger.log("OzLivenessSDK", "exception in onDestroy: ${e.message}")
            }
        }
    }

    override fun setupCamera(context: Context) {
        cameraManager = context.getSystemService(Context.CAMERA_SERVICE) as CameraManager
        startBackgroundThread()
        checkCamera(context)
    }

    override fun startRecording() {
        // If this check fails, the call does nothing beyond the final log line.
        if (!isRecording.get()) {
            OzLogger.log("OzLivenessSDK", "start record media recorder before")
            val startTimestamp = System.currentTimeMillis()
            // Each clip gets a fresh random file name, which is passed to setVideoFile before
            // recording starts.
            val file = FileHelper.initFile(CoreInternal.context, "${UUID.randomUUID()}.mp4")
            setVideoFile(file)
            if (useImageCapture) {
                // ImageCapture encodes the clip from its own frames at a fixed 30 fps, using the
                // configured bitrate and current orientation.
                videoRecorder = imageCapture.value.recordVideo(file, config.bitrate, 30, orientation.value, this)
            } else {
                // The request must target the recorder surface before the recorder starts, so
                // frames reach the encoder.
                session?.let { nonNullSession -> startCaptureRequest(nonNullSession, true) }
                val surface = mediaRecorderSurface.value
                val recorder = createMediaRecorder(surface, file.absolutePath)
                try {
                    recorder.prepare()
                    recorder.start()
                } catch (e: Exception) {
                    runCatching { recorder.release() }
                    session?.let { nonNullSession -> startCaptureRequest(nonNullSession, false) }
                    throw e
                }
                mediaRecorder = recorder
            }
            isRecording.set(true)
            logRecordStarted(startTimestamp)
        }
        OzLogger.log("OzLivenessSDK", "start record media recorder after")
    }

    override fun stopLiveness() {
        try {
            // Errors here are only logged, so stopping can go ahead even if the session or device
            // is already closed.
            session?.abortCaptures()
            cameraDevice?.close()
            cameraDevice = null
            stopBackgroundThread()
        } catch (e: Exception) {
            OzLogger.log("OzLivenessSDK", "exception in onStop: ${e.message}")
        }
    }

    override fun stopRecording(isCancel: Boolean, message: String?) {
        if (!isRecording.get()) return
        // Drops the recorder target from the repeating request before releasing the recorder, then
        // marks recording as stopped and logs the finish with the given message.
        fun stopRecordAndCloseFile() {
            OzLogger.log("OzLivenessSDK", "stop record media recorder before")
            if (useImageCapture) {
                runCatching { videoRecorder?.release() }
                videoRecorder = null
            } else {
                session?.let { nonNullSession -> startCaptureRequest(nonNullSession, false) }
                runCatching { mediaRecorder?.release() }
                mediaRecorder = null
            }
            isRecording.set(false)
            OzLogger.log("OzLivenessSDK", "stop record media recorder after")
            logRecordFinished(message)
        }
        // When cancelling, the inspector is cancelled first and any error is only logged. A normal
        // stop sends errors to onError instead.
        if (isCancel) {
            try {
                livenessInspector?.cancel()
                stopRecordAndCloseFile()
            } catch (e: Exception) {
                OzLogger.log("OzLivenessSDK", "error in stopRecord (cancelling): ${e.message}")
            }
        } else {
            try {
                stopRecordAndCloseFile()
            } catch (e: Exception) {
                onError(e)
            }
        }
    }
}
