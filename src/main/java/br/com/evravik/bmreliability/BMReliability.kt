/*
 * Reports a compromised operating system to a listener; configure fills the listener and check
 * builds a new OperationSystemChecker on every call, so without a prior configure check has no one
 * to notify.
 */
package br.com.evravik.bmreliability

import android.content.Context

import br.com.evravik.bmbancomaster.utils.getReliabilityInteract
import br.com.evravik.bmreliability.models.BMReliabilityInteract

import security.OperationSystemChecker

object BMReliability {
    internal var reliabilityInteract: BMReliabilityInteract? = null

    // Notifies the listener when the operating system is considered compromised.
    fun check(context: Context) {
        val operationSystemChecker = OperationSystemChecker(context)
        if (operationSystemChecker.isCompromised()) {
            reliabilityInteract?.operationSystemUnauthorized()
        }
    }

    internal fun configure() {
        // The cast throws ClassCastException if the result is non-null but not a
        // BMReliabilityInteract.
        reliabilityInteract = getReliabilityInteract() as BMReliabilityInteract?
    }
}
