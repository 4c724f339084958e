/*
 * Sends security reports, serialized to JSON, to a native routine together with a token.
 * SecurityMonitor holds the host config, device state and callback store and owns one
 * EventDispatcher. The dispatcher also keeps a request queue and, from construction on, runs a
 * TaskRunner on its own scheduled thread. Both report and checkCore assume the callback store is a
 * ThreatState and read its registry.
 */
package app.integrity

import app.tasks.TaskRunner
import com.aheaditec.talsec_security.security.Natives
import strings.StringDecoder
import org.json.JSONException
import java.util.LinkedList
import java.util.Objects
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class SecurityMonitor(val host: ConfigSource, val transport: DeviceSecurityState, token: String?, val stateStore: CheckCallbacks, config: Config) {
    /**
     * True for any non-null token, the empty string included.
     */
    val hasToken = token != null
    val dispatcher: EventDispatcher = EventDispatcher(stateStore, token, config)

    fun checkCore() {
        // Throws ClassCastException if the store is not a ThreatState and NullPointerException if
        // its registry is null.
        Objects.requireNonNull((stateStore as ThreatState).registry)
    }

    class EventDispatcher(val core: CheckCallbacks, val token: String?, val config: Config) {
        val queue: LinkedList<BaseRequest> = LinkedList()

        init {
            // Every dispatcher starts its own single-thread scheduler: the first run is one second
            // after construction, then every five seconds. The executor is not kept, so it is
            // never shut down from here.
            Executors.newSingleThreadScheduledExecutor().scheduleAtFixedRate(TaskRunner(this, 3), 1L, 5L, TimeUnit.SECONDS)
        }

        fun report(request: BaseRequest) {
            try {
                // This cast throws ClassCastException for any other CheckCallbacks type, and that
                // exception is not caught below.
                val registry = (core as ThreatState).registry
                val jsonString = request.toJson().toString()

                if (StringDecoder.decode(StringDecoder.fromHex("613FEA0FE760A4")) != StringDecoder.decode(StringDecoder.fromHex("773FE41FE1"))) {
                    // A null registry throws NullPointerException out of report, since only
                    // JSONException is caught.
                    Objects.requireNonNull(registry)
                    val isDebuggable = registry.threatState.debuggable
                    // One of two fixed strings is chosen by the debuggable flag of the registry's
                    // threat state and passed with the JSON and token.
                    val validationResult = if (isDebuggable) {
                        StringDecoder.decode(StringDecoder.fromHex("7B2EF21AF529EE0C70FA9B74024F727BD03EC47EE62BB2A9E87F7A69EF545739753CE052E523F21A6AEC8D3D551C626ECD39DC7BA53BFDFBE63D233FF75E01622A68B259A967A04F37FC9D4F5C127645907A9D7E8D29BDF9FB27243F86511C3D7605F118EF67A40C1BFD91730F0D786A85649B74B775A7FCE53B2838865B013F4C33E80EE36B"))
                    } else {
                        StringDecoder.decode(StringDecoder.fromHex("7B2EF21AF529EE0C70FA9B74024F727BD03EC47EE62BB2A9E87F7A69EF545739753CE052E523F21A6AEC8D3D551C626ECD39DC7BA53BFDFBE63D233FF75E01622A68B259A967A04F37FC9D4F5C127645846D8445B326B7EFE6212904BF450B3D4C2DF403F276EE7C20F69D2F4014617F8C619C7FEF3CB2F1FA2D2E04B55809077A34E20FFE"))
                    }
                    Natives.a.c(jsonString, validationResult, token)
                } else {
                    StringDecoder.decode(StringDecoder.fromHex("5F15C1"))
                }
            } catch (e: JSONException) {
            }
        }

        companion object {
            const val count = 0

            init {
                // Companion init runs when the dispatcher class is initialized, so the native
                // library is loaded before any native call here. A load failure makes that class
                // unusable.
                System.loadLibrary(StringDecoder.decode(StringDecoder.fromHex("7036EF08")))
            }
        }
    }
}
