/*
 * A statement list element is either a row, marked when it is the last one, or a named section
 * header.
 */
package br.com.dorvolio.ib.commons.models

sealed class StatementItem {
    class Row(val value: StatementResponse, val isLast: Boolean) : StatementItem()

    class Section(val name: String = "") : StatementItem()
}
