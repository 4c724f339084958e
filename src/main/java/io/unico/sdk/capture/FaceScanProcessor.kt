/*
 * Runs one face-scan session on the FaceTec SDK and routes its result. Construction sets the
 * client's group index and launches the session activity with this object as its processor, and
 * the SDK then calls processSessionWhileFaceTecSDKWaits with the scan. A successful scan with a
 * positive group index is submitted through ScanRequestClient on the coroutine dispatcher, and the
 * response's result blob goes back to the SDK. Any other outcome cancels the SDK callback and
 * reports the result with session metadata through onFinished. The companion object deciphers the
 * processor name, version and type used in that metadata.
 */
package io.unico.sdk.capture

import android.content.Context
import cipher.CipherMath
import com.facetec.sdk.FaceTecFaceScanProcessor
import com.facetec.sdk.FaceTecFaceScanResultCallback
import com.facetec.sdk.FaceTecSessionActivity
import com.facetec.sdk.FaceTecSessionResult
import com.facetec.sdk.FaceTecSessionStatus
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext

/**
 * The dispatcher alone becomes this scope's coroutine context, so submissions run on it
 * (Dispatchers.IO unless another is given) and have no parent Job here.
 */
internal class FaceScanProcessor(
    sessionToken: String,
    private val context: Context,
    private val client: ScanRequestClient,
    private val groupIndex: Int,
    private val onPayload: suspend (ScanPayload) -> String?,
    private val onError: (CaptureError) -> Unit,
    private val onProcessingChanged: (Boolean) -> Unit,
    private val onFinished: (FaceTecSessionResult, SessionMetadata) -> Unit,
    private val payloadFactory: PayloadFactory,
    private val requestKey: String,
    dispatcher: CoroutineDispatcher = Dispatchers.IO
) : FaceTecFaceScanProcessor, CoroutineScope {

    /**
     * Holds the result of the latest SDK callback, and stays null until the SDK delivers one.
     */
    private var latestResult: FaceTecSessionResult? = null

    override val coroutineContext: CoroutineContext = dispatcher

    /**
     * Initializers run in textual order, so latestResult and coroutineContext are already set when
     * `this` is handed to the SDK below.
     */
    init {
        // The group index is set before the session starts, so the client already holds it when a
        // later submission runs.
        client.setGroupIndex(groupIndex)
        launchSession(sessionToken)
    }

    private fun launchSession(sessionToken: String) {
        try {
            FaceTecSessionActivity.createAndLaunchSession(
                context,
                this,
                sessionToken,
            )
        } catch (e: Exception) {
            // A launch failure is reported through onError instead of escaping the constructor.
            onError(CaptureError.Failure(37))
        }
    }

    fun latestSessionResult(): FaceTecSessionResult? = latestResult

    /**
     * The SDK waits until the callback is answered: the cancel branch answers at once, and the
     * submit branch answers later from the request listener.
     */
    override fun processSessionWhileFaceTecSDKWaits(
        sessionResult: FaceTecSessionResult,
        faceScanResultCallback: FaceTecFaceScanResultCallback
    ) {
        // The result is stored before branching, so latestSessionResult also reflects cancelled or
        // failed sessions.
        latestResult = sessionResult

        // For example, a completed session with groupIndex 3 is submitted, but a completed session
        // with groupIndex 0, or any other status with groupIndex 3, is cancelled and delivered.
        val completed = sessionResult.status == FaceTecSessionStatus.SESSION_COMPLETED_SUCCESSFULLY
        val hasGroup = groupIndex > 0
        // The try only covers starting the coroutine, because exceptions raised later inside the
        // launched job do not reach this catch.
        try {
            if (completed && hasGroup) {
                processResult(
                    sessionResult,
                    faceScanResultCallback,
                )
            } else {
                faceScanResultCallback.cancel()
                deliverResult(sessionResult)
            }
        } catch (e: Exception) {
            onError(CaptureError.Failure(37))
        }
    }

    /**
     * The method returns as soon as the job is launched, so the SDK's calling thread is not
     * blocked while the request runs.
     */
    private fun processResult(
        sessionResult: FaceTecSessionResult,
        faceScanResultCallback: FaceTecFaceScanResultCallback
    ): Job = launch(coroutineContext) {
        client.submit(
            requestKey,
            object : ScanRequestListener {
                override fun onRequestStarted() {
                    // Nothing to do until the request completes.
                }

                // A cancelled request is handled like an unsubmitted session: the SDK is cancelled
                // and onFinished still receives the result.
                override fun onCancelled() {
                    faceScanResultCallback.cancel()
                    deliverResult(sessionResult)
                }

                // The payload is built from this session's result, and a null answer from
                // onPayload becomes an empty string because the listener must return a non-null
                // String.
                override suspend fun requestPayload(): String =
                    onPayload(payloadFactory.fromResult(sessionResult)) ?: ""

                override fun onProcessing(active: Boolean) {
                    onProcessingChanged(active)
                }

                // The RequestError detail is not passed on, and onFinished is not called on this
                // path, unlike the cancel paths.
                override fun onRequestFailed(error: RequestError) {
                    onError(CaptureError.Failure(37))
                    faceScanResultCallback.cancel()
                }

                override fun onRequestSucceeded(response: ScanResponse) {
                    // The SDK continues its flow with the server's blob, and onFinished is not
                    // called here.
                    faceScanResultCallback.proceedToNextStep(response.body().scanResultBlob())
                }
            },
        )
    }

    private fun deliverResult(sessionResult: FaceTecSessionResult) {
        onFinished(sessionResult, sessionMetadata())
    }

    /**
     * The metadata is rebuilt on each call, and a public key id of 0 is reported as null while any
     * other id, such as 42, is kept.
     */
    fun sessionMetadata() = SessionMetadata(
        ProcessorInfo(INFO_NAME, INFO_VERSION, INFO_TYPE),
        groupIndex,
        client.publicKeyId().takeIf { it != 0 },
        client.isRooted(),
    )

    companion object {
        // Lookup table and key of the pair cipher that protects the constants below.
        private val cipherTable = charArrayOf()
        private const val CIPHER_KEY = '\ue9a6'
        // Holds the byte steps that memberName subtracts, read from index start * 4 + 4 onward.
        private val memberNameBytes = byteArrayOf()

        // Companion initializers run in order, so these must stay below cipherTable, CIPHER_KEY
        // and memberNameBytes. Each value is decoded once and interned.
        @JvmField
        val INFO_TYPE: String = decode(6, "", 4).intern()

        @JvmField
        val INFO_VERSION: String = decode(8, "", 29).intern()

        @JvmField
        val INFO_NAME: String = decode(7, "", 108).intern()

        // Deciphers a stored constant: character pairs go through the table, a lone last
        // character is shifted by the key, and every result is masked with 0x359a.
        private fun decode(length: Int, data: String, key: Byte): String {
            val input = data.toCharArray()
            val state = CipherState()
            // Every table character and the key pass through translate first. The translated key's
            // code is the row width, so a cell's index is row * width + column.
            val table = CharArray(cipherTable.size) { translate(cipherTable[it]) }
            val width = translate(CIPHER_KEY).code
            val output = CharArray(length)
            val pairedLength: Int
            // With an odd length such as 7, pairs fill indexes 0 to 5 and index 6 is only shifted
            // by key.
            if (length % 2 != 0) {
                pairedLength = length - 1
                output[pairedLength] = (input[pairedLength].code - key).toChar()
            } else {
                pairedLength = length
            }
            if (pairedLength > 1) {
                state.index = 0
                while (state.index < pairedLength) {
                    val index = state.index
                    val first = input[index]
                    state.first = first
                    val second = input[index + 1]
                    state.second = second
                    // Identical characters skip the table and are each shifted by key.
                    if (first == second) {
                        output[index] = (first.code - key).toChar()
                        output[index + 1] = (second.code - key).toChar()
                    } else {
                        // locatePair fills both rows and columns in state, and its return value is
                        // the first character's column.
                        val firstColumn = locatePair(state, width)
                        val secondColumn = state.secondColumn
                        if (firstColumn == secondColumn) {
                            val firstIndex = sameColumnIndex(state, width)
                            // The second character keeps its own row and column, while only the
                            // first index comes from sameColumnIndex.
                            val secondIndex = state.secondRow * width + state.secondColumn
                            val position = state.index
                            output[position] = table[firstIndex]
                            output[position + 1] = table[secondIndex]
                        } else {
                            val firstRow = state.firstRow
                            val secondRow = state.secondRow
                            if (firstRow == secondRow) {
                                // Both columns go through CipherMath.wrap with step 1 and are
                                // written back into state before the table lookups.
                                val firstShifted = CipherMath.wrap(state.firstColumn, width, 1, width)
                                state.firstColumn = firstShifted
                                val secondShifted = CipherMath.wrap(secondColumn, width, 1, width)
                                state.secondColumn = secondShifted
                                val position = state.index
                                output[position] = table[firstRow * width + firstShifted]
                                output[position + 1] = table[secondRow * width + secondShifted]
                            } else {
                                // Each character takes the other's column in its own row. For
                                // example, with width 5, (row 1, col 2) and (row 3, col 0) yield
                                // table[5] and table[17].
                                val secondIndex = secondRow * width + state.firstColumn
                                val position = state.index
                                output[position] = table[firstRow * width + secondColumn]
                                output[position + 1] = table[secondIndex]
                            }
                        }
                    }
                    state.index = state.index + 2
                }
            }
            // The mask is applied last, over every position, including the lone last character and
            // identical pairs.
            for (i in 0 until length) {
                output[i] = (output[i].code xor 0x359a).toChar()
            }
            return String(output)
        }

        private fun translate(value: Char): Char = unwrapped {
            // The target is a static method taking one Int; it is found by reflection once per
            // cache key and invoked with the character's code.
            cachedMethod(2012443835) {
                (ReflectionCache.resolve(29, 3000, '\u0000') as Class<*>)
                    .getMethod(memberName(0, 0, 0), Int::class.java)
            }.invoke(null, value.code)
        } as Char

        // Fills the row and column fields of the state and returns the first character's column.
        private fun locatePair(state: CipherState, width: Int): Int = unwrapped {
            // getMethod must list the target's thirteen parameter types in order, and invoke
            // passes state for each Any and width for each Int in that same order, so the two
            // lists must change together.
            cachedMethod(-1628500186) {
                val objectType = Any::class.java
                val intType = Int::class.java
                (ReflectionCache.resolve(29, 3113, 26766.toChar()) as Class<*>).getMethod(
                    memberName(0, 0x38, 0),
                    objectType, objectType, intType, objectType, objectType, intType,
                    objectType, objectType, intType, objectType, objectType, intType, objectType,
                )
            }.invoke(
                null,
                state, state, width, state, state, width,
                state, state, width, state, state, width, state,
            )
        } as Int

        // Table index of the first character when both characters share a column.
        private fun sameColumnIndex(state: CipherState, width: Int): Int = unwrapped {
            // As in locatePair, the eleven types here and the eleven arguments passed to invoke
            // must stay aligned position by position.
            cachedMethod(649808315) {
                val objectType = Any::class.java
                val intType = Int::class.java
                (ReflectionCache.resolve(27, 2633, '\u0000') as Class<*>).getMethod(
                    memberName(0, 0x33, 0),
                    objectType, objectType, intType, intType, objectType, objectType,
                    intType, intType, objectType, intType, objectType,
                )
            }.invoke(
                null,
                state, state, width, width, state, state,
                width, width, state, width, state,
            )
        } as Int

        // The lookup runs only when the shared cache has no entry for the key, and later calls
        // reuse the stored Method.
        private fun cachedMethod(cacheKey: Int, lookup: () -> Method): Method {
            val cache = ReflectionCache.methodCache
            var method = cache[cacheKey]
            if (method == null) {
                method = lookup()
                cache[cacheKey] = method
            }
            return method as Method
        }

        // Rethrows the cause of a failed reflective call where there is one.
        private fun unwrapped(call: () -> Any?): Any? =
            try {
                call()
            } catch (e: Throwable) {
                // For a reflective call, the cause is the target method's own exception, while a
                // throwable without a cause is rethrown unchanged.
                throw e.cause ?: e
            }

        private fun memberName(offset: Int, seed: Byte, start: Int): String {
            // The first character is 122 - seed, and each later one subtracts the next step from
            // the previous value.
            var value = 122 - seed
            // An offset of 0 gives size 1, so the loop writes only the first character and never
            // reads memberNameBytes.
            val size = 1 - offset * 3
            var position = start * 4 + 4
            val bytes = ByteArray(size)
            var index = 0
            while (true) {
                bytes[index] = value.toByte()
                if (++index == size) {
                    break
                }
                value -= memberNameBytes[position]
                position++
            }
            // Each byte is masked with 0xff, so every character code lies in 0 to 255.
            return String(CharArray(size) { (bytes[it].toInt() and 0xff).toChar() })
        }
    }
}
