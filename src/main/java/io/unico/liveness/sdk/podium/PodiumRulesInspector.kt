/*
 * Runs a per-frame liveness check for one action: frames submitted as tensor images wait in a
 * one-slot channel that keeps only the newest one, are analyzed by the shared analyzer, and the
 * named outputs are checked against rule stages loaded for the action. The constructor waits up to
 * five seconds for a background load of stages, capture values and constants, then starts one
 * coroutine that handles frames one after another. For each frame it publishes the raw analyzer
 * map on analysisOutput and a derived result on output. The mode picks the stages: the start stage
 * while preparing, otherwise the reset stage and then the gesture stage. reset clears the running
 * capture histories and returns to preparing, while cancel stops the frame loop and frees the
 * saved frame.
 */
package io.unico.liveness.sdk.podium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.Size
import image.tensor.TensorImage
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import io.unico.liveness.sdk.analysis.ondevice.analyzers.PodiumAnalyzer
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.model.OzAction
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.podium.entity.AnalysisOutput
import io.unico.liveness.sdk.podium.entity.AnalysisResult
import io.unico.liveness.sdk.podium.entity.CaptureValue
import io.unico.liveness.sdk.podium.entity.PodiumCallback
import io.unico.liveness.sdk.podium.entity.Rule
import io.unico.liveness.sdk.podium.entity.Stage
import io.unico.liveness.sdk.podium.entity.StageContainer
import io.unico.liveness.sdk.podium.entity.Transformation
import io.unico.liveness.sdk.podium.entity.UnionOperator
import io.unico.liveness.sdk.podium.utils.PodiumFilesHelper
import io.unico.liveness.sdk.utils.fetchNamedBracesValue
import java.util.concurrent.Executors
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.cancellable
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Open so that inspectRulesForStage, the only open member, can be overridden.
 */
open class PodiumRulesInspector(
    context: Context,
    config: OzConfig,
    private val action: OzAction
) {

    /**
     * PREPARING waits for the start stage to allow capture, STARTED checks the reset and gesture
     * stages against the action clock, and SUCCESS keeps checking the reset stage until the end
     * target is reached.
     */
    enum class Mode { PREPARING, STARTED, SUCCESS }

    private val podiumAnalyzer: PodiumAnalyzer = CoreInternal.podiumAnalyzer

    /**
     * Both the frame loop started in init and every submitImage coroutine run in this scope, so
     * cancelling it in cancel() stops them all.
     */
    private var supervisorJob = SupervisorJob()
    private var scope = CoroutineScope(Dispatchers.IO + supervisorJob)

    /**
     * Assigned on the loader thread, so reading it before fetchActionRulesTask finishes would
     * throw; init waits on that task first.
     */
    private lateinit var stagesContainer: StageContainer
    /**
     * Templates from the rule file. One template can list several transformations, and
     * resetCaptureValues splits them into one map key per transformation.
     */
    private var currentCaptureValues: List<CaptureValue> = emptyList()
    /**
     * Each key holds a single transformation and maps to its sample history. An empty array means
     * no sample yet. MIN and MAX keep one value, while the mean variants keep up to length + 1
     * values.
     */
    private val capturedValues = mutableMapOf<CaptureValue, FloatArray>()
    /**
     * Numeric constants from the rule file, read when a rule output id names a constant.
     */
    private val constants = mutableMapOf<String, Float>()
    internal val actionDuration: Int

    /**
     * Last saved frame, returned by the one-shot results
     */
    private var savedFrameBitmap: Bitmap? = null

    /**
     * Loads the rules on a single-use thread. The executor is shut down right after submitting, so
     * its thread can end once this one task finishes.
     */
    private val fetchActionRulesTask: Future<*> = Executors.newSingleThreadExecutor().let { executor -> executor.submit {
        val container = PodiumFilesHelper.getActionRules(context, action)
        stagesContainer = container.stages
        currentCaptureValues = container.captureValues
        // Each constant is a JSON object with a name and a value. Entries with no name are
        // skipped.
        for (item in container.constants.map { it.asJsonObject }) {
            val name = item.get("name")?.asString ?: continue
            val value = item.get("value")
            // The frame constant may be an object holding one number per camera. If the chosen
            // camera's entry is not numeric, frameRelativeWidth stays null and constants["frame"]
            // falls back to 0.6f.
            if (name == "frame" && value!! is JsonObject) {
                // The frame width depends on the camera in use
                value.asJsonObject
                    .get(if (OzLivenessSDK.config.useMainCamera) "rear_camera" else "front_camera")!!
                    .takeIf { it is JsonPrimitive && it.asJsonPrimitive.isNumber }
                    ?.asJsonPrimitive
                    ?.asFloat
                    .let { width ->
                        frameRelativeWidth = width
                        constants["frame"] = width ?: 0.6f
                    }
                continue
            }
            // All other constants are kept only when they are numbers. Strings and nested objects
            // are ignored.
            if (value is JsonPrimitive && value.asJsonPrimitive.isNumber) {
                constants[name] = value.asJsonPrimitive.asFloat
            }
        }
        // Seeds capturedValues with empty histories now that the templates are known.
        resetCaptureValues()
    }.also { executor.shutdown() } }

    /**
     * With one slot and DROP_OLDEST, send never suspends, and a newer frame replaces one still
     * waiting. If frames A, B and C arrive while a frame is being analyzed, only C is processed
     * next.
     */
    private val input = Channel<TensorImage>(
        capacity = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    /**
     * These shared flows have no replay and no extra buffer. With no subscriber, an emitted value
     * is dropped. With subscribers, emit suspends until each one receives the value, which holds
     * back the next frame.
     */
    private val _output = MutableSharedFlow<AnalysisResult>()
    internal val output: Flow<AnalysisResult> = _output.asSharedFlow()
    private val _analysisOutput = MutableSharedFlow<Map<String, AnalysisOutput>>()
    internal val analysisOutput: Flow<Map<String, AnalysisOutput>> = _analysisOutput.asSharedFlow()

    /**
     * Best confidence seen since the last reset. It starts at -1 so that the first value above the
     * threshold is recorded.
     */
    private var lastBestScore = -1f
    /**
     * Milliseconds after the action start at which the best confidence was seen. reset sets it
     * back to 0.
     */
    var maxConfidenceTs = 0L
    private var bestScoreThreshold = 0.5f
    /**
     * A value of 0 means the clock is not running. The mode setter is the only place these two
     * timestamps change.
     */
    private var actionStartTime = 0L
    private var preparingStartTime = 0L

    /**
     * Milliseconds before the end of actionDuration at which SUCCESS starts reporting Success.
     */
    private val timeToEndTarget: Int

    internal var frameRelativeWidth: Float? = null

    internal val inputSize: Size
        get() = podiumAnalyzer.inputSize

    /**
     * When this is null, the preparing stage never times out.
     */
    private val faceAlignmentTimeout: Long? =
        OzLivenessSDK.config.faceAlignmentTimeout

    private var mode = Mode.PREPARING
        set(value) {
            // Setting the same mode again is ignored unless preparingStartTime is 0. STARTED and
            // SUCCESS both zero it, so setting STARTED again would restart the action clock. A
            // fresh instance also has it at 0, so the preparing timeout only starts counting after
            // the first reset().
            if (value != field || preparingStartTime == 0L) {
                OzLogger.log("OzLivenessSDK", "${this.javaClass.simpleName}: mode changed to: $value")
                val newPreparingStartTime: Long
                val newActionStartTime: Long
                when (value) {
                    Mode.PREPARING -> {
                        newPreparingStartTime = System.currentTimeMillis()
                        newActionStartTime = 0L
                    }

                    Mode.STARTED -> {
                        newPreparingStartTime = 0L
                        newActionStartTime = System.currentTimeMillis()
                    }

                    // SUCCESS keeps the gesture's start time so the countdown to the end target
                    // goes on from there.
                    Mode.SUCCESS -> {
                        newPreparingStartTime = 0L
                        newActionStartTime = actionStartTime
                    }
                }
                preparingStartTime = newPreparingStartTime
                actionStartTime = newActionStartTime
                field = value
            }
        }

    enum class StageType { START, RESET, GESTURE }

    init {

        // Durations are in milliseconds. Blank uses the configured selfie length, and Scan takes
        // 4500 when cameraXEnabled is set, otherwise 5000.
        actionDuration = when (action) {
            OzAction.Blank -> config.selfieLength
            OzAction.Scan -> if (config.cameraXEnabled) 4500 else 5000
            OzAction.OneShot -> DEFAULT_ONE_SHOT_DURATION
            else -> DEFAULT_ACTION_DURATION
        }

        // With a target of 0, Success waits until the whole duration has passed. With 2000 and a
        // duration of 5000, Success comes once more than 3000 ms have elapsed since the action
        // start.
        timeToEndTarget = when (action) {
            OzAction.Blank, OzAction.Scan, OzAction.OneShot -> 0
            else -> DEFAULT_TIME_TO_END_TARGET
        }

        // Blocks the constructor. If loading fails or takes longer than five seconds, get throws
        // an ExecutionException or a TimeoutException, so no instance is created.
        fetchActionRulesTask.get(5L, TimeUnit.SECONDS)

        scope.launch {
            // flatMapConcat finishes one frame before taking the next. An exception in the
            // analysis becomes an empty map, which inspectRules reports as a failure. The raw map
            // is published before the rules run.
            input.receiveAsFlow().flatMapConcat { tfImage ->
                flow { emit(runAnalysis(tfImage)) }
                    .cancellable()
                    .catch { emit(emptyMap()) }
                    .onEach { result -> _analysisOutput.emit(result) }
                    .flatMapConcat { result -> inspectRules(result, tfImage.bitmap) }
            }.collect { result ->
                _output.emit(result)
            }
        }
    }

    private fun getCurrentStage(stageType: StageType): Stage {
        return when (stageType) {
            StageType.GESTURE -> stagesContainer.gesture
            StageType.START -> stagesContainer.start
            StageType.RESET -> stagesContainer.reset
        }
    }

    /**
     * Collects one float per output id. An analyzer output is used when the id is present;
     * otherwise the id may name a constant or a captured and transformed pair. Ids that resolve to
     * nothing, or to a non-numeric output, are dropped, so the array can be shorter than
     * rule.output.
     */
    private fun inspectRule(
        rule: Rule,
        analysisResult: Map<String, AnalysisOutput>,
        capturedValues: Map<CaptureValue, Float>
    ): Pair<Rule, Boolean> {
        val valuesList = mutableListOf<Float>()
        rule.output.forEach { id ->
            when {
                analysisResult.containsKey(id) -> {
                    when (val output = analysisResult[id]) {
                        is AnalysisOutput.FloatOutput -> {
                            output.data
                        }

                        is AnalysisOutput.IntOutput -> {
                            output.data.toFloat()
                        }

                        else -> {
                            null
                        }
                    }
                }

                else -> {
                    val captured = fetchNamedBracesValue("captured", id)
                    val transformed = fetchNamedBracesValue("transformed", id)
                    val constant = fetchNamedBracesValue("constant", id)

                    // A constant reference is checked first. A captured reference needs both names
                    // and matches the key whose output equals the captured name and whose single
                    // transformation key equals the transformed name.
                    when {
                        constant != null -> {
                            constants[constant]
                        }

                        !captured.isNullOrEmpty() && !transformed.isNullOrEmpty() -> {
                            capturedValues.toList().filter { (key, _) -> key.output == captured }
                            capturedValues.entries
                                .firstOrNull { (key, _) ->
                                    key.output == captured && key.transformation.firstOrNull()?.key == transformed
                                }?.value
                        }

                        else -> null
                    }
                }
            }?.let(valuesList::add)
        }
        val output = valuesList.toFloatArray()

        // The first transformation reduces the array to one value. A missing transformation, or
        // one that throws (for example on an empty array), yields 0.
        val outputResult = try {
            rule.transformation.firstOrNull()?.apply?.invoke(output) ?: 0f
        } catch (e: Throwable) {
            0f
        }

        // A rule with no operator never passes.
        val result = rule.operator?.validate?.invoke(outputResult, rule.threshold) ?: false

        // Every sub-rule is evaluated, and the first passing one is returned in place of its
        // parent, recursively. If none passes, the parent stands.
        if (result && !rule.sub_rules.isNullOrEmpty()) {
            rule.sub_rules
                .map { it to inspectRule(it, analysisResult, capturedValues) }
                .firstOrNull { (_, pair) ->
                    pair.second
                }
                ?.let { (_, pair) ->
                    return pair
                }
        }
        return rule to result
    }

    /**
     * AND returns the positive actions only when every rule passes, and no rule. OR returns the
     * positive actions with the first passing rule. One callback is then picked by priority, and a
     * DELETE_IF_NO_FACE or RESTART callback calls reset() before returning.
     */
    internal open fun inspectRulesForStage(
        stageType: StageType,
        analysisResult: Map<String, AnalysisOutput>,
        updatedCaptureValues: Map<CaptureValue, Float>
    ): Pair<PodiumCallback?, Rule?> {

        val stage = getCurrentStage(stageType)
        val pairsList = stage.rules
            .map { rule ->
                inspectRule(rule, analysisResult, updatedCaptureValues)
            }

        val (actions, rule) = when (stage.operation) {
            UnionOperator.AND -> {
                pairsList.firstOrNull { pair -> !pair.second }
                    ?.let {
                        stage.actions.negative to null
                    }
                    ?: (stage.actions.positive to null)
            }

            UnionOperator.OR -> {
                pairsList.firstOrNull { pair -> pair.second }
                    ?.let { pair ->
                        stage.actions.positive to pair.first
                    }
                    ?: (stage.actions.negative to null)
            }
        }

        return when {
            // The flare and no-face callbacks count only if the stage lists them and a returned
            // rule with the matching message key passed.
            actions.contains(PodiumCallback.FLARE_IF_NO_FACE_AND_DARK) && (pairsList.firstOrNull {
                it.first.message_key == "no_face_and_dark"
            }?.second == true) -> PodiumCallback.FLARE_IF_NO_FACE_AND_DARK
            actions.contains(PodiumCallback.DELETE_IF_NO_FACE) && (pairsList.firstOrNull {
                it.first.message_key == "no_face"
            }?.second == true) -> PodiumCallback.DELETE_IF_NO_FACE
            actions.contains(PodiumCallback.RESTART) -> PodiumCallback.RESTART
            actions.contains(PodiumCallback.START_CAPTURE) -> PodiumCallback.START_CAPTURE
            else -> actions.firstOrNull()
        }.let { callback ->
            listOf(PodiumCallback.DELETE_IF_NO_FACE, PodiumCallback.RESTART).contains(callback)
                .let { shouldReset ->
                    if (shouldReset) {
                        reset()
                    }
                }
            Pair(callback, rule)
        }
    }

    fun reset() {
        // Clears only the keys built from the current templates.
        resetCaptureValues()
        maxConfidenceTs = 0L
        lastBestScore = -1f
        // If the mode is already PREPARING with its clock running, the setter ignores this, and
        // the preparing timeout keeps counting from the earlier start.
        mode = Mode.PREPARING
    }

    fun cancel() {
        // The scope is not recreated, so after this the instance processes no more frames.
        scope.cancel()
        savedFrameBitmap?.recycle()
        savedFrameBitmap = null
    }

    private fun getAnalysisOutputForJournal(
        analysisResult: Map<String, AnalysisOutput>,
        capturedValues: Map<CaptureValue, Float>
    ) =
        (analysisResult.entries + capturedValues.mapKeys { it.key.output }.entries)
            .associate {
                it.key to when {
                    // Captured values already mapped to Float,
                    // others: AnalysisOutput to Float/Int/RectF:
                    (it.value is Float) -> (it.value as Float)

                    (it.value is AnalysisOutput.FloatOutput) -> (it.value as AnalysisOutput.FloatOutput).data
                    (it.value is AnalysisOutput.IntOutput) -> (it.value as AnalysisOutput.IntOutput).data
                    (it.value is AnalysisOutput.BoundingBox) -> (it.value as AnalysisOutput.BoundingBox).let { rect ->
                        RectF(rect.x1.toFloat(), rect.y1.toFloat(), rect.x2.toFloat(), rect.y2.toFloat())
                    }

                    else -> null
                }
            }


    /**
     * An empty string stands for "no rule", so a missing rule is journaled once and not again
     * until a rule appears.
     */
    private var lastFacePositionRecommendationKey: String? = null
    private fun logFacePositionRecommendation(
        rule: Rule?,
        analysisResult: Map<String, AnalysisOutput>,
        capturedValues: Map<CaptureValue, Float>
    ) {
        // Elvis binds tighter than !=. A message key, a missing one included, is journaled only
        // when it differs from the one last journaled.
        if (lastFacePositionRecommendationKey != rule?.message_key ?: "") {
            OzLogger.logJournal(
                event = JournalEntry.Event.ACTION_FACE_POSITION_RECOMMENDATION,
                context = JournalEntry.Context(
                    message = rule?.message_key,
                    podiumOutput = getAnalysisOutputForJournal(analysisResult, capturedValues)
                )
            )
            lastFacePositionRecommendationKey = rule?.message_key ?: ""
        }
    }

    private fun runAnalysis(tfImage: TensorImage): Map<String, AnalysisOutput> {
        // Best-confidence tracking is skipped while preparing. It needs a value above 0.5 and
        // above the previous best. Scores of 0.4, 0.7 and 0.6 record only 0.7, with its offset
        // from the action start.
        val analysisResult = podiumAnalyzer.analyzeData(tfImage)
        val outputFloat = (analysisResult[KEY_CONFIDENCE] as? AnalysisOutput.FloatOutput)
        if (outputFloat != null && outputFloat.data > lastBestScore && outputFloat.data > bestScoreThreshold && mode != Mode.PREPARING) {
            lastBestScore = outputFloat.data
            maxConfidenceTs = System.currentTimeMillis() - actionStartTime
        }
        return analysisResult
    }

    fun resetCaptureValues() {
        // A template with the transformations [MAX, MEAN] becomes two keys, one holding only MAX
        // and one holding only MEAN, each given an empty history.
        currentCaptureValues
            .map { captureValue ->
                captureValue.transformation.map {
                    captureValue.copy(transformation = listOf(it))
                }
            }
            .flatten()
            .forEach {
                capturedValues[it] = FloatArray(0)
            }
    }

    /**
     * Journals the end of the action, called when the gesture succeeds.
     */
    private fun logGestureSuccess(
        action: OzAction,
        analysisResult: Map<String, AnalysisOutput>,
        capturedValues: Map<CaptureValue, Float>
    ) {
        OzLogger.logJournal(
            event = JournalEntry.Event.ACTION_FINISH,
            context = JournalEntry.Context(
                currentAction = action.name,
                podiumOutput = getAnalysisOutputForJournal(analysisResult, capturedValues)
            )
        )
    }
    /**
     * Journals a restart along with the rule that caused it.
     */
    private fun logRestartAction(
        action: OzAction,
        resetRule: Rule?,
        analysisResult: Map<String, AnalysisOutput>,
        capturedValues: Map<CaptureValue, Float>
    ) {
        OzLogger.logJournal(
            event = JournalEntry.Event.ACTION_RESTART,
            context = JournalEntry.Context(
                currentAction = action.name,
                message = resetRule?.message_key,
                podiumOutput = getAnalysisOutputForJournal(analysisResult, capturedValues)
            )
        )
    }

    /**
     * Updates the stored capture values with the latest analysis output and evaluates
     * the rules of the stage that matches the current mode.
     *
     * 1. **Updating Capture Values**:
     *     - For every float output matching a capture value, applies the capture value's transformation
     *       and stores the resulting values in `capturedValues`.
     *
     * 2. **Evaluating Stages**:
     *     - Inspects the START stage while preparing, otherwise the RESET and GESTURE stages.
     *
     * @param analysisResult a map holding the analysis results, where the string key maps to the analysis data.
     * @param bitmap the analyzed frame.
     */
    private fun inspectRules(
        analysisResult: Map<String, AnalysisOutput>,
        bitmap: Bitmap,
    ): Flow<AnalysisResult> = flow {

        // An empty map comes from a failed analysis. Evaluation still goes on afterwards, so such
        // a frame emits the failure and then a second result.
        if (analysisResult.isEmpty()) {
            emit(AnalysisResult.Failure(IllegalStateException("Analysis failure")))
        }

        // Only keys whose analyzer output is a float are updated and passed on. Other keys are
        // left out of updatedCapturedValues for this frame, so rules that reference them lose that
        // value.
        val updatedCapturedValues = capturedValues.mapNotNull { (captureValue, floatArray) ->
            val analysisOutput = analysisResult[captureValue.output]
            val transformation = captureValue.transformation.firstOrNull()

            when (analysisOutput) {
                is AnalysisOutput.FloatOutput -> {
                    when (transformation) {
                        Transformation.MAX,
                        Transformation.MIN -> {
                            // Only the transformed value is kept:
                            val data = when {
                                // With a stored [3] and a new 5, MAX stores [5] and yields 5. The
                                // first sample is taken as is.
                                floatArray.isEmpty() -> analysisOutput.data
                                else -> {
                                    val resultArray = floatArray + analysisOutput.data
                                    transformation.apply!!.invoke(resultArray)
                                }
                            }
                            data to floatArrayOf(data)
                        }

                        Transformation.WEIGHTED_MEAN,
                        Transformation.MEAN_STRONG,
                        Transformation.MEAN -> {
                            // Keeps the last `length` values and appends the new one:
                            val resultArray = floatArray.takeLast(captureValue.length).toFloatArray() + analysisOutput.data
                            transformation.apply!!.invoke(resultArray) to resultArray
                        }

                        else -> {
                            // Return the ORIGINAL 'floatArray' instead of a newly
                            // added array:
                            (floatArray.firstOrNull() ?: 0f) to floatArray
                        }
                    }.let { transformedValue ->
                        capturedValues[captureValue] = transformedValue.second
                        captureValue to transformedValue.first
                    }
                }
                else -> {
                    null
                }
            }
        }.toMap()

        val isOneShotAction = action == OzAction.OneShot
        val result: AnalysisResult = when(mode) {
            Mode.PREPARING -> {
                val (callback, rule) = inspectRulesForStage(
                    StageType.START,
                    analysisResult,
                    updatedCapturedValues
                )
                if (callback != PodiumCallback.START_CAPTURE) {
                    logFacePositionRecommendation(rule, analysisResult, updatedCapturedValues)
                }

                when {
                    // The timeout is checked before any callback, so it wins. It applies only
                    // while the preparing clock is running.
                    faceAlignmentTimeout != null && preparingStartTime > 0L && System.currentTimeMillis() - preparingStartTime > faceAlignmentTimeout -> {
                        AnalysisResult.PreparingTimeOut
                    }

                    callback == PodiumCallback.FLARE_IF_NO_FACE_AND_DARK -> AnalysisResult.Flare
                    callback == PodiumCallback.DELETE_IF_NO_FACE -> AnalysisResult.NoFace
                    // Starts the action clock. For a one-shot action, this frame is kept as a
                    // fallback result.
                    callback == PodiumCallback.START_CAPTURE -> {
                        mode = Mode.STARTED
                        if (isOneShotAction) {
                            savedFrameBitmap = bitmap
                        }
                        AnalysisResult.StartCapture
                    }
                    else -> {
                        // AND stages return no rule, so they fall through to NoAction.
                        rule?.getHintOutput() ?: AnalysisResult.NoAction
                    }
                }
            }
            else -> {
                // The reset stage is checked first, so a reset callback pre-empts the gesture
                // check on the same frame.
                val (callback, rule) = inspectRulesForStage(
                    StageType.RESET,
                    analysisResult,
                    updatedCapturedValues
                )

                when(callback) {
                    PodiumCallback.FLARE_IF_NO_FACE_AND_DARK -> AnalysisResult.Flare

                    // inspectRulesForStage has already called reset(), so the next frame is
                    // handled in PREPARING.
                    PodiumCallback.DELETE_IF_NO_FACE,
                    PodiumCallback.RESTART -> {
                        logRestartAction(action, rule, analysisResult, updatedCapturedValues)
                        AnalysisResult.Restart(rule)
                    }

                    // Returns the frame saved at START_CAPTURE or by SAVE_LAST_FRAME, if there is
                    // one.
                    PodiumCallback.RETURN_LAST_FRAME -> {
                        savedFrameBitmap?.let { AnalysisResult.OneShotSuccess(it) } ?: AnalysisResult.NoAction
                    }

                    else -> {
                        if (mode == Mode.SUCCESS) {
                            if (actionStartTime + actionDuration - System.currentTimeMillis() < timeToEndTarget) {
                                AnalysisResult.Success
                            } else {
                                AnalysisResult.NoAction
                            }
                        } else {
                            // For a one-shot action, this is true once more than 500 ms have
                            // passed since capture started.
                            val hasTimedOut = System.currentTimeMillis() - actionStartTime > actionDuration
                            val inspectResult = inspectRulesForStage(StageType.GESTURE, analysisResult, updatedCapturedValues)
                            when (inspectResult.first) {
                                PodiumCallback.SAVE_LAST_FRAME -> {
                                    savedFrameBitmap = bitmap
                                    AnalysisResult.NoAction
                                }
                                // After the time limit, the saved frame is returned as the result.
                                // If no frame was saved, the loop waits.
                                PodiumCallback.IF_TIME_LIMIT_RETURN_SAVED_FRAME -> {
                                    val savedFrame = savedFrameBitmap
                                    if (hasTimedOut && savedFrame != null) {
                                        AnalysisResult.OneShotSuccess(savedFrame)
                                    } else {
                                        AnalysisResult.NoAction
                                    }
                                }
                                PodiumCallback.GESTURE_SUCCESS -> {
                                    // A scan keeps going until the action duration has passed:
                                    if (action == OzAction.Scan && !hasTimedOut) {
                                        AnalysisResult.NoAction
                                    } else {
                                        logGestureSuccess(action, analysisResult, updatedCapturedValues)
                                        // From now on, frames go through the SUCCESS branch above
                                        // until the end target is reached.
                                        mode = Mode.SUCCESS
                                        if (isOneShotAction) AnalysisResult.OneShotSuccess(bitmap) else AnalysisResult.GestureSuccess
                                    }
                                }
                                else -> {
                                    if (hasTimedOut) AnalysisResult.ActionTimeOut else AnalysisResult.NoAction
                                }
                            }
                        }
                    }
                }
            }
        }

        emit(result)
    }

    fun submitImage(tfImage: TensorImage): Job {
        // Because of DROP_OLDEST, send does not suspend, so the job ends almost at once. A newer
        // frame can still replace this one before it is analyzed.
        return scope.launch {
            input.send(tfImage)
        }
    }

    companion object {
        private const val DEFAULT_ACTION_DURATION = 5000
        private const val DEFAULT_ONE_SHOT_DURATION = 500 // half a second
        private const val DEFAULT_TIME_TO_END_TARGET = 2000 // 2 seconds
        const val DEFAULT_SELFIE_DURATION = 700 // 0.7 seconds

        /**
         * Output key that runAnalysis reads for best-score tracking.
         */
        const val KEY_CONFIDENCE = "confidence"
    }
}
