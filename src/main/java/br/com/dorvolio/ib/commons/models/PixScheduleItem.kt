/*
 * Represents Pix schedule list entries as either section headers or rows.
 */
package br.com.dorvolio.ib.commons.models

sealed class PixScheduleItem {
    class Section(val name: String = "") : PixScheduleItem()
    /**
     * isLast marks the row that ends its group.
     */
    class Row(val value: PixScheduleModel, val isLast: Boolean) : PixScheduleItem()
}
