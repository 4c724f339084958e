/*
 * Pairs a text title with a Double value and has no serialization annotations.
 */
package br.com.dorvolio.ib.commons.models

data class DebitsResponse (
    val title: String,
    val value: Double
)
