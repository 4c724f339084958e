/*
 * Holds a single error string that callers can reassign after creation.
 */
package br.com.evravik.bmnetwork.models

data class BMError(
    var erro: String
)
