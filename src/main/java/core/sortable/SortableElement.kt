/*
 * Orders elements by an integer key and calls a hook whenever two keys compare equal.
 */
package core.sortable

import kotlin.jvm.internal.Intrinsics

abstract class SortableElement : Comparable<SortableElement> {
    abstract fun computeKey(): Int
    abstract fun onTie()

    override operator fun compareTo(other: SortableElement): Int {
        val result = Intrinsics.compare(computeKey(), other.computeKey())

        // Sorting may compare the same pair often, so onTie can run many times.
        if (result == 0)
            onTie()

        return result
    }
}
