/*
 * Pairs a days label, kept as text, with a selection flag that can be changed.
 */
package br.com.dorvolio.ib.commons.models

data class StatementPositionModel(val days: String, var isSelected: Boolean)
