/*
 * Wraps headers and scheduling entries in one sealed list item type. Each variant exposes a string
 * key read once at construction: the header's date or the entry's nsu.
 */
package app.scheduling2

import br.com.dorvolio.ib.commons.models.SchedulingModel

sealed class SchedulingListItem {

    abstract fun getKey(): String

    data class HeaderItemModel(val model: SchedulingHeaderModel) : SchedulingListItem() {
        private val key = model.date
        override fun getKey(): String {
            return key
        }
    }

    data class SchedulingItemModel(val model: SchedulingModel) : SchedulingListItem() {
        private val key = model.nsu
        override fun getKey(): String {
            return key
        }
    }

}
