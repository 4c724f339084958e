/*
 * Drives one liveness session through an ordered list of actions. startLiveness stores the context
 * and actions, lets the subclass set up its camera, then startAction(0) builds a fresh inspector
 * and collects its output in the given scope. Camera frames reach the current inspector through
 * onImageAvailableListener. onAnalysisResult turns each result into view updates and the
 * subclass's recording start and stop. After a success it keeps the video file last given to
 * setVideoFile and moves on to the next action, or it ends the session with all collected media.
 */
package io.unico.liveness.sdk.screens.presentation

import android.content.Context
import android.util.Size
import android.util.SizeF
import io.unico.liveness.sdk.core.Cancelable
import io.unico.liveness.sdk.core.ErrorHandler
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAbstractMedia
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.media.ImageHandler
import io.unico.liveness.sdk.media.NV12Image
import io.unico.liveness.sdk.podium.PodiumRulesInspector
import io.unico.liveness.sdk.podium.entity.AnalysisResult
import java.io.File
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * What the camera2 and CameraX presenters share: the run through the requested actions, one
 * [PodiumRulesInspector] per action fed with the camera frames, the hints it gives shown on the
 * view, one video recorded per action, and the recorded media handed back through shutDown.
 */
abstract class BasePresenter(
    protected val livenessView: LivenessMVPContract.View,
    private val coroutineScope: CoroutineScope,
    private val config: OzConfig
) : LivenessMVPContract.Presenter, ErrorHandler {

    /**
     * The subclass sets this; it decides how frames are turned before analysis and whether
     * analyzeFromVideoSize swaps width and height.
     */
    internal var orientation = ImageHandler.Orientation.R90
    /**
     * Default size is 640x480; when orientation.swap is true, frames are analysed as 480x640.
     */
    protected var videoSize = Size(640, 480)
    /** Frames are analysed at the video size, turned to the sensor's orientation. */
    protected val analyzeFromVideoSize: Size
        get() = if (orientation.swap) Size(videoSize.height, videoSize.width) else videoSize
    /**
     * The current action's inspector; it is null before the first action and after onDestroy, and
     * then incoming frames are dropped.
     */
    protected var livenessInspector: PodiumRulesInspector? = null
    /**
     * Published as a weak reference through OzLivenessSDK when liveness starts; cancelling closes
     * the view with code 7.
     */
    protected val livenessCancelable: Cancelable = object : Cancelable {
        override fun cancel() = livenessView.shutDown(7)
    }

    private val frameHandler = ImageHandler()
    private var actions: List<OzAction> = emptyList()
    private var actionIndex = 0
    /**
     * Set in startLiveness and cleared in onDestroy; while it is null, startAction returns without
     * doing anything.
     */
    private var context: Context? = null
    private var videoFile: File? = null
    private var inspectorJob: Job? = null
    /**
     * Videos gathered across all actions of the session; a copy is handed to the view at the end.
     */
    private val media = mutableListOf<OzAbstractMedia>()

    /**
     * Each frame is converted at the inspector's inputSize and current orientation; the frame is
     * skipped when the conversion returns null.
     */
    protected val onImageAvailableListener: (NV12Image) -> Unit = { image ->
        livenessInspector?.let { inspector ->
            frameHandler.imageToTensorImage(image, inspector.inputSize, orientation)?.let { inspector.submitImage(it) }
        }
    }

    /**
     * Subclass hooks: startRecording runs on StartCapture, and stopRecording gets isCancel true on
     * restart or timeout and false on success.
     */
    open fun setupCamera(context: Context) = Unit
    abstract fun startRecording()
    abstract fun stopRecording(isCancel: Boolean, message: String?)

    override fun startLiveness(context: Context, actions: List<OzAction>) {
        // Empty input closes the view with code 6 and stores nothing.
        if (actions.isEmpty()) return livenessView.shutDown(6)
        this.context = context
        this.actions = actions
        // Context and actions are stored before setupCamera and startAction because startAction
        // reads both.
        OzLivenessSDK.currentLivenessCancelable = WeakReference(livenessCancelable)
        OzLogger.logJournal(JournalEntry.Event.CHECK_START, JournalEntry.Context(actions = actions.map { it.name }))
        setupCamera(context)
        startAction(0)
    }

    /**
     * Runs the same index again with a new inspector and a new collector.
     */
    override fun restartCurrentAction() = startAction(actionIndex)

    private fun startAction(index: Int) {
        val context = context ?: return
        // Indexing throws if the index is out of range; callers pass 0, the current index, or the
        // next index only after checking it against actions.size.
        val action = actions[index]
        actionIndex = index
        // The old collector and inspector are cancelled first, so results from the previous action
        // no longer reach the view.
        inspectorJob?.cancel()
        livenessInspector?.cancel()
        val inspector = PodiumRulesInspector(context, config, action)
        livenessInspector = inspector
        // The frame's relative width is passed on as a relative height, times 4/3; for example 0.6
        // becomes 0.8.
        inspector.frameRelativeWidth?.let { livenessView.updateFrameRelativeHeight(it * 4 / 3) }
        livenessView.updateHint(action.hint.messageResId, action.hint.icon)
        OzLogger.logJournal(JournalEntry.Event.ACTION_START, JournalEntry.Context(currentAction = action.name))
        // The action is captured here, so every result of this collector is handled for the action
        // it was started for.
        inspectorJob = coroutineScope.launch { inspector.output.collect { onAnalysisResult(action, it) } }
    }

    private fun onAnalysisResult(action: OzAction, result: AnalysisResult) {
        when (result) {
            is AnalysisResult.Hint -> livenessView.updateHint(result.messageResId, result.icon)
            AnalysisResult.NoFace -> livenessView.setFaceFitted(false)
            // The face fits: for Scan the scan animation starts too, then the subclass starts
            // recording.
            AnalysisResult.StartCapture -> {
                livenessView.setFaceFitted(true)
                if (action == OzAction.Scan) livenessView.startScan()
                startRecording()
            }
            is AnalysisResult.Restart -> {
                livenessView.stopScan()
                stopRecording(true, "restart")
                result.rule?.getHintOutput()?.let { livenessView.updateHint(it.messageResId, it.icon) }
            }
            AnalysisResult.ActionTimeOut -> {
                stopRecording(true, "action timeout")
                livenessView.showActionTimeoutDialog()
            }
            AnalysisResult.PreparingTimeOut -> livenessView.shutDown(12)
            // The recording is kept and its file added as media with the action's tag. For
            // example, with 3 actions a success at index 2 checks 3 < 3, which is false, so the
            // view closes with -1 and the media.
            AnalysisResult.GestureSuccess, AnalysisResult.Success, is AnalysisResult.OneShotSuccess -> {
                livenessView.stopScan()
                stopRecording(false, "success")
                videoFile?.let { media += OzAbstractMedia.OzVideo(action.ozMediaTag, it.absolutePath) }
                if (actionIndex + 1 < actions.size) startAction(actionIndex + 1)
                else livenessView.shutDown(-1, media.toList())
            }
            is AnalysisResult.Failure -> onError(result.throwable)
            else -> Unit
        }
    }

    /**
     * The subclass records the output file here; it is read when an action succeeds.
     */
    protected fun setVideoFile(file: File) {
        videoFile = file
    }

    /**
     * Logs one journal entry with display, video, preview and sensor sizes, focal lengths and
     * output sizes. When attemptStart is given, the message ends with the elapsed time, for
     * example "sensor orientation 90, opened in 350 ms".
     */
    protected fun logCameraCharacteristics(
        context: Context,
        sensorOrientation: Int,
        physicalSize: SizeF?,
        focalLengths: FloatArray?,
        videoSize: Size,
        outputSizes: Array<Size>?,
        cameraX: Boolean,
        attemptStart: Long? = null
    ) {
        val display = context.resources.displayMetrics
        OzLogger.logJournal(
            JournalEntry.Event.CAMERA_RESOLUTIONS,
            JournalEntry.Context(
                cameraInfo = JournalEntry.Context.CameraInfo(
                    displaySize = JournalEntry.Context.CameraInfo.Dimension(display.widthPixels, display.heightPixels),
                    videoSize = JournalEntry.Context.CameraInfo.Dimension(videoSize.width, videoSize.height),
                    previewSize = previewSize?.let { JournalEntry.Context.CameraInfo.Dimension(it.width, it.height) },
                    sensorSize = physicalSize?.let { JournalEntry.Context.CameraInfo.DimensionF(it.width, it.height) },
                    focalLengths = focalLengths?.toList()
                ),
                cameraResolutions = outputSizes?.map { it.toString() },
                cameraXEnabled = cameraX,
                message = "sensor orientation $sensorOrientation" + (attemptStart?.let { ", opened in ${System.currentTimeMillis() - it} ms" } ?: "")
            )
        )
    }

    /**
     * getOrNull keeps logging from throwing when the index has no action; startTimestamp is passed
     * on as the entry's time.
     */
    protected fun logRecordStarted(startTimestamp: Long) {
        OzLogger.logJournal(JournalEntry.Event.ACTION_RECORD_START, JournalEntry.Context(currentAction = actions.getOrNull(actionIndex)?.name), startTimestamp)
    }

    protected fun logRecordFinished(message: String?) {
        OzLogger.logJournal(JournalEntry.Event.ACTION_RECORD_FINISH, JournalEntry.Context(currentAction = actions.getOrNull(actionIndex)?.name, message = message))
    }

    /**
     * Also serves as the ErrorHandler given to others; it closes the view with code 5 and the
     * throwable's message.
     */
    override fun onError(throwable: Throwable) {
        OzLogger.log("OzLivenessSDK", "liveness error: ${throwable.message}")
        livenessView.shutDown(5, null, throwable.message)
    }

    /**
     * After this the context is null, so a later startAction or restartCurrentAction does nothing.
     */
    override fun onDestroy() {
        inspectorJob?.cancel()
        livenessInspector?.cancel()
        livenessInspector = null
        context = null
    }
}
