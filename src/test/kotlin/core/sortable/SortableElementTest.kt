/*
 * Checks that SortableElement subclasses sort by computeKey and that onTie runs only when a
 * comparison meets equal keys.
 */
package core.sortable

import org.junit.Assert.assertEquals
import org.junit.Test

class SortableElementTest {

    private class Element(val key: Int) : SortableElement() {
        var ties = 0
        override fun computeKey() = key
        override fun onTie() { ties++ }
    }

    @Test
    fun elementsSortByTheirKeysAndOnlyEqualKeysTie() {
        val one = Element(1)
        assertEquals(listOf(1, 2, 3), listOf(Element(3), one, Element(2)).sorted().map { it.key })
        // Sorting the three distinct keys never compares equal keys, so no tie is counted yet.
        assertEquals(0, one.ties)
        assertEquals(0, one.compareTo(Element(1)))
        assertEquals(1, one.ties)
    }
}
