/*
 * Either a statement row, flagged when it is last, or a named section.
 */
package br.com.dorvolio.ib.commons.models

sealed class PixStatementItem {
    class Row(val value: PixStatementResponse, val isLast: Boolean) : PixStatementItem()
    class Section(val name: String = "") : PixStatementItem()
}
