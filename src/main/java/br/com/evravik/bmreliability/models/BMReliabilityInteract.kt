/*
 * Callback that BMReliability.check invokes when the operating system is judged compromised.
 */
package br.com.evravik.bmreliability.models

interface BMReliabilityInteract {
    fun operationSystemUnauthorized()
}
